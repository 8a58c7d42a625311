/*
 * Checks which screen the launcher opens: onboarding with nobody signed in, the course screen for
 * a newly signed-up account, and the main screen for the reader account.
 */
package com.mibenia;

import com.mibenia.ui.MainActivity;
import org.junit.Test;

/** Job 1: start-up routing from the launcher. */
public class StartUpTest extends AppTestBase {

    @Test
    public void newInstallOpensOnboarding() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
    }

    @Test
    public void signedInWithoutCourseOpensCourseScreen() {
        // The account is created through the server's sign-up endpoint first, so that signedInAs
        // can sign in with it.
        serverCall("POST", "users/signup", null, "{\"email\":\"new@example.com\",\"password\":\"secret\"}");
        signedInAs("new@example.com", "secret");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.courseFragment);
    }

    @Test
    public void signedInWithCourseOpensMainScreen() {
        signedInAs("reader@example.com", "reader1");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
    }
}
