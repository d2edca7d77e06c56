// Stand-in for the Meta Audience Network SDK (an ad service not served here): only the members that
// the app calls; every load answers "no fill", so no ad shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once with NO_FILL; the real SDK reports load results asynchronously.
        listener.onError(this, AdError.NO_FILL);
    }

    public boolean show() {
        return false;
    }
}
