/*
 * Shows one sticker GIF, passed in through intent extras, as a popup over a blurred background. As
 * soon as the popup is created it starts writing that GIF's bytes into MainActivity's recent
 * folder through DataManager. The send, save and share buttons then work on that local copy, so
 * they depend on the asynchronous write in saveGIF having finished. The group button reopens
 * MainActivity on the sticker's group instead. Closing, sending, the group button and a child's
 * CODE_FINISH result all go through closePopUp, which finishes with a fade transition.
 */
package com.dalvenix.totalgifscommand;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.faradaj.blurbehind.BlurBehind;
import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SelectStickerActivity extends Activity{
    private final static String GIF_SAVE_NAME = "Sticker.gif";
    /**
     * Local copy of the sticker inside the recent folder, named by the selectedGifName extra. It
     * is set in onCreate before saveGIF runs, and read by sendSticker, saveSticker and
     * shareSticker.
     */
    File gifFileLocalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_sticker);

        // Status bar tinting needs API 19 or higher; on older versions the block is skipped and
        // the default status bar stays.
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            int actionBarColor = getResources().getColor(R.color.app_tint_color);
            tintManager.setStatusBarTintColor(actionBarColor);
        }

        // Sets this window's background from BlurBehind with alpha 97 and a white filter, so the
        // popup appears laid over a blurred background.
        BlurBehind.getInstance()
                .withAlpha(97)
                .withFilterColor(Color.WHITE)
                .setBackground(this);

        String selectedStickerPath = getIntent().getStringExtra("selectedStickerPath");
        String selectedGifUrl = getIntent().getStringExtra("selectedGifUrl");

        // Glide fetches the GIF bytes from the URL when one was passed, and from the sticker path
        // otherwise. The preview below prefers the opposite, so the preview and the saved bytes can
        // come from different sources when both extras are set.
        String gifLoadPath = selectedGifUrl != null ? selectedGifUrl : selectedStickerPath;

        // Final so the save button's listener can capture it; the same name is used for the
        // recent-folder copy and for the Pictures copy made by saveSticker.
        final String stickerName = getIntent().getStringExtra("selectedGifName");

        gifFileLocalPath = new File(MainActivity.getInstance().recentFolder().getAbsolutePath(), stickerName);


        ImageView imageViewSticker = (ImageView)findViewById(R.id.imageViewSticker);
        // DiskCacheStrategy.SOURCE keeps the original downloaded bytes, so a later load of the
        // same source can be served from disk. If loading fails, default_sticker is shown instead.
        Glide.with(this).load(selectedStickerPath != null ? selectedStickerPath : selectedGifUrl)
                .error(R.drawable.default_sticker)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageViewSticker);

        // Returns at once; the bytes reach the recent folder only when Glide's callback fires.
        saveGIF(gifLoadPath);

        // The interstitial is requested every time this popup is created.
        MainActivity.getInstance().showInterstitialAd();

        Button button_close = (Button)findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                closePopUp();
            }
        });

        Button button_send = (Button)findViewById(R.id.button_send);
        button_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendSticker();
            }
        });

        Button button_save = (Button)findViewById(R.id.button_save);
        button_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveSticker(stickerName);
            }
        });

        final Button button_group = (Button)findViewById(R.id.button_open_group);
        button_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openGroupSticker();
            }
        });

        // getBoolean returns false when the key is absent, so the group button shows only when the
        // caller explicitly sets ShowStickerFromRecent to true.
        final boolean showStickerFromRecent = getIntent().getExtras().getBoolean("ShowStickerFromRecent");
        if (showStickerFromRecent)
            button_group.setVisibility(View.VISIBLE);
        else
            button_group.setVisibility(View.GONE);

        Button button_share = (Button)findViewById(R.id.button_share);
        button_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareSticker();
            }
        });

        // Tapping outside the sticker, on the background button, closes the popup just like the
        // close button does.
        Button button_background = (Button)findViewById(R.id.button_background);
        button_background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                closePopUp();
            }
        });
    }

    /**
     * asGif().toBytes() delivers the GIF's encoded bytes rather than a decoded drawable, and
     * onResourceReady hands them to DataManager together with the target file. If the load fails,
     * onResourceReady is never called and nothing is stored.
     */
    public void saveGIF(String gifPath) {
        Glide.with(this).load(gifPath)
                .asGif()
                .toBytes()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        DataManager.getManager().addRecentSticker(resource, gifFileLocalPath);
                    }
                });
    }
    /**
     * Hands the local copy to MainActivity for Messenger, then closes. The result is set before
     * finish(), so it still reaches the caller.
     */
    void sendSticker(){

        MainActivity.getInstance().shareStickerToMessenger(gifFileLocalPath);


        // Result code CODE_FINISH tells the caller that a sticker was sent while picking, so the
        // caller can close as well.
        if (MainActivity.mPicking) {
            SelectStickerActivity.this.setResult(Constants.CODE_FINISH);
        }

        closePopUp();
    }

    /**
     * Recovers the group id from the sticker file name. For example, ".../12_cat.gif" splits into
     * ["12", "cat.gif"] and opens group "12". A name with no underscore gives one element, so
     * nothing happens and the popup stays open. A missing path makes new File throw, and the catch
     * closes the popup and opens MainActivity with a null group.
     */
    void openGroupSticker() {
        String selectedStickerPath = getIntent().getStringExtra("selectedStickerPath");
        try {
            File file = new File(selectedStickerPath);
            // Sticker file names begin with the group id followed by an underscore
            String[] nameArray = file.getName().split("_");

            if (nameArray != null && nameArray.length >=2) {
                String categoryId = nameArray[0];
                closePopUp();
                MainActivity.getInstance().openGroupSticker(categoryId, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closePopUp();
            MainActivity.getInstance().openGroupSticker(null, -1);
        }
    }

    /**
     * Builds Pictures/<package name>/<name> on shared storage. A failed mkdirs is only logged and
     * the File is still returned, so the later copy is what fails.
     */
    private File getOutputMediaFile(String name) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getPackageName());

        if (!mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d(getPackageName(), "failed to create directory");
            }
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + name);

        return mediaFile;
    }
    /**
     * An IOException from the copy is only printed. Which notification is shown depends solely on
     * whether the output file exists afterwards.
     */
    void saveSticker(final String name) {

        final File urlFileOutput = getOutputMediaFile(name);
        try {
            FileUtils.copyFile(gifFileLocalPath, urlFileOutput);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (urlFileOutput != null && urlFileOutput.exists()){
            try {
                // Registers the new file with the media scanner so gallery apps can list it. The
                // completion callback does nothing.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{urlFileOutput.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageView imageViewSticker = (ImageView)findViewById(R.id.imageViewSticker);
            // Both notifications take their durations and colours from resources. "#00ffffff" has
            // zero alpha, so the icon area has no visible background.
            Configuration cfg = new Configuration.Builder()
                    .setAnimDuration(getResources().getInteger(R.integer.duration_animate_notification_save))
                    .setDispalyDuration(getResources().getInteger(R.integer.duration_display_notification_save))
                    .setBackgroundColor(getResources().getString(R.string.notif_save_success_bg_color))
                    .setTextColor(getResources().getString(R.string.notif_save_success_text_color))
                    .setIconBackgroundColor("#00ffffff")
                    .setTextPadding(5)
                    .setViewHeight(48)
                    .setTextLines(2)
                    .setTextGravity(Gravity.CENTER)
                    .build();

            // The notification is attached to the layout_select_sticker view inside this activity,
            // using the flip effect.
            NiftyNotificationView notifyView = NiftyNotificationView.build(this, getString(R.string.text_save_success), Effects.flip, R.id.layout_select_sticker, cfg);
            notifyView.show();
        } else {

            Configuration cfg = new Configuration.Builder()
                    .setAnimDuration(getResources().getInteger(R.integer.duration_animate_notification_save))
                    .setDispalyDuration(getResources().getInteger(R.integer.duration_display_notification_save))
                    .setBackgroundColor(getResources().getString(R.string.notif_save_fail_bg_color))
                    .setTextColor(getResources().getString(R.string.notif_save_fail_text_color))
                    .setIconBackgroundColor("#00ffffff")
                    .setTextPadding(5)
                    .setViewHeight(48)
                    .setTextLines(2)
                    .setTextGravity(Gravity.CENTER)
                    .build();
            NiftyNotificationView notifyView = NiftyNotificationView.build(this, getString(R.string.text_save_fail), Effects.flip, R.id.layout_select_sticker, cfg);
            // Only the failure notification sets an icon, the default_sticker drawable.
            notifyView.setIcon(R.drawable.default_sticker);
            notifyView.show();
        }
    }

    /**
     * Sends the local GIF as a file Uri together with the Play Store link as text, and lets the
     * user pick the target app from a chooser.
     */
    void shareSticker() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        final String linkPlayStore = DataManager.getManager().getLinkPlayStore();
        share.putExtra(Intent.EXTRA_TEXT, linkPlayStore);

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gifFileLocalPath));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.text_share_title)));
    }

    void closePopUp() {
        // overridePendingTransition must run right after finish() so that the fade replaces the
        // default exit animation.
        SelectStickerActivity.this.finish();
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key uses the same fade animation as closePopUp.
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // The switch branches on resultCode only, whatever the request was. Any child activity
        // returning CODE_FINISH propagates that result and closes this popup.
        switch (resultCode) {
            case Constants.CODE_FINISH:
                SelectStickerActivity.this.setResult(Constants.CODE_FINISH);
                closePopUp();
                break;
            default:
                break;

        }
        // Runs after this popup's own handling; with the default case, any result code other than
        // CODE_FINISH changes nothing here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
