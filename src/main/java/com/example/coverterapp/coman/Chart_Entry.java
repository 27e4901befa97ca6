package com.example.coverterapp.coman;

/**
 * One history point: open, high, low and close prices and its time label.
 */
public class Chart_Entry {
    private double o;
    private double h;
    private double l;
    private double c;
    private String tm;

    public void setEntry(double o, double h, double l, double c, String tm) {
        this.o = o;
        this.h = h;
        this.l = l;
        this.c = c;
        this.tm = tm;
    }

    public String getTm() {
        return tm;
    }
}
