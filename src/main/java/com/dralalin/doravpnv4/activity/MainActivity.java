/*
 * Start-up runs in two stages. LoadTask does the network and database work on a background thread
 * and hands back an error string or null. On the main thread, a null result leads to the billing
 * check, whose answer sets the premium flag before VpnFragment replaces the container. Any failure
 * stops at a message, and the home screen is not shown.
 */
package com.dralalin.doravpnv4.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.activity.fragment.VpnFragment;
import com.dralalin.doravpnv4.model.Config;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.room.dao.ServerDao;
import com.dralalin.doravpnv4.server.api.ConfigApi;
import com.dralalin.doravpnv4.until.Const;
import com.dralalin.doravpnv4.until.Helper;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: fetches the app config and the servers, stores them, checks for an active
 * subscription, then shows the home screen.
 */
public class MainActivity extends AppCompatActivity {
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        message = findViewById(R.id.message);
        new LoadTask().execute();
    }

    /**
     * The result is an error text for the screen, or null when the config and the servers were
     * both saved.
     */
    private class LoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                ConfigApi api = new Retrofit.Builder().baseUrl(Const.API_URL)
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ConfigApi.class);
                // Both calls run one after the other on this worker thread. execute blocks, which
                // is why this work is kept off the main thread.
                Response<Config> config = api.getAppConfig().execute();
                Response<List<Server>> servers = api.getServer().execute();
                // A non-2xx code or an empty body on either call stops before anything is stored,
                // so the previous config and server table stay as they were. The text shows both
                // codes, for example 200 / 500.
                if (!config.isSuccessful() || !servers.isSuccessful() || config.body() == null || servers.body() == null)
                    return "the config server answered " + config.code() + " / " + servers.code();
                Helper.saveConfig(config.body());
                ServerDao serverDao = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().serverDao();
                // The table is emptied first so that servers the API no longer lists don't remain.
                // Room refuses this work on the main thread.
                serverDao.deleteAll();
                serverDao.insertAllServers(servers.body());
                return null;
            } catch (Exception e) {
                // Network, parse and database errors all end here as their toString, which
                // onPostExecute shows.
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error == null)
                checkPurchase();
            else
                message.setText("Could not load the servers: " + error);
        }
    }

    /**
     * Premium only while Google Play reports a purchased subscription; no answer means none.
     */
    private void checkPurchase() {
        // This client only queries, so its purchase listener does nothing.
        BillingClient billingClient = BillingClient.newBuilder(this).setListener((result, purchases) -> {
        }).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    showHome(false);
                    return;
                }
                // Only subscriptions are queried, and the connection is ended as soon as the
                // answer is in.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (queryResult, purchases) -> {
                    billingClient.endConnection();
                    boolean purchased = false;
                    // Any one purchase in state PURCHASED is enough. A list with one PENDING and
                    // one PURCHASED entry gives true; an empty list gives false.
                    for (Purchase purchase : purchases)
                        purchased |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                    showHome(purchased);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void showHome(boolean premium) {
        // The flag and the fragment change are posted to the main thread, whatever thread the
        // billing callback calls this from.
        runOnUiThread(() -> {
            // The premium flag is set before VpnFragment is created in the same runnable, so the
            // fragment sees the final value.
            Helper.setPremium(premium);
            message.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new VpnFragment()).commit();
        });
    }
}
