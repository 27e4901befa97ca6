/*
 * Keeps process-wide static state that screens share: selected positions, the selected plan, JSON
 * lists and a purchase flag. It also provides small date helpers based on epoch milliseconds.
 */
package com.example.coverterapp;

import android.util.Log;

import com.example.coverterapp.retrofit_service.data.Palans;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Global {
    public static int Position = -1, FPosition = -1;
    public static   Palans slectedItem = new Palans();
    public static  String date  ;
    public static JSONObject Crlist, Flist  ;
    public static boolean isPurchase  ;
    public  static  int getDateDifrent(Date oldDate )
    {
        int diffInDays  = 0;
        long d = Calendar.getInstance().getTime().getTime() ;
        long diff = Math.abs(d - oldDate.getTime());
      // The absolute gap is divided by 86,400,000 ms and truncated, so past and future dates both
      // count whole days: a 36-hour gap gives 1.
      diffInDays = (int) (diff / (1000 * 60 * 60 * 24));
        Log.e("QWE", "Purchase ->\t daysBetween: "+diffInDays );
        return diffInDays ;
    }
    public static long  getCurrrentDate()
    {
       return Calendar.getInstance().getTime().getTime() ;
    }
}
