// Stand-in for the Meta Audience Network SDK (an ad service not served here): only the members that
// the app calls; every load answers "no fill", so no ad shows.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
