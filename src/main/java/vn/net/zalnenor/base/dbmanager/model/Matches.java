package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Class implement cho xu ly database tran dau
 */
@Table(name = "Matches")
public class Matches extends Model implements Serializable {

    // ID tran dau tren server
    @Column(name = "mid")
    public int mid;

    // ID doi nha va doi khach; 0 khi chua biet doi
    @Column(name = "team1_id")
    public int team1_id;

    @Column(name = "team2_id")
    public int team2_id;

    // Ten doi, dung khi chua co ID doi
    @Column(name = "name_1")
    public String name_1;

    @Column(name = "name_2")
    public String name_2;

    /**
     * Kick-off in Asia/Ho_Chi_Minh local time as "yyyy-MM-dd-HH-mm".
     */
    @Column(name = "date_time")
    public String date_time;

    @Column(name = "stadium_id")
    public int stadium_id;

    // Vong dau
    @Column(name = "round_id")
    public int round_id;

    @Column(name = "goals_1")
    public int goals_1;

    @Column(name = "goals_2")
    public int goals_2;

    @Column(name = "status")
    public int status;

    // Cau thu ghi ban cua moi doi
    @Column(name = "note_1")
    public String note_1;

    @Column(name = "note_2")
    public String note_2;

    @Column(name = "penalty")
    public String penalty;

    /**
     * Sort key computed from date_time: year*1000 + month*70 + day*2 + hour*0.07 + minute*0.001.
     */
    @Column(name = "time_order")
    public double time_order;

    // Not stored: filled by the screens from date_time.
    public Calendar GTM_Calendar;
    public String LOCAL_Date;
    public String LOCAL_Time;
}
