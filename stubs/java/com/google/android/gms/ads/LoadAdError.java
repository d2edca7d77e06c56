// Stand-in for the Google Mobile Ads SDK (AdMob, an ad service not served here): only the members
// that the app calls; every load answers "no fill", so no ad shows.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
