/*
 * Launch screen that reads the stored purchase flag into Global.isPurchase and, for users without
 * a purchase, starts loading an app-open ad. After a 2-second delay it either shows that ad or
 * goes straight to MainActivity. When the ad is dismissed, a callback records the "isIntall"
 * preference and opens MainActivity.
 */
package com.example.coverterapp.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coverterapp.Global;
import com.example.coverterapp.MainActivity;
import com.example.coverterapp.ads.AdSence;
import com.example.coverterapp.coman.CallBack;
import com.example.coverterapp.coman.MyLib;

public class SplashActivity extends AppCompatActivity {
    private AdSence adSence;
    private MyLib myLib;
    boolean isInstall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myLib= MyLib.getInstance();
        // Reads the preference stored under the key "isIntall", defaulting to false when it was
        // never written.
        isInstall=myLib.get_bolean_value_ef_false("isIntall");
        Global.isPurchase = myLib.get_bolean_defFalse(MyLib.isPurchase);

        adSence = AdSence.getInstance(this);
        if (!Global.isPurchase) {
            // The fetch starts before the delay so that the ad can load during the 2 seconds
            // before ShowOpenAd is called.
            adSence.openManager.fetchAd();
        }
        Global.isPurchase = myLib.get_bolean_defFalse(MyLib.isPurchase);
        // The callback is registered before the delayed task runs, so it is in place when the ad
        // closes. Dismissal sets "isIntall" to true and opens the main screen.
        adSence.setCalBack(new CallBack() {
            @Override
            public void onDismis() {
                myLib.set_boolean_pref("isIntall",true);
                StartActivity();
            }
        });
        // Posts to the current thread's looper, which is the main thread in onCreate, so run()
        // executes on the UI thread after 2000 ms.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!Global.isPurchase) {
                    adSence.ShowOpenAd();
                } else {
                    StartActivity();
                }

            }
        }, 2000);

    }
    public void StartActivity(){
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // finish() removes the splash screen, so Back from MainActivity does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
