package vn.net.zalnenor.base.dbmanager;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.Arrays;
import java.util.List;

import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.dbmanager.model.Scores;
import vn.net.zalnenor.base.dbmanager.model.Stadiums;
import vn.net.zalnenor.base.dbmanager.model.Teams;

public final class DatabaseManager {

    // Lay tat ca tran dau trong giai dau
    public static List<Matches> getAllMatches() {
        // Sorts on time_order first and uses date_time only to break ties.
        return new Select().from(Matches.class).orderBy("time_order, date_time").execute();
    }

    // Lay cac ket qua co ban thang, nhieu ban thang nhat truoc
    public static List<Scores> getAllScores() {
        // Only rows with at least one goal are returned, highest count first.
        return new Select().from(Scores.class).orderBy("count_goals DESC").where("count_goals > 0").execute();
    }

    public static List<Teams> getAllTeams() {
        return new Select().from(Teams.class).orderBy("Id ASC").execute();
    }

    public static List<Stadiums> getAllStadiums() {
        return new Select().from(Stadiums.class).orderBy("Id ASC").execute();
    }

    // Lay tat ca cac team yeu thich trong giai dau
    public static List<Teams> getFavouriteTeams() {
        // favourite is stored as 0 or 1, and setAllTeamNoFavourite resets it to 0.
        return new Select().from(Teams.class).where("favourite = 1").execute();
    }

    public static Matches getFirstMatch() {
        // Uses the same ordering as getAllMatches, so this is that list's first element, or null
        // when the table is empty.
        return new Select().from(Matches.class).orderBy("time_order, date_time").executeSingle();
    }

    //Lay tran dau theo ID
    public static Matches getMatchWithID(int mid) {
        return new Select().from(Matches.class).where("mid = ?", mid).executeSingle();
    }

    public static List<Matches> getFavouriteMatches() {
        // The OR join gives one row per matching team, so a match between two favourites appears
        // twice until groupBy on mid collapses it.
        return new Select().distinct().from(Matches.class).join(Teams.class).on("Matches.team1_id = Teams.Id OR Matches.team2_id = Teams.Id ").
                where("Teams.favourite = 1").
                orderBy("Matches.time_order, Matches.date_time").
                groupBy("Matches.mid").execute();
    }


    /**
     * Builds one placeholder per ID, so three IDs give "mid IN (?,?,?)" with the IDs bound as
     * arguments.
     */
    public static List<Matches> getMatchesWithListMatches(String[] list) {
        // Moi ID duoc truyen qua tham so "?" thay vi ghep thang vao cau SQL
        String[] placeholders = new String[list.length];
        Arrays.fill(placeholders, "?");
        String strIn = TextUtils.join(",", placeholders);
        return new Select().from(Matches.class).where("mid IN (" + strIn + ")", (Object[]) list).orderBy("time_order, date_time").execute();
    }

    /**
     * Lay tran dau theo ID Stadiums
     */
    public static List<Matches> getMatchesWithStadiumID(int sid) {
        return new Select().from(Matches.class).where("stadium_id = ?", sid).orderBy("time_order, date_time").execute();
    }

    /**
     * Lay thong tin San theo ID
     */
    public static Stadiums getStadiumsWithID(int sid) {
        return new Select().from(Stadiums.class).where("Id = ?", sid).executeSingle();
    }

    /**
     * Lay thong tin Team theo ID
     */
    public static Teams getTeamsWithID(int tid) {
        return new Select().from(Teams.class).where("Id = ?", tid).executeSingle();
    }

    /**
     * Lay thong bang xep hang cac doi trong bang A B C D...
     */
    public static List<Teams> getAllTeamsWithGroupID(int group) {
        // Standings order: most points first, then lower ranking value, then name.
        return new Select().from(Teams.class)
                .where("group_id = ?", group)
                .orderBy("points desc, ranking, name")
                .execute();
    }

    /**
     * Lay tran dau trong bang A B C D...
     */
    public static List<Matches> getMatchesWithGroupID(int groupID) {
        // groupID is an int, so the concatenated clause can only hold a number. As with
        // favourites, groupBy on mid removes the duplicate row when both teams are in the group.
        return new Select().distinct().from(Matches.class).join(Teams.class).on("Matches.team1_id = Teams.Id OR Matches.team2_id = Teams.Id ").
                where("Teams.group_id = " + groupID).
                orderBy("Matches.time_order, Matches.date_time").
                groupBy("Matches.mid").execute();
    }


    public static List<Matches> getMatchesWithRound(int round) {
        return new Select().from(Matches.class).where("round_id = " + round).orderBy("time_order, date_time").execute();
    }

    /**
     * Lay thong tin Score theo ID
     */
    public static Scores getScoreWithID(int id) {
        return new Select().from(Scores.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Lay ra cac tran dau cua mot doi
     */
    public static List<Matches> getMatchesWithTeamID(int team_id) {
        // Only one Teams row can match, so each match joins once; distinct and groupBy keep the
        // same shape as the other join queries.
        return new Select().distinct().from(Matches.class).join(Teams.class).on("Matches.team1_id = Teams.Id OR Matches.team2_id = Teams.Id ").
                where("Teams.Id = " + team_id).
                orderBy("Matches.time_order, Matches.date_time").
                groupBy("Matches.mid").execute();
    }

    /**
     * Value 2 is STATUS_DONE, so to-do, in-play and delayed matches are all counted. Full rows are
     * loaded just to take the size.
     */
    public static int getNumberMatchesNotFinishedWithRound(int round) {
        return new Select().from(Matches.class).
                where("round_id = " + round).
                where("status <> 2").execute().size();
    }

    /**
     * Bo theo doi toan bo doi bong
     */
    public static void setAllTeamNoFavourite() {
        // The clause "1 = 1" matches every row, so every team is cleared.
        new Update(Teams.class).set("favourite = 0").where("1 = 1").execute();
    }
}
