/*
 * Checks DatabaseManager's queries on the first content after changing rows through Model.save,
 * asserting both the order of what comes back and that a save of a loaded row updates it in place
 * instead of adding a new one.
 */
package vn.net.zalnenor.base.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.dbmanager.model.Scores;
import vn.net.zalnenor.base.dbmanager.model.Teams;

/** The queries the screens read, over the database's first content (mids 1-40, 20 teams). */
public class DatabaseManagerTest extends AppTestCase {

    @Test
    public void matchListsAreInTimeOrderAfterAnInPlaceSave() {
        // Moves match 2 between matches 10 and 11, so time order differs from row order.
        Matches moved = DatabaseManager.getMatchWithID(2);
        moved.time_order = 2024605;
        moved.save();
        // Saving a loaded row keeps 40 matches, so the save updated match 2 and added nothing.
        assertEquals(40, DatabaseManager.getAllMatches().size());
        assertEquals(2024605, DatabaseManager.getMatchWithID(2).time_order, 0.001);

        // Round 1 comes back by time_order, not by mid, so match 2 is now last.
        assertEquals(Arrays.asList(1, 3, 4, 5, 6, 7, 8, 9, 10, 2), mids(DatabaseManager.getMatchesWithRound(1)));
        // The order of the mids passed in is ignored: 11, 2, 5, 1 come back as 1, 5, 2, 11, with 2
        // after 5 by its new time and before 11.
        assertEquals(Arrays.asList(1, 5, 2, 11),
                mids(DatabaseManager.getMatchesWithListMatches(new String[]{"11", "2", "5", "1"})));
        assertEquals(Arrays.asList(1, 11, 30, 31), mids(DatabaseManager.getMatchesWithTeamID(14)));
        assertEquals(Arrays.asList(3, 21), mids(DatabaseManager.getMatchesWithStadiumID(1)));
    }

    @Test
    public void favouritesListEachMatchOnceAndCanAllBeCleared() {
        // Manchester United (14) and Fulham (9) meet in match 1.
        setFavourite(14);
        setFavourite(9);
        assertEquals(20, DatabaseManager.getAllTeams().size());
        assertEquals(2, DatabaseManager.getFavouriteTeams().size());
        // Seven matches for the two teams, with match 1, where they meet, listed once.
        assertEquals(Arrays.asList(1, 11, 13, 24, 30, 31, 34), mids(DatabaseManager.getFavouriteMatches()));

        DatabaseManager.setAllTeamNoFavourite();
        assertTrue(DatabaseManager.getFavouriteTeams().isEmpty());
        assertTrue(DatabaseManager.getFavouriteMatches().isEmpty());
    }

    @Test
    public void scoresWithGoalsOnlyMostFirst() {
        // The first content has no scores.
        assertTrue(DatabaseManager.getAllScores().isEmpty());
        score(7, "Nil", 0);
        score(8, "Two", 2);
        score(9, "Five", 5);
        // Looking up by id still finds the zero-goal row, though the list below leaves it out.
        assertEquals("Nil", DatabaseManager.getScoreWithID(7).name);

        List<String> names = new ArrayList<>();
        for (Scores s : DatabaseManager.getAllScores()) names.add(s.name);
        // Only scorers with goals, most goals first: Five (5) before Two (2).
        assertEquals(Arrays.asList("Five", "Two"), names);

        // A loaded row saved again stays one row.
        Scores two = DatabaseManager.getScoreWithID(8);
        two.count_goals = 6;
        two.save();
        // With 6 goals Two moves ahead of Five's 5, and the count stays 2.
        assertEquals("Two", DatabaseManager.getAllScores().get(0).name);
        assertEquals(2, DatabaseManager.getAllScores().size());
    }

    @Test
    public void standingsByPointsThenRankingThenName() {
        standing(20, 3, 20);
        standing(16, 1, 6);
        standing(5, 1, 7);
        standing(3, 1, 7);
        standing(19, 0, 0);
        // Same points and ranking as Brighton, later name.
        Teams renamed = DatabaseManager.getTeamsWithID(3);
        renamed.name = "The Cherries";
        renamed.save();
        List<Integer> tids = new ArrayList<>();
        for (Teams t : DatabaseManager.getAllTeamsWithGroupID(1)) tids.add(t.tid);
        assertEquals(20, tids.size());
        // Team 20 leads on 3 points; of the one-point teams 16 (ranking 6) precedes 5 and 3
        // (ranking 7), and 5 precedes 3 as Brighton sorts before The Cherries; 19, then 1 and 2
        // follow.
        assertEquals(Arrays.asList(20, 16, 5, 3, 19, 1, 2), tids.subList(0, 7));
    }

    private static List<Integer> mids(List<Matches> matches) {
        List<Integer> mids = new ArrayList<>();
        for (Matches m : matches) mids.add(m.mid);
        return mids;
    }

    private static void setFavourite(int tid) {
        Teams team = DatabaseManager.getTeamsWithID(tid);
        team.favourite = 1;
        team.save();
    }

    private static void standing(int tid, int points, int ranking) {
        Teams team = DatabaseManager.getTeamsWithID(tid);
        team.points = points;
        team.ranking = ranking;
        team.save();
    }

    private static void score(int id, String name, int goals) {
        Scores score = new Scores();
        // The id is set by hand; the save inserts the row under that id since none exists yet.
        score.Id = id;
        score.name = name;
        score.team_id = 1;
        score.count_goals = goals;
        score.save();
    }
}
