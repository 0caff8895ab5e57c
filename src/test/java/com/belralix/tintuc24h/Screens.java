package com.belralix.tintuc24h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.concurrent.Callable;

import sites.Sites;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the sites stand-in serving src/test/resources/sites, an online
 * device, and driving the app's screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void startSites() throws Exception {
        Sites.start(new File("src/test/resources/sites"));
        online(true);
    }

    @After
    public void stopSites() {
        Sites.stop();
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs the main looper until condition holds, as background loads finish, for 10 s at most.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Holds the background loads started from now on until runAll.
     */
    static PausedExecutorService holdLoads() {
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        return loads;
    }

    static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * Starts the screen that intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Taps cell position of the Home grid and starts the screen it opens.
     */
    static <T extends Activity> T openFromHome(int position) throws Exception {
        MenuActivity menu = menu();
        GridView grid = menu.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        return start(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * The list once its cards are loaded.
     */
    static ListView cards(final Activity activity, int listId) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = activity.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list != null && list.getAdapter() != null;
            }
        });
        return list;
    }

    static String text(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /**
     * Taps the card at position and returns the intent of the screen it opens.
     */
    static Intent tap(Activity activity, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * What the article screen's WebView shows once loaded: the extracted article's HTML, or the
     * address of the page itself.
     */
    static String shown(Activity article) throws Exception {
        final ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.webV));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null || web.getLastLoadedUrl() != null;
            }
        });
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
    }
}
