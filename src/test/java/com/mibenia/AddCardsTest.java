/*
 * Robolectric tests drive MainActivity through its add-cards screens and check both the views and
 * the stub backend's Store. openAddCards signs a fresh account up, launches the app and opens the
 * card stack; later steps read the current fragment through screen and wait with waitUntil or
 * waitWithClock before each check. Server effects are read from the account's seen and known sets,
 * kept per course under "team-es-en". topCard and topPosition read the stack's layout manager,
 * skipFive leads to the heat map, and tapWord and word read and tap the heat map's grid.
 */
package com.mibenia;

import static com.mibenia.MainScreenTest.tap;
import static com.mibenia.MainScreenTest.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.fragments.DialogWebViewFragment;
import com.mibenia.ui.fragments.addcards.AddCardItemView;
import com.mibenia.ui.fragments.addcards.AddCardsFragment;
import com.mibenia.ui.view.AddCardStackView;
import com.mibenia.util.AppCardStackLayoutManager;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import stub.backend.Store;

/** Adding suggested cards: the swipe stack, a word's card list, the heat map and the dictionary. */
public class AddCardsTest extends AppTestBase {

    /** Job 10: the card added with the Add button reaches the learning deck when the user leaves. */
    @Test
    public void addedSuggestionReachesTheLearningDeck() {
        MainActivity activity = openAddCards("add@example.com");
        assertEquals("De", text(activity, R.id.tv_word));
        assertEquals("(de)", text(activity, R.id.tv_lemma));
        // The first word has two suggestions; the list test relies on that count.
        assertEquals("2", text(activity, R.id.tv_suggestion_count));
        String added = topCard(activity).getSelectedCard().getId();

        activity.findViewById(R.id.btn_add).performClick();
        // The lemma moving to "(el)" shows the stack has passed the added card.
        waitWithClock("the next word", () -> "(el)".equals(text(activity, R.id.tv_lemma)));
        activity.findViewById(R.id.ib_back).performClick();

        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the card to learn", () -> "You have 1 new card to learn".equals(text(activity, R.id.tv_title_learning)));
        Store.User user = backend.store().byLogin("add@example.com");
        // This is set equality: any other id in the seen set, or a missing one, fails the wait.
        waitUntil("the card answered on the server", () -> user.seen.get("team-es-en").equals(Set.of(added)));
    }

    /** Job 11: cards chosen in a word's card list are added, and the stack's top card with them. */
    @Test
    public void cardsChosenInTheWordListAreAdded() {
        MainActivity activity = openAddCards("list@example.com");
        String top = topCard(activity).getSelectedCard().getId();
        activity.findViewById(R.id.tv_suggestion_count).performClick();
        waitForScreen(activity, R.id.addCardsListFragment);
        RecyclerView list = screen(activity).requireView().findViewById(R.id.rv_add_cards);
        // Both rows must be laid out and the count still 2 before a row is tapped.
        waitUntil("the word's cards", () -> list.getChildCount() == 2 && "2".equals(text(activity, R.id.tv_suggestion_count)));

        View second = list.getChildAt(1);
        View box = second.findViewById(R.id.cb_add_card);
        // The tap lands at the checkbox's horizontal centre and the row's vertical centre, in the
        // list's coordinates.
        tap(list, box.getLeft() + box.getWidth() / 2f, second.getTop() + second.getHeight() / 2f);
        // The button label uses the plural for one card, so only the ticked card is counted in it.
        assertEquals(app().getResources().getQuantityString(R.plurals.title_add_cards, 1, 1), text(activity, R.id.btn_bottom_add));
        activity.findViewById(R.id.btn_bottom_add).performClick();

        waitForScreen(activity, R.id.addCardsFragment);
        waitWithClock("the top card added", () -> "(el)".equals(text(activity, R.id.tv_lemma)));
        activity.findViewById(R.id.ib_back).performClick();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("both cards to learn", () -> "You have 2 new cards to learn".equals(text(activity, R.id.tv_title_learning)));
        Store.User user = backend.store().byLogin("list@example.com");
        // "es-06" is the card ticked in the list; the stack's top card is added with it.
        waitUntil("both cards answered on the server", () -> Set.of(top, "es-06").equals(user.seen.get("team-es-en")));
    }

