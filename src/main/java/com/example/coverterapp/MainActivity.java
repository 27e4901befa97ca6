/*
 * Hosts the app's navigation shell. A toolbar, a drawer and a bottom bar all drive one
 * NavController over nav_host_fragment, and each switch also decides whether to show an
 * interstitial ad and the banner. onCreate wires the views, restores the purchase state from MyLib
 * preferences, and expires that state once the elapsed days exceed the stored plan's validity; ads
 * are loaded only for users without an active purchase. Social links are requested in onStart and
 * arrive through ComanViewModel's LiveData, which renders them into the drawer. The payment
 * callbacks save the purchase time, the plan JSON and the purchase flag, and the next onCreate
 * reads them back.
 */
package com.example.coverterapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.coverterapp.adapters.FavoriteAdapter;
import com.example.coverterapp.ads.AdSence;
import com.example.coverterapp.api_services.Utills;
import com.example.coverterapp.coman.ComanViewModel;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.coman.Notifications;
import com.example.coverterapp.data.SocialLinks;
import com.example.coverterapp.retrofit_service.data.Palans;
import com.example.coverterapp.ui.converter.forex.ForexFragment;
import com.example.coverterapp.ui.gallery.GalleryFragment;
import com.example.coverterapp.ui.subscription.Subscription_Fragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.Date;

/**
 * Serves as the drawer's item listener and as the payment result listener, so payment outcomes for
 * Checkout are delivered to the callbacks at the end of this class.
 */
public class MainActivity extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        PaymentResultListener {


    /**
     * Set in onCreate, then passed to AppBarConfiguration as the openable layout and closed after
     * each drawer selection.
     */
    public DrawerLayout drawer;
    /**
     * Holds Subscription_Fragment's simple name, not this class's name.
     */
    private static final String TAG = Subscription_Fragment.class.getSimpleName();
    private AppBarConfiguration mAppBarConfiguration;
    NavController navController;
    private Gson gson;
    private MyLib myLib;
    private AdSence adSence;
    private AdView adView;
    private BottomNavigationView bottomNavigationView;
    private ComanViewModel comanViewModel;
    /**
     * This field has the same name as the imported SocialLinks data class. In expressions such as
     * SocialLinks.addView the field wins, while SocialLinks.SocialLinkItem in a type position
     * still means the data class.
     */
    public LinearLayout SocialLinks;
    private View root;
    /**
     * A scratch plan that testPayment fills in and saves as the purchased item.
     */
    private Palans tempItem = new Palans();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myLib = MyLib.getInstance(this);
        gson = new Gson();
        Notifications.getInstance(this);
        comanViewModel = new ViewModelProvider(this).get(ComanViewModel.class);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // LiveData observers deliver only once the activity is started, and the links are
        // requested in onStart. So the SocialLinks container assigned further down is already set
        // when the links callback uses it.
        ViewModelObsever();

