package com.mibenia;

import static com.mibenia.MainScreenTest.TODAY;
import static com.mibenia.MainScreenTest.signedInWithDeck;
import static com.mibenia.MainScreenTest.tap;
import static com.mibenia.MainScreenTest.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.fragments.learn.EditLearnDeckAdapter;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Learning the day's cards and editing the learning deck. */
public class LearnDeckTest extends AppTestBase {

    /** Job 13: a new card passed twice with Good (each time Show answer, then its translation) is done for today and due tomorrow, on the server too. */
    @Test
    public void learningANewCardSchedulesItForTomorrow() {
        signedInWithDeck("learn@example.com", card("es-01", "new", 0, 0));
        MainActivity activity = startedWithDeck();
        activity.findViewById(R.id.btn_learn_new_cards).performClick();
        waitForScreen(activity, R.id.learnDeckFragment);
        for (String progress : new String[] {"0/2", "1/2"}) {
            waitWithClock("the card at " + progress, () -> "¿Dónde está la casa?".equals(text(activity, R.id.tv_sentence))
                    && progress.equals(text(activity, R.id.tv_progress_status)));
            long pause = System.nanoTime() + 600_000_000L; // the buttons take one tap per half second
            waitUntil("the buttons' pause", () -> System.nanoTime() > pause);
            assertTrue("Show answer at " + progress, activity.findViewById(R.id.btn_show_answer).isShown());
            activity.findViewById(R.id.btn_show_answer).performClick();
            waitWithClock("the translation at " + progress, () -> activity.findViewById(R.id.tv_translation).getAlpha() == 1f
                    && "Where is the house?".equals(text(activity, R.id.tv_translation)));
            activity.findViewById(R.id.btn_good).performClick();
        }
        waitWithClock("the main screen", () -> destination(activity) == R.id.mainFragment);
        waitUntil("done for today", () -> app().getString(R.string.title_learn_deck_done_for_today)
                .equals(text(activity, R.id.tv_title_learning)));
        waitUntil("the card scheduled on the server", () -> {
            JsonObject card = serverDeck("learn@example.com").get(0).getAsJsonObject();
            return card.get("due").getAsLong() == TODAY + 1 && "review".equals(card.get("stage").getAsString());
        });
    }

    /** Job 17: a card picked on the edit-deck screen leaves the deck, on the server too. */
    @Test
    public void pickedCardIsRemovedFromTheDeck() {
        MainActivity activity = editDeckOf("edit@example.com");
        RecyclerView list = screen(activity).requireView().findViewById(R.id.rv_edit_deck);

        String picked = ((EditLearnDeckAdapter) list.getAdapter()).getContentItem(0).getId();
        pickFirstRow(list);
        waitUntil("one card picked", () -> "Remove 1 card".equals(text(activity, R.id.btn_bottom_remove)));
        activity.findViewById(R.id.btn_bottom_remove).performClick();

        waitWithClock("the shorter list", () -> list.getChildCount() == 2);
        assertEquals("1 card was removed from your deck",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
        waitUntil("the deck on the server", () -> serverDeck("edit@example.com").size() == 2);
        assertFalse(serverDeck("edit@example.com").toString().contains("\"" + picked + "\""));
    }

    /** Issue 32: each search shows its own cards, though as many as the last one's, and a card picked in one stays picked in the next. */
    @Test
    public void searchShowsItsCardsAndKeepsThePickedOnes() {
        MainActivity activity = editDeckOf("search-edit@example.com");
        RecyclerView list = screen(activity).requireView().findViewById(R.id.rv_edit_deck);
        EditText search = activity.findViewById(R.id.ev_search);
        search.setText("tiempo");
        waitWithClock("the card with tiempo", () -> list.getChildCount() == 1);
        pickFirstRow(list);
        waitUntil("one card picked", () -> "Remove 1 card".equals(text(activity, R.id.btn_bottom_remove)));

        search.setText("perro");
        waitWithClock("the card with perro", () -> "Mi amigo tiene un perro.".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_cards_title)).getText().toString()));
        pickFirstRow(list);
        waitUntil("two cards picked", () -> "Remove 2 cards".equals(text(activity, R.id.btn_bottom_remove)));
        activity.findViewById(R.id.btn_bottom_remove).performClick();
        waitUntil("the deck on the server", () -> serverDeck("search-edit@example.com").size() == 1);
        assertTrue(serverDeck("search-edit@example.com").toString().contains("\"es-01\""));
    }

    /** The edit-deck screen of a new account whose deck holds es-01, es-02 and es-03, with its three cards shown. */
    private static MainActivity editDeckOf(String email) {
        signedInWithDeck(email, card("es-01", "new", 0, 0), card("es-02", "new", 0, 0), card("es-03", "new", 0, 0));
        MainActivity activity = startedWithDeck();
        // The screen takes the deck the app holds now, and its cards' content from the database only.
        waitUntil("the deck and its cards' content on the device", () -> app().getLearnRepository().getStateData() != null
                && app().getLearnRepository().getStateData().getCards().size() == 3
                && app().getCardsRepository().getCardsByIdSingle(List.of("es-01", "es-02", "es-03")).subscribeOn(Schedulers.io())
                        .onErrorReturnItem(List.of()).blockingGet().size() == 3);
        activity.findViewById(R.id.btn_bottom_edit_custom_deck).performClick();
        waitForScreen(activity, R.id.editLearnDeckFragment);
        RecyclerView list = screen(activity).requireView().findViewById(R.id.rv_edit_deck);
        waitWithClock("the deck's cards", () -> list.getChildCount() == 3);
        return activity;
    }

    /** A tap on the first row's round button, which picks or drops its card. */
    private static void pickFirstRow(RecyclerView list) {
        View row = list.getChildAt(0);
        View radio = row.findViewById(R.id.iv_radio_button);
        tap(list, radio.getLeft() + radio.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Main screen of a signed-in account once its server deck has been taken in (the upload baseline set). */
    static MainActivity startedWithDeck() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the deck taken in", () -> !app().getPreferences().getString("key_deck_sync_date").get().isEmpty());
        return activity;
    }

    private static JsonArray serverDeck(String email) {
        return backend.store().byLogin(email).decks.get("team-es-en").getAsJsonArray("cards");
    }
}
