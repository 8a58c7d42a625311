/*
 * Drives the app under Robolectric to check that every screen inflates and how the learn screen
 * gets its video. The destination test records each fragment that creates a view, through a
 * lifecycle callback on the nav host's child fragment manager, then navigates to every node of the
 * graph in turn. Both video tests reach the learn screen through learnScreen, which stores a deck
 * with one new card on the server and taps through from the main screen. With storage granted, the
 * video is downloaded to the app directory and played from that file. Refused twice, it is
 * streamed from the server URL; refuse answers each request by hand and returns it so the next
 * call can wait for a newer one.
 */
package com.mibenia;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mibenia.SettingsTest.deckOnServer;
import static com.mibenia.SettingsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import com.mibenia.data.model.WordEntity;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.fragments.addcards.AddCardsListFragmentArgs;
import com.mibenia.util.FileUtil;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Every screen of the app, and the videos its card screens play (job 33; issues 5, 6 and 9). */
public class ScreensTest extends AppTestBase {

    /**
     * Issues 5, 6 and 9: each destination of the navigation graph opens in the app from its own fragment, injected
     * by the app's component, with its layout inflated.
     */
    @Test
    public void everyDestinationInflatesItsLayout() {
        MainActivity activity = SettingsTest.mainScreenAs("reader@example.com", "reader1");
        Set<String> inflated = new HashSet<>();
        // Registered before any navigation, so each fragment the loop opens adds its class name;
        // false keeps it to fragments held directly by the nav host, not their child fragments.
        navHost(activity).getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                inflated.add(f.getClass().getName());
            }
        }, false);
        NavController nav = navHost(activity).getNavController();
        // Built once and passed only to the add-cards list destination; every other destination
        // gets null, except the card list, which gets a deck cover URL on the stub server.
        Bundle word = new AddCardsListFragmentArgs(new WordEntity(2, 1, "casa", "casa")).toBundle();
        for (NavDestination destination : nav.getGraph()) {
            Bundle args = destination.getId() == R.id.addCardsListFragment ? word : null;
            if (destination.getId() == R.id.cardListFragment) {
                args = new Bundle();
                args.putString("key_deck_cover", backend.store().root + "/media/cover/deck.jpg");
            }
            nav.navigate(destination.getId(), args);
            // Idling the main looper lets the navigation transaction run and the fragment's view
            // be created before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // The cast expects every graph node to be a fragment destination; any other kind would
            // throw a ClassCastException here.
            String fragment = ((FragmentNavigator.Destination) destination).getClassName();
            // The class name is the assertion message, so a failure names the fragment that never
            // inflated.
            assertTrue(fragment, inflated.contains(fragment));
        }
    }

    /** Job 33: with storage allowed, the learn screen's video is downloaded from the server and played from the file. */
    @Test
    public void allowedStorageDownloadsAndPlaysTheVideo() throws IOException {
        // Granted before the learn screen opens, so the app already holds the permission when it
        // goes to fetch the video.
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = learnScreen();
        File file = new File(FileUtil.Companion.getAppDirectory(app()), "es-01.mp4");
        VideoView video = view(activity, R.id.video_view);
        waitUntil("the downloaded video", () -> Uri.fromFile(file).toString().equals(shadowOf(video).getVideoURIString()));
        try (InputStream served = getClass().getResourceAsStream("/stub/backend/video.mp4")) {
            // Only sizes are compared: the saved file must be as long as the stub video the server
            // serves.
            assertEquals(served.readAllBytes().length, file.length());
        }
    }

    /**
     * Job 33: refused storage first explains why it is asked (Yes asks again); refused again, the video is streamed
     * from the server.
     */
    @Test
    public void refusedStorageExplainsThenStreamsTheVideo() {
        MainActivity activity = learnScreen();
        // With the rationale flag set, the first refusal should bring up the explanation dialog
        // rather than the stream.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest first = refuse(activity, null);
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.message_permission_explanation),
                ((TextView) explanation.findViewById(android.R.id.message)).getText().toString());
        // Cleared before Yes, so the request that Yes triggers, once refused, is final and leads
        // to streaming instead of a second explanation.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        refuse(activity, first);
        VideoView video = view(activity, R.id.video_view);
        waitUntil("the streamed video", () -> (backend.store().root + "/media/video/es-01.mp4").equals(shadowOf(video).getVideoURIString()));
    }

    /** The reader with one new card on the learn screen. */
    private static MainActivity learnScreen() {
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, "es-01");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        // The button shows only once the synced deck has a new card, so tapping it any earlier
        // would miss.
        waitUntil("the new card", () -> activity.findViewById(R.id.btn_learn_new_cards).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_learn_new_cards).performClick();
        waitForScreen(activity, R.id.learnDeckFragment);
        return activity;
    }

    /** Answers the app's next storage request (after the previous one) as a user who refuses it. */
    private static ShadowActivity.PermissionsRequest refuse(MainActivity activity, ShadowActivity.PermissionsRequest previous) {
        // The identity check matters because the shadow keeps the last request; without it, the
        // second call would return the already answered one at once.
        waitUntil("the storage request", () -> shadowOf(activity).getLastRequestedPermission() != null
                && shadowOf(activity).getLastRequestedPermission() != previous);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result handler is called directly with a single denied result, standing in for the
        // user's tap on the system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // An always-true wait, as in SettingsTest.click, gives the app's reaction to the denial a
        // chance to settle before returning.
        waitUntil("the answer to settle", () -> true);
        return request;
    }
}
