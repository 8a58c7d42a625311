/*
 * Runs the app against the backend stub and checks how decks and card content move between the
 * server, the local database and the shared preferences. Each test signs in, puts decks on the
 * server with deckOnServer, launches the app and then polls with waitUntil, because syncing
 * happens in the background. The helpers at the end read the stored deck, card content, sync date
 * and database version, either through the app's repositories or straight from the database file.
 * Two tests change process-wide state (the default time zone and the running backend) and restore
 * it in a finally block, so later tests see the usual setup.
 */
package com.mibenia;

import static com.mibenia.SettingsTest.deckOnServer;
import static com.mibenia.SettingsTest.prefs;
import static com.mibenia.SettingsTest.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import com.google.gson.JsonObject;
import com.mibenia.data.model.ContentModel;
import com.mibenia.data.model.Stage;
import com.mibenia.data.model.response.LearnDeck;
import com.mibenia.ui.MainActivity;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import stub.backend.BackendServer;
import stub.backend.Store;

/** The local database and the deck sync with the server (job 38; issues 8, 11 and 17). */
public class SyncTest extends AppTestBase {

    /**
     * Job 38 (issue 11, issue 8): a card that another device added to the deck arrives at this device's next start, its
     * content fetched by id, stored in the fresh install's version 6 database and read back through the DAOs.
     */
    @Test
    public void cardAddedOnAnotherDeviceArrivesWithItsContent() {
        // The token that signedInAs returns is handed to deckOnServer for each deck put on the
        // server.
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, "es-01");
        MainActivity first = launch();
        waitForScreen(first, R.id.mainFragment);
        // The first launch must store es-01 before the server's deck changes, so that the second
        // launch sees only es-03 as new.
        waitUntil("the first card's content", () -> content("es-01") != null);

