package com.mibenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonParser;
import com.mibenia.data.DataResult;
import com.mibenia.data.model.UserEntity;
import com.mibenia.service.FCMService;
import com.mibenia.ui.MainActivity;
import com.mibenia.util.FileUtil;
import im.crisp.client.ChatActivity;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, profile, logout and push messages (jobs 27, 30, 31, 32, 35, 39). */
public class SettingsTest extends AppTestBase {

    /** Job 30 and job 39: a subscriber's settings name the account and the plan; Contact us opens the chat for that user; analytics collects. */
    @Test
    public void subscriberSeesPlanAndReachesTheChat() {
        MainActivity activity = settingsAs("plus@example.com", "plus1");
        waitUntil("the user", () -> "plus".equals(text(activity, R.id.tv_name)));
        waitUntil("the plan", () -> "Web".equals(text(activity, R.id.tv_subscription_from)));
        assertEquals(app().getString(R.string.prefix_subs_next, "2099-12-31 00:00:00"), text(activity, R.id.tv_subscription_status));
        assertEquals(View.VISIBLE, view(activity, R.id.cv_contact_us).getVisibility());

        click(activity, R.id.cv_contact_us);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("plus\nplus@example.com", chatText(chat));
        assertNotNull("Firebase Analytics collecting", analyticsInstanceId());
    }

    /** Job 30: a free account has no plan and no chat; the used storage is shown and Clear cache empties it. */
    @Test
    public void freeAccountClearsTheVideoCache() throws IOException {
        File video = new File(FileUtil.Companion.getAppDirectory(app()), "es-01.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        MainActivity activity = settingsAs("reader@example.com", "reader1");
        waitUntil("the user", () -> "reader".equals(text(activity, R.id.tv_name)));
        assertEquals(app().getString(R.string.title_no_purchases), text(activity, R.id.tv_subscription_status));
        assertEquals(View.GONE, view(activity, R.id.cv_contact_us).getVisibility());
        waitUntil("the used storage", () -> "2KB".equals(text(activity, R.id.tv_storage_used)));

        click(activity, R.id.cv_clear_cached);
        waitUntil("the emptied storage", () -> "Undefined".equals(text(activity, R.id.tv_storage_used)));
        assertFalse(video.exists());
    }

    /** Job 27: restoring purchases when the store holds none says the purchase could not be restored. */
    @Test
    public void restoreWithoutPurchasesSaysSo() {
        MainActivity activity = settingsAs("reader@example.com", "reader1");
        click(activity, R.id.cv_restore);
        waitUntil("the restore error", () -> app().getString(R.string.error_restore_purchase).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.store().byLogin("reader").subscription);
    }

    /** Job 32: help centre, terms, privacy and copyright each open their page in the web view; a page may finish after the user left it. */
    @Test
    public void pagesOpenInTheWebView() {
        MainActivity activity = settingsAs("reader@example.com", "reader1");
        int[] entries = {R.id.cv_help_center, R.id.cv_terms, R.id.cv_privacy, R.id.cv_copyright};
        String[] pages = {app().getString(R.string.support_url), "https://app.example/terms/",
                "https://app.example/privacy/", "https://app.example/copyright/"};
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            waitForScreen(activity, R.id.webViewFragment);
            WebView page = view(activity, R.id.web_view);
            assertEquals(pages[i], shadowOf(page).getLastLoadedUrl());
            assertTrue(page.getSettings().getJavaScriptEnabled());
            WebViewClient client = shadowOf(page).getWebViewClient();
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitForScreen(activity, R.id.settingsFragment);
            client.onPageFinished(page, pages[i]);
        }
    }

