/*
 * Runs the screens that fetch from the server under Robolectric and checks both what they draw and
 * what the fetch left in the database and preferences. Each test picks the server's behaviour
 * through the base class (useServer or useServerDown), opens a screen, and sets off the refresh by
 * a click or by moving the main looper clock. It then polls with waitUntil for the stored result,
 * because the refresh has not finished when the click returns, and idles once more so the views
 * are updated before they are read. List rows are read through the adapter of the ListView inside
 * each PullToRefreshListView, where position 0 is the refresh indicator.
 */
package vn.net.zalnenor.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.MatchActivity;
import vn.net.zalnenor.base.activity.MatchDetailActivity;
import vn.net.zalnenor.base.activity.MoreTopScoreActivity;
import vn.net.zalnenor.base.activity.SplashActivity;
import vn.net.zalnenor.base.activity.TeamActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Matches;

/** The refreshes that reach the football API stand-in, through the screens that start them. */
public class ServerJobsTest extends AppTestCase {

    @Test
    public void matchesRefreshSavesScoresAndMovesToTheNextRound() throws Exception {
        useServer();
        MatchActivity screen = openMatches();
        ListView list = list(screen, R.id.listview);
        // Before the refresh the list holds round 1 (matches 1-10), as the failure test below also
        // shows.
        assertEquals("Manchester United", text(list, 2, R.id.txtTeamName1));

        screen.findViewById(R.id.btnRight).performClick();
        // Runs the tasks the click posted to the main looper; the saved round is then polled for
        // below.
        idle();
        // The test treats the change of the stored round from "1" to "2" as the sign that the
        // refresh has ended.
        waitUntil(() -> "2".equals(prefs().getCurrentRound()));

        // The next round's matches are kept as their mids joined with hyphens, the same form as
        // round 1's "1-2-3-4-5-6-7-8-9-10".
        assertEquals("11-12-13-14-15-16-17-18-19-20", prefs().getCurrentMatches());
        Matches first = DatabaseManager.getMatchWithID(1);
        // Status 2 is the value the detail screen test waits for before its goals show.
        assertEquals(2, first.status);
        assertEquals(1, first.goals_1);
        assertEquals("Zirkzee 87'", first.note_1);
        // Match 10, the last of round 1, is updated too, so the whole round was written and not
        // only its first row.
        assertEquals(2, DatabaseManager.getMatchWithID(10).status);
        // The list now holds the new current matches (11 is Brighton - Manchester United).
        assertEquals("Brighton", text(list, 2, R.id.txtTeamName1));
        assertEquals("Manchester United", text(list, 2, R.id.txtTeamName2));
    }

