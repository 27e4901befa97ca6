/*
 * Holds one crypto price as the repositories fill it: Keys is set to base plus code, and
 * lastupdate to the date string from MyLib.getDate.
 */
package com.example.coverterapp.api_services;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for crypto rates in the table "CriptoPrice", with one row per Keys value.
 */
@Entity(tableName = "CriptoPrice")
public class c_module {

    /**
     * Keys must be set before insert, since Room needs a non-null primary key; the repositories
     * set it to base plus code.
     */
    @PrimaryKey
    @NonNull
    private String Keys;
    private String Base;
    private String Code;
    private double Price;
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
        // Prints all five fields on one line for logging, with the key last.
        return "{ Base='" + Base + '\'' +
                ",Code='"+Code+"'"+", Price=" + Price +
                ", lastupdate='" + lastupdate + '\'' +
                ",Key='"+ Keys + '\'' +
                '}';
    }
}
