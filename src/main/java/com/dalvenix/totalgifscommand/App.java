/*
 * Starts the application by creating the shared settings store and then starting Parse with keys
 * read from it. It also saves the current installation in the background.
 */
package com.dalvenix.totalgifscommand;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run first, because getManager returns null until it does and the Parse keys
        // below are read through it.
        DataManager.initialize(this);

        // Parse init
        String appParseId = DataManager.getManager().getParseAppId();
        String appParseClientKey = DataManager.getManager().getParseClientKey();
        Parse.initialize(this, appParseId, appParseClientKey);
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }
}
