/*
 * Stand-in for the BlurBehind library, which no registry serves: execute() keeps a blurred copy
 * of the calling screen, setBackground() lays it, under the filter colour, behind the next one.
 */
package com.faradaj.blurbehind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BlurBehind {
    private static final int BLUR_SCALE = 8;

    private static BlurBehind sInstance;

    private Bitmap mBlurred;
    private int mAlpha = 100;
    private int mFilterColor = Color.TRANSPARENT;

    public static BlurBehind getInstance() {
        if (sInstance == null) {
            sInstance = new BlurBehind();
        }
        return sInstance;
    }

    public BlurBehind withAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        mFilterColor = filterColor;
        return this;
    }

    /**
     * Draws the activity's window, blurs it by scaling it down and up again, keeps it, then tells
     * the listener.
     */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        mBlurred = null;
        if (width > 0 && height > 0) {
            Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(screen));
            Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(1, width / BLUR_SCALE), Math.max(1, height / BLUR_SCALE), true);
            mBlurred = Bitmap.createScaledBitmap(small, width, height, true);
        }
        // Called at once on the calling thread, unlike the library, which blurs in a background
        // task first.
        listener.onBlurComplete();
    }

    /**
     * Puts the kept copy, with the filter colour at the given alpha over it, as the window
     * background; nothing when none is kept.
     */
    public void setBackground(Activity activity) {
        if (mBlurred == null) {
            return;
        }
        Bitmap background = mBlurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(background).drawColor(Color.argb(mAlpha, Color.red(mFilterColor), Color.green(mFilterColor), Color.blue(mFilterColor)));
        activity.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), background));
    }
}
