/*
 * Holds a set of app settings as plain String fields: status, app and server versions, an ad
 * network choice, many switch-like values for ads, an update-required marker and browser download
 * details. Every value is a String, including those whose names start with "is". Readers must
 * therefore compare text rather than test booleans, and must allow for null. An instance is filled
 * either all at once by the full constructor, or field by field through setters after the empty
 * constructor. Each getter returns exactly what was last stored, with no parsing or defaulting.
 */
package com.dralalin.doravpnv4.model;

public class Config {

    /**
     * Stored as given; nothing in this class checks or interprets its content.
     */
    private String status;
    private String appVersion;
    private String serverVersion;
    private String adNetwork;
    /**
     * Like every is-prefixed field here, this is a String rather than a boolean, so a caller must
     * decide which text counts as true.
     */
    private String isLimitAdmob;
    /**
     * isShowAd and showAd are separate fields with separate accessors; setting one never changes
     * the other.
     */
    private String isShowAd;
    private String showAd;
    /**
     * Paired with switchAdNetwork below, and the two are set independently in the same way as
     * isShowAd and showAd.
     */
    private String isSwitchAdNetwork;
    private String switchAdNetwork;
    private String isShowAppOpenAd;
    private String isShowHomePageInterstitialAd;
    private String homePageInterstitialAd;
    private String isShowHomePageNativeAd;
    private String homePageNativeAdType;
    private String isShowVPNConnectInterstitialAd;
    /**
     * This field starts with an uppercase letter. Its accessors are getVPNConnectInterstitialAd
     * and setVPNConnectInterstitialAd, so a rename must keep the field and both methods in step.
     */
    private String VPNConnectInterstitialAd;
    private String isShowVPNDisconnectInterstitialAd;
    private String isShowVPNDisconnectAfterUseInterstitialAd;
    /**
     * Also starts uppercase, with the same accessor naming as VPNConnectInterstitialAd above.
     */
    private String VPNDisconnectInterstitialAd;
    private String isAppUpdateRequired;
    private String browserPageViewInterstitialAd;
    private String browserDownloadInterstitialAd;
    private String browserDownloadURL;

    /**
     * Leaves every field null until a setter runs, so a getter called before then returns null,
     * not an empty string.
     */
    public Config() {
    }

