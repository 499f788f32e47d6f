/*
 * Drives the match screen as a user would: it starts from the launch intent's splash, reads the
 * rows of the match list, switches matchweek through the sliding menu and opens one match. The
 * rows helper renders every row of the adapter wrapped by the pull-to-refresh list and turns each
 * into a string, so one comparison checks the whole visible order. The endpoint points at a port
 * where nothing answers, so what is shown does not depend on an HTTP reply.
 */
package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.model.Matches;

public class MatchActivityTest extends AppTestCase {

    /** Rows as shown: "#" + date for a header, "time team1" for a match. */
    private static List<String> rows(Activity screen, List<View> views) {
        // getRefreshableView gives the inner ListView. Its adapter is a HeaderViewListAdapter, so
        // the wrapped adapter is used to count only data rows, not header or footer views.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        // views is refilled on each call, so the caller can click rows of the latest listing by
        // index.
        views.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a fresh row each time. A row that has a date text is a day
            // header, and any other row is read as a match with its time and first team.
            View row = adapter.getView(i, null, list);
            views.add(row);
            TextView date = row.findViewById(R.id.txtDateTime);
            rows.add(date != null ? "#" + date.getText()
                    : ((TextView) row.findViewById(R.id.txtTime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtTeamName1)).getText());
        }
        return rows;
    }

    @Test
    public void currentMatchesByDateMenuPicksMatchweekAndRowOpensDetails() {
        useServerDown();
        // The default zone is saved here and put back in finally, so later tests keep their zone;
        // under UTC the kick-off times checked below are fixed, e.g. 19:00 for the first match.
        TimeZone zone = TimeZone.getDefault();
        // Kick-offs are Asia/Ho_Chi_Minh times; shown in the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Activity splash = start(SplashActivity.class, RuntimeEnvironment.getApplication()
                    .getPackageManager().getLaunchIntentForPackage("vn.net.zalnenor.base"));
            // Two seconds on the main looper lets the splash run its delayed start, and that
            // started intent is then used to open MatchActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            MatchActivity screen = start(MatchActivity.class, shadowOf(splash).getNextStartedActivity());
            List<View> views = new ArrayList<>();
            // The first listing is matchweek 1: four day headers, each followed by its matches in
            // kick-off order.
            assertEquals(Arrays.asList("#FRIDAY, AUGUST 16, 2024", "19:00 Manchester United",
                    "#SATURDAY, AUGUST 17, 2024", "11:30 Ipswich Town", "14:00 Arsenal", "14:00 Everton",
                    "14:00 Newcastle United", "14:00 Nottingham Forest", "16:30 West Ham United",
                    "#SUNDAY, AUGUST 18, 2024", "13:00 Brentford", "15:30 Chelsea",
                    "#MONDAY, AUGUST 19, 2024", "19:00 Leicester City"), rows(screen, views));

            View menu = screen.findViewById(R.id.fragment_sliding_menu);
            // The left button opens the sliding menu; idle runs the posted work before its
            // visibility is read.
            screen.findViewById(R.id.btnLeft).performClick();
            idle();
            assertEquals(View.VISIBLE, menu.getVisibility());
            ListView entries = screen.findViewById(R.id.listviewSliding);
            // Entry 2 picks matchweek 2, as the title check below shows, and the click also hides
            // the menu.
            entries.performItemClick(entries.getAdapter().getView(2, null, entries), 2, 2);
            idle();
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals("Matchweek - 2", ((TextView) screen.findViewById(R.id.lblTitle)).getText().toString());
            assertEquals(Arrays.asList("#SATURDAY, AUGUST 24, 2024", "11:30 Brighton", "14:00 Crystal Palace",
                    "14:00 Fulham", "14:00 Manchester City", "14:00 Southampton", "14:00 Tottenham Hotspur",
                    "16:30 Aston Villa", "#SUNDAY, AUGUST 25, 2024", "13:00 Bournemouth",
                    "13:00 Wolverhampton", "15:30 Liverpool"), rows(screen, views));

            // Index 11 is the last row, the last match on 25 August. Its click starts the detail
            // screen with a serializable Matches extra whose mid is 20.
            views.get(11).performClick();
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(20, ((Matches) detail.getSerializableExtra("EXTRA_MATCH")).mid);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
