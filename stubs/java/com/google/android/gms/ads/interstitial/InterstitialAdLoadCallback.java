// Stand-in for the Google Mobile Ads SDK (AdMob, an ad service not served here): only the members
// that the app calls; every load answers "no fill", so no ad shows.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
