/*
 * Maps view id names to their R.id values as static, non-final fields set on first class load. The
 * values are plain lookup keys, for calls such as findViewById, which returns null when the id is
 * not in the inflated tree being searched. Each field name repeats its XML id, so deleting or
 * renaming an id in a layout breaks compilation here.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class ViewIds {
    /**
     * R.id values are shared across all layouts, so two layouts can use the same id, and a lookup
     * only finds the view in the tree it searches.
     */
    public static int toolbar = R.id.toolbar;
    public static int ivDeleteData = R.id.ivDeleteData;
    public static int tvTitleDelete = R.id.tvTitleDelete;
    public static int tvSupport = R.id.tvSupport;
    public static int ad_view_container = R.id.ad_view_container;
    public static int tvPolicyDate = R.id.tvPolicyDate;
    public static int tvPolicy = R.id.tvPolicy;
    public static int mbAcceptContinue = R.id.mbAcceptContinue;
    public static int mtvPrivacy = R.id.mtvPrivacy;
    public static int tvAppTitle = R.id.tvAppTitle;
    public static int tvAppPackage = R.id.tvAppPackage;
    public static int ivAdChoices = R.id.ivAdChoices;
    public static int tvAdChoices = R.id.tvAdChoices;
    public static int swDarkMode = R.id.swDarkMode;
    public static int swDefaultLang = R.id.swDefaultLang;
    public static int swMacHide = R.id.swMacHide;
    public static int llAdsSettings = R.id.llAdsSettings;
    public static int llDelete = R.id.llDelete;
    public static int llLang = R.id.llLang;
    public static int llMac = R.id.llMac;
    /**
     * The llSeparator ids are distinct ints despite their similar names, so a lookup finds only
     * the view carrying that exact id.
     */
    public static int llSeparator = R.id.llSeparator;
    public static int llSeparator01 = R.id.llSeparator01;
    public static int llRouter = R.id.llRouter;
    public static int llSeparator02 = R.id.llSeparator02;
    public static int llWifiListMain = R.id.llWifiListMain;
    public static int llSeparator03 = R.id.llSeparator03;
    public static int llPremiumAcquired = R.id.llPremiumAcquired;
    public static int llSeparator04 = R.id.llSeparator04;
    public static int llApp = R.id.llApp;
    public static int llSeparator05 = R.id.llSeparator05;
    public static int llMoreApps = R.id.llMoreApps;
    public static int llSeparator07 = R.id.llSeparator07;
    public static int llShareApp = R.id.llShareApp;
    public static int llPrivacyPolicy = R.id.llPrivacyPolicy;
    public static int llPolicy = R.id.llPolicy;
    public static int tvSid = R.id.tvSid;
    public static int tvSidName = R.id.tvSidName;
    public static int llBar1 = R.id.llBar1;
    public static int tvStatus = R.id.tvStatus;
    public static int tvIp = R.id.tvIp;
    public static int tvMyDeviceName = R.id.tvMyDeviceName;
    public static int tvSignal = R.id.tvSignal;
    public static int tvLinkSpeed = R.id.tvLinkSpeed;
    public static int llBar2 = R.id.llBar2;
    public static int tvDns1 = R.id.tvDns1;
    public static int tvDns2 = R.id.tvDns2;
    public static int tvMask = R.id.tvMask;
    public static int tvMacWifi = R.id.tvMacWifi;
    public static int llBar3 = R.id.llBar3;
    public static int tvTitle = R.id.tvTitle;
    public static int autoCompleteSecurity = R.id.autoCompleteSecurity;
    public static int tilOpenWebPage = R.id.tilOpenWebPage;
    public static int tvmOpenWebPage = R.id.tvmOpenWebPage;
    public static int tilRandomPassword = R.id.tilRandomPassword;
    public static int tvmRandomPassword = R.id.tvmRandomPassword;
    public static int btnOk = R.id.btnOk;
    public static int btnGenerate = R.id.btnGenerate;
    public static int btnCancel = R.id.btnCancel;
    public static int cbLocationMessage = R.id.cbLocationMessage;
    /**
     * menuSecurity, action_info and action_remove_ads come from the same R.id table as the other
     * ids and are looked up or compared as plain ints like the rest.
     */
    public static int menuSecurity = R.id.menuSecurity;
    public static int action_info = R.id.action_info;
    public static int action_remove_ads = R.id.action_remove_ads;
    public static int tvVersion = R.id.tvVersion;
    /**
     * tv01 to tv09 are declared out of numeric order and interleaved with other ids, and each one
     * is a separate id.
     */
    public static int tv01 = R.id.tv01;
    public static int tvDefaultLang = R.id.tvDefaultLang;
    public static int tv02 = R.id.tv02;
    public static int tvDarkMode = R.id.tvDarkMode;
    public static int tv03 = R.id.tv03;
    public static int tvMacHide = R.id.tvMacHide;
    public static int ivPolicy = R.id.ivPolicy;
    public static int ivVersion = R.id.ivVersion;
    public static int rlSplashLogo = R.id.rlSplashLogo;
    public static int tv04 = R.id.tv04;
    public static int ivDefaultLang = R.id.ivDefaultLang;
    public static int tv05 = R.id.tv05;
    public static int ivDarkMode = R.id.ivDarkMode;
    public static int tv06 = R.id.tv06;
    public static int tv07 = R.id.tv07;
    public static int ivMacHide = R.id.ivMacHide;
    /**
     * ivArrow01 to ivArrow04 are four separate ids, and the numbers in their names carry no
     * meaning to the code.
     */
    public static int ivArrow01 = R.id.ivArrow01;
    public static int ivArrow02 = R.id.ivArrow02;
    public static int ivArrow03 = R.id.ivArrow03;
    public static int ivArrow04 = R.id.ivArrow04;
    public static int tv08 = R.id.tv08;
    public static int tvPremiumAcquired = R.id.tvPremiumAcquired;
    public static int tvBuySubTitle = R.id.tvBuySubTitle;
    public static int ivPremiumAcquired = R.id.ivPremiumAcquired;
    public static int tvShare = R.id.tvShare;
    public static int ivShare = R.id.ivShare;
    public static int tv09 = R.id.tv09;
    public static int tvMoreApps = R.id.tvMoreApps;
    public static int ivMoreApps = R.id.ivMoreApps;
    public static int tvDeleteSubTitle = R.id.tvDeleteSubTitle;
    /**
     * The three tvGoogle ids are separate from tvPolicy and tvPolicyDate, which are declared near
     * the top.
     */
    public static int tvGooglePrivacyPolicy = R.id.tvGooglePrivacyPolicy;
    public static int tvGoogleAdmobPrivacyPolicy = R.id.tvGoogleAdmobPrivacyPolicy;
    public static int tvGooglePaymentsPrivacyPolicy = R.id.tvGooglePaymentsPrivacyPolicy;
    public static int cvWifiList = R.id.cvWifiList;
    public static int tvWifiList = R.id.tvWifiList;
    public static int rvWifiList = R.id.rvWifiList;
    public static int tvWifiPassword = R.id.tvWifiPassword;
    public static int cvWifiPassword = R.id.cvWifiPassword;
    public static int svCard = R.id.svCard;
    public static int cvMyRouter = R.id.cvMyRouter;
    public static int llItem = R.id.llItem;
    public static int llMain = R.id.llMain;
    public static int tvMyRouter = R.id.tvMyRouter;
    public static int mcbPreferences = R.id.mcbPreferences;
    /**
     * tvDescription closes the list; a new id in a layout needs a field here only if code refers
     * to it through this class.
     */
    public static int tvDescription = R.id.tvDescription;
}
