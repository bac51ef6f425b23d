/*
 * Shared names and values. They include keys for the remote settings held in preferences, field
 * names of the group JSON objects the grid adapters read, and the base address that sticker paths
 * are joined to. The approval key is a prefix that DataManager ends with a version code.
 */
package com.dalvenix.totalgifscommand;

public interface Constants{
    // URL + APPS
    String kPackageNameMessengerApp = "com.facebook.orca";

    String kSPSelectedGifUrl = "selectedGifUrl";
    String kSPSelectedGifName = "selectedGifName";
    String kSPSelectedStickerPath = "selectedStickerPath";
    String kSPSelectedStickerUrl = "selectedStickerUrl";
    String kSPSelectedStickerImage = "selectedStickerImage";
    String kSPSelectedGroup = "selectedGroup";

    String kFlagHomeIconDidInstall = "didInstallHomeIcon";

    /**
     * The keys that DataManager reads serve as SharedPreferences keys. When one is absent, its
     * getter falls back to a string resource or a fixed number.
     */
    String kDictControlTemp_Version = "Version";
    String kDictControlTemp_IsApproved = "IsApproved";
    String kDictControlTemp_AppstoreArtistUrl = "AppstoreArtistUrl";
    String kDictControlTemp_PackageName = "PackageName";
    String kDictControlTemp_PlayStoreLink = "PlayStoreLink";
    String kDictControlTemp_AppleStoreLink = "AppleStoreLink";
    String kDictControlTemp_AdmobBannerAdUnitId = "AdmobBannerAdUnitId";
    String kDictControlTemp_AdmobInterstitialAdUnitId = "AdmobInterstitialAdUnitId";
    String kDictControlTemp_RandomSeedAdmobInterstitial = "RandomSeedAdmobInterstitial";
    String kDictControlTemp_EnableAdmobBanner = "EnableAdmobBanner";
    String kDictControlTemp_EnableAdmobInterstitial = "EnableAdmobInterstitial";
    String kDictControlTemp_FlurryAppKey = "FlurryAppKey";
    String kDictControlTemp_ParseAppId = "ParseAppId";
    String kDictControlTemp_ParseClientKey = "ParseClientKey";
    String kDictControlTemp_ApprovedStickerUrl = "ApprovedStickerUrl";
    String kDictControlTemp_InReviewStickerUrl = "InReviewStickerUrl";

    /**
     * These are field names inside each group object. GroupId and ThumbnailUrl build the thumbnail
     * address, NoStickers is read as an int for the tile label, and ListStickers is an array of
     * sticker ids.
     */
    String kDictTheme_GroupId = "GroupId";
    String kDictTheme_GroupName = "GroupName";
    String kDictTheme_ListStickers = "ListStickers";
    String kDictTheme_NoStickers = "NoStickers";
    String kDictTheme_ThumbnailUrl = "ThumbnailUrl";
    String kDictTheme_ProductId = "ProductId";


    String kShowStickerFromRecent = "ShowStickerFromRecent";

    // Config + Data
    String kCurrentVersionIsApproved = "CurrentVersionIsApproved";

    /**
     * Adapters append "/", the group id and a file name to this base. For group "g1" and sticker
     * "s5", the result is this base plus "/g1/s5.gif".
     */
    String kPrefixStickerImage = "http://stickers.example/data/gifdata";

    int CODE_FINISH = 900;

}
