/*
 * Checks app start-up: the data manager and Parse installation exist before any activity starts,
 * the launcher intent names MainActivity, and starting it makes it the instance
 * MainActivity.getInstance() returns.
 */
package com.dalvenix.totalgifscommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void appSetsUpDataAndParseAndLaunchesMain() throws Exception {
        assertNotNull(DataManager.getManager());
        assertNotNull(ParseInstallation.getCurrentInstallation());
        // Resolved from the manifest's launcher entry for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvenix.totalgifscommand");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = startMain(launch);
        assertEquals(main, MainActivity.getInstance());
    }
}
