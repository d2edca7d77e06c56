/*
 * Static helpers that mostly read and write string preferences through MyPref. The selected VPN
 * server and the downloaded app config are each saved field by field under fixed keys and rebuilt
 * by a matching getter, so a key renamed on one side must be renamed on the other. Other helpers
 * show or hide the soft keyboard, send the user to the app's settings page, parse flag-like
 * strings to booleans and resolve flag codes to drawable URIs loaded with Glide.
 */
package com.dralalin.doravpnv4.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.model.Config;
import com.dralalin.doravpnv4.model.Server;

import java.util.Random;

public class Helper {

    /**
     * Rebuilds the selected server from the five keys setServer writes; a key that was never
     * written comes back as an empty string. The id is always 1 and the type always "free",
     * because neither is stored.
     */
    public static Server getServer() {

        String country = MyPref.getString("server_country_pref", "");
        String flagUrl = MyPref.getString("server_flag_pref", "");
        String ovpn = MyPref.getString("server_ovpn_pref", "");
        String userName = MyPref.getString("server_ovpn_user_pref", "");
        String userPass = MyPref.getString("server_ovpn_password_pref", "");

        return new Server(1, country, flagUrl, ovpn, userName, userPass, "free");
    }

    /**
     * Saves only the country, flag, ovpn text and credentials; other Server fields are dropped, so
     * getServer cannot restore them.
     */
    public static void setServer(Server server) {
        MyPref.putString("server_country_pref", server.getCountry());
        MyPref.putString("server_flag_pref", server.getFlagUrl());
        MyPref.putString("server_ovpn_pref", server.getOvpn());
        MyPref.putString("server_ovpn_user_pref", server.getOvpnUserName());
        MyPref.putString("server_ovpn_password_pref", server.getOvpnUserPassword());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // With nothing focused, a new View is created so the call below has a view to read a token
        // from rather than failing on null.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // Same fallback as hideKeyboard; SHOW_IMPLICIT asks for the keyboard without forcing it.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.showSoftInput(currentFocusedView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows a dialog that leads the user to this app's settings screen
     */
    public static void showSettingsDialog(final Activity activity) {
        //show a dialog to ask for permission
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage(R.string.permissaion_message);
        // The positive button dismisses the dialog first, then opens the app's system settings
        // page, which also finishes this activity.
        builder.setPositiveButton(R.string.goto_settings, (dialog, which) -> {
            dialog.cancel();
            openSettings(activity);
        });
        // Cancel only dismisses the dialog and takes no further action.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private static void openSettings(Activity activity) {
        //take the user to the Settings application Info for the provided package
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI naming this app's package tells the settings screen which app's details
        // to show.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        //starting Settings for a result, with request code 101
        activity.startActivityForResult(intent, 101);
        // The caller is finished right after settings is launched, so the calling activity does
        // not stay on the back stack.
        activity.finish();
    }

    /**
     * Treats "true" and "1" in any case as true; null, empty and every other text, such as "yes"
     * or "0", give false.
     */
    public static boolean convertS2B(String s) {
        if (s != null && !s.isEmpty()) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("1");
        }
        return false;
    }

