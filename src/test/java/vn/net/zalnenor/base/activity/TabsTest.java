package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.Constant;

/**
 * Exercises the tab screens: team standings and a team's matches, a stadium's facts and matches,
 * picking favourite teams, moving between tabs under a one-second tap debounce, and leaving by
 * pressing back twice. The helpers read rows from the adapter wrapped inside a pull-to-refresh
 * list, read text from row views, collect "team1-team2" pairs and check which screen was started
 * next. Most tests point the endpoint at a dead port, so the screens show data saved on the
 * device.
 */
public class TabsTest extends AppTestCase {

    /**
     * Uses the wrapped adapter so the list's header views are not counted, and builds each row
     * fresh with a null convertView.
     */
    private static List<View> rows(Activity screen, int listId) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // Returns null when the row has no such view, which is how matches tells match rows apart
        // from date headers.
        return text == null ? null : text.getText().toString();
    }

    /** "team1-team2" of each match row of a match list, in order. */
    private static List<String> matches(Activity screen) {
        List<String> matches = new ArrayList<>();
        for (View row : rows(screen, R.id.listview)) {
            if (text(row, R.id.txtTeamName1) != null) {
                matches.add(text(row, R.id.txtTeamName1) + "-" + text(row, R.id.txtTeamName2));
            }
        }
        return matches;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Consumes the next started intent and fails when it targets another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs everything due by then; used to cross the
        // debounce and back-press windows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void teamsShowStandingsAndInfoAndATeamsMatches() {
        useServerDown();
        // Team 12 gets 3 points and team 6 ranking 0 before the screen opens, and the order
        // checked below, team 12 and then team 6, follows from these saved edits.
        Teams liverpool = DatabaseManager.getTeamsWithID(12);
        liverpool.points = 3;
        liverpool.save();
        Teams chelsea = DatabaseManager.getTeamsWithID(6);
        chelsea.ranking = 0;
        chelsea.save();
        TeamActivity teams = start(TeamActivity.class);
        List<View> rows = rows(teams, R.id.listView);
        // Row 0 is not a team row; the 20 teams fill rows 1 to 20.
        assertEquals(21, rows.size());
        assertEquals(Arrays.asList("Liverpool", "Chelsea", "Arsenal", "Wolverhampton"), Arrays.asList(
                text(rows.get(1), R.id.txtTeamName), text(rows.get(2), R.id.txtTeamName),
                text(rows.get(3), R.id.txtTeamName), text(rows.get(20), R.id.txtTeamName)));
        assertEquals("3", text(rows.get(1), R.id.txtPtsScore));

        // On this tab the left button opens an information dialog and does not leave the screen.
        teams.findViewById(R.id.btnLeft).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Information", text(info.findViewById(R.id.dialogTitle), R.id.dialogTitle));
        assertFalse(teams.isFinishing());

        // Tapping a team row starts the match list with that team's id, and the list shows that
        // team's four matches in order.
        rows.get(1).performClick();
        Intent intent = next(teams, MatchListActivity.class);
        assertEquals(12, intent.getIntExtra(MatchListActivity.EXTRA_TEAM_ID, 0));
        assertEquals(Arrays.asList("Ipswich Town-Liverpool", "Liverpool-Brentford",
                "Manchester United-Liverpool", "Liverpool-Nottingham Forest"),
                matches(start(MatchListActivity.class, intent)));
    }

    @Test
    public void stadiumRowShowsFactsAndItsMatchesAndBackIconsGoBack() {
        useServerDown();
        StadiumActivity stadiums = start(StadiumActivity.class);
        ListView list = stadiums.findViewById(R.id.listView);
        assertEquals(20, list.getAdapter().getCount());
        // Position 5 is the sixth stadium, which the detail screen shows as Stamford Bridge with a
        // capacity of 40343.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        StadiumDetailActivity detail = start(StadiumDetailActivity.class, next(stadiums, StadiumDetailActivity.class));
        assertEquals("Stamford Bridge", text(detail.findViewById(R.id.lblTitle), R.id.lblTitle));
        String facts = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(facts, facts.contains("Stamford Bridge(Chelsea)") && facts.contains("Capacity: 40343"));

        // The right button lists the matches played at this stadium, passing its id 6 as
        // EXTRA_STADIUM_ID.
        detail.findViewById(R.id.btnRight).performClick();
        Intent intent = next(detail, MatchListActivity.class);
        assertEquals(6, intent.getIntExtra(MatchListActivity.EXTRA_STADIUM_ID, 0));
        MatchListActivity matches = start(MatchListActivity.class, intent);
        assertEquals(Arrays.asList("Chelsea-Manchester City", "Chelsea-Crystal Palace"), matches(matches));
        // Index 1 is the first match row, right after a date header.
        assertEquals("Stamford Bridge", text(rows(matches, R.id.listview).get(1), R.id.txtStadium));

        // Each back icon finishes only its own screen, and the stadium list stays open.
        matches.findViewById(R.id.btnLeft).performClick();
        detail.findViewById(R.id.btnLeft).performClick();
        assertTrue(matches.isFinishing() && detail.isFinishing());
        assertFalse(stadiums.isFinishing());
    }

    @Test
    public void pickedFavouriteTeamsAreStoredAndTheirMatchesListed() {
        FavouriteActivity favourites = start(FavouriteActivity.class);
        // No favourites are stored at first, so the list has no rows.
        assertEquals(0, rows(favourites, R.id.listview).size());

        favourites.findViewById(R.id.btnRight).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(20, pick.getListView().getCount());
        assertEquals(0, pick.getListView().getCheckedItemCount());
        idle();
        // Checking items 0 and 4 and confirming stores team ids 1 and 5.
        shadowOf(pick).clickOnItem(0);
        shadowOf(pick).clickOnItem(4);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(1L, 5L), favouriteIds());
        // The list then holds each match of either team once: Arsenal-Brighton involves both teams
        // but appears only once.
        assertEquals(Arrays.asList("Arsenal-Wolverhampton", "Everton-Brighton", "Brighton-Manchester United",
                "Aston Villa-Arsenal", "Arsenal-Brighton", "Brighton-Ipswich Town", "Tottenham Hotspur-Arsenal"),
                matches(favourites));

        // Reopened, the favourites are checked; unchecking one drops it.
        favourites.findViewById(R.id.btnRight).performClick();
        idle();
        pick = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pick.getListView().isItemChecked(0) && pick.getListView().isItemChecked(4));
        // Clicking item 0 again unchecks it, leaving only id 5 after confirming.
        shadowOf(pick).clickOnItem(0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(5L), favouriteIds());
    }

    private static List<Long> favouriteIds() {
        List<Long> ids = new ArrayList<>();
        // Reads the stored favourites from the database, so the check covers what was saved and
        // not just what is shown.
        for (Teams team : DatabaseManager.getFavouriteTeams()) {
            ids.add((long) team.tid);
        }
        return ids;
    }

    @Test
    public void eachTabOpensItsScreenWithASharedOneSecondDebounce() {
        useServerDown();
        // Advances the clock a second before the first screen starts, so its first tap is
        // accepted.
        idleFor(1000);
        int[] tabs = {R.id.btnGroup, R.id.btnStadium, R.id.btnFavourite, R.id.btnMore, R.id.btnMatch};
        Class<?>[] screens = {TeamActivity.class, StadiumActivity.class, FavouriteActivity.class,
                MoreActivity.class, MatchActivity.class};
        Activity screen = start(MatchActivity.class);
        // Each step taps a tab on the current screen. From the second step on, the first tap is
        // dropped because the previous screen accepted one less than a second earlier, which shows
        // the debounce is shared across screens.
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            if (i > 0) {
                // Within 1 s of the tap accepted on the previous screen.
                assertNull(shadowOf(screen).getNextStartedActivity());
                assertFalse(screen.isFinishing());
                idleFor(1000);
                screen.findViewById(tabs[i]).performClick();
            }
            Intent intent = next(screen, screens[i]);
            // An accepted tab tap finishes the current screen, and the next step runs on the
            // screen it started.
            assertTrue(screen.isFinishing());
            screen = start(screens[i].asSubclass(Activity.class), intent);
            shadowOf(screen).clearNextStartedActivities(); // More asks for a permission
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesATabScreen() {
        useServerDown();
        idleFor(Constant.DELAY_TOUCH); // the device has been up longer than the splash screen
        for (Class<? extends Activity> tab : Arrays.asList(MatchActivity.class, TeamActivity.class,
                StadiumActivity.class, FavouriteActivity.class, MoreActivity.class)) {
            Activity screen = start(tab);
            // Clears toasts from earlier screens, so the count of 2 below covers only this screen.
            ShadowToast.reset();
            // The first back only shows the exit toast. After 2001 ms that window has passed, so
            // the second back shows the toast again and the screen stays.
            screen.onBackPressed();
            assertFalse(tab.getName(), screen.isFinishing());
            idleFor(2001);
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
            // A third back 1999 ms later falls within two seconds of the second one and finishes
            // the screen; the 2001 and 1999 delays pin the boundary from both sides.
            idleFor(1999);
            screen.onBackPressed();
            assertTrue(tab.getName(), screen.isFinishing());
        }
    }
}
