/*
 * Checks the static helpers in Helper and one MyAdManager call on the Robolectric test host: image
 * lookups, string-to-boolean parsing, config save and read-back, the premium flag, the settings
 * dialog and the soft keyboard. Each test builds what it needs itself, and only the two config
 * checks share the config factory below.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.doravpnv4.adManager.MyAdManager;
import com.dralalin.doravpnv4.model.Config;
import com.dralalin.doravpnv4.until.Helper;
import com.dralalin.doravpnv4.until.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * Builds a Config from positional strings in the order Config's constructor takes them. Only
     * the admob limit and the home native ad type vary, so read-back checks can be matched against
     * these fixed values, such as "2" for the server version and the final URL for the browser
     * download.
     */
    private static Config config(String isLimitAdmob, String nativeAdType) {
        return new Config("ok", "4.0", "2", "1", isLimitAdmob, "1", "3", "0", "2", "0", "1", "1", "1", nativeAdType,
                "0", "1", "1", "0", "1", "0", "0", "1", "https://example.test/app");
    }

    @Test
    public void flagCodesMapToDrawablesAndOthersPassThrough() {
        Context context = Robolectric.buildActivity(AppCompatActivity.class).get();
        assertEquals(Helper.getImgURL(R.drawable.usa_flag), Helper.getImage(context, "flag:us", null));
        assertEquals(Helper.getImgURL(R.drawable.hongkong), Helper.getImage(context, "flag:hk", null));
        assertEquals(Helper.getImgURL(R.drawable.sweden), Helper.getImage(context, "flag:se", null));
        // The UK case is checked against a literal URI rather than against getImgURL. That also
        // pins the format getImgURL builds: the android.resource scheme and package name, followed
        // by the drawable's resource id.
        assertEquals("android.resource://com.dralalin.doravpnv4/" + R.drawable.uk_flag, Helper.getImage(context, "flag:uk", null));
        // A value without the flag prefix comes back unchanged.
        assertEquals("https://example.test/bd.png", Helper.getImage(context, "https://example.test/bd.png", null));
    }

    @Test
    public void convertS2BTakesTrueAndOneOnly() {
        assertTrue(Helper.convertS2B("TRUE") && Helper.convertS2B("1"));
        // Other words, the empty string and null all read as false; if any one of them reads true
        // the whole chain fails, without saying which.
        assertFalse(Helper.convertS2B("0") || Helper.convertS2B("") || Helper.convertS2B(null) || Helper.convertS2B("yes"));
    }

    @Test
    public void savedConfigReadsBackAndTheAdmobLimitPicksOneNetwork() {
        // With a limit of "0" the values come back as they were saved, so native ad type "2" reads
        // back as "2".
        Helper.saveConfig(config("0", "2"));
        Config read = Helper.getConfig();
        assertEquals("2", read.getServerVersion());
        assertEquals("2", read.getHomePageNativeAdType());
        assertEquals("0", read.getIsShowVPNConnectInterstitialAd());
        assertEquals("1", read.getVPNConnectInterstitialAd());
        assertEquals("0", read.getIsShowVPNDisconnectAfterUseInterstitialAd());
        assertEquals("https://example.test/app", read.getBrowserDownloadURL());

        // A limit of 1 draws from nextInt(1), always 0, so every ad type goes to network 2.
        Helper.saveConfig(config("1", "1"));
        read = Helper.getConfig();
        assertEquals("2", read.getAdNetwork());
        // The native ad type was saved as "1" in this config, so reading "2" shows the limit
        // replacing the saved choice.
        assertEquals("2", read.getHomePageNativeAdType());
        assertEquals("2", read.getVPNDisconnectInterstitialAd());
    }

    @Test
    public void premiumIsOnUntilSetOff() {
        // Before any setPremium call in this test, isPremium reads true.
        assertTrue(Helper.isPremium());
        Helper.setPremium(false);
        assertFalse(Helper.isPremium());
        Helper.setPremium(true);
        assertTrue(Helper.isPremium());
    }

    @Test
    public void settingsDialogOpensThisAppsSettings() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Helper.showSettingsDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the settings start and the finish
        // are recorded before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dralalin.doravpnv4", settings.getDataString());
        // The activity also finishes after handing off to the settings screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardShowsAndHides() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Helper.showKeyboard(activity);
        // The shadow input method manager records show and hide requests, so visibility is read
        // from it.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        Helper.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void nativeAdContainerStaysHiddenWithNoFill() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View home = LayoutInflater.from(activity).inflate(R.layout.fragment_vpn, null);
        for (String type : new String[]{"1", "2"}) {
            // The container is forced visible before each pass, so GONE afterwards can only come
            // from loadNativeAd, not from the previous pass or the layout's default.
            home.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            // The type is set through the preference key the config uses, so each pass covers one
            // of the two native ad types.
            MyPref.putString("homePageNativeAdType", type);
            MyAdManager.loadNativeAd(home, activity);
            assertEquals(View.GONE, home.findViewById(R.id.native_ad_container).getVisibility());
        }
    }
}
