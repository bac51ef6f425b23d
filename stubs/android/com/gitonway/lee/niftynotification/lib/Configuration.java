/*
 * Stand-in for the NiftyNotification library, which no registry serves: the look and timing of
 * a notification bar. Colours are "#AARRGGBB" strings, sizes dp, durations milliseconds.
 */
package com.gitonway.lee.niftynotification.lib;

public class Configuration {
    final long animDuration;
    final long displayDuration;
    final String backgroundColor;
    final String textColor;
    final String iconBackgroundColor;
    final int textPadding;
    final int viewHeight;
    final int textLines;
    final int textGravity;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        iconBackgroundColor = builder.iconBackgroundColor;
        textPadding = builder.textPadding;
        viewHeight = builder.viewHeight;
        textLines = builder.textLines;
        textGravity = builder.textGravity;
    }

    public static class Builder {
        private long animDuration = 700;
        private long displayDuration = 1500;
        private String backgroundColor = "#FF444444";
        private String textColor = "#FFFFFFFF";
        private String iconBackgroundColor = "#00FFFFFF";
        private int textPadding = 5;
        private int viewHeight = 48;
        private int textLines = 2;
        private int textGravity = android.view.Gravity.CENTER;

        public Builder setAnimDuration(long duration) {
            animDuration = duration;
            return this;
        }

        public Builder setDispalyDuration(long duration) {
            displayDuration = duration;
            return this;
        }

        public Builder setBackgroundColor(String color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(String color) {
            textColor = color;
            return this;
        }

        public Builder setIconBackgroundColor(String color) {
            iconBackgroundColor = color;
            return this;
        }

        public Builder setTextPadding(int padding) {
            textPadding = padding;
            return this;
        }

        public Builder setViewHeight(int height) {
            viewHeight = height;
            return this;
        }

        public Builder setTextLines(int lines) {
            textLines = lines;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
