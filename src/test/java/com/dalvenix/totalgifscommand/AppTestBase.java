package com.dalvenix.totalgifscommand;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stickerserver.StickerServer;

/**
 * Runs the app as it starts (App, then MainActivity) against the sticker server stand-in, which
 * serves stubs/data on loopback and takes the app's plain HTTP as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));
    static StickerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StickerServer(DATA);
        server.useAsHttpProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * DataManager keeps the first context and preferences it is given; in the app that is the one
     * process's, here each test has its own application.
     */
    @Before
    public void freshDataManager() throws Exception {
        Field self = DataManager.class.getDeclaredField("privateSelf");
        self.setAccessible(true);
        self.set(null, null);
        DataManager.sharedPref = null;
        DataManager.initialize(RuntimeEnvironment.getApplication());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            // the app's time moves with the real time waited, so delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the main screen and waits for the catalogue's groups. */
    static MainActivity startMain(Intent intent) throws Exception {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> controller.get().adapter.getItemCount() > 1);
        return controller.get();
    }

    static RecyclerView groupList(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
