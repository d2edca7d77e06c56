/*
 * Each plan button maps to one product id. A tap connects to Google Play Billing, looks up that
 * subscription's details and launches the purchase flow. Play reports the outcome to
 * onPurchasesUpdated, which makes the app premium and closes on a completed purchase, or shows the
 * response code. Every failure along the way ends in a message through say.
 */
package com.dralalin.doravpnv4.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.until.Const;
import com.dralalin.doravpnv4.until.Helper;

import java.util.Collections;
import java.util.List;

/**
 * The four premium plans, bought as Google Play subscriptions. Only a completed purchase makes
 * the app premium.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        message = findViewById(R.id.message);
        // This activity is the purchase listener, so the outcome of every flow it launches comes
        // back to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        plan(R.id.plan_1_month, Const.PREMIUM_1_MONTH);
        plan(R.id.plan_3_months, Const.PREMIUM_3_MONTHS);
        plan(R.id.plan_6_months, Const.PREMIUM_6_MONTHS);
        plan(R.id.plan_12_months, Const.PREMIUM_12_MONTHS);
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
    }

    /**
     * Each tap starts a fresh connection and runs the lookup only from its setup callback, so
     * nothing is queried before the client is ready.
     */
    private void plan(int buttonId, String sku) {
        findViewById(buttonId).setOnClickListener(view -> billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    say("Google Play Billing is unavailable: " + result.getResponseCode());
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build();
                // Only one product id is asked for, so the first entry is that plan. A null or
                // empty list ends in a message with the response code.
                billingClient.querySkuDetailsAsync(params, (detailsResult, details) -> {
                    if (details == null || details.isEmpty())
                        say("This plan is unavailable: " + detailsResult.getResponseCode());
                    else
                        billingClient.launchBillingFlow(SubscriptionActivity.this,
                                BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                say("Google Play Billing disconnected");
            }
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only a result of OK with a list counts. A cancel or an error skips the loop and reaches
        // the message with its code.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            for (Purchase purchase : purchases)
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // An acknowledgement is sent only if Play hasn't recorded one, and its result
                    // isn't waited for; premium is set straight away.
                    if (!purchase.isAcknowledged())
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> {
                        });
                    Helper.setPremium(true);
                    finish();
                    return;
                }
        say("The purchase was not completed: " + result.getResponseCode());
    }

    @Override
    protected void onDestroy() {
        // Ends the connection that the last plan tap opened.
        billingClient.endConnection();
        super.onDestroy();
    }

    private void say(String text) {
        // Billing callbacks can come from another thread, and views may only be changed on the
        // main thread.
        runOnUiThread(() -> message.setText(text));
    }
}
