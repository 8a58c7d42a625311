package com.mibenia;

import com.mibenia.ui.MainActivity;
import org.junit.Test;

/** Job 1: start-up routing. */
public class StartUpTest extends AppTestBase {

    @Test
    public void newInstallOpensOnboarding() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
    }
}
