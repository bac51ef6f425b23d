/*
 * Shows the sticker catalogue and hosts the Messenger and ad actions that other screens call
 * through getInstance. onCreate builds a three-column list whose first row is a header with a grid
 * of recent stickers, then fetches the catalogue JSON with Volley. On success, storeControlData
 * saves its control fields to DataManager's preferences, and the sticker groups replace the
 * adapter's empty array. Tapping a group or a recent blurs the screen, then starts
 * GroupDetailActivity or SelectStickerActivity for a result. Any child result of
 * Constants.CODE_FINISH finishes this screen too.
 */
package com.dalvenix.totalgifscommand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Both request codes are only labels: onActivityResult looks at the result code alone.
     */
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 1;
    private static final int REQUEST_CODE_GROUP = 1000;

    /**
     * True when Messenger's reply flow opened the app: a sent sticker goes back to that thread.
     */
    static boolean mPicking = false;

    /**
     * Set in onCreate to the newest instance and not cleared here; getInstance hands it to the
     * other screens.
     */
    private static MainActivity sInstance;

    View headerView;
    HeaderAdapter adapter;
    GridRecentAdapter recentAdapter;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sInstance = this;

        // MessengerUtils reads the application id through the SDK when it builds a share.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Recomputed on each onCreate from the launching intent. Messenger's reply intent
        // (ACTION_PICK with a thread token in its app-link extras, as SendTest builds) yields
        // thread params, so mPicking becomes true.
        mPicking = MessengerUtils.getMessengerThreadParamsForIntent(getIntent()) != null;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerGroups);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Header rows take every span so the recents header stretches across the grid, and group
        // cells take one each. The lookup reads the adapter field, which is assigned below before
        // the list first lays out.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with the list as parent only for its layout params; HeaderAdapter places it as
        // row 0.
        headerView = getLayoutInflater().inflate(R.layout.header_recent, recyclerView, false);

        recentAdapter = new GridRecentAdapter(this, DataManager.getManager().getListRecents());
        GridView gridRecent = (GridView) headerView.findViewById(R.id.gridRecent);
        gridRecent.setAdapter(recentAdapter);
        gridRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRecentSticker((File) recentAdapter.getItem(position));
            }
        });

        // Starts with an empty group array, so only the header shows until the catalogue arrives,
        // and stays so if the request fails.
        adapter = new HeaderAdapter(headerView, new JSONArray());
        recyclerView.setAdapter(adapter);
        // Only for the press highlight: the cells' own click listeners open the groups.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        }));

        // Issued after the adapter exists because the response callback writes into it.
        requestCatalogue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up stickers stored while another screen was in front.
        recentAdapter.setListStickers(DataManager.getManager().getListRecents());
        recentAdapter.notifyDataSetChanged();
    }

    public static synchronized MainActivity getInstance() {
        return sInstance;
    }

    void requestCatalogue() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DataManager.getManager().getStickerUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Control data is stored before the list is read, so a response lacking
                        // the list key still updates the settings; that case only logs the
                        // JSONException and leaves the list as it was.
                        storeControlData(response);
                        try {
                            adapter.setListStickers(response.getJSONArray(Constants.kDictTheme_ListStickers));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logs: the list keeps its empty array and the screen stays usable,
                        // as CatalogueTest checks.
                        VolleyLog.e("Catalogue request failed: %s", error);
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Keeps each control field the catalogue carries under its own name, typed as DataManager
     * reads it, and marks this build approved when the catalogue speaks of its version.
     */
    void storeControlData(JSONObject control) {
        // A key is copied only when the response has it, so absent fields keep their earlier
        // stored values.
        String[] intKeys = {Constants.kDictControlTemp_Version, Constants.kDictControlTemp_RandomSeedAdmobInterstitial};
        String[] booleanKeys = {Constants.kDictControlTemp_IsApproved, Constants.kDictControlTemp_EnableAdmobBanner,
                Constants.kDictControlTemp_EnableAdmobInterstitial};
        String[] stringKeys = {Constants.kDictControlTemp_AppstoreArtistUrl, Constants.kDictControlTemp_PackageName,
                Constants.kDictControlTemp_PlayStoreLink, Constants.kDictControlTemp_AppleStoreLink,
                Constants.kDictControlTemp_AdmobBannerAdUnitId, Constants.kDictControlTemp_AdmobInterstitialAdUnitId,
                Constants.kDictControlTemp_FlurryAppKey, Constants.kDictControlTemp_ParseAppId,
                Constants.kDictControlTemp_ParseClientKey, Constants.kDictControlTemp_ApprovedStickerUrl,
                Constants.kDictControlTemp_InReviewStickerUrl};

        SharedPreferences.Editor editor = DataManager.sharedPref.edit();
        for (String key : intKeys) {
            if (control.has(key)) editor.putInt(key, control.optInt(key));
        }
        for (String key : booleanKeys) {
            if (control.has(key)) editor.putBoolean(key, control.optBoolean(key));
        }
        for (String key : stringKeys) {
            if (control.has(key)) editor.putString(key, control.optString(key));
        }
        // commit writes synchronously, so the getVersion and getBoolean reads below already see
        // these values.
        editor.commit();

        try {
            // Example: on a build with versionCode 1, a catalogue of {"Version": 2, "IsApproved":
            // true} makes getVersion return 2, so setIsApproved is skipped and build 1 keeps its
            // old approval. With "Version": 1, the stored flag is recorded for version 1.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            DataManager manager = DataManager.getManager();
            if (manager.getVersion() == versionCode) {
                manager.setIsApproved(versionCode, DataManager.sharedPref.getBoolean(Constants.kDictControlTemp_IsApproved, false));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The control fields stay stored; only the approval step is skipped.
            e.printStackTrace();
        }
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Made on first use from the application context; each MainActivity instance has its
            // own queue.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Shares this screen's queue and caches decoded bitmaps in memory by URL.
            mImageLoader = new ImageLoader(getRequestQueue(), new LruBitmapCache());
        }
        return mImageLoader;
    }

    /**
     * The folder of recent stickers, made when missing.
     */
    public File recentFolder() {
        // Lives under the app's private files directory and is made when absent, so callers can
        // write files straight into it.
        File folder = new File(getFilesDir(), "recent");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Opens a group by its id when one is given, else by its position in the list.
     */
    public void openGroupSticker(String groupId, int position) {
        // A null groupId selects by group index, not list position (index 1 is the second group,
        // shown at list position 2). An unknown id or index gives null, and the tap then does
        // nothing.
        final Object group = groupId != null ? adapter.getGroup(groupId) : adapter.getGroup(position);
        if (group == null) {
            return;
        }
        // The group's JSON text travels as the selectedGroup extra, which the tests parse back
        // with JSONObject. The next screen starts only once the blur completes.
        BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                Intent intent = new Intent(MainActivity.this, GroupDetailActivity.class);
                intent.putExtra(Constants.kSPSelectedGroup, group.toString());
                startActivityForResult(intent, REQUEST_CODE_GROUP);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });
    }

    /**
     * The popup receives the file's path and name and is flagged as opened from recents; in
     * RecentsTest it then shows its open-group button.
     */
    void openRecentSticker(final File sticker) {
        BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                Intent intent = new Intent(MainActivity.this, SelectStickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra(Constants.kSPSelectedStickerPath, sticker.getPath());
                intent.putExtra(Constants.kSPSelectedGifName, sticker.getName());
                intent.putExtra(Constants.kShowStickerFromRecent, true);
                startActivityForResult(intent, 1111);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });
    }

    public static void openApp(Context context, String packageName) {
        // A null launch intent means the package has no launcher entry, and the call does nothing.
        // NEW_TASK lets callers pass a context that is not an activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows an interstitial, when the control data enables them, at a chance of one in
     * RandomSeedAdmobInterstitial.
     */
    public void showInterstitialAd() {
        DataManager manager = DataManager.getManager();
        // Example: with RandomSeedAdmobInterstitial 6, nextInt(6) returns 0 to 5, so about one
        // call in six goes on. With 1 it always returns 0, so only the enable flag decides.
        if (!manager.getAdmobInterstitialEnabled()
                || new Random().nextInt(manager.getRandomSeedAdmobInterstitial()) != 0) {
            return;
        }
        // The ad object and its unit id are fixed on the first call that passes; later calls reuse
        // them.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(manager.getAdmobInterstitialAdUnitId());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // If the ad has not finished loading, this call shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // the next one loads while this one shows
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void shareStickerToMessenger(File sticker) {
        ShareToMessengerParams params = ShareToMessengerParams.newBuilder(Uri.fromFile(sticker), "image/gif").build();
        // When picking, the GIF goes back as this activity's result to the waiting thread.
        // Otherwise Messenger's send flow starts, or, per SendTest, its store page when it is not
        // installed.
        if (mPicking) {
            MessengerUtils.finishShareToMessenger(this, params);
        } else {
            MessengerUtils.shareToMessenger(this, REQUEST_CODE_SHARE_TO_MESSENGER, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CODE_FINISH from any child, whatever the request code, closes this screen as well; the
        // reply flow relies on it to close every screen.
        if (resultCode == Constants.CODE_FINISH) {
            finish();
        }
    }
}
