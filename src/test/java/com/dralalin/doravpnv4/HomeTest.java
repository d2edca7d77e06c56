/*
 * Drives the home VpnFragment through the AppRun base class, which supplies the launcher, the
 * local config server and the idle helpers. Taps go to real views, while consent, dialogs and
 * engine broadcasts are answered through Robolectric shadows. The checks follow the status text,
 * button label, progress ring and icon colour as the VPN moves between off, connecting and
 * connected. The server list, details, subscription and rating paths are also reached from this
 * screen.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.doravpnv4.Service.VPNTimerService;
import com.dralalin.doravpnv4.activity.DetalishActivity;
import com.dralalin.doravpnv4.activity.ServerActivity;
import com.dralalin.doravpnv4.activity.SubscriptionActivity;
import com.dralalin.doravpnv4.activity.fragment.VpnFragment;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.until.Const;
import com.dralalin.doravpnv4.until.Helper;
import com.dralalin.doravpnv4.until.MyPref;
import com.dralalin.doravpnv4.view.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.nio.file.Files;
import java.nio.file.Path;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {
    /**
     * Set by start, so every test must call start before it uses home or activity.
     */
    private VpnFragment home;
    private Activity activity;

    private View start() {
        home = startHome();
        activity = home.requireActivity();
        return home.getView();
    }

    /**
     * Reads a TextView's current text by id; it is used for the status line and the connect button
     * label.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first, so any progress change already posted has reached the ring before its value is
     * read.
     */
    private static float ring(View root) {
        idle();
        return ((CircleProgressBar) root.findViewById(R.id.custom_progressBar)).getProgress();
    }

    /**
     * Clicks the given button on the most recent dialog, then idles so the click's posted work
     * runs before the next assertion.
     */
    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void homeShowsAutoPickGlobalIconAndOffState() {
        View root = start();
        Server server = Helper.getServer();
        // The auto pick may land on either of these two countries, so both are accepted and the
        // actual one is reported on failure.
        assertTrue(server.getCountry(), server.getCountry().equals("United States") || server.getCountry().equals("Germany"));
        assertEquals("the global icon in Auto Select mode", 0x808080, shownColour(root.findViewById(R.id.btn_server)));
        assertEquals("Disconnect", text(root, R.id.status));
        assertEquals("Connect", text(root, R.id.btn_connect));
        assertEquals(0, ring(root), 0);
        // The start alone counts as the first app open.
        assertEquals(1, MyPref.getInt("appOpen", 0));
    }

    @Test
    public void autoPickWithNoServerStillShowsTheHome() throws Exception {
        // A temporary directory holds the normal app config but an empty server list, so the fetch
        // succeeds with no servers.
        Path empty = Files.createTempDirectory("no-servers");
        Files.copy(Path.of("stubs/data/app-config.json"), empty.resolve("app-config.json"));
        Files.writeString(empty.resolve("server-config.json"), "[]");
        // The running config server is replaced. Its new port is read back and put into
        // Const.API_URL, so the app fetches from the new server.
        configServer.stop(0);
        configServer = ConfigServer.start(0, empty);
        Const.API_URL = "http://127.0.0.1:" + configServer.getAddress().getPort() + "/";
        View root = start();
        // Even with no server to pick, the loading layout must be hidden and the connect button
        // shown.
        assertEquals(View.GONE, root.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("Connect", text(root, R.id.btn_connect));
    }

    @Test
    public void connectThroughConsentThenDisconnectWithConfirm() {
        View root = start();
        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.btn_connect).performClick();
        // The status changes to Connecting on the tap itself, before the consent request is
        // answered.
        assertEquals("Connecting", text(root, R.id.status));
        // Makes later prepare calls report consent as already given, so no second consent screen
        // is requested after this answer.
        ShadowVpnService.setPrepareResult(null);
        // Answers, with RESULT_OK, the consent request that the tap started, using the same intent
        // as the request key.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idleUntil(() -> text(root, R.id.status).equals("Connected"));
        assertEquals("Disconnect", text(root, R.id.btn_connect));
        assertEquals(100, ring(root), 0);
        // One connect tap must start the timer service exactly once; the next check proves no
        // second start was queued.
        assertEquals(VPNTimerService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertNull("timer starts once per tap", shadow.getNextStartedService());

        root.findViewById(R.id.btn_connect).performClick();
        // Tapping while connected asks for confirmation, and declining must leave the connection
        // as it was.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Connected", text(root, R.id.status));
        while (shadow.getNextStoppedService() != null) ;

        root.findViewById(R.id.btn_connect).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming disconnects, which shows in the status text, the ring back at 0 and a stop of
        // the timer service.
        assertEquals("Disconnect", text(root, R.id.status));
        assertEquals(0, ring(root), 0);
        assertEquals(VPNTimerService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void refusedConsentNoInternetAndBadConfigLeaveTheOffState() {
        View root = start();
        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.btn_connect).performClick();
        // Refusing consent must show the denial toast and keep the off state.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnect", text(root, R.id.status));

        ShadowVpnService.setPrepareResult(null);
        // This server's profile has no remote line, so even with consent given the connect attempt
        // fails and the status stays Disconnect.
        Helper.setServer(new Server(4, "Bangladesh", "flag:bd", "client\ndev tun\n", "vpn", "vpn", "free"));
        root.findViewById(R.id.btn_connect).performClick();
        idle();
        assertEquals("Disconnect", text(root, R.id.status));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap is refused before any connection starts: the toast says
        // so and the ring stays at 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        root.findViewById(R.id.btn_connect).performClick();
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ring(root), 0);
    }

    @Test
    public void engineBroadcastsUpdateTheStatusWhileResumed() {
        View root = start();
        // Each pair is an engine state name sent on the "connectionState" broadcast, followed by
        // the status text the screen shows for it.
        String[][] states = {{"WAIT", "Waiting For Server Connection!!"}, {"AUTH", "Server Authenticating!!"},
                {"RECONNECTING", "Reconnecting..."}, {"NONETWORK", "No Network Connection"}, {"CONNECTED", "Connected"}};
        for (String[] state : states) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState").putExtra("state", state[0]));
            idle();
            assertEquals(state[1], text(root, R.id.status));
        }
        // While the home is paused it gets none of these broadcasts, so AUTH leaves Connected on
        // screen.
        launcher.pause();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState").putExtra("state", "AUTH"));
        idle();
        assertEquals("no broadcast while paused", "Connected", text(root, R.id.status));
        launcher.resume();
        // On resume the screen reads the engine's own state instead of the last broadcast; no VPN
        // is running here, so it shows Disconnect.
        assertEquals("the engine's status on resume", "Disconnect", text(root, R.id.status));
    }

    /**
     * The tall h2000dp screen lets the server list lay out all six rows at once, because the list
     * only creates child views for rows that fit. Consent is granted before the start, so the
     * reconnect after the pick goes straight through.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void pickedServerIsShownAndReconnected() {
        ShadowVpnService.setPrepareResult(null);
        View root = start();
        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.btn_server).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(ServerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The server list is built from the intent the home started it with, so it sees the same
        // extras the app sent.
        ServerActivity servers = Robolectric.buildActivity(ServerActivity.class, request.intent).setup().get();
        RecyclerView list = servers.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 6);
        // Row 4 is the premium server in the served list. Tapping it as a non-premium user opens
        // the subscription screen and leaves the list open.
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.premium).getVisibility());
        list.getChildAt(4).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(servers).getNextStartedActivity().getComponent().getClassName());
        assertFalse(servers.isFinishing());

        // Tapping free row 1 returns RESULT_OK and saves the pick by country name.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(servers).getResultCode());
        assertEquals("Germany", MyPref.getString("getSelectedServer", ""));
        // Hands the list's result back to the home under the original request, as the system does
        // when the list closes.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, shadowOf(servers).getResultIntent());
        assertEquals("flag:de", Helper.getServer().getFlagUrl());
        // The server button changes from the global icon to the picked server's flag, seen through
        // its colour, and the home then reconnects by itself.
        idleUntil(() -> shownColour(root.findViewById(R.id.btn_server)) == 0xFFE119);
        assertEquals("Connecting", text(root, R.id.status));
        idleUntil(() -> text(root, R.id.status).equals("Connected"));
    }

    @Test
    public void autoSelectHandsBackAFreeServerAndShowsTheGlobalIcon() {
        // A saved Germany pick is set first, so the Auto Select tap must overwrite it.
        MyPref.putString("getSelectedServer", "Germany");
        start();
        ServerActivity servers = Robolectric.buildActivity(ServerActivity.class).setup().get();
        idleUntil(() -> ((RecyclerView) servers.findViewById(R.id.recycler_view)).getChildCount() > 0);
        servers.findViewById(R.id.auto_select).performClick();
        Intent result = shadowOf(servers).getResultIntent();
        // The default of 0 proves the -1 came from the extra: auto select returns no list index,
        // only a server.
        assertEquals(-1, result.getIntExtra("server_index", 0));
        assertEquals("free", ((Server) result.getSerializableExtra("server")).getStatus());
        assertEquals("Auto Select", MyPref.getString("getSelectedServer", ""));
    }

    @Test
    public void rateDetailsAndPremiumButtonsOpenTheirScreens() {
        View root = start();
        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.txt_rating).performClick();
        // The rating link opens the store page for this package.
        assertEquals("market://details?id=com.dralalin.doravpnv4", shadow.getNextStartedActivity().getDataString());

        root.findViewById(R.id.btn_menu).performClick();
        Intent details = shadow.getNextStartedActivity();
        // The details screen is built from the intent the home started, so it shows the same
        // current server.
        Activity detail = Robolectric.buildActivity(DetalishActivity.class, details).setup().get();
        assertEquals(Helper.getServer().getCountry(), ((TextView) detail.findViewById(R.id.country)).getText().toString());
        // The expected flag colour depends on which of the two auto-pick countries was chosen.
        assertEquals(Helper.getServer().getCountry().equals("Germany") ? 0xFFE119 : 0x000080, shownColour(detail.findViewById(R.id.flag)));
        assertEquals("DISCONNECTED", ((TextView) detail.findViewById(R.id.state)).getText().toString());

        root.findViewById(R.id.btn_unlock_premium).performClick();
        Intent plans = shadow.getNextStartedActivity();
        Activity subscription = Robolectric.buildActivity(SubscriptionActivity.class, plans).setup().get();
        subscription.findViewById(R.id.plan_3_months).performClick();
        idle();
        assertTrue(((TextView) subscription.findViewById(R.id.message)).getText().toString().contains("unavailable"));
        // The plan tap only shows an unavailable message, and premium stays off because the start
        // already turned it off.
        assertFalse(Helper.isPremium());
    }

    @Test
    public void reviewIsAskedFromTheFourthOpenOnce() {
        // The start counts open 1, and each showRating call counts one more, which the final count
        // of 4 confirms.
        start();
        VpnFragment.showRating(activity);
        VpnFragment.showRating(activity);
        // After opens 2 and 3, no review has been asked for yet.
        assertFalse(MyPref.getBoolean("isReview", false));
        VpnFragment.showRating(activity);
        // The fourth open is the first to set isReview.
        assertTrue(MyPref.getBoolean("isReview", false));
        assertEquals(4, MyPref.getInt("appOpen", 0));
    }
}
