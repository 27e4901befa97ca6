/*
 * Room stores each saved currency pair as one row. It creates the object through the no-arg
 * constructor and fills it through the setters when reading rows back.
 */
package com.example.coverterapp.coman;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of the "Favorite" table. Pairs is BaseCode followed by PairCode ("USDEUR");
 * position and position1 are the base and pair spinner positions.
 */
@Entity(tableName = "Favorite")
public class Favorite {
    /**
     * As the primary key, each base/pair combination can exist only once, and FavoriteAdapter
     * deletes rows by this value.
     */
    @PrimaryKey
    @NonNull
    private String Pairs;
    private String BaseCode;
    /**
     * FavoriteAdapter reads this back and passes it to its callback as the base spinner position.
     */
    private int position;
    private String PairCode;
    private int position1;

    public Favorite() {
    }

    public String getPairs() {
        return Pairs;
    }

    public void setPairs(String pairs) {
        Pairs = pairs;
    }

    public String getBaseCode() {
        return BaseCode;
    }

    public void setBaseCode(String baseCode) {
        BaseCode = baseCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPairCode() {
        return PairCode;
    }

    public void setPairCode(String pairCode) {
        PairCode = pairCode;
    }

    public int getPosition1() {
        return position1;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }
}
