package vn.net.zalnenor.base.api.entity;

/**
 * One team's standing as the server sends it. Matches_win/Matches_less count matches won and
 * lost; Goals_win/Goals_less count goals scored and conceded.
 */
public class TeamEntity {
    private int TeamId;
    private int Count_matches;
    private int Matches_win;
    private int Matches_less;
    private int Points;
    private int Ranking;
    private int Goals_win;
    private int Goals_less;

    public int getTeamId() {
        return TeamId;
    }

    public int getCount_matches() {
        return Count_matches;
    }

    public int getMatches_win() {
        return Matches_win;
    }

    public int getMatches_less() {
        return Matches_less;
    }

    public int getPoints() {
        return Points;
    }

    public int getRanking() {
        return Ranking;
    }

    public int getGoals_win() {
        return Goals_win;
    }

    public int getGoals_less() {
        return Goals_less;
    }
}
