package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Class implement cho xu ly database vua pha luoi
 */
@Table(name = "Scores")
public class Scores extends Model implements Serializable {

    /**
     * Maps the table's "Id" column to the server's top-scorer ID, so saving with a new Id
     * inserts a row with that ID.
     */
    @Column(name = "Id")
    public int Id;

    // Ten cau thu
    @Column(name = "name")
    public String name;

    @Column(name = "team_id")
    public int team_id;

    // So ban thang
    @Column(name = "count_goals")
    public int count_goals;
}
