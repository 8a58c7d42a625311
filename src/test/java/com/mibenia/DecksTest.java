/*
 * Exercises the card menu's flag and suggest screens, the deck list with its card list and card
 * preview, and the search for decks and cards, checking each screen and what the backend store
 * records. Accounts and their learning decks are prepared with MainScreenTest.signedInWithDeck and
 * started with LearnDeckTest.startedWithDeck; the private helpers build on one another, with
 * searchAs calling search, which calls deckList, which launches and opens the deck list. Lists are
 * read by child index, with index 0 being a header row that holds the counter, so rows 1 and up
 * are decks or cards. Taps go through MainScreenTest.tap at coordinates in the list, and waits
 * that need time to pass use waitWithClock.
 */
package com.mibenia;

import static com.mibenia.LearnDeckTest.startedWithDeck;
import static com.mibenia.MainScreenTest.signedInWithDeck;
import static com.mibenia.MainScreenTest.tap;
import static com.mibenia.MainScreenTest.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mibenia.data.model.ContentModel;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.fragments.search.SearchResultCardsAdapter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reporting a card, and finding cards in the course's decks. */
public class DecksTest extends AppTestBase {

    /** Job 15: "other" without a description is refused on the spot; with one, the flag reaches the server. */
    @Test
    public void flagNeedsADescriptionForOtherAndReachesTheServer() {
        MainActivity activity = learnScreenMenu("flag@example.com");
        activity.findViewById(R.id.btn_bottom_flag_card).performClick();
        waitForScreen(activity, R.id.flagCardFragment);
        activity.findViewById(R.id.v_reason_clickable_view).performClick(); // the disabled field picks "other"
        // Clicking the field's overlay has checked the "other" button, so the flag below goes out
        // with that reason.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_other)).isChecked());

        // Without a description, the refusal comes only as a toast and nothing reaches the server,
        // which the empty list below confirms.
        activity.findViewById(R.id.btn_flag_card).performClick();
        waitUntil("the refusal", () -> app().getString(R.string.error_empty_description).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), flags("flag@example.com"));

