package vn.net.zalnenor.base.api.entity;

/**
 * One scorer in the top-scorer list; Id is the player's id, TeamId a team id from 1 to 20.
 */
public class TopScoreEntity {
    private int Id;
    private String PlayerName;
    private int TeamId;
    private int CountGoals;

    public int getId() {
        return Id;
    }

    public String getPlayerName() {
        return PlayerName;
    }

    public int getTeamId() {
        return TeamId;
    }

    public int getCountGoals() {
        return CountGoals;
    }
}
