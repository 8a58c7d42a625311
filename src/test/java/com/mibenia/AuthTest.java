package com.mibenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.textfield.TextInputLayout;
import com.mibenia.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stub.backend.Store;
import timber.log.Timber;

/** Jobs 2–5 and 34: onboarding, sign-up, sign-in, social sign-in and deep links, through the screens. */
public class AuthTest extends AppTestBase {

    /** Job 2: the carousel has its four pages, opens sign-in and sign-up, and back closes the app. */
    @Test
    public void onboardingOpensSignInAndSignUp() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
        assertEquals(4, ((ViewPager2) view(activity, R.id.view_pager)).getAdapter().getItemCount());
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.loginFragment);
        click(activity, R.id.btn_back);
        waitForScreen(activity, R.id.onboardingFragment);
        click(activity, R.id.btn_register);
        waitForScreen(activity, R.id.registerFragment);
        click(activity, R.id.btn_back);
        waitForScreen(activity, R.id.onboardingFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Job 3: signing up creates the account on the server and opens the course screen. */
    @Test
    public void signUpOpensCourseScreen() {
        MainActivity activity = open(R.id.btn_register, R.id.registerFragment);
        type(activity, R.id.tiet_username, "learner@example.com");
        type(activity, R.id.tiet_password, "secret");
        click(activity, R.id.btn_register);
        waitForScreen(activity, R.id.courseFragment);
        assertEquals("learner", backend.store().byLogin("learner@example.com").username);
    }

    /** Job 3: each sign-up check marks its field and keeps the button off; a taken e-mail shows the server's message. */
    @Test
    public void signUpChecksAndTakenEmail() {
        MainActivity activity = open(R.id.btn_register, R.id.registerFragment);
        assertFormError(activity, R.id.btn_register, "", "secret", R.id.til_username, R.string.error_email_empty);
        assertFormError(activity, R.id.btn_register, "reader", "secret", R.id.til_username, R.string.error_email_invalid);
        assertFormError(activity, R.id.btn_register, "reader@example.com", "", R.id.til_password, R.string.error_password_empty);
        assertFormError(activity, R.id.btn_register, "reader@example.com", "abc", R.id.til_password, R.string.error_password_invalid);
        type(activity, R.id.tiet_password, "abcd");
        assertTrue(view(activity, R.id.btn_register).isEnabled());
        click(activity, R.id.btn_register);
        waitUntil("the error dialog", () -> "This e-mail is already registered".equals(dialogMessage()));
        assertEquals(R.id.registerFragment, destination(activity));
        assertEquals(View.GONE, view(activity, R.id.loading).getVisibility());
    }

    /** Job 4: signing in with the reader's username (no e-mail needed) opens the main screen. */
    @Test
    public void signInOpensMainScreen() {
        MainActivity activity = open(R.id.btn_login, R.id.loginFragment);
        type(activity, R.id.tiet_username, "reader");
        type(activity, R.id.tiet_password, "reader1");
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.mainFragment);
    }

    /** Job 4: the sign-in checks; a wrong password shows the server's message and leaves nobody signed in. */
    @Test
    public void signInChecksAndWrongPassword() {
        MainActivity activity = open(R.id.btn_login, R.id.loginFragment);
        assertFormError(activity, R.id.btn_login, "", "reader1", R.id.til_username, R.string.error_email_empty);
        assertFormError(activity, R.id.btn_login, "reader", "", R.id.til_password, R.string.error_password_empty);
        assertFormError(activity, R.id.btn_login, "reader", "abc", R.id.til_password, R.string.error_password_invalid);
        type(activity, R.id.tiet_password, "wrong1");
        click(activity, R.id.btn_login);
        waitUntil("the error dialog", () -> "Wrong login or password".equals(dialogMessage()));
        waitUntil("the sign-out", () -> PreferenceManager.getDefaultSharedPreferences(app()).getString("key_token", "").isEmpty());
        assertEquals(R.id.loginFragment, destination(activity));
    }

    /** Job 5: Google sign-in of a new account opens the course screen. */
    @Test
    public void googleSignInOfNewUserOpensCourseScreen() {
        MainActivity activity = open(R.id.btn_login, R.id.loginFragment);
        click(activity, R.id.btn_google_login);
        waitForScreen(activity, R.id.courseFragment);
        assertNull(backend.store().byLogin("google").selectedTeamId);
    }

    /** Job 34: a "login" link signs the reader in; the app opens on the main screen with nothing under it. */
    @Test
    public void loginLinkSignsIn() {
        MainActivity activity = launch(link("login-reader"));
        waitForScreen(activity, R.id.mainFragment);
        assertNull(navHost(activity).getNavController().getPreviousBackStackEntry());
    }

    /** Jobs 34 and 5: a referral link names the inviter on the sign-up screen; a Facebook sign-up there is recorded as invited. */
    @Test
    public void referralLinkNamesInviterOnSignUp() {
        MainActivity activity = launch(link("invite-reader"));
        waitForScreen(activity, R.id.onboardingFragment);
        click(activity, R.id.btn_register);
        waitForScreen(activity, R.id.registerFragment);
        TextView banner = view(activity, R.id.iv_logo_title);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("You were invited by @reader", banner.getText().toString());
        click(activity, R.id.btn_fb_login);
        waitForScreen(activity, R.id.courseFragment);
        Store store = backend.store();
        assertSame(store.byLogin("reader"), store.byLogin("facebook").invitedBy);
    }

    /** Issue 32: back from sign-in, the onboarding screen follows a sign-in (from a login link) with one navigation, not one per visit. */
    @Test
    public void onboardingNavigatesOnceAfterComingBack() {
        MainActivity activity = open(R.id.btn_login, R.id.loginFragment);
        click(activity, R.id.btn_back);
        waitForScreen(activity, R.id.onboardingFragment);
        List<String> failedNavigations = new ArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("Navigation ERROR")) failedNavigations.add(message);
            }
        };
        Timber.plant(tree);
        try {
            launch(link("login-plus"));
            waitForScreen(activity, R.id.mainFragment);
        } finally {
            Timber.uproot(tree);
        }
        assertEquals(List.of(), failedNavigations);
    }

    private static Intent link(String token) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.store().root + "/invite?token=" + token));
        return intent.addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Launches signed out and taps the onboarding button that opens the given screen. */
    private static MainActivity open(int button, int screenId) {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
        click(activity, button);
        waitForScreen(activity, screenId);
        return activity;
    }

    private static void assertFormError(MainActivity activity, int button, String login, String password, int field, int error) {
        type(activity, R.id.tiet_username, login);
        type(activity, R.id.tiet_password, password);
        assertEquals(app().getString(error), String.valueOf(((TextInputLayout) view(activity, field)).getError()));
        assertFalse(view(activity, button).isEnabled());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity activity, int id) {
        return (T) screen(activity).requireView().findViewById(id);
    }

    static void click(MainActivity activity, int id) {
        view(activity, id).performClick();
        waitUntil("the click to settle", () -> true);
    }

    static void type(MainActivity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
        waitUntil("the text to settle", () -> true);
    }

    /** The message of the app's error dialog on screen, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }
}