    /** Job 14 (issue 13): a word tapped in a card's sentence opens its page of the user's dictionary. */
    @Test
    public void wordTapOpensTheDictionary() {
        signedInAs("reader@example.com", "reader1");
        // null: the account signed in just above is used, not a fresh one.
        MainActivity activity = openAddCards(null);
        activity.findViewById(R.id.tv_suggestion_count).performClick();
        waitForScreen(activity, R.id.addCardsListFragment);
        RecyclerView list = screen(activity).requireView().findViewById(R.id.rv_add_cards);
        waitUntil("the word's cards", () -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        // x = 5 is near the row's left edge, away from the checkbox tapped at its centre in the
        // test above, and leads to the card with its sentence.
        tap(list, 5, first.getTop() + first.getHeight() / 2f);

        TextView sentence = screen(activity).requireView().findViewById(R.id.tv_sentence);
        waitUntil("the sentence", () -> sentence.getText().toString().contains("casa"));
        Spanned spans = (Spanned) sentence.getText();
        int at = spans.toString().indexOf("casa");
        // The span over the first letter of "casa" is clicked directly, with no touch; [0] throws
        // if no span covers it.
        spans.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(sentence);

        Fragment wordList = screen(activity);
        waitUntil("the dictionary dialog", () -> wordList.getChildFragmentManager().findFragmentByTag("DialogWebViewFragment") != null);
        DialogWebViewFragment dialog = (DialogWebViewFragment) wordList.getChildFragmentManager().findFragmentByTag("DialogWebViewFragment");
        // The dictionary sits beside the API: the base URL loses its "api/v1/" part and gains the
        // dictionary path for the word.
        assertEquals(backend.baseUrl().replace("api/v1/", "") + "dict/dict-es-forms/casa",
                dialog.requireArguments().getString("key_url"));
    }

    /** Job 12: five skips in a row open the heat map; "I know all" marks its first words known on leaving. */
    @Test
    public void heatMapMarksItsWordsKnown() {
        MainActivity activity = openAddCards("heat@example.com");
        skipFive(activity);
        RecyclerView words = screen(activity).requireView().findViewById(R.id.rv_add_card);
        // The heat map shows ten words per page, and the first page starts at "de".
        waitUntil("the first ten words", () -> words.getChildCount() == 10 && "de".equals(word(words, 0)));

        activity.findViewById(R.id.btn_i_know_all).performClick();
        waitUntil("the next ten words", () -> "yo".equals(word(words, 0)));
        activity.findViewById(R.id.ib_back).performClick();

        waitForScreen(activity, R.id.mainFragment);
        Set<String> known = backend.store().byLogin("heat@example.com").known.get("team-es-en");
        // containsAll, not equals: these four words from the first page must be known, and other
        // words may be too.
        waitUntil("the words known on the server", () -> known.containsAll(Set.of("de", "y", "en", "por")));
        // There are five seen cards, as many as the skips.
        assertEquals(5, backend.store().byLogin("heat@example.com").seen.get("team-es-en").size());
    }

    /** Job 12: a word the user doesn't know puts its cards on the stack, then suggestions from the next word on. */
    @Test
    public void unknownHeatMapWordRestartsTheStackThere() {
        MainActivity activity = openAddCards("index@example.com");
        skipFive(activity);
        // Position 7 on the first page holds "ser".
        tapWord(activity, 7, "ser");
        RecyclerView sentences = screen(activity).requireView().findViewById(R.id.rv_sentences);
        waitUntil("the word's sentence and forms", () -> sentences.getChildCount() == 1
                && "ser, es, soy, eres, somos, son, era".equals(text(activity, R.id.tv_bottom_lemma)));

        // The new stack starts with the word's card while its first load, from the next word on, is under way. If
        // that card shows first, the stack, with fewer than three cards, asks from the word again, and that answer
        // may land first: a race the app's design leaves. So the main thread runs only until the new stack exists,
        // then waits until its first load's answer is handed to it.
        AtomicBoolean handedOver = new AtomicBoolean();
        // The real scheduler is taken before the handler is set, so the wrapper can delegate to
        // it.
        Scheduler main = AndroidSchedulers.mainThread();
        // The handler ignores its argument; every AndroidSchedulers.mainThread() call while it is
        // set returns this wrapper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        Disposable posted = worker.schedule(run, delay, unit);
                        // A schedule call from off the main looper is a background result being
                        // posted to main; the flag is set after the post, so the task is already
                        // queued.
                        if (Looper.myLooper() != Looper.getMainLooper()) handedOver.set(true);
                        return posted;
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
        try {
            // The deadline is 20 s of wall-clock time, because the loop sleeps instead of
            // advancing the looper once the stack exists.
            long end = System.currentTimeMillis() + 20_000;
            activity.findViewById(R.id.btn_i_dont_know_word).performClick();
            while (!(screen(activity) instanceof AddCardsFragment && handedOver.get())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting for the new stack's first load");
                // Before the stack exists, the main looper runs one task at a time; after that it
                // stays idle, and the test sleeps so the background load can post its answer.
                if (screen(activity) instanceof AddCardsFragment) Thread.sleep(10);
                else shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test.
            throw new AssertionError(e);
        } finally {
            // This runs on failure too, so later tests get the plain main scheduler.
            RxAndroidPlugins.reset();
        }
        waitForScreen(activity, R.id.addCardsFragment);
        // Once main runs again, the tapped word's card shows first.
        waitUntil("the word's cards first", () -> "(ser)".equals(text(activity, R.id.tv_lemma)));
        activity.findViewById(R.id.btn_add).performClick();
        // Past that card, suggestions resume from the word after "ser".
        waitWithClock("suggestions from the next word on", () -> "(no)".equals(text(activity, R.id.tv_lemma)));
    }

    /** Issue 32: once a word's sheet is swiped down, back leaves the heat map as it does before any word is tapped. */
    @Test
    public void backLeavesTheHeatMapAfterTheSheetIsSwipedDown() {
        MainActivity activity = openAddCards("swipe@example.com");
        skipFive(activity);
        tapWord(activity, 0, "de");
        View sheet = screen(activity).requireView().findViewById(R.id.bsv_heat_map_fragment);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        waitWithClock("the open sheet", () -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);

        View parent = (View) sheet.getParent();
        // The grab point is at the horizontal centre, 20 px below the sheet's top edge.
        float x = sheet.getWidth() / 2f, y = sheet.getTop() + 20;
        long start = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 16 ms apart, each a twelfth of the sheet's height further down: on a 1200
            // px sheet that is 100 px a step.
            parent.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * step, MotionEvent.ACTION_MOVE, x, y + step * sheet.getHeight() / 12f, 0));
        }
        // The release comes at 176 ms, 10/12 of the height below the grab point, and the sheet
        // must then settle collapsed.
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x, y + 10 * sheet.getHeight() / 12f, 0));
        waitWithClock("the sheet swiped down", () -> behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        // Back goes through the dispatcher, the same path a system back press takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForScreen(activity, R.id.mainFragment);
    }

    /** Signs a new account up on team-es-en (null: the account signed in already) and opens the stack. */
    private static MainActivity openAddCards(String email) {
        // With null, nothing is signed up and the current account stays.
        if (email != null) MainScreenTest.signedInWithDeck(email);
        // Storage permissions are granted before launch, so the app finds them already held.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        activity.findViewById(R.id.btn_add_new_cards).performClick();
        waitForScreen(activity, R.id.addCardsFragment);
        // Callers need both a top view and a non-empty word before they read the card.
        waitUntil("the first suggestion", () -> topCard(activity) != null && !text(activity, R.id.tv_word).isEmpty());
        return activity;
    }

    private static AddCardItemView topCard(MainActivity activity) {
        AddCardStackView stack = screen(activity).requireView().findViewById(R.id.csv_cards);
        // This takes the stack's top view and casts it to the card view, so the stack must show
        // only AddCardItemView.
        return (AddCardItemView) ((AppCardStackLayoutManager) stack.getLayoutManager()).getTopView();
    }

    /** Skips the top card five times with the Skip button, which opens the heat map. */
    private static void skipFive(MainActivity activity) {
        for (int i = 1; i <= 5; i++) {
            // This copies i for the lambda, which needs an effectively final value.
            int skipped = i;
            activity.findViewById(R.id.btn_skip).performClick();
            // Skip i leaves the top position at i; the fifth skip leaves the stack for the heat
            // map, so its wait passes at once and waitForScreen checks instead.
            waitWithClock("skip " + i, () -> skipped == 5 || topPosition(activity) == skipped);
        }
        waitForScreen(activity, R.id.heatMapFragment);
    }

    private static int topPosition(MainActivity activity) {
        AddCardStackView stack = screen(activity).requireView().findViewById(R.id.csv_cards);
        return ((AppCardStackLayoutManager) stack.getLayoutManager()).getTopPosition();
    }

    /** Taps the heat map's word at this position once it shows. */
    private static void tapWord(MainActivity activity, int position, String lemma) {
        RecyclerView words = screen(activity).requireView().findViewById(R.id.rv_add_card);
        // This waits until that position shows the expected lemma, so the tap hits the right word.
        waitUntil("the words", () -> lemma.equals(word(words, position)));
        View word = words.getChildAt(position);
        tap(words, word.getLeft() + word.getWidth() / 2f, word.getTop() + word.getHeight() / 2f);
    }

    private static String word(RecyclerView words, int position) {
        View child = words.getChildAt(position);
        // Returns null while the position has no child yet; each child is taken to be a TextView.
        return child == null ? null : ((TextView) child).getText().toString();
    }
}
