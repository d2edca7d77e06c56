/*
 * Reads the home page ad settings from the stored config and fills the home screen's
 * native_ad_container with an ad from the network the config names. Both paths end in show, which
 * swaps the loaded view in and reveals the container. A failed load is only logged, so the
 * container stays hidden.
 */
package com.dralalin.doravpnv4.adManager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.model.Config;
import com.dralalin.doravpnv4.until.Const;
import com.dralalin.doravpnv4.until.Helper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MyAdManager {
    private static final String TAG = "MyAdManager";

    /**
     * Loads the home screen's native ad per config: type "1" AdMob, "2" Audience Network. The
     * container stays hidden until an ad has loaded into it.
     */
    public static void loadNativeAd(View view, Activity activity) {
        ViewGroup container = view.findViewById(R.id.native_ad_container);
        // The container is hidden first, so a disabled, failed or still-loading ad leaves no empty
        // space. A repeat call also hides any earlier ad until the new one loads.
        container.setVisibility(View.GONE);
        Config config = Helper.getConfig();
        if (!Helper.convertS2B(config.getIsShowHomePageNativeAd()))
            return;
        // Any type other than "1" or "2" loads nothing, and the container stays hidden.
        switch (config.getHomePageNativeAdType()) {
            case "1":
                new AdLoader.Builder(activity, Const.ADMOB_NATIVE)
                        .forNativeAd(nativeAd -> {
                            // Only the headline is drawn, as a plain TextView inside a
                            // NativeAdView. It is registered as the headline view before
                            // setNativeAd, so the ad view knows about it.
                            NativeAdView adView = new NativeAdView(activity);
                            TextView headline = new TextView(activity);
                            headline.setText(nativeAd.getHeadline());
                            adView.addView(headline);
                            adView.setHeadlineView(headline);
                            adView.setNativeAd(nativeAd);
                            show(container, adView);
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                Log.d(TAG, "AdMob native: " + error.getMessage());
                            }
                        })
                        .build()
                        .loadAd(new AdRequest.Builder().build());
                break;
            case "2":
                // Fully qualified because the Audience Network NativeAdView shares its name with
                // the imported AdMob NativeAdView.
                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, Const.FAN_NATIVE);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d(TAG, "Fan native: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        show(container, com.facebook.ads.NativeAdView.render(activity, nativeAd));
                    }
                });
                nativeAd.loadAd();
                break;
        }
    }

    private static void show(ViewGroup container, View adView) {
        // Old views are removed so that repeated loads replace the ad instead of stacking.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
