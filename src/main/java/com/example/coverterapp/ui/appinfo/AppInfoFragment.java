/*
 * Fills the app-info layout with the app name string resource and the version name from the build
 * configuration; nothing changes after the view is created.
 */
package com.example.coverterapp.ui.appinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.coverterapp.BuildConfig;
import com.example.coverterapp.R;

/**
 * Shows the app's name and version name.
 */
public class AppInfoFragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appinfo, container, false);
        TextView appName = root.findViewById(R.id.appName);
        TextView version = root.findViewById(R.id.version);
        appName.setText(getString(R.string.app_name));
        // VERSION_NAME is fixed at build time from the module's versionName.
        version.setText(BuildConfig.VERSION_NAME);
        return root;
    }
}
