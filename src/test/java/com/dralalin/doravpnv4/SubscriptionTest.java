/*
 * Feeds purchase updates straight into SubscriptionActivity's billing listener. It checks that
 * only an OK response with a completed purchase turns premium on and closes the screen, while
 * other updates leave both unchanged and show a message.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dralalin.doravpnv4.activity.SubscriptionActivity;
import com.dralalin.doravpnv4.until.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Builds a Purchase from its JSON form with the given purchase state and an empty signature,
     * then passes it with the given response code as a single purchase update.
     */
    private static void update(SubscriptionActivity activity, int code, int purchaseState) throws Exception {
        Purchase purchase = new Purchase("{\"productId\":\"1_month_premium\",\"purchaseToken\":\"t\",\"acknowledged\":true,\"purchaseState\":" + purchaseState + "}", "");
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), Collections.singletonList(purchase));
    }

    @Test
    public void onlyACompletedPurchaseMakesThePremium() throws Exception {
        Helper.setPremium(false);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // An OK response with purchase state 4 must not turn premium on.
        update(activity, BillingClient.BillingResponseCode.OK, 4);
        update(activity, BillingClient.BillingResponseCode.USER_CANCELED, 1);
        assertFalse(Helper.isPremium());
        assertFalse(activity.isFinishing());
        // A canceled update keeps the screen open with this message. Here both the response code
        // and the purchase state are 1.
        assertEquals("The purchase was not completed: 1", ((TextView) activity.findViewById(R.id.message)).getText().toString());

        // An OK response with purchase state 1 turns premium on and finishes the screen.
        update(activity, BillingClient.BillingResponseCode.OK, 1);
        assertTrue(Helper.isPremium());
        assertTrue(activity.isFinishing());
    }
}
