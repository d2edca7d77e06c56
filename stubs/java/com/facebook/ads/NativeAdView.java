// Stand-in for the Meta Audience Network SDK (an ad service not served here): only the members that
// the app calls; every load answers "no fill", so no ad shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        // Returns an empty View, not a rendered ad template.
        return new View(context);
    }
}