    /** Job 31: the profile names the account; logout revokes the push token, forgets the account and opens onboarding. */
    @Test
    public void logoutForgetsTheAccount() {
        String answer = serverCall("POST", "users/signin", null,
                "{\"login\":\"reader@example.com\",\"password\":\"reader1\",\"deviceToken\":\"push-1\"}");
        prefs().edit().putString("key_token", JsonParser.parseString(answer).getAsJsonObject().get("accessToken").getAsString())
                .putString("key_fcm_token", "push-1").commit();
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        click(activity, R.id.civ_profile);
        waitForScreen(activity, R.id.settingsFragment);
        click(activity, R.id.cl_profile);
        waitForScreen(activity, R.id.profileFragment);
        waitUntil("the account", () -> "reader@example.com".equals(text(activity, R.id.tv_email)));
        assertEquals("reader", text(activity, R.id.tv_name));
        assertEquals("Version: 1.5.0(117)", text(activity, R.id.tv_version));

        click(activity, R.id.btn_logout);
        waitForScreen(activity, R.id.onboardingFragment);
        assertFalse(backend.store().byLogin("reader").deviceTokens.contains("push-1"));
        assertEquals("", prefs().getString("key_token", ""));
        assertEquals("push-1", prefs().getString("key_fcm_token", ""));
        assertNull(storedUser());
    }

    /** Job 35: a new push token is kept and sent with the next sign-in; a message that reaches the device drops the cached state unless it is the referral message. */
    @Test
    public void pushTokenAndMessages() {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onNewToken("push-2");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.loginFragment);
        ((TextView) view(activity, R.id.tiet_username)).setText("reader");
        ((TextView) view(activity, R.id.tiet_password)).setText("reader1");
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.mainFragment);
        assertTrue(backend.store().byLogin("reader").deviceTokens.contains("push-2"));

        deliver("Congratulations, your referral has met all the conditions, you will receive an extra card.");
        assertNull(app().getFcmRepository().getState());
        deliver("New cards are waiting for you.");
        assertTrue(app().getFcmRepository().getState() instanceof DataResult.Error);
    }

    /** A push message as Play services hands it to the device: its broadcast to the app, waited for until handled. */
    private static void deliver(String body) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.body", body);
        boolean[] handled = {false};
        app().sendOrderedBroadcast(message, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handled[0] = true;
            }
        }, null, Activity.RESULT_OK, null, null);
        waitUntil("the message handled", () -> handled[0]);
    }

    /** Firebase Analytics' id of this app instance; null while its data collection is not running. */
    private static String analyticsInstanceId() {
        CompletableFuture<String> id = CompletableFuture.supplyAsync(() -> {
            try {
                return Tasks.await(FirebaseAnalytics.getInstance(app()).getAppInstanceId(), 5, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                throw new IllegalStateException(e);
            }
        });
        waitUntil("Firebase Analytics' answer", id::isDone);
        return id.join();
    }

    private static String chatText(Intent chat) {
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        return ((TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    // ---- helpers shared with PlusTest, SyncTest and ScreensTest

    static MainActivity mainScreenAs(String login, String password) {
        signedInAs(login, password);
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        return activity;
    }

    static MainActivity settingsAs(String login, String password) {
        MainActivity activity = mainScreenAs(login, password);
        click(activity, R.id.civ_profile);
        waitForScreen(activity, R.id.settingsFragment);
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity activity, int id) {
        return (T) screen(activity).requireView().findViewById(id);
    }

    static void click(MainActivity activity, int id) {
        view(activity, id).performClick();
        waitUntil("the tap to settle", () -> true);
    }

    /** The message of the app's dialog on screen, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The user row the app keeps in its database, or null. */
    static UserEntity storedUser() {
        try {
            return app().getUserRepository().getUserSingle().subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException noUser) {
            return null;
        }
    }

    /** Stores a learning deck for the course on the server, as another device of the account would. */
    static void deckOnServer(String token, String course, String lastOperationDate, int sentencesLearned, String... cards) {
        storeDeck(token, course, lastOperationDate, sentencesLearned,
                Arrays.stream(cards).map(id -> card(id, "new", 0, 0)).toArray(String[]::new));
    }
}