        // The later date and the added es-03 play the part of a change made on another device.
        deckOnServer(token, "team-es-en", "2024-02-01T00:00:00.000Z", 0, "es-01", "es-03");
        MainActivity again = launch();
        waitForScreen(again, R.id.mainFragment);
        waitUntil("the new card's content", () -> content("es-03") != null);
        ContentModel card = content("es-03");
        // The stored video URL must point at the server's media path for es-03.
        assertEquals(backend.store().root + "/media/video/es-03.mp4", card.getVideoURL());
        assertNotNull(card.getDar());
        // Height over width of the stored display aspect ratio must be 9/16 = 0.5625, a 16:9
        // frame, within 1e-9.
        assertEquals(9 / 16.0, card.getDar().getHeight() / card.getDar().getWidth(), 1e-9);
        // Order matters: the local deck keeps es-01 before es-03, as on the server.
        assertEquals(List.of("es-01", "es-03"), cardIds(localDeck()));
        assertEquals(6, databaseVersion());
    }

    /**
     * Issue 17: with no sync date yet nothing is uploaded and the newest deck sets it; afterwards only a deck changed
     * after the sync date is uploaded, and the date moves to that change.
     */
    @Test
    public void onlyDecksChangedSinceTheSyncDateAreUploaded() {
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-02-01T00:00:00.000Z", 0, "es-01");
        deckOnServer(token, "team-fr-en", "2024-01-01T00:00:00.000Z", 0, "fr-01");
        // The reader's server-side record lets the test read the decks as the server holds them.
        Store.User reader = backend.store().byLogin("reader");
        // These server-side updatedAt values are read before launch; an upload would change them,
        // because the stub's storeDeck stamps updatedAt with the current time.
        String esStored = reader.decks.get("team-es-en").get("updatedAt").getAsString();
        String frStored = reader.decks.get("team-fr-en").get("updatedAt").getAsString();
        launch();
        // With no sync date stored yet, the newer deck's date (February rather than January) must
        // become the sync date.
        waitUntil("the sync date of the newest deck", () -> "2024-02-01T00:00:00.000Z".equals(syncDate()));
        // Unchanged updatedAt values show that neither deck was uploaded on that first sync.
        assertEquals(esStored, reader.decks.get("team-es-en").get("updatedAt").getAsString());
        assertEquals(frStored, reader.decks.get("team-fr-en").get("updatedAt").getAsString());

        // addCardsMultiple is called only after the repository holds the course's deck state.
        waitUntil("the course's deck", () -> app().getLearnRepository().getStateData() != null);
        app().getLearnRepository().addCardsMultiple(List.of("es-02"));
        // Adding es-02 changes the deck after the sync date, so an upload is expected and the sync
        // date must move off February.
        waitUntil("the sync date to move", () -> !"2024-02-01T00:00:00.000Z".equals(syncDate()));
        JsonObject es = reader.decks.get("team-es-en");
        assertEquals(2, es.getAsJsonArray("cards").size());
        // The new sync date must equal the uploaded deck's lastOperationDate.
        assertEquals(es.get("lastOperationDate").getAsString(), syncDate());
        // The French deck, unchanged since the sync date, must still not have been uploaded.
        assertEquals(frStored, reader.decks.get("team-fr-en").get("updatedAt").getAsString());
    }

    /** Job 38: with the server unreachable, a change stays on the device and the sync date waits for an upload. */
    @Test
    public void offlineChangeStaysOnTheDevice() {
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-02-01T00:00:00.000Z", 0, "es-01");
        launch();
        waitUntil("the synced deck", () -> app().getLearnRepository().getStateData() != null
                && "2024-02-01T00:00:00.000Z".equals(syncDate()));
        // With the server stopped, the app's requests to it fail while the app keeps running.
        backend.stop();
        try {
            app().getLearnRepository().addCardsMultiple(List.of("es-02"));
            waitUntil("the change on the device", () -> cardIds(localDeck()).contains("es-02"));
            // A fixed three-second wait gives any upload attempt time to fail before the sync date
            // is checked.
            long later = System.currentTimeMillis() + 3000;
            waitUntil("a failed upload", () -> System.currentTimeMillis() > later);
            // The sync date must stay at the last successful sync.
            assertEquals("2024-02-01T00:00:00.000Z", syncDate());
        } finally {
            // A new backend is started and mibenia.api.url is set to its base URL, so the
            // following tests have a running server.
            backend = BackendServer.start();
            System.setProperty("mibenia.api.url", backend.baseUrl());
        }
    }

    /** Job 38: the content sync date kept for the next request is the sync's moment in UTC, as its Z says, in a zone ahead of UTC. */
    @Test
    public void contentSyncDateIsUtcInAnyZone() throws ParseException {
        TimeZone zone = TimeZone.getDefault();
        // GMT+05:00 is five hours ahead of UTC. If a sync at 10:00 UTC were stored as local 15:00
        // with a Z, it would parse as five hours in the future and fail the range check.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            // The time is taken before sign-in, so the parsed sync moment must fall between it and
            // the time at the assertion.
            long before = System.currentTimeMillis();
            String token = signedInAs("reader@example.com", "reader1");
            deckOnServer(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, "es-01");
            launch();
            waitUntil("the content sync date", () -> !prefs().getString("key_content_sync_date", "").isEmpty());
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
            // The parser reads the stored text as UTC, as its literal Z says.
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            long synced = utc.parse(prefs().getString("key_content_sync_date", "")).getTime();
            assertTrue(synced >= before && synced <= System.currentTimeMillis());
        } finally {
            // The JVM's default zone is restored for the tests that follow.
            TimeZone.setDefault(zone);
        }
    }

    /** Job 16's card stream: after the user is refreshed twice, a change of the stored cards reads the open card once, not once per refresh. */
    @Test
    public void openCardIsReadOncePerChangeAfterUserRefreshes() {
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, "es-01");
        launch();
        waitUntil("the card's content", () -> content("es-01") != null);
        // A live subscription to es-01 that counts every value it emits; it stays open through the
        // refreshes and the later change.
        TestSubscriber<ContentModel> card = app().getCardsRepository().getCardById("es-01").subscribeOn(Schedulers.io()).test();
        waitUntil("the open card", () -> card.valueCount() > 0);
        // Each user refresh must make the open card emit once more before the next refresh starts.
        for (int refresh = 0; refresh < 2; refresh++) {
            int before = card.valueCount();
            app().getUserRepository().loadUserStatus();
            waitUntil("the refreshed user", () -> card.valueCount() > before);
        }
        // The half-second pause lets late emissions arrive before the count is taken.
        settle();
        int before = card.valueCount();
        // Storing a different card is one change of the stored cards; blockingGet returns only
        // once it is done.
        app().getCardsRepository().loadCardsById(List.of("es-02")).subscribeOn(Schedulers.io()).blockingGet(); // another card is stored
        settle();
        // Exactly one more value is expected, not one for each earlier refresh.
        assertEquals(before + 1, card.valueCount());
        card.dispose();
    }

    /** Issue 8: a version 5 database left by an older release is migrated to version 6 when the app opens it, keeping its rows. */
    @Test
    public void version5DatabaseIsMigrated() {
        // The app's own version 6 database must be fully created before the file is deleted and
        // replaced by a hand-built one.
        waitUntil("the app's database", () -> databaseVersion() == 6);
        app().deleteDatabase("movie_method.db");
        try (SQLiteDatabase v5 = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("movie_method.db"), null)) {
            v5.execSQL("CREATE TABLE `user` (`id` TEXT NOT NULL, `accessToken` TEXT, `approvedLanguageTeams` TEXT, `hasFreeAccess` INTEGER, `isAdmin` INTEGER, `username` TEXT, `email` TEXT, `isSubscribed` INTEGER NOT NULL, `lastLoginAt` TEXT, `selectedTeamId` TEXT, `maxAvailableNewCards` INTEGER NOT NULL, `dailyCardLimit` INTEGER NOT NULL, `settings` TEXT, `subscription` TEXT, `course` TEXT, `dateOffset` INTEGER NOT NULL DEFAULT 0, `createdAt` TEXT, `deleted` INTEGER, `extraDailyCardsLimit` INTEGER, `firstName` TEXT, `invited` TEXT, `lastName` TEXT, `premiumFeatures` TEXT, `status` INTEGER, `updatedAt` TEXT, PRIMARY KEY(`id`))");
            v5.execSQL("CREATE TABLE `course` (`id` TEXT NOT NULL, `deleted` INTEGER, `learnLanguageId` TEXT, `status` INTEGER, `speakLanguageId` TEXT, `dictionary` TEXT, `speakLanguage` TEXT, `learnLanguage` TEXT, `dictionaries` TEXT, PRIMARY KEY(`id`))");
            // The version 5 learn table has no knownWords, skippedCards or stage columns; the
            // assertions below expect 0, 0 and Anki for them after migration.
            v5.execSQL("CREATE TABLE `learn` (`id` TEXT NOT NULL, `cards` TEXT NOT NULL, `courseId` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lastMissedCardCompletedDay` INTEGER NOT NULL, `lastOperationDate` TEXT NOT NULL, `sentencesLearned` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, `userId` TEXT NOT NULL, `referralActivated` TEXT, PRIMARY KEY(`id`))");
            v5.execSQL("CREATE TABLE `content` (`id` TEXT NOT NULL, `artworkURL` TEXT, `coverURL` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `sentence` TEXT NOT NULL, `translations` TEXT, `videoURL` TEXT NOT NULL, `title` TEXT, `page` INTEGER NOT NULL, `count` INTEGER NOT NULL, `dar` TEXT, PRIMARY KEY(`id`))");
            // Only the NOT NULL columns without a default, plus username, are given; the other
            // user columns stay NULL.
            v5.execSQL("INSERT INTO `user` (id, username, isSubscribed, maxAvailableNewCards, dailyCardLimit) VALUES (?, ?, 0, 10, 5)",
                    new Object[] {"user-old", "old-reader"});
            // Values follow the column order: id deck-old, empty cards, course team-es-en, empty
            // createdAt, day 0, lastOperationDate in May 2023, 4 sentences learned, empty
            // updatedAt, owner user-old, and NULL referralActivated.
            v5.execSQL("INSERT INTO `learn` VALUES (?, '', ?, '', 0, ?, 4, '', ?, NULL)",
                    new Object[] {"deck-old", "team-es-en", "2023-05-01T00:00:00.000Z", "user-old"});
            // The file is marked as version 5, the number that is compared with the app's version
            // 6 when the app opens it.
            v5.setVersion(5);
        }
        app().init(); // the app builds its object graph again, as after an environment change, and opens the file

        LearnDeck deck = localDeck();
        // The row's 4 sentences learned must survive the migration.
        assertEquals(4, deck.getSentencesLearned());
        assertEquals(0, deck.getKnownWords());
        assertEquals(0, deck.getSkippedCards());
        assertEquals(Stage.Anki, deck.getStage());
        assertEquals("old-reader", storedUser().getUsername());
        assertEquals(6, databaseVersion());
    }

    /**
     * A fixed half-second pause built on waitUntil, for checks that wait for no particular
     * condition.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("half a second", () -> System.currentTimeMillis() > end);
    }

    private static String syncDate() {
        // Gives an empty string while no deck sync date is stored.
        return prefs().getString("key_deck_sync_date", "");
    }

    /** The reader's team-es-en deck as stored on this device. */
    private static LearnDeck localDeck() {
        // blockingFirst takes the first list the query emits, and orElseThrow fails the test if no
        // team-es-en deck is stored.
        return app().getLearnRepository().queryLearnDecks().subscribeOn(Schedulers.io()).blockingFirst().stream()
                .filter(deck -> deck.getCourseId().equals("team-es-en")).findFirst().orElseThrow();
    }

    private static List<String> cardIds(LearnDeck deck) {
        return deck.getCards().stream().map(card -> card.getId()).toList();
    }

    private static ContentModel content(String id) {
        // onErrorReturnItem turns a failed lookup into an empty list, so callers see null and
        // waitUntil keeps polling.
        List<ContentModel> found = app().getCardsRepository().getCardsByIdSingle(List.of(id))
                .subscribeOn(Schedulers.io()).onErrorReturnItem(List.of()).blockingGet();
        return found.isEmpty() ? null : found.get(0);
    }

    private static int databaseVersion() {
        File file = app().getDatabasePath("movie_method.db");
        // 0 means the file does not exist yet, and -1 means it could not be opened.
        if (!file.exists()) return 0;
        // The file is opened read-only so the check does not write to the database the app uses.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return db.getVersion();
        } catch (RuntimeException opening) {
            return -1;
        }
    }
}
