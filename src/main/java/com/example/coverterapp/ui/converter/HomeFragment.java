package com.example.coverterapp.ui.converter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.ui.converter.cripto.CriptoFragment;
import com.example.coverterapp.ui.converter.forex.ForexFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter screen with Forex and Cripto tabs in a ViewPager.
 */
public class HomeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ForexFragment forexFragment;
    List<Fragment> fragments = new ArrayList<>();
    PagerAdapter Adapter;
    private MyLib myLib;
    private ConstraintLayout Loadingview;
    CriptoFragment criptoFragment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_home, container, false);
        myLib = MyLib.getInstance();
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewpager);
        Loadingview = view.findViewById(R.id.loadingview);
        forexFragment = new ForexFragment();
        criptoFragment = new CriptoFragment();
        // The adapter wraps the fragments list. LoadPage refills the list before the adapter is
        // attached.
        Adapter = new PagerAdapter(getChildFragmentManager(), PagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

        // Pages are attached 500 ms later on the main thread. The loading view stays visible until
        // then. A view destroyed before that drops the pending call.
        handler.postDelayed(LoadPage, 500);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(LoadPage);
    }

    public Runnable LoadPage = new Runnable() {
        @Override
        public void run() {
            // Tab indexes 0 and 1 below depend on exactly these two pages being added in this
            // order. getTabAt returns null if a page is missing. The list outlives a recreated
            // view, so the pages of an earlier view are dropped first.
            fragments.clear();
            fragments.add(forexFragment);
            fragments.add(criptoFragment);
            viewPager.setAdapter(Adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getTabAt(0).setIcon(R.drawable.forex);
            tabLayout.getTabAt(1).setIcon(R.drawable.bitcoin);
            tabLayout.getTabAt(0).setText("Forex");
            tabLayout.getTabAt(1).setText("Cripto");
            Loadingview.setVisibility(View.GONE);

        }
    };
}
