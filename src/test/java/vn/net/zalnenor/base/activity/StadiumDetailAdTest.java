package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;

/**
 * Opens the first stadium from the stadium list and checks the native ad on its detail screen:
 * hidden while it loads, then filled with a sample ad whose remove-ads text opens a screen that
 * explains the ads. touch dispatches one synthetic motion event and drains the looper, and text
 * reads a TextView as a string.
 */
public class StadiumDetailAdTest extends AppTestCase {

    @Test
    public void stadiumShowsTheAdWhoseRemoveAdsTextExplainsAds() {
        StadiumActivity stadiums = start(StadiumActivity.class);
        ListView list = stadiums.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(stadiums).getNextStartedActivity();
        // Left while its ad still loads, the screen is gone before the ad comes.
        ActivityController<StadiumDetailActivity> left = Robolectric.buildActivity(StadiumDetailActivity.class, open)
                .create().start();
        // Only create and start have run, so the ad unit is still hidden. The idle after destroy
        // runs the queued ad work against a destroyed screen.
        assertEquals(View.GONE, left.get().findViewById(R.id.adUnit).getVisibility());
        left.stop().destroy();
        idle();

        // A full setup plus idle lets the ad arrive, so the unit turns visible with the sample
        // texts.
        StadiumDetailActivity detail = start(StadiumDetailActivity.class, open);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.adUnit).getVisibility());
        assertEquals("Sample ad", text(detail, R.id.nativeAdTitle));
        assertEquals("This is a sample ad.", text(detail, R.id.nativeAdSocialContext));
        assertEquals("Learn More", text(detail, R.id.nativeAdCallToAction));
        View why = detail.findViewById(R.id.txtWhyShowAds);
        assertEquals("REMOVE ADS", text(detail, R.id.txtWhyShowAds));

        // A down on the call-to-action followed by an up on the remove-ads text starts nothing.
        // Only a down on that text opens the explanation screen.
        touch(detail.findViewById(R.id.nativeAdCallToAction), MotionEvent.ACTION_DOWN);
        touch(why, MotionEvent.ACTION_UP);
        assertNull(shadowOf(detail).getNextStartedActivity());
        touch(why, MotionEvent.ACTION_DOWN);
        Intent explain = shadowOf(detail).getNextStartedActivity();
        assertEquals(GiaithichQuangcaoActivity.class.getName(), explain.getComponent().getClassName());

        GiaithichQuangcaoActivity guide = start(GiaithichQuangcaoActivity.class, explain);
        assertEquals(guide.getString(R.string.guide_title), text(guide, R.id.txtTitleGiaithich));
        assertEquals(guide.getString(R.string.guide_content), text(guide, R.id.txtContentGiaithich));
        // The back icon finishes the explanation screen.
        guide.findViewById(R.id.btnLeft).performClick();
        assertTrue(guide.isFinishing());
    }

    private static void touch(View view, int action) {
        // The event is at (1,1) with time 0 and no meta state. It is recycled after dispatch,
        // since obtained events come from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
