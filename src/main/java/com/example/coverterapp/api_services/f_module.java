/*
 * Room entity for one forex price in the table "ForexPrice", with the same five fields as the
 * crypto entity; the repositories and the scheduled job fill it with base plus code as Keys.
 */
package com.example.coverterapp.api_services;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ForexPrice")
public class f_module {

    /**
     * Non-null primary key; a pair such as base "EUR" and code "USD" is stored under "EURUSD".
     */
    @PrimaryKey
    @NonNull
    private String Keys;
    /**
     * Each column name is given explicitly and matches the field name, so renaming a field leaves
     * the table schema unchanged.
     */
    @ColumnInfo(name = "Base")
    private String Base;
    @ColumnInfo(name = "Code")
    private String Code;
    @ColumnInfo(name = "Price")
    private double Price;
    @ColumnInfo(name = "lastupdate")
    private String lastupdate;

    public void setBase(String base) {
        Base = base;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getCode() {
        return Code;
    }

    public double getPrice() {
        return Price;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getKeys() {
        return Keys;
    }

    public void setKeys(String keys) {
        Keys = keys;
    }

    public String getBase() {
        return Base;
    }

    @Override
    public String toString() {
        return "{" +
                "Base='" + Base + '\'' +
                ",Code='"+Code+"'"+", Price=" + Price +
                ", lastupdate='" + lastupdate + '\'' +
                ",Key='"+ Keys + '\'' +
                '}';
    }
}