    /**
     * Assigns arguments positionally in field-declaration order. All 23 are Strings, so two
     * swapped arguments compile without error; every call site must follow this exact order.
     */
    public Config(String status, String appVersion, String serverVersion, String adNetwork, String isLimitAdmob, String isShowAd, String showAd, String isSwitchAdNetwork, String switchAdNetwork, String isShowAppOpenAd, String isShowHomePageInterstitialAd, String homePageInterstitialAd, String isShowHomePageNativeAd, String homePageNativeAdType, String isShowVPNConnectInterstitialAd, String VPNConnectInterstitialAd, String isShowVPNDisconnectInterstitialAd, String isShowVPNDisconnectAfterUseInterstitialAd, String VPNDisconnectInterstitialAd, String isAppUpdateRequired, String browserPageViewInterstitialAd, String browserDownloadInterstitialAd, String browserDownloadURL) {
        this.status = status;
        this.appVersion = appVersion;
        this.serverVersion = serverVersion;
        this.adNetwork = adNetwork;
        this.isLimitAdmob = isLimitAdmob;
        this.isShowAd = isShowAd;
        this.showAd = showAd;
        this.isSwitchAdNetwork = isSwitchAdNetwork;
        this.switchAdNetwork = switchAdNetwork;
        this.isShowAppOpenAd = isShowAppOpenAd;
        this.isShowHomePageInterstitialAd = isShowHomePageInterstitialAd;
        this.homePageInterstitialAd = homePageInterstitialAd;
        this.isShowHomePageNativeAd = isShowHomePageNativeAd;
        this.homePageNativeAdType = homePageNativeAdType;
        this.isShowVPNConnectInterstitialAd = isShowVPNConnectInterstitialAd;
        this.VPNConnectInterstitialAd = VPNConnectInterstitialAd;
        this.isShowVPNDisconnectInterstitialAd = isShowVPNDisconnectInterstitialAd;
        this.isShowVPNDisconnectAfterUseInterstitialAd = isShowVPNDisconnectAfterUseInterstitialAd;
        this.VPNDisconnectInterstitialAd = VPNDisconnectInterstitialAd;
        this.isAppUpdateRequired = isAppUpdateRequired;
        this.browserPageViewInterstitialAd = browserPageViewInterstitialAd;
        this.browserDownloadInterstitialAd = browserDownloadInterstitialAd;
        this.browserDownloadURL = browserDownloadURL;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * Returns the raw string; any truth test on it is up to the caller.
     */
    public String getIsLimitAdmob() {
        return isLimitAdmob;
    }

    public void setIsLimitAdmob(String isLimitAdmob) {
        this.isLimitAdmob = isLimitAdmob;
    }

    /**
     * Returns the stored text unchanged, null included when nothing was set.
     */
    public String getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(String isShowAd) {
        this.isShowAd = isShowAd;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    public String getIsSwitchAdNetwork() {
        return isSwitchAdNetwork;
    }

    public void setIsSwitchAdNetwork(String isSwitchAdNetwork) {
        this.isSwitchAdNetwork = isSwitchAdNetwork;
    }

    public String getSwitchAdNetwork() {
        return switchAdNetwork;
    }

    public void setSwitchAdNetwork(String switchAdNetwork) {
        this.switchAdNetwork = switchAdNetwork;
    }

    public String getIsShowAppOpenAd() {
        return isShowAppOpenAd;
    }

    public void setIsShowAppOpenAd(String isShowAppOpenAd) {
        this.isShowAppOpenAd = isShowAppOpenAd;
    }

    public String getIsShowHomePageInterstitialAd() {
        return isShowHomePageInterstitialAd;
    }

    public void setIsShowHomePageInterstitialAd(String isShowHomePageInterstitialAd) {
        this.isShowHomePageInterstitialAd = isShowHomePageInterstitialAd;
    }

    public String getHomePageInterstitialAd() {
        return homePageInterstitialAd;
    }

    public void setHomePageInterstitialAd(String homePageInterstitialAd) {
        this.homePageInterstitialAd = homePageInterstitialAd;
    }

    public String getIsShowHomePageNativeAd() {
        return isShowHomePageNativeAd;
    }

    public void setIsShowHomePageNativeAd(String isShowHomePageNativeAd) {
        this.isShowHomePageNativeAd = isShowHomePageNativeAd;
    }

    public String getHomePageNativeAdType() {
        return homePageNativeAdType;
    }

    public void setHomePageNativeAdType(String homePageNativeAdType) {
        this.homePageNativeAdType = homePageNativeAdType;
    }

    public String getIsShowVPNConnectInterstitialAd() {
        return isShowVPNConnectInterstitialAd;
    }

    public void setIsShowVPNConnectInterstitialAd(String isShowVPNConnectInterstitialAd) {
        this.isShowVPNConnectInterstitialAd = isShowVPNConnectInterstitialAd;
    }

    public String getVPNConnectInterstitialAd() {
        return VPNConnectInterstitialAd;
    }

    public void setVPNConnectInterstitialAd(String VPNConnectInterstitialAd) {
        this.VPNConnectInterstitialAd = VPNConnectInterstitialAd;
    }

    public String getIsShowVPNDisconnectInterstitialAd() {
        return isShowVPNDisconnectInterstitialAd;
    }

    public void setIsShowVPNDisconnectInterstitialAd(String isShowVPNDisconnectInterstitialAd) {
        this.isShowVPNDisconnectInterstitialAd = isShowVPNDisconnectInterstitialAd;
    }

    public String getIsShowVPNDisconnectAfterUseInterstitialAd() {
        return isShowVPNDisconnectAfterUseInterstitialAd;
    }

    public void setIsShowVPNDisconnectAfterUseInterstitialAd(String isShowVPNDisconnectAfterUseInterstitialAd) {
        this.isShowVPNDisconnectAfterUseInterstitialAd = isShowVPNDisconnectAfterUseInterstitialAd;
    }

    public String getVPNDisconnectInterstitialAd() {
        return VPNDisconnectInterstitialAd;
    }

    public void setVPNDisconnectInterstitialAd(String VPNDisconnectInterstitialAd) {
        this.VPNDisconnectInterstitialAd = VPNDisconnectInterstitialAd;
    }

    /**
     * Like the other flag-named getters, this yields text, so a comparison against an expected
     * value is needed before acting on it.
     */
    public String getIsAppUpdateRequired() {
        return isAppUpdateRequired;
    }

    public void setIsAppUpdateRequired(String isAppUpdateRequired) {
        this.isAppUpdateRequired = isAppUpdateRequired;
    }

    public String getBrowserPageViewInterstitialAd() {
        return browserPageViewInterstitialAd;
    }

    public void setBrowserPageViewInterstitialAd(String browserPageViewInterstitialAd) {
        this.browserPageViewInterstitialAd = browserPageViewInterstitialAd;
    }

    public String getBrowserDownloadInterstitialAd() {
        return browserDownloadInterstitialAd;
    }

    public void setBrowserDownloadInterstitialAd(String browserDownloadInterstitialAd) {
        this.browserDownloadInterstitialAd = browserDownloadInterstitialAd;
    }

    /**
     * Returns whatever string was stored. Nothing here checks that it is a well-formed URL.
     */
    public String getBrowserDownloadURL() {
        return browserDownloadURL;
    }

    /**
     * Overwrites the previous value with no check, so null may be stored.
     */
    public void setBrowserDownloadURL(String browserDownloadURL) {
        this.browserDownloadURL = browserDownloadURL;
    }
}
