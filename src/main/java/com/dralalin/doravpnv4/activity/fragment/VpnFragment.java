/*
 * Drives the VPN home screen. It settles on a server, shows interstitial and native ads according
 * to remote config flags, starts and stops an OpenVPN tunnel, and mirrors the tunnel state in a
 * progress ring, a status text and the connect button label. onCreateView binds views and
 * listeners, then getServer either loads servers from the local database on a background task and
 * picks one at random, or goes straight to doStarted, which reveals the content. Connecting runs
 * through prepareVpn, the system VPN consent launcher and startVpn. Later state changes arrive as
 * "connectionState" local broadcasts that feed setStatus.
 */
package com.dralalin.doravpnv4.activity.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.dralalin.doravpnv4.CheckInternetConnection;
import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.Service.VPNTimerService;
import com.dralalin.doravpnv4.activity.DetalishActivity;
import com.dralalin.doravpnv4.activity.ServerActivity;
import com.dralalin.doravpnv4.activity.SubscriptionActivity;
import com.dralalin.doravpnv4.adManager.AdMob;
import com.dralalin.doravpnv4.adManager.Fan;
import com.dralalin.doravpnv4.adManager.MyAdManager;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.until.Const;
import com.dralalin.doravpnv4.until.Helper;
import com.dralalin.doravpnv4.until.MyPref;
import com.dralalin.doravpnv4.view.CircleProgressBar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VpnFragment extends Fragment {
    private Activity activity;
    private View view;
    private static final String TAG = "VpnFragment";
    private CircleProgressBar progress;
    private Button btn_connect;
    private ImageView btn_server;
    private TextView status;
    private CheckInternetConnection connection;
    private OpenVPNService vpnService;
    private OpenVPNThread vpnThread;
    /**
     * Becomes true when startVpn returns or a CONNECTED status arrives, and false after stopVpn or
     * a DISCONNECTED status. The connect button and prepareVpn branch on it, so it can already be
     * true while the tunnel is still only connecting.
     */
    private boolean vpnStart = false;
    /**
     * Set true by doStarted and false by the first connect tap. When the disconnect-after-use flag
     * is on, the disconnect interstitial shows only while this is still true.
     */
    private boolean isNewActivity = true;
    /**
     * Set by a connect tap and cleared by the next vpnConnectProgress. This way the
     * "vpn_connected_new" event and the timer service start happen once per user-started
     * connection, not on every CONNECTED broadcast or resume.
     */
    private boolean isCheckingRunning = false;
    private CardView content_layout;
    private CardView loading_layout;
    /**
     * Filled only in the auto-select path. It holds free servers whose country is neither of the
     * two excluded names, and the random pick draws from it. servers holds every free server.
     */
    private List<Server> servers_unrestricted;
    private List<Server> servers;

    /**
     * The order matters: init must bind the views before event attaches listeners to them and
     * before getServer toggles the loading and content cards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_vpn, container, false);
        activity = getActivity();
        init();
        event();
        getServer();
        return view;
    }

    /**
     * Runs once the current server is settled, either after the database task or directly. It
     * rebuilds the connection helper and OpenVPN objects and syncs the UI with the service's
     * current status. It also sets the VPN log cache to the app cache directory before the ads and
     * the rating prompt.
     */
    private void doStarted() {
        isNewActivity = true;
        // Helper.getServer must return a server here. When auto-select finds no eligible server,
        // this uses whichever server Helper already held.
        updateCurrentServerIcon(Helper.getServer().getFlagUrl());
        connection = new CheckInternetConnection();
        vpnThread = new OpenVPNThread();
        vpnService = new OpenVPNService();
        applyServiceStatus();
        VpnStatus.initLogCache(activity.getCacheDir());
        // A config value of "1" picks the AdMob interstitial and "2" the Fan one. Any other value
        // shows no interstitial, but the "app_home_ad" event is still logged.
        if (Helper.convertS2B(Helper.getConfig().getIsShowHomePageInterstitialAd())) {
            Bundle bundle = new Bundle();
            bundle.putInt("app_home_ad", 1);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
            firebaseAnalytics.logEvent("ad_network", bundle);
            switch (Helper.getConfig().getHomePageInterstitialAd()) {
                case "1":
                    AdMob.showInterstitialAd(getActivity());
                    break;
                case "2":
                    Fan.showInterstitialAd(getActivity());
                    break;
            }
        }
        MyAdManager.loadNativeAd(view, getActivity());
        showRating(activity);
        // Swapping the cards last keeps the loading card visible until setup has run and the ad
        // requests have been issued.
        loading_layout.setVisibility(View.GONE);
        content_layout.setVisibility(View.VISIBLE);
    }

    private void event() {
        // The picker's answer comes back through serverResultLauncher, which switches the server
        // and reconnects.
        btn_server.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ServerActivity.class);
            serverResultLauncher.launch(intent);
        });

        btn_connect.setOnClickListener(view -> {
            // With the tunnel started, a tap leads to the disconnect dialog. The disconnect
            // interstitial is decided first, and the analytics event is logged whether or not the
            // user then confirms.
            if (vpnStart) {
                if (Helper.convertS2B(Helper.getConfig().getIsShowVPNDisconnectInterstitialAd())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("vpn_disconnect_ad", 1);
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                    firebaseAnalytics.logEvent("ad_network", bundle);
                    // With the after-use flag on, the ad shows only if no connect tap has happened
                    // since doStarted. With the flag off it shows on every disconnect tap.
                    if (Helper.convertS2B(Helper.getConfig().getIsShowVPNDisconnectAfterUseInterstitialAd())) {
                        if (isNewActivity) {
                            switch (Helper.getConfig().getVPNDisconnectInterstitialAd()) {
                                case "1":
                                    AdMob.showInterstitialAd(getActivity());
                                    break;
                                case "2":
                                    Fan.showInterstitialAd(getActivity());
                                    break;
                            }
                        }
                    } else {
                        switch (Helper.getConfig().getVPNDisconnectInterstitialAd()) {
                            case "1":
                                AdMob.showInterstitialAd(getActivity());
                                break;
                            case "2":
                                Fan.showInterstitialAd(getActivity());
                                break;
                        }
                    }
                }
                confirmDisconnect();
                Bundle bundle = new Bundle();
                bundle.putString("vpn_disconnect_connect", Helper.getServer().getCountry());
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                firebaseAnalytics.logEvent("vpn_connection", bundle);
            } else {
                // Marks this as a user-started attempt for vpnConnectProgress. The 10% ring is
                // soon replaced by the 50% connecting state set in prepareVpn.
                isCheckingRunning = true;
                isNewActivity = false;
                progress.setProgressWithAnimation(10);
                prepareVpn();
                Bundle bundle = new Bundle();
                bundle.putString("vpn_try_connect", Helper.getServer().getCountry());
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                firebaseAnalytics.logEvent("vpn_connection", bundle);
            }
        });

        view.findViewById(R.id.txt_rating).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("click_to_rating_home", 1);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
            firebaseAnalytics.logEvent("app_info", bundle);
            String pName = view.getContext().getPackageName();
            // Tries the store app's market URI first. If no activity handles it,
            // ActivityNotFoundException falls back to the web details page for the same package
            // name.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
            }
        });
        view.findViewById(R.id.btn_menu).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), DetalishActivity.class));
        });
        view.findViewById(R.id.btn_unlock_premium).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SubscriptionActivity.class));
        });

    }

    private void init() {
        progress = view.findViewById(R.id.custom_progressBar);
        btn_connect = view.findViewById(R.id.btn_connect);
        btn_server = view.findViewById(R.id.btn_server);
        status = view.findViewById(R.id.status);
        content_layout = view.findViewById(R.id.content_layout);
        loading_layout = view.findViewById(R.id.loading_layout);
        // The premium unlock button is shown only to users who are not premium.
        if (!Helper.isPremium())
            view.findViewById(R.id.btn_unlock_premium).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.btn_unlock_premium).setVisibility(View.GONE);
    }

    /**
     * Counts calls in the "appOpen" preference. The count runs 1, 2, 3, 4, so the review flow is
     * first requested on the fourth call, and only if "isReview" is still false. "isReview"
     * becomes true once a launched flow completes, so the prompt stops after one completed flow. A
     * failed request leaves it false, and a later call tries again.
     */
    public static void showRating(Activity activity) {
        int i = MyPref.getInt("appOpen", 0);
        i++;
        MyPref.putInt("appOpen", i);
        if (i > 3)
            if (!MyPref.getBoolean("isReview", false)) {
                Bundle bundle = new Bundle();
                bundle.putInt("try_show_rating_auto", 1);
                ReviewManager manager = ReviewManagerFactory.create(activity);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnCompleteListener(task1 -> {
                            MyPref.putBoolean("isReview", true);
                            bundle.putInt("show_rating_auto", 1);
                            Log.d("1234", "showRating: ");
                        });
                    } else {
                        Log.d("1234", "error: ");
                    }
                });
                // The "app_info" event is logged right after the request is queued, before either
                // completion listener has run.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                firebaseAnalytics.logEvent("app_info", bundle);
            }
    }


    /**
     * Registered in a field initialiser, so registration happens before the fragment is created,
     * as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> serverResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data != null) {
                            Log.d("TAG", "onActivityResult: " + data.getIntExtra("server_index", 0));
                            // The picker must put a Server under "server", because its flag URL is
                            // read right away.
                            Server server = (Server) data.getSerializableExtra("server");
                            Helper.setServer(server);
                            updateCurrentServerIcon(server.getFlagUrl());
                            vpnConnectingProgress();
                            // The 2-second delay lets the connecting state show first. stopVpn
                            // then clears vpnStart, so prepareVpn takes its connect branch with
                            // the new server instead of its disconnect branch.
                            new Handler().postDelayed(() -> {
                                if (vpnStart) {
                                    stopVpn();
                                }
                                prepareVpn();
                            }, 2000);
                            Bundle bundle = new Bundle();
                            bundle.putString("vpn_change_server", server.getCountry());
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                            firebaseAnalytics.logEvent("vpn_connection", bundle);
                        }
                    }
                }
            });


    /**
     * Only the positive button stops the VPN. The negative listener is empty, so that choice just
     * closes the dialog and leaves the state as it was.
     */
    public void confirmDisconnect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(getString(R.string.connection_close_confirm));
        String positive = getString(R.string.yes);
        String negative = getString(R.string.no);
        builder.setPositiveButton(positive, (dialog, id) -> stopVpn());
        builder.setNegativeButton(negative, (dialog, id) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success, status("connect") resets the UI through vpnOffProgress, which also stops the
     * timer service, and vpnStart is cleared. If stop throws, it returns false and leaves vpnStart
     * unchanged.
     */
    public boolean stopVpn() {
        try {
            OpenVPNThread.stop();
            status("connect");
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * When nothing is started, it checks the network, may show the connect interstitial, then
     * either opens the system consent screen or starts at once. When vpnStart is already true, it
     * disconnects instead and shows a toast only if stopVpn succeeds.
     */
    private void prepareVpn() {
        if (!vpnStart) {
            if (getInternetStatus()) {
                if (Helper.convertS2B(Helper.getConfig().getIsShowVPNConnectInterstitialAd())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("vpn_connect_ad", 1);
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                    firebaseAnalytics.logEvent("ad_network", bundle);
                    switch (Helper.getConfig().getVPNConnectInterstitialAd()) {
                        case "1":
                            AdMob.showInterstitialAd(getActivity());
                            break;
                        case "2":
                            Fan.showInterstitialAd(getActivity());
                            break;
                    }
                }


                // Runs before both branches, so the UI shows connecting while the consent screen
                // is open. A refusal or a failed start resets it through vpnOffProgress.
                status("connecting");

                // VpnService.prepare returns an Intent when the user still has to approve this app
                // as the VPN, and null once approval exists.
                Intent intent = VpnService.prepare(view.getContext());
                if (intent != null) {
                    vpnPermisionResultLauncher.launch(intent);
                } else startVpn();//have already permission
            } else {

                vpnOffProgress();
                showToast("you have no internet connection !!");
            }

        } else if (stopVpn()) {
            showToast("Disconnect Successfully");
            vpnOffProgress();
        }
    }

    /**
     * Relies on the connection helper that doStarted creates.
     */
    public boolean getInternetStatus() {
        return connection.netCheck(view.getContext());
    }

    /**
     * Reads the status through a static OpenVPNService call, so no bound service is needed. Runs
     * from doStarted and on every resume.
     */
    public void applyServiceStatus() {
        setStatus(OpenVPNService.getStatus());
    }

    /**
     * Passes the current server's ovpn config, its country as the profile name, and its user name
     * and password. vpnStart is set as soon as the call returns, before any CONNECTED status, and
     * the UI stays at connecting until a broadcast moves it on.
     */
    private void startVpn() {
        try {

            OpenVpnApi.startVpn(view.getContext(), Helper.getServer().getOvpn(), Helper.getServer().getCountry(), Helper.getServer().getOvpnUserName(), Helper.getServer().getOvpnUserPassword());
            vpnStart = true;
            vpnConnectingProgress();
        } catch (RemoteException e) {
            e.printStackTrace();
            vpnOffProgress();
        }
    }

    /**
     * Maps the service's state strings onto the UI. Null and unlisted states are ignored. For
     * DISCONNECTED the UI reset runs through status("connect") and then again directly, and the
     * service's stored status is reset through setDefaultStatus.
     */
    public void setStatus(String connectionState) {
        Log.d(TAG, "setStatus: " + connectionState);
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    status("connect");
                    vpnStart = false;
                    OpenVPNService.setDefaultStatus();
                    vpnOffProgress();
                    break;
                case "CONNECTED":
                    vpnStart = true;
                    status("connected");
                    vpnConnectProgress();
                    break;
                // WAIT, AUTH and NONETWORK change only the status text. The ring, the button and
                // vpnStart keep their previous values.
                case "WAIT":
                    status.setText("Waiting For Server Connection!!");
                    break;
                case "AUTH":
                    status.setText("Server Authenticating!!");
                    break;
                // Sets the connecting ring and button, then replaces the "Connecting" text from
                // vpnConnectingProgress with "Reconnecting...".
                case "RECONNECTING":
                    status("connecting");
                    vpnConnectingProgress();
                    status.setText("Reconnecting...");
                    break;
                case "NONETWORK":
                    status.setText("No Network Connection");
                    break;
            }

    }

    /**
     * Besides the 0% ring and the connect label, it stops the timer service that
     * vpnConnectProgress may have started. The activity captured in onCreateView guards the call.
     */
    public void vpnOffProgress() {
        progress.setProgressWithAnimation(0);
        btn_connect.setText(getString(R.string.connect));
        status.setText("Disconnect");

        if (activity != null) {
            activity.stopService(new Intent(activity, VPNTimerService.class));
        }
    }

    /**
     * Changes only the views (50% ring and connecting label). It does not touch vpnStart.
     */
    public void vpnConnectingProgress() {
        progress.setProgressWithAnimation(50);
        status.setText("Connecting");
        btn_connect.setText(getString(R.string.connecting));
    }

    /**
     * Sets the 100% ring and disconnect label on every call. The event and timer service start
     * only while isCheckingRunning is set.
     */
    public void vpnConnectProgress() {
        progress.setProgressWithAnimation(100);
        status.setText("Connected");
        btn_connect.setText(getString(R.string.disconnect));
        if (isCheckingRunning) {
            isCheckingRunning = false;
            Bundle bundle = new Bundle();
            bundle.putString("vpn_connected_new", Helper.getServer().getCountry());
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
            firebaseAnalytics.logEvent("vpn_connection", bundle);
            if (activity != null)
                activity.startService(new Intent(activity, VPNTimerService.class));
        }


    }

    /**
     * Result of the system VPN consent screen. Any result other than RESULT_OK, such as the user
     * backing out, resets the UI instead of starting.
     */
    ActivityResultLauncher<Intent> vpnPermisionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startVpn();
                } else {
                    vpnOffProgress();
                    showToast("Permission Deny !! ");
                }
            });

    /**
     * "connect", "connecting" and "connected" delegate to the progress methods. The other cases
     * only restyle the button, and unlisted strings do nothing. A null argument would throw
     * NullPointerException in the String switch.
     */
    public void status(String status) {
        switch (status) {
            case "connect":
                vpnOffProgress();
                break;
            case "connecting":
                vpnConnectingProgress();
                break;
            case "authenticationCheck":
                btn_connect.setBackgroundResource(R.drawable.button_connecting);
                btn_connect.setText("Authentication Checking...");
                break;
            case "tryDifferentServer":
                btn_connect.setBackgroundResource(R.drawable.button_connected);
                btn_connect.setText("Try Different Server");
                break;
            case "loading":
                btn_connect.setBackgroundResource(R.drawable.button);
                btn_connect.setText("Loading Server..");
                break;
            case "invalidDevice":
                btn_connect.setBackgroundResource(R.drawable.button_connected);
                btn_connect.setText("Invalid Device");
                break;
            case "connected":
                vpnConnectProgress();
                break;
        }

    }


    public void showToast(String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * While the "getSelectedServer" preference is still "Auto Select", the global icon is shown
     * whatever flagUrl holds. Otherwise the flag image is loaded. Nothing happens once the
     * fragment is detached.
     */
    public void updateCurrentServerIcon(String flagUrl) {
        if (getActivity() != null) {
            String server = MyPref.getString("getSelectedServer", "Auto Select");
            if (server.equals("Auto Select"))
                Glide.with(getActivity()).load(R.drawable.global).into(btn_server);
            else
                Helper.getImage(view.getContext(), flagUrl, btn_server);
        }
    }

    /**
     * The state update and the statistics each sit in their own try block, so a failure in one
     * does not skip the other.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras get defaults before use: "00:00:00" duration, "0" last packet,
                // and a single space for each byte count.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {

    }

    @Override
    public void onResume() {
        // Paired with the unregister in onPause, so broadcasts are only handled while resumed.
        // applyServiceStatus then re-reads a status that may have changed while paused.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        applyServiceStatus();
        Log.d("HomeActivity", "onResume: ");
        Const.isBrowsing = false;
        super.onResume();
    }

    /**
     * LocalBroadcastManager.getInstance returns one instance per application, so unregistering
     * through the view's context finds the receiver that onResume registered through the activity.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * Shows the loading card until doStarted runs. Only the auto-select path queries the database,
     * on an AsyncTask worker thread. Its onPostExecute runs on the main thread, so
     * Helper.setServer and doStarted touch the UI safely there. A user-chosen server is kept as
     * is.
     */
    private void getServer() {
        content_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
        if (MyPref.getString("getSelectedServer", "Auto Select").equals("Auto Select")) {
            class ServerTask extends AsyncTask<Void, Void, List<Server>> {
                @Override
                protected List<Server> doInBackground(Void... voids) {
                    return DatabaseClient
                            .getInstance(getContext())
                            .getAppDatabase()
                            .serverDao()
                            .getAll();
                }

                @Override
                protected void onPostExecute(List<Server> serverList) {
                    super.onPostExecute(serverList);
                    servers = new ArrayList<>();
                    servers_unrestricted = new ArrayList<>();
                    for (Server server : serverList) {
                        // Keeps servers whose status is "free", ignoring case. For example, three
                        // free servers with one country "India" give servers three entries and
                        // servers_unrestricted two.
                        if (server.getStatus().equalsIgnoreCase("free")) {
                            servers.add(server);
                            if (!server.getCountry().equalsIgnoreCase("india") && !server.getCountry().equalsIgnoreCase("bangladesh")) {
                                servers_unrestricted.add(server);
                            }
                        }
                    }
                    // With no free server outside the two excluded countries, nothing is picked
                    // and the server already held by Helper stays.
                    if (!servers_unrestricted.isEmpty()) {
                        // nextInt(size) returns a value from 0 to size - 1. With two eligible
                        // servers it returns 0 or 1, so either can be picked.
                        int random = new Random().nextInt(servers_unrestricted.size());
                        Helper.setServer(servers_unrestricted.get(random));
                    }
                    doStarted();

                }
            }
            new ServerTask().execute();
        } else {
            doStarted();
        }
    }
}
