package com.dalvenix.totalgifscommand;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.facebook.messenger.MessengerUtils;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowPackageManager;

import stickerserver.StickerServer;

/**
 * Runs the app as it starts (App, then MainActivity) against the sticker server stand-in, which
 * serves stubs/data on loopback and takes the app's plain HTTP as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The stub.data system property can point the server at another data folder.
     */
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
        // Clearing both makes initialize build them again from this test's application.
        DataManager.sharedPref = null;
        DataManager.initialize(RuntimeEnvironment.getApplication());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows 15 seconds of real time, polling every 20 ms.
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

    /** Starts the main screen and waits until it shows the catalogue's groups. */
    static MainActivity startMain(Intent intent) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        // Position 0, the header, exists from the start. Position 1 appears only once the
        // catalogue has loaded.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        return main;
    }

    /** Taps the group cell at that position of the list (0 is the recents header). */
    static GroupDetailActivity openGroup(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records an intent, so the group screen is built here from it.
        return Robolectric.buildActivity(GroupDetailActivity.class, nextStarted(main)).setup().get();
    }

    /** Taps the sticker at that position of the group's grid and waits for its GIF to be stored. */
    static SelectStickerActivity openSticker(GroupDetailActivity group, int position) throws Exception {
        GridView grid = (GridView) group.findViewById(R.id.gridGroupDetail);
        // A fresh cell view stands in for the tapped one. performItemClick runs the grid's click
        // listener with it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        SelectStickerActivity popup = Robolectric.buildActivity(SelectStickerActivity.class, nextStarted(group)).setup().get();
        waitFor(() -> popup.gifFileLocalPath.exists());
        return popup;
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes the next recorded start off the queue and gives null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File(DATA, path).toPath());
    }

    /** Installs Messenger, with the provider that tells which share protocols it speaks. */
    static void installMessenger() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = Constants.kPackageNameMessengerApp;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = Constants.kPackageNameMessengerApp;
        launcher.activityInfo.name = "Launcher";
        // Without this launcher entry, getLaunchIntentForPackage finds nothing and Messenger
        // counts as not installed.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Constants.kPackageNameMessengerApp), launcher);
        // MessengerUtils queries this authority to learn which share protocols the installed
        // Messenger supports.
        Robolectric.setupContentProvider(MessengerVersions.class, "com.facebook.orca.provider.MessengerPlatformProvider");
    }

    public static class MessengerVersions extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"version"});
            // Reports only the 20150314 protocol, the one the reply flow's category names.
            cursor.addRow(new Object[]{MessengerUtils.PROTOCOL_VERSION_20150314});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
