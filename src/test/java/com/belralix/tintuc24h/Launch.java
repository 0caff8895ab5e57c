/*
 * Starts the screen the app's manifest marks as its launcher and prints what the first screen
 * shows, with the sites server answering from src/test/resources/sites. start brings the server
 * up, runs show, and stops the server in a finally block, so it is stopped even when show throws.
 * show resolves the launcher activity through the package manager, builds it through its full
 * lifecycle and drains the main looper. It then prints the activity's title, every tab label and
 * the text of every Home grid cell.
 */
package com.belralix.tintuc24h;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sites.Sites;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the launcher's part only. It starts the activity that the manifest marks
 * MAIN/LAUNCHER and prints what its first screen shows, with the sites stand-in answering on the
 * project's sites data. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Sites.start(new File("src/test/resources/sites"));
        try {
            show();
        } finally {
            Sites.stop();
        }
    }

    private void show() throws Exception {
        // The query is limited to this app's own package, so only its own launcher entry can
        // match. The same intent is then handed to the activity, so getIntent returns it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match only, and throws IndexOutOfBoundsException if the manifest
        // declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Runs work the screen posted to the main looper during setup, so views filled in by
        // posted tasks are shown below.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + main.getName() + " (" + activity.getTitle() + ")");
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The separator goes before every label but the first: tabs A, B, C print as "A | B |
            // C".
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        GridView grid = activity.findViewById(R.id.gridView);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell for each position.
            View cell = grid.getAdapter().getView(i, null, grid);
            cells.append(i == 0 ? "" : " | ").append(((TextView) cell.findViewById(R.id.tv)).getText());
        }
        System.out.println("Home: " + cells);
    }
}
