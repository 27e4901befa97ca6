/*
 * Bundles helpers shared by the screens, usually reached through getInstance. It covers string,
 * boolean and long values in the converter_pref SharedPreferences, the network check and interval
 * job scheduling, flag and name lookups by currency code, and a recursive-descent calculator. It
 * also plays the click sound and vibration, builds share and store intents, and reads cached
 * prices once from Room. Preferences and system services come from getContext, but activities are
 * started through getActivityContext. So the last context passed to getInstance(Context) is the
 * one used to open other screens.
 */
package com.example.coverterapp.coman;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.api_services.Utills;
import com.example.coverterapp.api_services.c_module;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.database.OfflinePrice;
import com.example.coverterapp.database.RoomDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preferences and small helpers shared by the screens. Works on MyApp.context, or on the context it
 * was given while the application context is not set.
 */
public class MyLib {
    public static final String LoginKey = "LoginKey";
    public static final String DispalyName = "DispalyName";
    public static final String isPurchase = "isPurchase";
    public static final String paymentItem = "paymentItem";
    public static final String purchaseTime = "purchaseTime";

    private static final String PREF_NAME = "converter_pref";
    /**
     * Created lazily and never reset; getInstance(Context) replaces its context on each call.
     */
    private static MyLib myLib;
    private Context context;

    public MyLib() {
    }

    public MyLib(Context context) {
        this.context = context;
    }

    public static MyLib getInstance() {
        if (myLib == null) myLib = new MyLib();
        return myLib;
    }

    // The activity passed here is kept so share_app/open_app_in_playstore can start activities.
    public static MyLib getInstance(Context context) {
        if (myLib == null) myLib = new MyLib(context);
        else myLib.context = context;
        return myLib;
    }

    // Preferences, resources and services go through the application when it is there; the
    // bound context (an activity from getInstance(Context)) is kept for starting activities.
    private Context getContext() {
        return MyApp.context != null ? MyApp.context : context;
    }

    private Context getActivityContext() {
        // Checks in the reverse order of getContext: the bound context first, and the application
        // context only when nothing was bound.
        return context != null ? context : MyApp.context;
    }

