package com.mibenia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.SplashActivity;
import androidx.preference.PreferenceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.backend.BackendServer;

/**
 * Runs the app as its host would, against the backend stand-in: the backend starts before the
 * application, and the app's one setting (mibenia.api.url) points it there.
 */
@RunWith(HostRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
        System.setProperty("mibenia.api.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("mibenia.api.url");
    }

    protected static MMApplication app() {
        return (MMApplication) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the background threads run until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's part: starts SplashActivity, then the activity it opens. */
    protected static MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    protected static MainActivity launch(Intent intent) {
        intent.setClass(app(), SplashActivity.class);
        SplashActivity splash = opened(Robolectric.buildActivity(SplashActivity.class, intent)).setup().get();
        waitUntil("SplashActivity to open the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return opened(Robolectric.buildActivity(MainActivity.class, next)).setup().get();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Closes the test's activities, as leaving the app would, so that no late update of theirs reaches the next test. */
    @After
    public void closeActivities() {
        opened.forEach(ActivityController::close);
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static NavHostFragment navHost(MainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    protected static int destination(MainActivity activity) {
        return navHost(activity).getNavController().getCurrentDestination().getId();
    }

    protected static Fragment screen(MainActivity activity) {
        Fragment f = navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(f);
        return f;
    }

    protected static void waitForScreen(MainActivity activity, int destinationId) {
        waitUntil("screen " + app().getResources().getResourceEntryName(destinationId),
                () -> destination(activity) == destinationId);
    }

    /**
     * Calls the backend the way another device would (for a test's starting state); returns the
     * JSON answer, or throws on a non-2xx status.
     */
    protected static String serverCall(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 300 ? c.getInputStream() : c.getErrorStream()) {
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (code >= 300) throw new AssertionError(method + " " + path + " -> " + code + " " + body);
                return body;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The access token the server gives this account on sign-in. */
    protected static String serverToken(String login, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("login", login);
        body.addProperty("password", password);
        String answer = serverCall("POST", "users/signin", null, body.toString());
        return JsonParser.parseString(answer).getAsJsonObject().get("accessToken").getAsString();
    }

    /** A device already signed in to this account: its token stored where the app keeps it. */
    protected static String signedInAs(String login, String password) {
        String token = serverToken(login, password);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("key_token", token).commit();
        return token;
    }

    /** A deck card as the learning framework stores it; days count from 1970-01-01. */
    protected static String card(String id, String stage, long due, long learnedAt) {
        return "{\"contentId\":\"" + id + "\",\"currentInterval\":" + (due > learnedAt && learnedAt > 0 ? due - learnedAt : 0)
                + ",\"due\":" + due + ",\"goodInterval\":0,\"lapses\":0,\"lastPositiveReactionAt\":" + learnedAt
                + ",\"learnedAt\":" + learnedAt + ",\"stage\":\"" + stage + "\"}";
    }

    /** Stores a learning deck of these cards (as card() writes them) on the server, as another device of the account would. */
    protected static void storeDeck(String token, String course, String lastOperationDate, int sentencesLearned, String... cards) {
        serverCall("POST", "users/me/learningDecks/" + course, token, "{\"id\":\"deck-" + course + "\",\"cards\":["
                + String.join(",", cards) + "],\"lastOperationDate\":\"" + lastOperationDate + "\",\"sentencesLearned\":"
                + sentencesLearned + ",\"knownWords\":0,\"skippedCards\":0,\"stage\":\"anki\"}");
    }

    protected static String text(MainActivity activity, int id) {
        TextView view = screen(activity).requireView().findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