        drawer = findViewById(R.id.drawer_layout);
        root = findViewById(R.id.root);
        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until visibleBanner decides, based on the destination and the
        // purchase flag.
        adView.setVisibility(View.GONE);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        NavigationView navigationView = findViewById(R.id.nav_view);
        // These destinations count as top level, so the toolbar shows the drawer toggle on them
        // instead of an up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_exchange, R.id.nav_chart,
                R.id.nav_app_settings, R.id.ContactUsFragment, R.id.UserProfileFragment)
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // This replaces the listener that setupWithNavController installed. Drawer taps therefore
        // go through onNavigationItemSelected below, which handles ads and navigation by hand.
        navigationView.setNavigationItemSelectedListener(this);

        // Returning true marks the tapped item as selected. This includes nav_favorite, which only
        // shows a toast and does not navigate.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.nav_home) {
                    navController.navigate(R.id.nav_home);
                    visibleBanner(false);
                } else if (item.getItemId() == R.id.nav_converter) {
                    // Non-purchasers get an interstitial before the converter opens.
                    if (!Global.isPurchase) {
                        adSence.ShowAd();
                    }
                    navController.navigate(R.id.nav_converter);
                    visibleBanner(true);
                } else if (item.getItemId() == R.id.nav_favorite) {
                    Toast.makeText(MainActivity.this, "Comming Soon", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        // The social link rows are added to a container that lives inside the action view of the
        // drawer's fallow menu item.
        SocialLinks = (LinearLayout) navigationView.getMenu().findItem(R.id.fallow).
                getActionView().findViewById(R.id.social);

        // The dialog can only be closed with its button, which does nothing else; startup carries
        // on either way.
        if (!myLib.check_internet()) {
            new AlertDialog.Builder(this)
                    .setTitle("No Internet")
                    .setMessage("Pleas Connect Internet And Try Again..!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        root = findViewById(R.id.root);
        // Preloads the payment Checkout so that a later payment screen opens faster.
        Checkout.preload(getApplicationContext());
        // Gets the Tracker from MyApp, which creates it on first use.
        mTracker = ((MyApp) getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("MainActivity OnCreate Success")
                .build());
        // The interval is scheduled on every launch, whatever the isInterval menu setting says.
        myLib.ScheduleInterval();
        // When a Google account is signed in, its email is cached as LoginKey. The subscription
        // and profile paths treat an empty LoginKey as not logged in.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            String personName = account.getDisplayName();
            String personGivenName = account.getGivenName();
            String personFamilyName = account.getFamilyName();
            String personEmail = account.getEmail();
            String personId = account.getId();
            account.getPhotoUrl();
            myLib.set_value_pref(MyLib.LoginKey, personEmail);
            myLib.set_value_pref(MyLib.DispalyName, personName);
            Log.e("QWE", "personName=" + personName + ", personGivenName=" + personGivenName + " personFamilyName=" + personFamilyName
                    + " personEmail=" + personEmail + " personId=" + personId);
        } else {
            Log.e("QWE", "Login Failed");
        }
        // The purchase flag is restored from preferences before the expiry check below. Any later
        // onCreate reads the flag again.
        Global.isPurchase = myLib.get_bolean_defFalse(MyLib.isPurchase);
        long time = myLib.getLong_value(MyLib.purchaseTime);
        Date date = new Date();
        date.setTime(time);
        // differentDays is what Global.getDateDifrent returns for the stored purchaseTime.
        // onPaymentSuccess saves that time.
        int differentDays = Global.getDateDifrent(date);
        Log.e("QWE", "Purchase " + "->\t" + "isPurchase " + Global.isPurchase);
        Log.e("QWE", "Purchase " + "->\t" + "PurchaseTime " + differentDays);
        if (Global.isPurchase) {
            String itemStr = myLib.get_value(MyLib.paymentItem);
            Log.e("QWE", "Purchase " + "->\t" + "Purchase Item " + itemStr);
            Global.slectedItem = gson.fromJson(itemStr, Palans.class);
            int pVD = Global.slectedItem.getPlan_validity_days();
            Log.e("QWE", "Purchase " + "->\t" + "Plan_validity_days " + pVD);
            // Example: with a validity of 30 days, a difference of 31 gives 30 < 31, so the
            // purchase is cleared and ads are loaded. A difference of exactly 30 keeps the
            // purchase active.
            if (pVD < differentDays) {
                Global.isPurchase = false;
                // Only the in-memory plan flags are cleared here. The stored paymentItem JSON
                // stays as it was; only the isPurchase preference is set to false.
                Global.slectedItem.setPayment_status(false);
                Global.slectedItem.setAds_status(false);
                myLib.set_boolean_pref(MyLib.isPurchase, false);
                InitializeAd();
            }
        } else {
            InitializeAd();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the links are fetched again whenever the activity returns to the
        // foreground. The result arrives through the getLinks observer.
        comanViewModel.getSocialLinks();

    }

    /**
     * adSence is assigned only here. Every ShowAd call is guarded by !Global.isPurchase, which in
     * onCreate holds exactly when this method ran. It loads the banner into root, an interstitial
     * and a rewarded ad.
     */
    public void InitializeAd() {
        adSence = AdSence.getInstance(this);
        adSence.LoadBanner(root);
        adSence.LoadAd();
        adSence.loadRewardAds();
    }

    /**
     * A purchase overrides the visible flag, so purchasers never see the banner.
     */
    public void visibleBanner(boolean visible) {
        if (Global.isPurchase) {
            adView.setVisibility(View.GONE);
        } else {
            if (visible) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After the user earns the reward, the next rewarded ad is loaded right away.
     */
    public void ShowRewardAd() {
        adSence.showRewardAd(new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                adSence.loadRewardAds();
            }
        });
    }

    public void getsocialLinks() {
    }

    public void menuitemgetview(View view) {

    }


    /**
     * The URL comes from the view tag set when the link row was built. Any failure, such as a null
     * tag or no app able to open the URL, is shown as a toast and logged.
     */
    public View.OnClickListener SocialLinksOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String url = v.getTag().toString();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("QWE", "Exception " + e.getMessage());
                e.getStackTrace();
            }
        }
    };


    /**
     * The loading and message observers are empty. Only the links observer changes the UI.
     */
    private void ViewModelObsever() {
        comanViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
            }
        });
        comanViewModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
        comanViewModel.getLinks().observe(this, new Observer<SocialLinks>() {
            @Override
            public void onChanged(SocialLinks links) {
                Log.e("QWE", "get Social Links " + links);
                // If the status is false, the current rows are kept and a toast is shown.
                if (links.getStatus()) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Clearing first stops repeated onStart fetches from adding the same rows
                    // again.
                    SocialLinks.removeAllViews();
                    for (SocialLinks.SocialLinkItem ls : links.getSlides()) {
                        // Inflating with a null parent ignores the layout_* attributes on the
                        // item's root view.
                        View view = inflater.inflate(R.layout.social_link_item, null);
                        ImageView linkIcon = view.findViewById(R.id.linkIcon);
                        TextView title = view.findViewById(R.id.title);
                        title.setText(ls.getTitle());
                        // The tag carries the URL that SocialLinksOnclick opens.
                        view.setTag(ls.getUrl());
                        view.setOnClickListener(SocialLinksOnclick);
                        Glide.with(MainActivity.this).load(ls.getImage())
                                .placeholder(R.drawable.loading_image)
                                .error(R.drawable.no_image)
                                .into(linkIcon);
                        SocialLinks.addView(view);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Social Links Not Founds", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu items are kept in static fields so that onOptionsItemSelected can read and flip
        // their checked state. The checks below restore the saved preferences.
        Notifacation = menu.findItem(R.id.status);
        SoundItem = menu.findItem(R.id.sound);
        vibration = menu.findItem(R.id.vibration);
        interval = menu.findItem(R.id.interval);
        boolean isNotification = myLib.get_bolean_value("statusBarNotification");
        Notifacation.setChecked(isNotification);
        boolean isSound = myLib.get_bolean_value("isSound");
        SoundItem.setChecked(isSound);
        // Vibration and interval are read with get_bolean_value_ef_false; notification and sound
        // are read with get_bolean_value.
        boolean isVibrate = myLib.get_bolean_value_ef_false("isVibrate");
        vibration.setChecked(isVibrate);
        boolean isInterval = myLib.get_bolean_value_ef_false("isInterval");
        interval.setChecked(isInterval);
        return true;
    }

    /**
     * These fields hold the items from the most recent onCreateOptionsMenu, so the toggles only
     * work after the menu has been created.
     */
    public static MenuItem Notifacation;
    public static MenuItem SoundItem;
    public static MenuItem vibration;
    private static MenuItem interval;

    /**
     * An empty callback, passed to Favorite_list so its item clicks have a handler.
     */
    FavoriteAdapter.favItemClick click = new FavoriteAdapter.favItemClick() {
        @Override
        public void onItemClick(int position, final int id) {

        }

    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.fav) {
            Favorite_list favorite_list = new Favorite_list(this, click);
            favorite_list.ShowDilog();
        } else if (item.getItemId() == R.id.status) {
            // isChecked is the state before the tap. Example: if the item was checked, it becomes
            // unchecked, false is saved, and the notification is closed.
            boolean isChecked = Notifacation.isChecked();
            Notifacation.setChecked(!isChecked);
            myLib.set_boolean_pref("statusBarNotification", !isChecked);
            if (isChecked) {
                Notifications.notifications.CloseNotification();
            } else {
                Notifications.notifications.ShowNotification();
            }
        } else if (item.getItemId() == R.id.sound) {
            boolean isCheck = SoundItem.isChecked();
            SoundItem.setChecked(!isCheck);
            myLib.set_boolean_pref("isSound", !isCheck);
            // UpdateUI receives the new value, not the old one. Vibration below does the same.
            UpdateUI(!isCheck);
        } else if (item.getItemId() == R.id.vibration) {
            boolean isCheck = vibration.isChecked();
            vibration.setChecked(!isCheck);
            myLib.set_boolean_pref("isVibrate", !isCheck);
            UpdateUI(!isCheck);
        } else if (item.getItemId() == R.id.recom) {
            myLib.share_app("All Currency Converter Please Check Link Below\n Application Links ");
        } else if (item.getItemId() == R.id.rate) {
            myLib.open_app_in_playstore();
        } else if (item.getItemId() == R.id.interval) {
            boolean isCheck = interval.isChecked();
            interval.setChecked(!isCheck);
            myLib.set_boolean_pref("isInterval", !isCheck);
            // Turning the interval on schedules it; turning it off cancels it through Utills.
            if (!isCheck) {
                myLib.ScheduleInterval();
            } else {
                Utills.CancelInterval(this);
            }
            Toast.makeText(this, "Please See More Options \nfor Background update price \nform App Setting ", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.nav_Subscription) {
            String log = myLib.get_value(MyLib.LoginKey);
            // Subscriptions need a non-empty LoginKey. Otherwise the login screen opens instead.
            if (!log.isEmpty()) {
                navController.navigate(R.id.nav_Subscription);
            } else {
                Intent intent = new Intent(this, Login_activity.class);
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.contact) {
            navController.navigate(R.id.ContactUsFragment);
        }

        // Each branch falls through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // On a top-level destination this opens the drawer; anywhere else it pops back through the
        // NavController.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Replaces the host fragment directly, outside the NavController, and adds a back stack entry
     * so Back restores the previous fragment.
     */
    private void setFragmentAndDrawerClose(Fragment fragment) {
        drawer.closeDrawers();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_host_fragment, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Only the converter destination asks for confirmation before leaving. Cancel dismisses
        // the dialog, Rate Us opens the store listing, and Exit finishes the activity.
        if (navController.getCurrentDestination().getId() == R.id.nav_converter) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Confirm Exit..!");
            builder.setMessage("For using financial Calculator Your Play Store Review Make a Difference Please Rate Us!");
            builder.setIcon(R.drawable.ic_exit_to_app);
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    myLib.open_app_in_playstore();
                }
            });
            builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    Tracker mTracker;

    /**
     * Forwards the new setting to the static UI callback of the fragment currently shown, either
     * the converter or the gallery. Any exception, such as a null static callback, is caught and
     * ignored.
     */
    private void UpdateUI(boolean isClose) {
        try {
            if (navController.getCurrentDestination().getId() == R.id.nav_converter) {
                ForexFragment.homeUI.onSettingChange(isClose);
            } else if (navController.getCurrentDestination().getId() == R.id.nav_gallery) {
                GalleryFragment.galleryUI.onSettingChange(isClose);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Non-purchasers see an interstitial for every drawer item except user_profile.
        if (!Global.isPurchase) {
            if (item.getItemId() == R.id.user_profile) {

            } else {
                adSence.ShowAd();
            }
        }

        // The banner is requested for every drawer selection. visibleBanner still hides it for
        // purchasers.
        visibleBanner(true);
        if (item.getItemId() == R.id.nav_gallery) {
            navController.navigate(R.id.nav_gallery);
        } else if (item.getItemId() == R.id.nav_app_settings) {
            navController.navigate(R.id.nav_app_settings);
        } else if (item.getItemId() == R.id.nav_exchange) {
            navController.navigate(R.id.nav_exchange);
        } else if (item.getItemId() == R.id.nav_appinfo) {
            navController.navigate(R.id.nav_appinfo);
        } else if (item.getItemId() == R.id.nav_chart) {
            navController.navigate(R.id.nav_chart);
        } else if (item.getItemId() == R.id.nav_profile) {
            navController.navigate(R.id.nav_profile);
        } else if (item.getItemId() == R.id.nav_news) {
            navController.navigate(R.id.nav_news);
        } else if (item.getItemId() == R.id.nav_converter) {
            navController.navigate(R.id.nav_converter);
        } else if (item.getItemId() == R.id.nav_slideshow) {
            navController.navigate(R.id.nav_slideshow);
        } else if (item.getItemId() == R.id.user_profile) {
            String str = myLib.get_value(MyLib.LoginKey);
            // An empty LoginKey sends the user to the login screen instead of the profile.
            if (str.isEmpty()) {
                Intent intent = new Intent(this, Login_activity.class);
                startActivity(intent);
            } else {
                navController.navigate(R.id.UserProfileFragment);
            }
        }
        drawer.closeDrawer(Gravity.LEFT);
        // Returning false means the tapped item is not shown as selected in the drawer.
        return false;
    }

    @Override
    public void onPaymentSuccess(String s) {
        Log.e("QWE", " Messade = " + s);
        // The current time becomes the start of the plan; the next onCreate counts days from it.
        // The plan JSON is saved only when Global.slectedItem is set.
        long time = Global.getCurrrentDate();
        myLib.set_value_long(MyLib.purchaseTime, time);
        if (Global.slectedItem != null) {
            myLib.set_value_pref(MyLib.paymentItem, gson.toJson(Global.slectedItem));
        }
        // The flag is updated in memory and in preferences. The banner is hidden on the next
        // visibleBanner call, not right away.
        Global.isPurchase = true;
        myLib.set_boolean_pref(MyLib.isPurchase, Global.isPurchase);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows the error code and message from the payment SDK, and logs them.
        Toast.makeText(this, "Error Code = " + i + " Messade = " + s, Toast.LENGTH_LONG).show();
        Log.e("QWE", "Error Code = " + i + " Messade = " + s);
    }

    /**
     * Saves a fixed purchase time and a 30-day plan with every status set to true. The next
     * onCreate then runs its expiry check against that fixed time.
     */
    private void testPayment() {
        tempItem.setAds_status(true);
        tempItem.setCrypto_status(true);
        tempItem.setPayment_status(true);
        tempItem.setPlan_validity_days(30);
        myLib.set_value_long(MyLib.purchaseTime, 1633888946000l);
        Global.isPurchase = true;
        myLib.set_boolean_pref(MyLib.isPurchase, Global.isPurchase);
        myLib.set_value_pref(MyLib.paymentItem, gson.toJson(tempItem));
    }
}