    //save API config
    public static void saveConfig(Config apiConfig) {
        MyPref.putString("appVersion", apiConfig.getAppVersion());
        MyPref.putString("serverVersion", apiConfig.getServerVersion());
        MyPref.putString("isShowAd", apiConfig.getIsShowAd());

        MyPref.putString("is_limit_admob", apiConfig.getIsLimitAdmob());
        // A limit other than "0" overrides every ad network and ad type key with one random
        // choice; "0" copies the server's own values. The limit must parse as a positive int: null
        // throws on equalsIgnoreCase, and a non-numeric, negative or zero value written another
        // way, such as "00", throws in parseInt or nextInt.
        if (!apiConfig.getIsLimitAdmob().equalsIgnoreCase("0")) {
            // nextInt(n) yields 0 to n-1, and only 1 selects network "1": limit "1" always gives 0
            // and so network "2", limit "2" gives "1" half the time, and limit "4" a quarter of
            // the time.
            int i = new Random().nextInt(Integer.parseInt(apiConfig.getIsLimitAdmob()));
            if (i == 1) {
                MyPref.putString("adNetwork", "1");
                MyPref.putString("homePageNativeAdType", "1");
                MyPref.putString("homePageInterstitialAd", "1");
                MyPref.putString("VPNConnectInterstitialAd", "1");
                MyPref.putString("VPNDisconnectInterstitialAd", "1");
                MyPref.putString("browserPageViewInterstitialAd", "1");
                MyPref.putString("browserDownloadInterstitialAd", "1");
            } else {
                MyPref.putString("adNetwork", "2");
                MyPref.putString("homePageNativeAdType", "2");
                MyPref.putString("homePageInterstitialAd", "2");
                MyPref.putString("VPNConnectInterstitialAd", "2");
                MyPref.putString("VPNDisconnectInterstitialAd", "2");
                MyPref.putString("browserPageViewInterstitialAd", "2");
                MyPref.putString("browserDownloadInterstitialAd", "2");
            }
        } else {
            MyPref.putString("adNetwork", apiConfig.getAdNetwork());
            MyPref.putString("homePageNativeAdType", apiConfig.getHomePageNativeAdType());
            MyPref.putString("homePageInterstitialAd", apiConfig.getHomePageInterstitialAd());
            MyPref.putString("VPNConnectInterstitialAd", apiConfig.getVPNConnectInterstitialAd());
            MyPref.putString("VPNDisconnectInterstitialAd", apiConfig.getVPNDisconnectInterstitialAd());
            MyPref.putString("browserPageViewInterstitialAd", apiConfig.getBrowserPageViewInterstitialAd());
            MyPref.putString("browserDownloadInterstitialAd", apiConfig.getBrowserDownloadInterstitialAd());
        }

        MyPref.putString("showAd", apiConfig.getShowAd());

        MyPref.putString("isSwitchAdNetwork", apiConfig.getIsSwitchAdNetwork());
        MyPref.putString("switchAdNetwork", apiConfig.getSwitchAdNetwork());
        MyPref.putString("isShowAppOpenAd", apiConfig.getIsShowAppOpenAd());
        MyPref.putString("isShowHomePageInterstitialAd", apiConfig.getIsShowHomePageInterstitialAd());
        MyPref.putString("isShowHomePageNativeAd", apiConfig.getIsShowHomePageNativeAd());
        MyPref.putString("isShowVPNConnectInterstitialAd", apiConfig.getIsShowVPNConnectInterstitialAd());
        // The disconnect-after-use value goes under this key, and getConfig reads it back from the
        // same key.
        MyPref.putString("isShowVPNConnectAfterUseInterstitialAd", apiConfig.getIsShowVPNDisconnectAfterUseInterstitialAd());
        MyPref.putString("isShowVPNDisconnectInterstitialAd", apiConfig.getIsShowVPNDisconnectInterstitialAd());

        MyPref.putString("isAppUpdateRequired", apiConfig.getIsAppUpdateRequired());
        MyPref.putString("browserDownloadURL", apiConfig.getBrowserDownloadURL());
    }

