// Stand-in for the Meta Audience Network SDK (an ad service not served here): only the members that
// the app calls; every load answers "no fill", so no ad shows.
package com.facebook.ads;

public interface Ad {
}
