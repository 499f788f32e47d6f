package vn.net.zalnenor.base.api.entity;

/**
 * One match as the server sends it. Gson fills the fields by name, so each field name is the
 * JSON key. StartDate has the form "yyyy-MM-dd-HH-mm"; Status is 0 not started, 1 live, 2 ended.
 * Match 1's Penanty carries "round;;;id-id-..." (the current round and its matches).
 */
public class MatchEntity {
    private int MatchId;
    private int Team_id_1;
    private int Team_id_2;
    private String StartDate;
    private int Stadium_id;
    private int Goals_1;
    private int Goals_2;
    private int Status;
    private String Player_goal_1;
    private String Player_goal_2;
    private String Penanty;

    public int getMatchId() {
        return MatchId;
    }

    public int getTeam_id_1() {
        return Team_id_1;
    }

    public int getTeam_id_2() {
        return Team_id_2;
    }

    public String getStartDate() {
        return StartDate;
    }

    public int getStadium_id() {
        return Stadium_id;
    }

    public int getGoals_1() {
        return Goals_1;
    }

    public int getGoals_2() {
        return Goals_2;
    }

    public int getStatus() {
        return Status;
    }

    public String getPlayer_goal_1() {
        return Player_goal_1;
    }

    public String getPlayer_goal_2() {
        return Player_goal_2;
    }

    public String getPenanty() {
        return Penanty;
    }
}
