// Stand-in for the Play Store's in-app review (play-core, not served here): every request
// completes successfully and shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Shows nothing and is already complete when returned.
        return new Task<>(null);
    }
}
