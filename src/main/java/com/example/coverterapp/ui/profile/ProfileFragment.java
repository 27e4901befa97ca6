/*
 * Shows a currency profile chosen from a spinner of countries. onCreateView builds the spinner
 * list from the c_all string array, looking up each entry's display name and flag as resources of
 * the same name. It then selects the saved base position and requests the profile for whichever
 * item the spinner reports as selected. ProfileViewModel drives two observers: Loading spins the
 * refresh icon, and Data fills the text view with HTML.
 */
package com.example.coverterapp.ui.profile;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.CountryAdapter;
import com.example.coverterapp.coman.MyLib;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {

    private ProfileViewModel profileViewModel;
    private MyLib myLib;
    private ImageView Refresh;
    private Spinner spinnercountries;
    public ArrayList<CountryClass> mList;
    private CountryAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);

        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        myLib = MyLib.getInstance();
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setSubtitle("");

        Refresh = root.findViewById(R.id.refresh);

        profileViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // A value of true starts the spin and false stops it.
                RotateView(aBoolean);
            }
        });

        final TextView textView = root.findViewById(R.id.profile);
        profileViewModel.getData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Data is HTML markup with <b> and <br/> tags, so fromHtml turns it into styled
                // text.
                textView.setText(Html.fromHtml(data));
            }
        });

        // init array list
        mList = new ArrayList<>();
        String[] cList = requireContext().getResources().getStringArray(R.array.c_all);

        for (String aC : cList) {
            // A code such as "USD" takes its name from the string resource named "USD" and its
            // flag from the raw resource named "usd".
            CountryClass mCountry = new CountryClass(getCountryByName(aC), aC, getCountryByFlag(aC));
            mList.add(mCountry);
        }
        // adapter to spinner
        mAdapter = new CountryAdapter(getContext(), mList);

        spinnercountries = root.findViewById(R.id.coutrySpinner);
        spinnercountries.setAdapter(mAdapter);


        String BasePosition = myLib.get_value("BasePosition");
        // An empty stored value falls back to position 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        BasePosition = BasePosition.equals("") ? "0" : BasePosition;
        int from = Integer.parseInt(BasePosition);

        String Pair = myLib.get_value("Pair1");
        // Pair1 defaults to 1 in the same way when nothing is stored.
        Pair = Pair.equals("") ? "1" : Pair;
        int to = Integer.parseInt(Pair);

        // from must be a valid index into mList, since it picks the adapter item.
        spinnercountries.setSelection(from);

        spinnercountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CountryClass clickedItem = (CountryClass) parent.getItemAtPosition(position);

                // The item's code becomes the symbol parameter, e.g. "USD" gives the URL resource
                // plus "forex/profile?symbol=USD&access_key=" and the key.
                String source = clickedItem.getmCountryCode();
                String key = getResources().getString(R.string.key);

                String baseUrl = requireContext().getString(R.string.URL) + "forex/profile?symbol=";
                String Token = "&access_key=";
                String url = baseUrl + source + Token + key;  // api key

                profileViewModel.getProfile(url);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return root;
    }

    private String getCountryByName(String name) {
        try {
            // getIdentifier returns 0 when no string of that name exists, and getString(0) then
            // throws. An unknown code therefore yields an empty name.
            return getString(getResources().getIdentifier(name, "string", requireContext().getPackageName()));
        } catch (Exception e) {
            e.fillInStackTrace();
            return "";
        }
    }

    private int getCountryByFlag(String name) {
        int flag;
        try {
            String LOWname = name.toLowerCase();
            // Only jpy and try get a trailing underscore, e.g. "TRY" looks up the raw resource
            // "try_"; other codes are just lowercased.
            name = LOWname.equals("jpy") || LOWname.equals("try") ? LOWname + "_" : LOWname;
            String packageName = requireContext().getPackageName();
            // A missing raw resource gives 0 here rather than an exception, so the no_image
            // fallback is used only when an exception is thrown.
            flag = getResources().getIdentifier(name, "raw", packageName);
        } catch (Exception e) {
            String packageName = requireContext().getPackageName();
            flag = getResources().getIdentifier("no_image", "raw", packageName);
            e.fillInStackTrace();
        }

        return flag;
    }

    private void RotateView(boolean refresh) {
        if (refresh) {

            // The icon makes one full turn around its centre every 800 ms, repeating until Loading
            // becomes false and clearAnimation stops it.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            Refresh.startAnimation(rotate);
        } else
            Refresh.clearAnimation();
    }
}
