// Stand-in for the Play Store's in-app review (play-core, not served here): every request
// completes successfully and shows nothing.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
