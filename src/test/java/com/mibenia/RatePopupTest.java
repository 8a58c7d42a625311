package com.mibenia;

import static com.mibenia.MainScreenTest.TODAY;
import static com.mibenia.MainScreenTest.signedInWithDeck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.RatePopupInteractor;
import com.mibenia.ui.MainActivity;
import io.reactivex.observers.TestObserver;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 37: the rate-the-app popup and the timing rules it rests on. */
public class RatePopupTest extends AppTestBase {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** Job 37: once the day's cards are done the main screen asks for a rating; rating opens the store and ends the asking. */
    @Test
    public void ratePopupAppearsOnceTheDaysCardsAreDone() {
        signedInWithDeck("rate@example.com", card("es-01", "review", TODAY + 1, TODAY - 1));
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the rate question", () -> "Do you enjoy the app?".equals(message(ShadowDialog.getLatestDialog())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the rate request", () -> "Would you rate the app in the Play Store?".equals(message(ShadowDialog.getLatestDialog())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("the popup consumed", () -> app().getPreferences().getBoolean("key_rate_popup_consumed").get());
        assertEquals("market://details?id=" + app().getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    /** Job 37: the popup waits a day after sign-in, and after "later" the current attempt's period. */
    @Test
    public void popupWaitsADayAfterLoginAndThePeriodAfterLater() {
        AppSharedPreferences prefs = app().getPreferences();
        RatePopupInteractor rate = new RatePopupInteractor(prefs);
        rate.setRatePopupReady();
        prefs.getLong("key_login_timestamp").set(System.currentTimeMillis() - DAY / 2);
        assertFalse(shows(rate));
        prefs.getLong("key_login_timestamp").set(System.currentTimeMillis() - DAY);

        rate.updateRemindTimestamp(); // "later" on the first attempt: a day
        assertFalse(shows(rate));
        prefs.getLong("key_remind_timestamp").set(System.currentTimeMillis() - 2 * DAY);
        assertTrue(shows(rate));
        rate.updateAttemptStatus(); // the second attempt waits a week
        assertFalse(shows(rate));
    }

    /** Job 37: each dismissal moves to the next attempt (day, week, month), on any later screen too; after the month's it stops. */
    @Test
    public void dismissalsStepThroughTheAttemptsThenStop() {
        AppSharedPreferences prefs = app().getPreferences();
        new RatePopupInteractor(prefs).updateAttemptStatus();
        new RatePopupInteractor(prefs).updateAttemptStatus(); // a later main screen has its own interactor
        assertEquals(RatePopupInteractor.Attempt.MONTH.ordinal(), (int) prefs.getInteger("key_rate_show_attempt", 0).get());
        new RatePopupInteractor(prefs).updateAttemptStatus();
        assertTrue(prefs.getBoolean("key_rate_popup_consumed").get());
    }

    /** Whether the popup is offered: it comes 2.5 s after the check or not at all. */
    private static boolean shows(RatePopupInteractor rate) {
        TestObserver<Boolean> offered = rate.handleRateStatus().test();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(4);
        waitUntil("the rate check", () -> offered.valueCount() > 0 || System.nanoTime() > end);
        offered.dispose();
        return offered.valueCount() > 0;
    }

    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
