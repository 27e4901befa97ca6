/*
 * Holds one country's name, code and flag image id, which are fixed at construction, plus a price
 * and a date string that callers set later through setters; toString prints all five fields for
 * logging.
 */
package com.example.coverterapp;

public class CountryClass {

   private String mCountryName;
    private String mCountryCode;
    private int mFlagImage  ;
    /**
     * Price and date stay null until their setters run, so getPrice and getDate can return null,
     * and toString then prints the text null for them.
     */
    private     String Price ;
    private  String date ;

    public CountryClass(String mCountryName, String mCountryCode, int mFlagImage)
    {
        this.mCountryName = mCountryName ;
        this.mCountryCode = mCountryCode;
        this.mFlagImage = mFlagImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public String getmCountryCode() {
        return mCountryCode;
    }

    public int getFlagimage() {
        return mFlagImage;
    }

    @Override
    public String toString() {
        return "CountryClass{" +
                "mCountryName='" + mCountryName + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mFlagImage=" + mFlagImage +
                ", Price='" + Price + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
