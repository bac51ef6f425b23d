/*
 * Stand-in for the NiftyNotification library, which no registry serves: the look and timing of
 * a notification bar. Colours are "#AARRGGBB" strings, sizes dp, durations milliseconds.
 */
package com.gitonway.lee.niftynotification.lib;

public class Configuration {
    long animDuration = 700;
    long displayDuration = 1500;
    String backgroundColor = "#FF444444";
    String textColor = "#FFFFFFFF";
    String iconBackgroundColor = "#00FFFFFF";
    int textPadding = 5;
    int viewHeight = 48;
    int textLines = 2;
    int textGravity = android.view.Gravity.CENTER;

    private Configuration() {
    }

    /** Sets the fields of one Configuration, which build() hands out. */
    public static class Builder {
        private final Configuration mConfiguration = new Configuration();

        public Builder setAnimDuration(long duration) {
            mConfiguration.animDuration = duration;
            return this;
        }

        public Builder setDispalyDuration(long duration) {
            mConfiguration.displayDuration = duration;
            return this;
        }

        public Builder setBackgroundColor(String color) {
            mConfiguration.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(String color) {
            mConfiguration.textColor = color;
            return this;
        }

        public Builder setIconBackgroundColor(String color) {
            mConfiguration.iconBackgroundColor = color;
            return this;
        }

        public Builder setTextPadding(int padding) {
            mConfiguration.textPadding = padding;
            return this;
        }

        public Builder setViewHeight(int height) {
            mConfiguration.viewHeight = height;
            return this;
        }

        public Builder setTextLines(int lines) {
            mConfiguration.textLines = lines;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            mConfiguration.textGravity = gravity;
            return this;
        }

        public Configuration build() {
            return mConfiguration;
        }
    }
}
