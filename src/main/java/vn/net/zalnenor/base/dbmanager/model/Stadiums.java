package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Class implement cho xu ly database san van dong
 */
@Table(name = "Stadiums")
public class Stadiums extends Model implements Serializable {

    /**
     * Maps the table's "Id" column to sid, which getStadiumsWithID queries by.
     */
    @Column(name = "Id")
    public int sid;

    @Column(name = "name")
    public String name;

    // dia chi san van don
    @Column(name = "address")
    public String address;

    @Column(name = "address_full")
    public String address_full;

    // Mo ta san
    @Column(name = "description")
    public String description;

    /**
     * Numeric-looking values such as height, pitch_area and capacity are stored as text, so they
     * compare and sort as strings.
     */
    @Column(name = "height")
    public String height;

    // dai dien cho dien tich co
    @Column(name = "pitch_area")
    public String pitch_area;

    // dien thoai
    @Column(name = "phone")
    public String phone;

    @Column(name = "constructed")
    public String constructed;

    // Số chỗ ngồi
    @Column(name = "capacity")
    public String capacity;

    /**
     * Anything that renders this object through toString shows the stadium name, and shows null
     * when name is null.
     */
    @Override
    public String toString() {
        return name;
    }
}
