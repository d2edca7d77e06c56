/*
 * Public static, non-final fields shared across the app: in-app product ids for the premium plans,
 * ad placement ids, the API base URL and mutable runtime state; any class can read or reassign
 * them, and nothing here synchronizes access.
 */
package com.dralalin.doravpnv4.until;

import android.webkit.WebView;

public class Const {

    public static String PREMIUM_1_MONTH = "1_month_premium";
    public static String PREMIUM_3_MONTHS = "3_month_premium";
    public static String PREMIUM_6_MONTHS = "6_month_premium";
    public static String PREMIUM_12_MONTHS = "12_month_premium";

    public static boolean isPublishApp = true;
    public static String FAN_NATIVE = "YOUR_FAN_NATIVE_PLACEMENT_ID";
    public static String FAN_INTERSTITIAL = "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID";
    public static String ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String ADMOB_INTERSTITIAL_OLD = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String ADMOB_APP_OPEN = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

    // The config API's base URL; -Dapi.url=... points it elsewhere where the app runs on a JVM.
    public static String API_URL = System.getProperty("api.url", "http://127.0.0.1:8080/");

    public static String MY_VPN_STATUS = "";

    /**
     * A WebView held in a static field outlives any single screen and keeps its Context reachable
     * for as long as it stays set.
     */
    public static WebView webView;

    public static boolean isBrowsing = false;
}
