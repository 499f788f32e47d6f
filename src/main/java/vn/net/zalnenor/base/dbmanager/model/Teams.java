package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Class implement cho xu ly database doi bong
 */
@Table(name = "Teams")
public class Teams extends Model implements Serializable {

    /**
     * Maps the table's "Id" column to tid, the team ID used by matches, flags and scores.
     */
    @Column(name = "Id")
    public int tid;

    @Column(name = "name")
    public String name;

    // Bang dau
    @Column(name = "group_id")
    public int group_id;

    // 1 khi doi duoc theo doi, 0 khi khong
    @Column(name = "favourite")
    public int favourite;

    /**
     * Standing figures: matches played, won and lost (goals_win and goals_less count matches),
     * goals scored and conceded, points and position.
     */
    @Column(name = "count_matches")
    public int count_matches;

    @Column(name = "goals_win")
    public int goals_win;

    @Column(name = "goals_less")
    public int goals_less;

    @Column(name = "goals_for")
    public int goals_for;

    @Column(name = "goals_against")
    public int goals_against;

    @Column(name = "points")
    public int points;

    @Column(name = "ranking")
    public int ranking;
}
