/*
 * Runs the login screen. It inflates activity_login, declares the login and sign-in destinations
 * as top-level for app-bar handling, and looks up the NavController of the nav_login_fragment
 * host.
 */
package com.example.coverterapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

public class Login_activity extends AppCompatActivity {
 private AppBarConfiguration mAppBarConfiguration;
    NavController navController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_login, R.id.nav_signin)
                .build();


        navController = Navigation.findNavController(this, R.id.nav_login_fragment  );
    }
}