    //Get API config
    public static Config getConfig() {
        // Each default applies only when saveConfig has never written that key, so before the
        // first config is saved adNetwork reads "0", the limit "1" and isShowAppOpenAd "1".
        String appVersion = MyPref.getString("appVersion", "1.0.0");
        String serverVersion = MyPref.getString("serverVersion", "1");
        String adNetwork = MyPref.getString("adNetwork", "0");
        String isLimitAdmob = MyPref.getString("is_limit_admob", "1");
        String isShowAd = MyPref.getString("isShowAd", "10");

        String showAdEachActivity = MyPref.getString("showAd", "18");
        String isSwitchAdNetwork = MyPref.getString("isSwitchAdNetwork", "1");
        String switchAdNetwork = MyPref.getString("switchAdNetwork", "1");
        String isShowAppOpenAd = MyPref.getString("isShowAppOpenAd", "1");
        String isShowHomePageInterstitialAd = MyPref.getString("isShowHomePageInterstitialAd", "1");
        // Interstitial and native types are read from the keys saveConfig fills, either from the
        // server or from the random limit choice.
        String homePageInterstitialType = MyPref.getString("homePageInterstitialAd", "1");
        String isShowHomePageNativeAd = MyPref.getString("isShowHomePageNativeAd", "1");

        String homePageNativeAdType = MyPref.getString("homePageNativeAdType", "1");
        String isShowVPNConnectInterstitialAd = MyPref.getString("isShowVPNConnectInterstitialAd", "1");
        String vpnConnectInterstitialAdType = MyPref.getString("VPNConnectInterstitialAd", "1");
        String isShowVPNDisconnectInterstitialAd = MyPref.getString("isShowVPNDisconnectInterstitialAd", "1");

        String isShowVPNDisconnectAfterUseInterstitialAd = MyPref.getString("isShowVPNConnectAfterUseInterstitialAd", "1");
        String vpnDisconnectInterstitialAdType = MyPref.getString("VPNDisconnectInterstitialAd", "1");
        String isForceUpdateRequired = MyPref.getString("isAppUpdateRequired", "1");

        String browserPageViewInterstitialAdType = MyPref.getString("browserPageViewInterstitialAd", "0");
        String browserDownloadInterstitialAdType = MyPref.getString("browserDownloadInterstitialAd", "1");
        String browserDownloadURL = MyPref.getString("browserDownloadURL", "");

        // Argument order must match the Config constructor exactly: every argument is a String, so
        // a swap would compile and quietly move values between fields. The first argument is not
        // taken from preferences.
        return new Config("", appVersion, serverVersion, adNetwork, isLimitAdmob,
                isShowAd, showAdEachActivity, isSwitchAdNetwork, switchAdNetwork,
                isShowAppOpenAd, isShowHomePageInterstitialAd, homePageInterstitialType,
                isShowHomePageNativeAd, homePageNativeAdType, isShowVPNConnectInterstitialAd,
                vpnConnectInterstitialAdType, isShowVPNDisconnectInterstitialAd,
                isShowVPNDisconnectAfterUseInterstitialAd, vpnDisconnectInterstitialAdType, isForceUpdateRequired,
                browserPageViewInterstitialAdType, browserDownloadInterstitialAdType, browserDownloadURL);
    }

    /**
     * Any stored value other than "not_init", including the default when the key is missing,
     * counts as premium, so a fresh install reports true until setPremium(false) runs.
     */
    public static boolean isPremium() {
        String isActivate = MyPref.getString("vpn_connect_activity", "init");
        return !isActivate.equals("not_init");
    }

    /**
     * Writes one of the two markers that isPremium tests.
     */
    public static void setPremium(boolean isActivate) {
        if (isActivate) {
            MyPref.putString("vpn_connect_activity", "init");
        } else {
            MyPref.putString("vpn_connect_activity", "not_init");
        }
    }

    public static String getImgURL(int resId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resId).toString();
    }

    public static String getImage(Context context, String myImage, ImageView imageView) {
        getImgURL(R.drawable.global);
        // unknown values are used as they are, e.g. a remote flag URL
        String img = myImage;

        // Codes match case-insensitively, so "flag:US" and "flag:hk" both hit; "flag:uk" and
        // "flag:gb" map to different drawables.
        if ("flag:uk".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.uk_flag);
        } else if ("flag:us".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.usa_flag);
        } else if ("flag:ca".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.ca_flag);
        } else if ("flag:fr".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.fr_flag);
        } else if ("flag:de".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.germany);
        } else if ("flag:HK".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.hongkong);
        } else if ("flag:in".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.india);
        } else if ("flag:jp".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.japan);
        } else if ("flag:kr".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.korea);
        } else if ("flag:gb".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.london_flag);
        } else if ("flag:nl".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.natherlands_flag);
        } else if ("flag:sg".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.singapure);
        } else if ("flag:se".equalsIgnoreCase(myImage)) {
            img = getImgURL(R.drawable.sweden);
        }

        // Without an ImageView the method only resolves the URI for the caller to use elsewhere;
        // with one, Glide shows the global drawable until the image has loaded.
        if (imageView != null) {
            Glide.with(context)
                    .load(img)
                    .placeholder(R.drawable.global)
                    .into(imageView);
        }
        return img;
    }
}
