/*
 * Follows the full start from MainActivity against the config server that AppRun provides. The
 * config and server list are fetched and stored, and the purchase check turns premium off for a
 * user with no subscription. The home fragment then replaces the loading layout. When the fetch
 * fails, the screen reports it and no fragment is added.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dralalin.doravpnv4.activity.MainActivity;
import com.dralalin.doravpnv4.activity.fragment.VpnFragment;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.until.Helper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void startFetchesStoresChecksPurchaseAndShowsHome() throws Exception {
        // Premium reads true before the start has checked purchases.
        assertTrue(Helper.isPremium());
        VpnFragment home = startHome();
        assertFalse("no subscription: premium off", Helper.isPremium());
        assertEquals("2", Helper.getConfig().getHomePageNativeAdType());
        assertEquals("2", Helper.getConfig().getVPNConnectInterstitialAd());
        List<Server> stored = off(DatabaseClient.getInstance(home.requireContext()).getAppDatabase().serverDao()::getAll);
        assertEquals(6, stored.size());
        // Row 4 of the stored list is the premium server, and its full profile text is kept.
        assertEquals("premium", stored.get(4).getStatus());
        assertTrue(stored.get(4).getOvpn().contains("remote jp.vpn.example 1194"));
        View root = home.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_unlock_premium).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loading_layout).getVisibility());
        String country = Helper.getServer().getCountry();
        assertTrue(country, country.equals("United States") || country.equals("Germany"));
    }

    @Test
    public void failedFetchIsToldToTheUser() {
        // Stopping the config server before launch makes the fetch fail.
        configServer.stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.message);
        idleUntil(() -> message.getText().toString().startsWith("Could not load"));
        // No fragment is placed in the container when the load fails.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
