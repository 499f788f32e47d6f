package vn.net.zalnenor.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import footballapi.FootballApiServer;
import vn.net.zalnenor.base.utility.MySharedPreferences;

/**
 * Base of the app's tests: a fresh app per test, and ways to let time pass on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void resetPreferences() throws Exception {
        // MySharedPreferences keeps the first Context for the life of the process.
        Field instance = MySharedPreferences.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static FootballApiServer server;

    /**
     * Starts the football API stand-in (once) and points the app's endpoint setting at it.
     */
    protected static void useServer() throws IOException {
        if (server == null) {
            server = new FootballApiServer(new File("stubs/footballapi/data"), 0);
            server.start();
        }
        System.setProperty("football.api.endpoint", server.getEndpoint());
    }

    /**
     * Points the app at a port where nothing answers.
     */
    protected static void useServerDown() {
        System.setProperty("football.api.endpoint", "http://127.0.0.1:1/api");
    }

    protected static MySharedPreferences prefs() {
        return MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, letting real time pass for background work (AsyncTask, HTTP), until
     * the condition holds; fails after 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
