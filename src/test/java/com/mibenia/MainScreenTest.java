package com.mibenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.ui.MainActivity;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** The main screen and what opens from it. */
public class MainScreenTest extends AppTestBase {

    static final long TODAY = LocalDate.now().toEpochDay();

    /** Job 8 (issue 11): a new user who has chosen a course (on another device) sees the empty deck's "add new cards" state, not an error. */
    @Test
    public void newUserWithACourseSeesTheEmptyDeck() {
        signedInWithDeck("new@example.com");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the empty deck state", () -> app().getString(R.string.title_deck_empty).equals(text(activity, R.id.tv_title_learning)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_new_cards).getVisibility());
        assertNull("no error toast", ShadowToast.getLatestToast());
    }

    /** Job 8: the main screen counts the day's new cards and shows the daily count. */
    @Test
    public void mainScreenCountsTheDaysNewCards() {
        signedInWithDeck("count@example.com", card("es-01", "new", 0, 0), card("es-02", "new", 0, 0));
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the new cards count", () -> "You have 2 new cards to learn".equals(text(activity, R.id.tv_title_learning)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_learn_new_cards).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_start_review).getVisibility());
        assertEquals(app().getResources().getQuantityString(R.plurals.title_daily_cards_count, 5, 5), text(activity, R.id.tv_daily_cards));
    }

    /** Job 36 (issue 13): the debug dialog's date offset reaches the server and moves "today" for the deck. */
    @Test
    public void debugDateOffsetMovesTodayForTheDeck() {
        signedInWithDeck("debug@example.com", card("es-01", "new", 0, 0), card("es-02", "review", TODAY + 1, TODAY - 1));
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the new card count", () -> "You have 1 new card to learn".equals(text(activity, R.id.tv_title_learning)));

        offsetDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // nothing typed: the offset stays
        assertEquals(0, (int) app().getPreferences().getInteger("key_debug_date_offset").get());
        AlertDialog offset = offsetDialog(activity);
        ((EditText) offset.findViewById(R.id.et_offset_input)).setText("1");
        offset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("the offset on the server", () -> backend.store().byLogin("debug@example.com").dateOffset == 1);
        MainActivity reopened = launch(); // the open screen keeps its status until the app starts again
        waitForScreen(reopened, R.id.mainFragment);
        waitUntil("tomorrow's review first", () -> "You have 1 card to review".equals(text(reopened, R.id.tv_title_learning)));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btn_start_review).getVisibility());
    }

    /** Job 9: the first coach mark leads to the next one; skipping ends the tutorial. */
    @Test
    public void tutorialStepsOnAndSkips() {
        signedInAs("reader@example.com", "reader1");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitWithClock("the first coach mark", () -> "Add new cards".equals(coachMark(activity)));
        tipView(activity).findViewById(R.id.btn_first).performClick();

        AppSharedPreferences prefs = app().getPreferences();
        assertEquals(2, (int) prefs.getInteger("key_tutorial_position", 1).get());
        waitWithClock("the second coach mark", () -> "Learn new cards".equals(coachMark(activity)));
        tipView(activity).findViewById(R.id.btn_second).performClick();
        assertTrue(prefs.getBoolean("key_tutorial_skipped").get());
        assertNull(tipView(activity));
    }

    /** Job 9: the "Review cards" step set on the learning screen comes back on the "done for today" screen, at its button. */
    @Test
    public void reviewStepShowsWhenDoneForToday() {
        signedInWithDeck("comeback@example.com", card("es-01", "review", TODAY + 1, TODAY), card("es-02", "new", 0, 0));
        backend.store().byLogin("comeback@example.com").dailyCardLimit = 1;
        app().getPreferences().getInteger("key_tutorial_position", 1).set(6);
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitWithClock("the come-back button", () -> activity.findViewById(R.id.btn_come_back).getVisibility() == View.VISIBLE);
        waitWithClock("the review coach mark", () -> "Review cards".equals(coachMark(activity)));
    }

    /** Job 23: the streak screen counts the days learned in a row. */
    @Test
    public void streakScreenCountsTheDays() {
        signedInWithDeck("streak@example.com", card("es-01", "review", TODAY + 1, TODAY - 1));
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        activity.findViewById(R.id.iv_streak_bg).performClick();
        waitForScreen(activity, R.id.streakFragment);
        waitUntil("the streak", () -> "1 day streak".equals(text(activity, R.id.tv_title)));
    }

    /** Job 22: the daily new-card count goes to the server; a count above the allowed one asks for Plus instead. */
    @Test
    public void dailyCardCountIsStoredUpToTheAllowedCount() {
        signedInWithDeck("limit@example.com");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        activity.findViewById(R.id.iv_daily_cards_bg).performClick();
        waitForScreen(activity, R.id.manageCardsFragment);
        AppCompatSeekBar bar = activity.findViewById(R.id.sb_cards_count);
        waitWithClock("the current count", () -> bar.getProgress() == 5);

        slide(bar, 3);
        waitUntil("the count on the server", () -> backend.store().byLogin("limit@example.com").dailyCardLimit == 3);
        slide(bar, 12); // above the 10 cards a day of a free account
        waitUntil("the premium dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.msg_premium_feature, 12),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(3, backend.store().byLogin("limit@example.com").dailyCardLimit);
    }

    // ---- helpers shared with other test classes

    /** A new account signed in here that chose course team-es-en; with cards, its deck as another device stored it. */
    static void signedInWithDeck(String email, String... cards) {
        serverCall("POST", "users/signup", null, "{\"email\":\"" + email + "\",\"password\":\"secret\"}");
        String token = signedInAs(email, "secret");
        serverCall("POST", "users/me/team", token, "{\"teamId\":\"team-es-en\"}");
        if (cards.length > 0) storeDeck(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, cards);
    }

    /** waitUntil that also lets the main thread's clock run, for the app's delayed posts. */
    static void waitWithClock(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A finger's tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static AlertDialog offsetDialog(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle(); // an earlier dialog's dismissal
        activity.findViewById(R.id.btn_bottom_debug).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Change Date Offset"
        waitWithClock("the offset dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_offset_input) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void slide(AppCompatSeekBar bar, int value) {
        android.widget.SeekBar.OnSeekBarChangeListener finger = shadowOf(bar).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(bar);
        bar.setProgress(value);
        finger.onStopTrackingTouch(bar);
    }

    private static MaterialShowcaseView tipView(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) return (MaterialShowcaseView) decor.getChildAt(i);
        }
        return null;
    }

    private static String coachMark(MainActivity activity) {
        MaterialShowcaseView tip = tipView(activity);
        return tip == null ? null : ((TextView) tip.findViewById(R.id.tv_title)).getText().toString();
    }
}
