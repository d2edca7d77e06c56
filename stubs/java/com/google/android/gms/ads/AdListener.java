// Stand-in for the Google Mobile Ads SDK (AdMob, an ad service not served here): only the members
// that the app calls; every load answers "no fill", so no ad shows.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
