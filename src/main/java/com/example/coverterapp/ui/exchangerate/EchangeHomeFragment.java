/*
 * Shows exchange rates in two tabs of a ViewPager: forex rates first, crypto rates second. The
 * pages and adapter are built and attached directly in onCreateView, so the shared layout's
 * loading view is hidden before the view is returned.
 */
package com.example.coverterapp.ui.exchangerate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.ui.converter.PagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EchangeHomeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyLib myLib;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_home, container, false);
        myLib = MyLib.getInstance();
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewpager);
        ExhangeRateFragment forexFragment = new ExhangeRateFragment();
        CriptoExhangeRateFragment criptoFragment = new CriptoExhangeRateFragment();
        // A new list and new page fragments are made for each view. The child fragment manager
        // ties the pages to this fragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(forexFragment);
        fragments.add(criptoFragment);
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), PagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tab indexes 0 and 1 follow the order in which the pages were added. setupWithViewPager
        // makes one tab per page, so getTabAt returns null if a page is missing.
        tabLayout.getTabAt(0).setIcon(R.drawable.forex);
        tabLayout.getTabAt(1).setIcon(R.drawable.bitcoin);
        tabLayout.getTabAt(0).setText("Forex");
        tabLayout.getTabAt(1).setText("Cripto");
        view.findViewById(R.id.loadingview).setVisibility(View.GONE);

        return view;
    }
}
