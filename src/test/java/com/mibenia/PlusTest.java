package com.mibenia;

import static com.mibenia.SettingsTest.click;
import static com.mibenia.SettingsTest.deckOnServer;
import static com.mibenia.SettingsTest.dialogMessage;
import static com.mibenia.SettingsTest.mainScreenAs;
import static com.mibenia.SettingsTest.prefs;
import static com.mibenia.SettingsTest.storedUser;
import static com.mibenia.SettingsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibenia.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Getting more cards: Plus, invitations and their notices (jobs 24, 25, 26, 28, 29). */
public class PlusTest extends AppTestBase {

    /** Job 24: "learn faster" on the main screen opens Get more, which names the new cards a day the account can reach. */
    @Test
    public void learnFasterNamesTheReachableCards() {
        MainScreenTest.signedInWithDeck("faster@example.com");
        MainActivity activity = getMoreAs("faster@example.com", "secret");
        assertEquals(app().getResources().getQuantityString(R.plurals.title_get_more, 10, 10), text(activity, R.id.tv_you_can));
    }

    /** Job 25: Invite a friend lists who signed up with the user's link, and shares that link. */
    @Test
    public void inviteFriendListsFriendsAndSharesTheLink() {
        serverCall("POST", "users/signup", null, "{\"email\":\"friend@example.com\",\"password\":\"secret\",\"invitedBy\":\""
                + backend.store().byLogin("reader").id + "\"}");
        MainActivity activity = getMoreAs("reader@example.com", "reader1");
        click(activity, R.id.btn_invite_friend);
        waitForScreen(activity, R.id.inviteFriendFragment);
        RecyclerView friends = view(activity, R.id.rv_friends_list);
        waitUntil("the friend's row", () -> friends.getChildCount() == 1);
        assertEquals("friend", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString());
        assertEquals("registered", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_friend_status)).getText().toString());
        assertEquals(View.GONE, view(activity, R.id.empty_view).getVisibility());

        String link = backend.store().root + "/invite?token=invite-reader";
        waitUntil("the referral link", () -> link.equals(prefs().getString("key_referral_link", "")));
        click(activity, R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 26: Upgrade to Plus, try, buy: the store answers unpaid, so the payment screen closes and the account stays free. */
    @Test
    public void purchaseEndsUnpaidAndTheAccountStaysFree() {
        MainActivity activity = getMoreAs("reader@example.com", "reader1");
        click(activity, R.id.btn_upgrade);
        waitForScreen(activity, R.id.upgradeToPlusFragment);
        click(activity, R.id.btn_try);
        waitForScreen(activity, R.id.paymentFragment);
        click(activity, R.id.btn_six_month);
        click(activity, R.id.btn_purchase);
        waitForScreen(activity, R.id.upgradeToPlusFragment);
        assertFalse(app().getUserRepository().getStateData().isSubscribed());
        assertNull(backend.store().byLogin("reader").subscription);
    }

    /** Job 28: a subscription that ended on the server is noticed at the next start, naming the free daily cards, and only once. */
    @Test
    public void endedSubscriptionIsNoticedOnce() {
        mainScreenAs("plus@example.com", "plus1");
        waitUntil("the stored subscriber", () -> storedUser() != null && storedUser().isSubscribed());
        backend.store().byLogin("plus").subscription.addProperty("endDate", "2020-01-01T00:00:00.000Z");

        MainActivity again = launch();
        waitForScreen(again, R.id.mainFragment);
        waitUntil("the notice", () -> app().getString(R.string.message_subscription_expired, 5).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitUntil("the notice consumed", () -> !prefs().getBoolean("key_subscription_end_now", true));
        assertFalse(storedUser().isSubscribed());
    }

    /** Job 29: after the user's next deck upload, an invited friend's activation is announced with the extra cards a day the server then holds, and the app's user follows. */
    @Test
    public void activatedReferralIsAnnounced() {
        String token = signedInAs("reader@example.com", "reader1");
        deckOnServer(token, "team-es-en", "2024-01-01T00:00:00.000Z", 0, "es-01");
        // The friend activates while the app is closed.
        serverCall("POST", "users/signup", null, "{\"email\":\"buddy@example.com\",\"password\":\"secret\",\"invitedBy\":\""
                + backend.store().byLogin("reader").id + "\"}");
        deckOnServer(serverToken("buddy@example.com", "secret"), "team-es-en", "2024-01-02T00:00:00.000Z", 3, "es-02");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the synced deck", () -> app().getLearnRepository().getStateData() != null
                && !prefs().getString("key_deck_sync_date", "").isEmpty());

        app().getLearnRepository().addCardsMultiple(List.of("es-03"));
        waitUntil("the notice", () -> dialogMessage() != null);
        JsonObject server = JsonParser.parseString(serverCall("GET", "users/me", token, null)).getAsJsonObject();
        int extra = server.get("extraDailyCardsLimit").getAsInt();
        assertEquals("buddy joined with your invite. You now have " + extra + " extra cards a day.", dialogMessage());
        int max = server.get("maxAvailableNewCards").getAsInt();
        waitUntil("the app's user with the friend's card", () -> Integer.valueOf(extra).equals(storedUser().getExtraDailyCardsLimit())
                && storedUser().getMaxAvailableNewCards() == max);
    }

    private static MainActivity getMoreAs(String login, String password) {
        MainActivity activity = mainScreenAs(login, password);
        waitUntil("the user", () -> app().getUserRepository().getStateData() != null);
        click(activity, R.id.btn_learn_faster);
        waitForScreen(activity, R.id.getMoreFragment);
        return activity;
    }
}
