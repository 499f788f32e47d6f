package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import vn.net.zalnenor.base.AppTestCase;

/**
 * Starts the splash from the launch intent and checks that it saves round 1 and that round's ten
 * match ids to preferences at once. It then checks that the match screen starts only after two
 * seconds and that the splash finishes.
 */
public class SplashActivityTest extends AppTestCase {

    @Test
    public void launcherOpensMatchesAfterTwoSeconds() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("vn.net.zalnenor.base");
        SplashActivity splash = start(SplashActivity.class, launcher);

        assertEquals("1", prefs().getCurrentRound());
        assertEquals("1-2-3-4-5-6-7-8-9-10", prefs().getCurrentMatches());
        // Nothing starts before the delay. idleFor then moves the looper clock ahead 2000 ms so
        // the delayed start runs.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
