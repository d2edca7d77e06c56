/*
 * Each call creates its own ad object and listener, so calls share no state. The listener holds
 * the ad so that onAdLoaded can show it, and errors are only written to the debug log.
 */
package com.dralalin.doravpnv4.adManager;

import android.app.Activity;
import android.util.Log;

import com.dralalin.doravpnv4.until.Const;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Fan {

    /**
     * Loads an Audience Network interstitial and shows it once it has loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, Const.FAN_INTERSTITIAL);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Fan", "interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
        });
        // The listener is set before loading, so neither callback can be missed.
        interstitialAd.loadAd();
    }
}