    @Test
    public void matchDetailsShowTheServerScore() throws Exception {
        useServer();
        // Match 1 travels as a Serializable extra, which the Model base class allows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra(MatchDetailActivity.EXTRA_MATCH, DatabaseManager.getMatchWithID(1));
        MatchDetailActivity detail = start(MatchDetailActivity.class, intent);

        assertEquals("Manchester United", text(detail, R.id.txtTeamName1));
        assertEquals("Fulham", text(detail, R.id.txtTeamName2));
        // The expected name is read from stadium 14 in the database, so the check follows whatever
        // name the first content gives it.
        assertEquals(DatabaseManager.getStadiumsWithID(14).name, text(detail, R.id.txtStadiumName));

        // Nothing is clicked, so the screen fetches on its own; the database is polled first, then
        // the looper is idled so the screen redraws from the new row.
        waitUntil(() -> DatabaseManager.getMatchWithID(1).status == 2);
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlGoals).getVisibility());
        assertEquals("1", text(detail, R.id.txtGoal_1));
        assertEquals("0", text(detail, R.id.txtGoal_2));
        assertEquals("Zirkzee 87'", text(detail, R.id.textViewNote1));
        // Match 1's penalty carries the round data and is never shown.
        assertEquals("", text(detail, R.id.txtPenalty));
        // Still 40 matches: the refresh updates rows by id instead of adding copies.
        assertEquals(40, DatabaseManager.getAllMatches().size());

        // Opened without a match, the details show none and the refresh has none to ask for.
        MatchDetailActivity none = start(MatchDetailActivity.class);
        none.findViewById(R.id.btnRight).performClick();
        idle();
        assertEquals("", text(none, R.id.txtTeamName1));
    }

    @Test
    public void teamsRefreshOnOpenShowsServerStandings() throws Exception {
        useServer();
        TeamActivity screen = start(TeamActivity.class);
        ListView list = list(screen, R.id.listView);
        // Row 1 is the group header; the first content ranks the teams alphabetically.
        assertEquals("Arsenal", text(list, 2, R.id.txtTeamName));

        // Moves the main looper clock one second on, so work the screen posted on open with a
        // delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> DatabaseManager.getTeamsWithID(5).points == 3);
        idle();
        // The list is fetched again before reading, since its rows are now drawn from the
        // refreshed data.
        list = list(screen, R.id.listView);
        // Brighton (team 5) now heads the table with 3 points and a 3-0 goal difference, pushing
        // Arsenal to the next row.
        assertEquals("Brighton", text(list, 2, R.id.txtTeamName));
        assertEquals("3", text(list, 2, R.id.txtPtsScore));
        assertEquals("3-0", text(list, 2, R.id.txtDiffScore));
        assertEquals("Arsenal", text(list, 3, R.id.txtTeamName));
        // Bournemouth leads the one-point teams (ranking 9).
        assertEquals("Bournemouth", text(list, 10, R.id.txtTeamName));
        // 22 positions are the 20 teams plus the group header and the refresh indicator.
        assertEquals(22, list.getAdapter().getCount());
    }

    @Test
    public void topScorersAppearAfterTheRefresh() throws Exception {
        useServer();
        MoreTopScoreActivity screen = start(MoreTopScoreActivity.class);
        // Before the refresh the empty view shows, as the first content has no scores.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutMainNo).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> screen.findViewById(R.id.linearLayoutMain).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.linearLayoutMainNo).getVisibility());
        ListView list = list(screen, R.id.listView);
        // 11 positions are the 10 scorers counted below plus the refresh indicator at 0.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Welbeck", text(list, 1, R.id.txtPlayerName));
        assertEquals("Brighton", text(list, 1, R.id.txtTeam));
        assertEquals("2", text(list, 1, R.id.txtCountGoals));
        assertEquals(10, DatabaseManager.getAllScores().size());
    }

    @Test
    public void failedRefreshTellsTheUserAndKeepsTheData() throws Exception {
        useServerDown();
        MatchActivity screen = openMatches();
        screen.findViewById(R.id.btnRight).performClick();
        idle();
        // No message right after the click, so the one awaited below comes from the failed request
        // and not from the click itself.
        assertNull(ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.no_ineternet), ShadowToast.getTextOfLatestToast());
        // The round, its match list, match 1's status and the drawn list all keep their values
        // from before the click.
        assertEquals("1", prefs().getCurrentRound());
        assertEquals("1-2-3-4-5-6-7-8-9-10", prefs().getCurrentMatches());
        assertEquals(0, DatabaseManager.getMatchWithID(1).status);
        assertEquals("Manchester United", text(list(screen, R.id.listview), 2, R.id.txtTeamName1));
    }

    /** Starts the app at the launcher and opens the Matches tab as the splash does after 2 s. */
    private static MatchActivity openMatches() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("vn.net.zalnenor.base");
        SplashActivity splash = start(SplashActivity.class, launcher);
        // Advances the clock two seconds so the splash's delayed start of the next screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intent the splash started is reused, so any extras it carries reach MatchActivity.
        return start(MatchActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** A text of the row the list's adapter draws at a position (0 is the refresh indicator). */
    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row on each call, so no earlier view is
        // reused.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