    private SharedPreferences getPref() {
        return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //////////////////////////// Preferences ////////////////////////////
    public String get_value(String key) {
        // A missing key reads as an empty string.
        return getPref().getString(key, "");
    }

    public void set_value_pref(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public boolean get_bolean_value(String key) {
        // Defaults to true, unlike the two readers below that default to false, so isSound plays
        // until it is switched off.
        return getPref().getBoolean(key, true);
    }

    public boolean get_bolean_value_ef_false(String key) {
        return getPref().getBoolean(key, false);
    }

    public boolean get_bolean_defFalse(String key) {
        return getPref().getBoolean(key, false);
    }

    public void set_boolean_pref(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    public long getLong_value(String key) {
        return getPref().getLong(key, 0);
    }

    public void set_value_long(String key, long value) {
        getPref().edit().putLong(key, value).apply();
    }

    // Removing the keys brings back the defaults the readers use.
    public void ResetStting() {
        getPref().edit().remove("Decimal").remove("Per%").remove("RoundMode").remove("period")
                .remove("isInterval").remove("isSound").remove("isVibrate").remove("roundinfo")
                .remove("shacke").remove("statusBarNotification").apply();
        // After the removal isInterval reads false, so any scheduled interval job is cancelled to
        // match.
        Utills.CancelInterval(getContext());
    }

    //////////////////////////// Network / job ////////////////////////////
    public boolean check_internet() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // "period" is "<label>,<index>": None, 1m, 5m, 15m, 30m, 1h, 5h or Daily.
    public void ScheduleInterval() {
        // Example: "5h,5" gives label 5h and 300 minutes, "15m,3" gives 15, and Daily gives 1440.
        // A label that matches none of these forms, such as None, leaves minutes at 0.
        String label = get_value("period").split(",")[0];
        double minutes = 0;
        if (label.equals("Daily")) minutes = 1440;
        else if (label.endsWith("h")) minutes = Double.parseDouble(label.replace("h", "")) * 60;
        else if (label.endsWith("m")) minutes = Double.parseDouble(label.replace("m", ""));
        // The job is scheduled only when isInterval (default false) is set and a real period was
        // chosen; otherwise any existing job is cancelled.
        if (get_bolean_value_ef_false("isInterval") && minutes > 0)
            Utills.SecheduleInterval(getContext(), minutes);
        else
            Utills.CancelInterval(getContext());
    }

    public String getDate() {
        // Day, short month name, year and 12-hour time with AM/PM, in the device locale.
        return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(new Date());
    }

    //////////////////////////// Resources by code ////////////////////////////
    public String getCountryByName(String code) {
        try {
            int id = getContext().getResources().getIdentifier(code, "string", getContext().getPackageName());
            // getIdentifier returns 0 when no string resource has that name, and 0 maps to "Nill".
            return id == 0 ? "Nill" : getContext().getString(id);
        } catch (Exception e) {
            e.fillInStackTrace();
            return "Nill";
        }
    }

    public int getCountryByFlag(String code) {
        int flag;
        String packageName = getContext().getPackageName();
        try {
            String LOWname = code.toLowerCase();
            // The codes jpy and try are stored under names with a trailing underscore; for
            // example, JPY looks up jpy_.
            String name = LOWname.equals("jpy") || LOWname.equals("try") ? LOWname + "_" : LOWname;
            // A missing resource gives 0 here, not no_image. The fallback below runs only when an
            // exception is thrown, for example for a null code.
            flag = getContext().getResources().getIdentifier(name, "raw", packageName);
        } catch (Exception e) {
            flag = getContext().getResources().getIdentifier("no_image", "raw", packageName);
            e.fillInStackTrace();
        }
        return flag;
    }

    //////////////////////////// Calculator ////////////////////////////
    // + - * / with brackets, unary signs and numbers as String.valueOf(double) writes them.
    public Double eval(String expression) {
        // Throws IllegalArgumentException on malformed input, and NumberFormatException on a bad
        // number such as 1.2.3. Division by zero follows double rules and gives Infinity or NaN.
        return new Parser(expression).parse();
    }

    /**
     * Parses by recursive descent. parseExpression handles + and -, parseTerm handles * and /, and
     * parseFactor handles signs, brackets and numbers. So * and / bind tighter, and equal
     * operators group left to right. Example: "2+3*4" reads 2, then the term 3*4 = 12, giving
     * 14.0; "8-2-1" gives (8-2)-1 = 5.0.
     */
    private static class Parser {
        private final String str;
        private int pos = -1;
        private int ch;

        Parser(String str) {
            this.str = str;
        }

        private void nextChar() {
            // At the end of the string ch becomes -1, which matches no operator or digit.
            ch = ++pos < str.length() ? str.charAt(pos) : -1;
        }

        private boolean eat(int charToEat) {
            while (ch == ' ') nextChar();
            if (ch == charToEat) {
                nextChar();
                return true;
            }
            return false;
        }

        double parse() {
            nextChar();
            double x = parseExpression();
            while (ch == ' ') nextChar();
            // Text left over after a full expression, such as "2)" or "2 3", is rejected rather
            // than ignored.
            if (pos < str.length()) throw new IllegalArgumentException("Unexpected '" + (char) ch + "' in " + str);
            return x;
        }

        private double parseExpression() {
            double x = parseTerm();
            for (; ; ) {
                if (eat('+')) x += parseTerm();
                else if (eat('-')) x -= parseTerm();
                else return x;
            }
        }

        private double parseTerm() {
            double x = parseFactor();
            for (; ; ) {
                if (eat('*')) x *= parseFactor();
                else if (eat('/')) x /= parseFactor();
                else return x;
            }
        }

        private double parseFactor() {
            // Signs recurse, so "--2" gives 2.0 and "-(1+2)" gives -3.0.
            if (eat('+')) return parseFactor();
            if (eat('-')) return -parseFactor();
            if (eat('(')) {
                double x = parseExpression();
                if (!eat(')')) throw new IllegalArgumentException("Missing ')' in " + str);
                return x;
            }
            if (str.startsWith("Infinity", pos)) {
                // "Infinity" has 8 characters. pos moves 7 ahead to its last letter, and nextChar
                // then steps past it. "-Infinity" arrives here through the minus case above.
                pos += 7;
                nextChar();
                return Double.POSITIVE_INFINITY;
            }
            if (str.startsWith("NaN", pos)) {
                // The same for the 3-letter "NaN": move 2 ahead, then nextChar steps past its last
                // letter.
                pos += 2;
                nextChar();
                return Double.NaN;
            }
            int start = pos;
            while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
            // An exponent is read only after at least one digit or dot, as in "1.0E-5".
            if (start < pos && (ch == 'E' || ch == 'e')) {
                nextChar();
                if (ch == '+' || ch == '-') nextChar();
                while (ch >= '0' && ch <= '9') nextChar();
            }
            // Reached for empty input, or for a token that cannot start a number, such as "*3".
            if (start == pos) throw new IllegalArgumentException("Number expected at " + pos + " in " + str);
            return Double.parseDouble(str.substring(start, pos));
        }
    }

    //////////////////////////// View / feedback ////////////////////////////
    public void RotateView(View view, boolean refresh) {
        if (refresh) {
            // Spins a full turn about the view's center every 800 ms, until a call with refresh
            // false clears the animation.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotate);
        } else
            view.clearAnimation();
    }

    public void Sound() {
        if (get_bolean_value("isSound")) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public void Vibrate() {
        // Vibration is off unless isVibrate was set, because this reader defaults to false.
        if (get_bolean_value_ef_false("isVibrate")) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // A single 50 ms pulse. API 26 and later need a VibrationEffect; older versions use
            // the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(50);
        }
    }

    //////////////////////////// Share / store ////////////////////////////
    private void startActivity(Intent intent) {
        Context activity = getActivityContext();
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(activity instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void share_app(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\nhttps://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void open_app_in_playstore() {
        String packageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    //////////////////////////// Offline prices ////////////////////////////
    // Reads the stored rows of baseCode once and hands {Code: Price} to the callback on the main
    // thread, also when there are none.
    public void getOfflinePrice(String baseCode, final OfflinePrice offlinePrice) {
        // Room LiveData runs its query off the main thread and delivers results on the main
        // thread.
        final LiveData<List<f_module>> data = RoomDB.getInstance(getContext()).userDao().getAllForexRocord(baseCode);
        observeOnce(data, new Observer<List<f_module>>() {
            @Override
            public void onChanged(List<f_module> list) {
                // Removing the observer at the first value makes this a single read, so later
                // table changes are not delivered.
                data.removeObserver(this);
                JSONObject object = new JSONObject();
                String date = "";
                try {
                    for (f_module f : list) {
                        object.put(f.getCode(), f.getPrice());
                        // Overwritten on each row, so the date passed on is the last row's
                        // lastupdate; with no rows it stays empty.
                        date = f.getLastupdate();
                    }
                } catch (JSONException e) {
                    // A failed put ends the loop, but the callback still runs with the entries
                    // added so far.
                    e.fillInStackTrace();
                }
                // Example: rows EUR 0.9 and GBP 0.8 give {"EUR":0.9,"GBP":0.8}.
                offlinePrice.onPrice(date, object);
            }
        });
    }

    public void getOfflineCriptoPrice(String baseCode, final OfflinePrice offlinePrice) {
        // The same single read as getOfflinePrice, but over the crypto rows for baseCode.
        final LiveData<List<c_module>> data = RoomDB.getInstance(getContext()).userDao().getAllCriptoRocord(baseCode);
        observeOnce(data, new Observer<List<c_module>>() {
            @Override
            public void onChanged(List<c_module> list) {
                data.removeObserver(this);
                JSONObject object = new JSONObject();
                String date = "";
                try {
                    for (c_module c : list) {
                        object.put(c.getCode(), c.getPrice());
                        date = c.getLastupdate();
                    }
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
                offlinePrice.onPrice(date, object);
            }
        });
    }

    // observeForever must be called on the main thread.
    private <T> void observeOnce(final LiveData<T> data, final Observer<T> observer) {
        // Posting lets callers run on any thread; the observer is attached on the main looper,
        // where LiveData also delivers onChanged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                data.observeForever(observer);
            }
        });
    }
}
