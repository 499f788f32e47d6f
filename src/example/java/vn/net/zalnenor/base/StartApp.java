/*
 * Launches the app under Robolectric the way the launcher would, against a local football API
 * server whose endpoint goes into a system property, then follows the splash screen to the screen
 * it opens. That screen's header title and the texts of its visible list rows are printed, with
 * printRows finding the lists and collectTexts gathering each row's texts, and its window is saved
 * as a PNG.
 */
package vn.net.zalnenor.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import footballapi.FootballApiServer;
import vn.net.zalnenor.base.activity.SplashActivity;

/**
 * Not a test: starts the app the way Android does, against the football API stand-in, and shows
 * what the first screen holds. Run with `mvn -B -Pstart clean test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FootballApiServer server = new FootballApiServer(new File("stubs/footballapi/data"), 0);
        server.start();
        // Set before any activity is built, so code reading this property during launch already
        // sees the server's address.
        System.setProperty("football.api.endpoint", server.getEndpoint());
        System.out.println("Football API stand-in at " + server.getEndpoint());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("vn.net.zalnenor.base");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the paused main-looper clock forward 2100 ms and runs every task due by then; the
        // splash must start its next screen within that span, or getNextStartedActivity returns
        // null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());

        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.lblTitle)).getText());
        printRows(root);

        // createBitmap rejects a zero width or height, so the decor view must already have been
        // laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
        server.stop();
    }

    /** Prints the texts of each row of every list on the screen. */
    private static void printRows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup, since a ListView is also one: rows come from the adapter, not
        // from the child views, which hold only the rows on screen.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                // Passing null asks the adapter for a new row view, so rows beyond the visible
                // ones are read too.
                collectTexts(adapter.getView(i, null, list), row);
                if (row.length() > 0) {
                    System.out.println("  " + row.toString().trim());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectTexts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds nothing and, not being a ViewGroup, ends here; each text gets two
        // trailing spaces, so texts "A" and "1" give "A  1  ", trimmed to "A  1" in printRows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