        ((EditText) activity.findViewById(R.id.tv_reason_text)).setText("The subtitles are late");
        activity.findViewById(R.id.btn_flag_card).performClick();
        // Exactly one flag is expected; a second send would make the size 2 and the wait would run
        // on until it timed out.
        waitUntil("the flag on the server", () -> flags("flag@example.com").size() == 1);
        Map<String, Object> flag = flags("flag@example.com").get(0);
        assertEquals("es-01", flag.get("cardId"));
        // The "other" reason is recorded on the server as 4.
        assertEquals(4, flag.get("reason"));
        assertEquals("The subtitles are late", flag.get("reasonText"));
        // After sending, the app goes back by itself to the card being learned.
        waitWithClock("back to the card", () -> destination(activity) == R.id.learnDeckFragment);
    }

    /** Job 16: an edited translation of the card on screen reaches the server as a proposal. */
    @Test
    public void suggestedTranslationReachesTheServer() {
        MainActivity activity = learnScreenMenu("suggest@example.com");
        activity.findViewById(R.id.btn_suggest_changes).performClick();
        waitForScreen(activity, R.id.suggestChangesFragment);
        EditText sentence = activity.findViewById(R.id.et_sentence);
        // The form is filled in from the card after the screen opens, so the sentence is waited
        // for and the translation is read only then.
        waitWithClock("the card's text", () -> "¿Dónde está la casa?".equals(sentence.getText().toString()));
        assertEquals("Where is the house?", ((EditText) activity.findViewById(R.id.et_translation)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_translation)).setText("Where's the house?");
        // On this screen the add button sends the proposal; it is matched below by user id, card
        // id, the unchanged sentence and the edited translation.
        activity.findViewById(R.id.btn_add_to_deck).performClick();
        String userId = backend.store().byLogin("suggest@example.com").id;
        waitUntil("the proposal on the server", () -> backend.store().proposals.stream().anyMatch(p -> userId.equals(p.get("userId"))
                && "es-01".equals(p.get("cardId")) && "¿Dónde está la casa?".equals(p.get("sentence"))
                && "Where's the house?".equals(p.get("translation"))));
    }

    /**
     * Job 18: the deck list shows the course's decks, newest first, under their count.
     * Job 19: a deck opens its cards; the checkbox adds one to the learning deck.
     * Job 20: another card opens its preview, whose add button adds it too; both reach the server.
     */
    @Test
    public void cardsOfABrowsedDeckReachTheLearningDeck() {
        signedInWithDeck("browse@example.com", card("es-01", "new", 0, 0));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = startedWithDeck();
        activity.findViewById(R.id.btn_bottom_add_cards_manually).performClick();
        waitForScreen(activity, R.id.decksFragment);
        RecyclerView decks = activity.findViewById(R.id.rv_deck_list);
        // Three children are the header plus the course's two decks.
        waitWithClock("the course's decks", () -> decks.getChildCount() == 3);
        // The header counter shows the number of decks, here 2.
        assertEquals("2", rowText(decks, 0, R.id.tv_header_counter));
        assertEquals("Noche de cine", rowText(decks, 1, R.id.tv_title));
        assertEquals("by leo", rowText(decks, 1, R.id.tv_cards_author));
        assertEquals("4", rowText(decks, 1, R.id.tv_cards_count));
        assertEquals("La casa de la lluvia", rowText(decks, 2, R.id.tv_title));

        // The middle of the row is away from any control inside it, so the tap opens the deck.
        tapRow(decks, 1, decks.getWidth() / 2f);
        waitForScreen(activity, R.id.cardListFragment);
        RecyclerView cards = screen(activity).requireView().findViewById(R.id.rv_card_list);
        // Five items are the header plus the deck's four cards; more than two children means rows
        // 1 and 2 are laid out for the taps below.
        waitWithClock("the deck's four cards", () -> cards.getAdapter().getItemCount() == 5 && cards.getChildCount() > 2);
        assertEquals("Vamos al cine esta noche.", rowText(cards, 1, R.id.tv_cards_title));
        View box = cards.getChildAt(1).findViewById(R.id.cb_selected);
        // The x is the checkbox's centre, so this tap checks the card rather than opening it.
        tapRow(cards, 1, box.getLeft() + box.getWidth() / 2f);
        // The id is searched with its quotes, so "es-09" cannot match a longer id that starts with
        // it.
        waitUntil("the checked card on the server", () -> serverDeck("browse@example.com").contains("\"es-09\""));

        // x = 5 is at the row's left edge, away from the checkbox, so this tap opens the card's
        // preview.
        tapRow(cards, 2, 5);
        waitForScreen(activity, R.id.previewCardFragment);
        waitWithClock("the previewed card", () -> "El perro come en la casa.".equals(text(activity, R.id.tv_sentence))
                && activity.findViewById(R.id.btn_add_to_deck).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_add_to_deck).performClick();
        waitUntil("the previewed card on the server", () -> serverDeck("browse@example.com").contains("\"es-10\""));
        // Once the card is in the deck, the preview swaps its add button for a remove button.
        waitWithClock("the remove button", () -> activity.findViewById(R.id.btn_remove_from_deck).getVisibility() == View.VISIBLE);
    }

    /** Job 21: from the deck list's search, "in decks" and "in cards" list what the server finds for the text, under the text as title. */
    @Test
    public void searchFindsDecksAndCards() {
        MainActivity activity = searchAs("search@example.com", "cine");
        RecyclerView variants = activity.findViewById(R.id.rv_search_variants);
        assertEquals("in decks", rowText(variants, 0, R.id.tv_search_prefix));
        assertEquals("in cards", rowText(variants, 1, R.id.tv_search_prefix));

        tapRow(variants, 0, variants.getWidth() / 2f);
        waitForScreen(activity, R.id.searchResultDeckFragment);
        RecyclerView found = screen(activity).requireView().findViewById(R.id.rv_search_result);
        // Two children are the header plus the one deck found for "cine".
        waitWithClock("the decks found", () -> found.getChildCount() == 2);
        assertEquals("Noche de cine", rowText(found, 1, R.id.tv_title));
        // The results screen's toolbar title is the search text.
        assertEquals("cine", title(activity));

        activity.onBackPressed();
        waitForScreen(activity, R.id.searchFragment);
        RecyclerView again = activity.findViewById(R.id.rv_search_variants);
        // The search screen is built again after going back, so its rows must be laid out again
        // before one is tapped.
        waitUntil("the search rows", () -> again.getChildCount() == 2);
        tapRow(again, 1, again.getWidth() / 2f);
        waitForScreen(activity, R.id.searchResultCardFragment);
        RecyclerView cards = screen(activity).requireView().findViewById(R.id.rv_search_result);
        // Three children are the header plus the two cards found; the header counter shows 2.
        waitWithClock("the cards found", () -> cards.getChildCount() == 3);
        assertEquals("2", rowText(cards, 0, R.id.tv_header_counter));
        assertEquals(List.of("Vamos al cine esta noche.", "Mañana tengo que ir al cine."),
                List.of(rowText(cards, 1, R.id.tv_cards_title), rowText(cards, 2, R.id.tv_cards_title)));
        assertEquals("cine", title(activity));
    }

    /** Issue 11: the cards found past the first page of a search are still the course's (12 Spanish, not the 5 French too). */
    @Test
    public void cardSearchPastTheFirstPageStaysInTheCourse() {
        MainActivity activity = searchAs("paging@example.com", "e");
        RecyclerView variants = activity.findViewById(R.id.rv_search_variants);
        tapRow(variants, 1, variants.getWidth() / 2f);
        waitForScreen(activity, R.id.searchResultCardFragment);
        RecyclerView cards = screen(activity).requireView().findViewById(R.id.rv_search_result);
        // The first page gives 11 items, the header plus 10 cards, while the counter already shows
        // all 12 matches.
        waitWithClock("the first page", () -> cards.getAdapter().getItemCount() == 11);
        assertEquals("12", rowText(cards, 0, R.id.tv_header_counter));

        // Scrolling to position 10, the last card loaded, makes the list ask for the next page.
        cards.scrollToPosition(10);
        waitWithClock("the second page", () -> cards.getAdapter().getItemCount() > 11);
        // A further second of wall time lets any page beyond the second arrive, so the count below
        // would catch extra cards.
        long settled = System.currentTimeMillis() + 1000;
        waitWithClock("any further page", () -> System.currentTimeMillis() > settled);
        List<String> ids = ((SearchResultCardsAdapter) cards.getAdapter()).getCurrentList().stream()
                .map(ContentModel::getId).collect(Collectors.toList());
        // 13 items are the header plus the 12 Spanish cards; skip(1) leaves out the header before
        // every id is checked for the "es-" prefix.
        assertEquals(13, ids.size());
        assertTrue(ids.toString(), ids.stream().skip(1).allMatch(id -> id.startsWith("es-")));
    }

    /** Issue 32: the French course's decks scrolled down to the last, which has no cover, show no other deck's cover in its row. */
    @Test
    public void deckWithoutCoverShowsNoOtherCover() {
        // This account learns the French course, whose ten decks the helper scrolls through.
        signedInAs("plus@example.com", "plus1");
        MainActivity activity = deckList();
        assertNoCoverOnTheLastDeck(activity.findViewById(R.id.rv_deck_list));
    }

    /** Issue 32: so do the decks found by a search. */
    @Test
    public void foundDeckWithoutCoverShowsNoOtherCover() {
        signedInAs("plus@example.com", "plus1");
        // The search text "soir" finds the French decks that the helper below scrolls through.
        MainActivity activity = search("soir");
        RecyclerView variants = activity.findViewById(R.id.rv_search_variants);
        tapRow(variants, 0, variants.getWidth() / 2f);
        waitForScreen(activity, R.id.searchResultDeckFragment);
        assertNoCoverOnTheLastDeck(screen(activity).requireView().findViewById(R.id.rv_search_result));
    }

    /** Scrolls a list of the French course's ten decks, its header first, down to the last, once each deck on screen shows its cover. */
    private static void assertNoCoverOnTheLastDeck(RecyclerView decks) {
        LinearLayoutManager layout = (LinearLayoutManager) decks.getLayoutManager();
        // More than two children means the header and several decks are on screen; all their
        // covers must be loaded before scrolling starts.
        waitWithClock("the covers on screen", () -> decks.getChildCount() > 2 && coversShown(decks));
        // Scrolls 20 pixels at a time, at most 200 steps (4000 pixels), until position 10, the
        // last deck after the header, is visible; after each step the newly bound rows must show
        // their covers.
        for (int step = 0; step < 200 && layout.findLastVisibleItemPosition() < 10; step++) {
            decks.scrollBy(0, 20);
            waitWithClock("the covers on screen", () -> coversShown(decks));
        }
        View last = layout.findViewByPosition(10);
        assertEquals("Le dernier soir", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        // A null drawable shows that the last deck's row, even when reused from a deck that had a
        // cover, shows none.
        assertNull(((ImageView) last.findViewById(R.id.iv_picture)).getDrawable());
    }

    private static boolean coversShown(RecyclerView decks) {
        for (int i = 0; i < decks.getChildCount(); i++) {
            int position = decks.getChildAdapterPosition(decks.getChildAt(i));
            ImageView cover = decks.getChildAt(i).findViewById(R.id.iv_picture);
            // Only positions 1 to 9 must have a cover: the header at 0 and the last deck at 10
            // have none, and a child not bound yet, whose position is -1, passes.
            if (position > 0 && position < 10 && cover.getDrawable() == null) return false;
        }
        return true;
    }

    /** A new account's search screen, from the deck list, with the text typed and its two rows shown. */
    private static MainActivity searchAs(String email, String text) {
        // The account's learning deck is made with no cards.
        signedInWithDeck(email);
        return search(text);
    }

    /** The deck list of the account signed in here. */
    private static MainActivity deckList() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        activity.findViewById(R.id.btn_bottom_add_cards_manually).performClick();
        waitForScreen(activity, R.id.decksFragment);
        return activity;
    }

    /** The search screen, from the deck list, with the text typed and its two rows shown. */
    private static MainActivity search(String text) {
        MainActivity activity = deckList();
        // The search item is in the activity's menu, so it is clicked through the activity's
        // shadow rather than found as a view.
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitForScreen(activity, R.id.searchFragment);
        ((EditText) activity.findViewById(R.id.ev_search)).setText(text);
        RecyclerView variants = activity.findViewById(R.id.rv_search_variants);
        // The two rows are "in decks" and "in cards", shown once text has been typed.
        waitUntil("the two search rows", () -> variants.getChildCount() == 2);
        return activity;
    }

    /** The learn screen of a new account whose deck holds es-01, with its menu open. */
    private static MainActivity learnScreenMenu(String email) {
        signedInWithDeck(email, card("es-01", "new", 0, 0));
        MainActivity activity = startedWithDeck();
        activity.findViewById(R.id.btn_learn_new_cards).performClick();
        waitForScreen(activity, R.id.learnDeckFragment);
        // The menu is opened only after the card's sentence shows, so the flag and suggest screens
        // refer to es-01.
        waitWithClock("the card", () -> "¿Dónde está la casa?".equals(text(activity, R.id.tv_sentence)));
        activity.findViewById(R.id.ib_menu).performClick();
        return activity;
    }

    private static List<Map<String, Object>> flags(String email) {
        String userId = backend.store().byLogin(email).id;
        // Only the flags of this account are kept, so the counts do not depend on flags sent by
        // other tests.
        return backend.store().flags.stream().filter(f -> userId.equals(f.get("userId"))).collect(Collectors.toList());
    }

    private static String serverDeck(String email) {
        // The deck is the one for the Spanish course; its cards are returned as JSON text for the
        // contains checks on quoted ids.
        return backend.store().byLogin(email).decks.get("team-es-en").getAsJsonArray("cards").toString();
    }

    private static String title(MainActivity activity) {
        // String.valueOf turns a missing title into "null", so the comparison fails instead of
        // throwing.
        return String.valueOf(((Toolbar) screen(activity).requireView().findViewById(R.id.toolbar_search_result)).getTitle());
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The row is a child index on screen, not an adapter position; the two agree only while
        // the list has not been scrolled.
        TextView view = list.getChildAt(row).findViewById(id);
        return view.getText().toString();
    }

    private static void tapRow(RecyclerView list, int row, float x) {
        View child = list.getChildAt(row);
        // The tap goes to the vertical middle of the row, at the given x in the list's
        // coordinates.
        tap(list, x, child.getTop() + child.getHeight() / 2f);
    }
}
