/*
 * Each call loads a new interstitial and shows it from the load callback. The ad therefore appears
 * only after loading finishes, which can be after the user has moved on. A failed load is logged
 * and nothing is shown.
 */
package com.dralalin.doravpnv4.adManager;

import android.app.Activity;
import android.util.Log;

import com.dralalin.doravpnv4.until.Const;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMob {

    /**
     * Loads an AdMob interstitial and shows it once it has loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        // No ad is kept between calls, so each call makes its own request.
        InterstitialAd.load(activity, Const.ADMOB_INTERSTITIAL_OLD, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("AdMob", "interstitial: " + error.getMessage());
            }
        });
    }
}
