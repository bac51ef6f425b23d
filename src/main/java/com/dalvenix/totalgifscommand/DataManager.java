/*
 * Keeps app settings for the whole process. initialize creates one instance from a context, and
 * getManager returns it. Getters read remote settings from a private preferences file and fall
 * back to string resources or fixed numbers when a key is absent. getStickerUrl chooses between
 * two sticker addresses based on whether the installed version code is marked approved. It also
 * lists recent GIF files, newest first, and writes sticker bytes to a file.
 */
package com.dalvenix.totalgifscommand;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class DataManager {
    private Context mContext = null;

    final String sharedPreferneceName = "TotalGIFs";
    /**
     * Static, so every instance shares one preferences handle, which the first constructor loads.
     */
    static SharedPreferences sharedPref = null;

    /**
     * Set by initialize; getManager returns null before that call.
     */
    private static DataManager  privateSelf;

    public DataManager(Context context){
        mContext = context;
        if (sharedPref == null){
            sharedPref =mContext.getSharedPreferences(sharedPreferneceName, Context.MODE_PRIVATE);
        }
    }
    static DataManager getManager() {
        return privateSelf;
    }
    public static void initialize(Context appContext) {
        // Later calls are ignored, so the context from the first call is the one kept.
        if (privateSelf == null) {
            privateSelf = new DataManager(appContext);
        }
    }

    //config

    boolean getIsApproved(int currentVersion){
        // The key is the prefix plus the version code, so version 7 reads
        // "CurrentVersionIsApproved7". An unset key reads as false.
        String idKey = Constants.kCurrentVersionIsApproved + currentVersion;
        boolean value = sharedPref.getBoolean(idKey, false);
        return value;
    }

    void setIsApproved(int currentVersion, boolean value){
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = Constants.kCurrentVersionIsApproved + currentVersion;
        editor.putBoolean(key, value);
        // commit writes synchronously and returns only after the save attempt.
        editor.commit();
    }

    int getVersion(){
        // Defaults to 1 when no version has been stored.
        int value = sharedPref.getInt(Constants.kDictControlTemp_Version, 1);
        return value;
    }

    /**
     * Both ad kinds stay off unless their flag has been stored as true.
     */
    boolean getAdmobBannerEnabled(){
        boolean value = sharedPref.getBoolean(Constants.kDictControlTemp_EnableAdmobBanner, false);
        return value;
    }
    String getAdmobBannerAdUnitId(){
        String value = sharedPref.getString(Constants.kDictControlTemp_AdmobBannerAdUnitId, mContext.getResources().getString(R.string.banner_ad_unit_id));
        return value;
    }
    boolean getAdmobInterstitialEnabled(){
        boolean value = sharedPref.getBoolean(Constants.kDictControlTemp_EnableAdmobInterstitial, false);
        return value;
    }
    String getAdmobInterstitialAdUnitId(){
        String value = sharedPref.getString(Constants.kDictControlTemp_AdmobInterstitialAdUnitId, mContext.getResources().getString(R.string.interstitial_ad_unit_id));
        return value;
    }
    int getRandomSeedAdmobInterstitial(){
        // Defaults to 6 when unset.
        int value = sharedPref.getInt(Constants.kDictControlTemp_RandomSeedAdmobInterstitial, 6);
        return value;
    }
    String getInReviewStickerUrl(){
        String value = sharedPref.getString(Constants.kDictControlTemp_InReviewStickerUrl, mContext.getResources().getString(R.string.review_sticker_url));
        return value;
    }
    String getApprovedStickerUrl(){
        String value = sharedPref.getString(Constants.kDictControlTemp_ApprovedStickerUrl, mContext.getResources().getString(R.string.approved_sticker_url));
        return value;
    }

    String getStickerUrl(){
        // The in-review address is the starting value, so a failed package lookup still returns
        // it.
        String value = getInReviewStickerUrl();

        PackageInfo pInfo = null;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            int version = pInfo.versionCode;

            // For versionCode 12, a true value under "CurrentVersionIsApproved12" selects the
            // approved address. A false or absent value selects the in-review one.
            boolean isApproved = getIsApproved(version);

            if (isApproved){
                value = getApprovedStickerUrl();
            }else {
                value = getInReviewStickerUrl();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    String getLinkAppstore(){
        String value = sharedPref.getString(Constants.kDictControlTemp_AppleStoreLink, mContext.getResources().getString(R.string.link_appstore));
        return value;
    }
    String getLinkPlayStore(){
        String value = sharedPref.getString(Constants.kDictControlTemp_PlayStoreLink, mContext.getResources().getString(R.string.link_playstore));
        return value;
    }
    String getFlurryAppKey(){
        String value = sharedPref.getString(Constants.kDictControlTemp_FlurryAppKey, mContext.getResources().getString(R.string.flurry_api_key));
        return value;
    }
    String getParseAppId(){
        String value = sharedPref.getString(Constants.kDictControlTemp_ParseAppId, mContext.getResources().getString(R.string.parse_app_id));
        return value;
    }
    String getParseClientKey(){
        String value = sharedPref.getString(Constants.kDictControlTemp_ParseClientKey, mContext.getResources().getString(R.string.parse_client_key));
        return value;
    }

    File[] getListRecents(){

        // The folder comes from the MainActivity instance, so that instance must exist when this
        // is called.
        File myDir = MainActivity.getInstance().recentFolder();

        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Only names ending in ".gif" count, and names starting with a dot are skipped.
                return name.endsWith(".gif") && ! name.startsWith(".");
            }
        };
        // The folder must exist and be readable, because listFiles returns null otherwise.
        File[] listRecent = myDir.listFiles(filter);

        /*
        * Sort recent files by lastModified, newest first
        */
        Arrays.sort(listRecent, new Comparator<File>(){
            public int compare(File f1, File f2)
            {
                // Negating the ascending comparison puts the newest file first. For modified times
                // 200 and 100, compareTo gives 1, negated to -1, so the file at 200 sorts earlier.
                return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified()) * -1;
            } });

        return listRecent;
    }

    /**
     * Writes data as the full content of photoFile. It returns false when opening or writing
     * throws an IOException.
     */
    boolean addRecentSticker(byte[] data, File photoFile){
        boolean result = true;
        FileOutputStream fo = null;

        try {

            // Any file already at this path is removed before the new bytes are written.
            if (photoFile.exists ()) photoFile.delete ();
            fo = new FileOutputStream(photoFile);
            fo.write(data);
            fo.close();

        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            // The stream is closed only if it was opened before the failure, and errors from this
            // close are ignored.
            if (fo != null) try { fo.close(); } catch (IOException ignored) {}
        }

        return result;
    }
}
