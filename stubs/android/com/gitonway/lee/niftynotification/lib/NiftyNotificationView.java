/*
 * Stand-in for the NiftyNotification library, which no registry serves: shows a message as a bar
 * at the top of a ViewGroup of the activity, then takes it away after the display duration.
 */
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyNotificationView {
    private final Activity mActivity;
    private final String mText;
    private final Effects mEffect;
    private final int mViewGroupId;
    private final Configuration mConfiguration;
    private int mIconId = 0;

    private NiftyNotificationView(Activity activity, String text, Effects effect, int viewGroupId, Configuration configuration) {
        mActivity = activity;
        mText = text;
        mEffect = effect;
        mViewGroupId = viewGroupId;
        mConfiguration = configuration;
    }

    public static NiftyNotificationView build(Activity activity, String text, Effects effect, int viewGroupId, Configuration configuration) {
        return new NiftyNotificationView(activity, text, effect, viewGroupId, configuration);
    }

    public NiftyNotificationView setIcon(int iconResId) {
        mIconId = iconResId;
        return this;
    }

    public void show() {
        final ViewGroup parent = (ViewGroup) mActivity.findViewById(mViewGroupId);
        float density = mActivity.getResources().getDisplayMetrics().density;
        int height = (int) (mConfiguration.viewHeight * density);
        int padding = (int) (mConfiguration.textPadding * density);

        final LinearLayout bar = new LinearLayout(mActivity);
        bar.setBackgroundColor(Color.parseColor(mConfiguration.backgroundColor));
        if (mIconId != 0) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageResource(mIconId);
            icon.setBackgroundColor(Color.parseColor(mConfiguration.iconBackgroundColor));
            bar.addView(icon, new LinearLayout.LayoutParams(height, height));
        }
        TextView text = new TextView(mActivity);
        text.setText(mText);
        text.setTextColor(Color.parseColor(mConfiguration.textColor));
        text.setPadding(padding, padding, padding, padding);
        text.setMaxLines(mConfiguration.textLines);
        text.setGravity(mConfiguration.textGravity);
        bar.addView(text, new LinearLayout.LayoutParams(0, height, 1));
        parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        if (mEffect == Effects.flip) {
            bar.setRotationX(90);
            bar.animate().rotationX(0).setDuration(mConfiguration.animDuration);
        }
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(bar);
            }
        }, mConfiguration.animDuration + mConfiguration.displayDuration);
    }
}
