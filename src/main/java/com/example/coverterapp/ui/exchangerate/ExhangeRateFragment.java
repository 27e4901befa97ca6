/*
 * Shows exchange rates against a chosen base currency, reading stored rows first and going to the
 * network only when none are stored. onCreateView gets the base from the saved BasePosition index,
 * fills the header and calls getOfflinePrice. That method observes the stored rows for the base
 * and rebuilds the list, or calls getPriceRequest to fetch through the ViewModel when no rows are
 * stored and a connection is up. Network results and errors come back through the ViewModel's
 * LiveData observers. Tapping a row opens a confirmation dialog that makes that currency the base
 * and reloads, and the Error view's tag holds the current base code for retries.
 */
package com.example.coverterapp.ui.exchangerate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.ExchangeAdapter;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.Item_divider;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhangeRateFragment extends Fragment {
    private ExhangeRateViewModel exchangeRateViewModel;
    private RecyclerView ExchangeList;
    /**
     * Rows rebuilt on each stored-data load and handed to the adapter; cleared before every
     * rebuild and again on a base change.
     */
    private List<CountryClass> list = new ArrayList<>();
    private TextView BaseCode, BaseName, BaseDesc, Error;
    private ImageView BaseImage;
    private MyLib myLib;
    private ExchangeAdapter adapter;
    private ProgressBar progressBar;
    /**
     * code is the base chosen at start; decimal is the String.format pattern applied to every
     * price.
     */
    private String code, decimal;
    /**
     * Query result now being observed, kept so its observer can be removed when the base changes.
     */
    private LiveData<List<f_module>> offlineRows;
    /**
     * Handles a row tap: a non-cancelable dialog asks for confirmation, and on confirm the tapped
     * currency becomes the base.
     */
    private ItemClick itemClick = new ItemClick() {
        @Override
        public void onItemClick(CountryClass i) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Change Base Currency")
                    .setMessage("Are You Sour to " + i.getmCountryCode() + " Make Base Currency..!")
                    .setPositiveButton("Change Base", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            // The tag is set first so a later tap on Error retries the new base
                            // rather than the old one.
                            Error.setTag(i.getmCountryCode());
                            getOfflinePrice(i.getmCountryCode());
                            BaseCode.setText(i.getmCountryCode());
                            BaseName.setText(i.getmCountryName());
                            BaseImage.setImageResource(i.getFlagimage());
                            // Both lists are emptied so no row of the old base stays shown.
                            adapter.list.clear();
                            adapter.notifyDataSetChanged();
                            list.clear();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    };

    /**
     * Observers are registered before the views they touch are looked up. LiveData delivers to the
     * view lifecycle owner only once the view is started, so adapter and decimal, which are
     * assigned after getOfflinePrice is called, are in place before any callback runs.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        exchangeRateViewModel = new ViewModelProvider(this).get(ExhangeRateViewModel.class);
        View v = inflater.inflate(R.layout.fragment_exchange_rate, container, false);

        exchangeRateViewModel.getCountryList().observe(getViewLifecycleOwner(), new Observer<List<CountryClass>>() {
            @Override
            public void onChanged(List<CountryClass> r) {
                // An empty result leaves the current rows on screen; in both cases the spinner and
                // the error view are hidden.
                if (r.size() > 0) {
                    adapter.setList(r);
                    Log.e("ERT", "List Get Success list Size " + r.size());
                } else {
                    Log.e("ERT", "List Get Observer Success but list size zero");
                }

                progressBar.setVisibility(View.GONE);
                Error.setVisibility(View.GONE);
            }
        });

        exchangeRateViewModel.getForexError().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The error text itself is ignored; the view only signals failure and doubles as a
                // retry button.
                Error.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        myLib = MyLib.getInstance();
        Error = v.findViewById(R.id.error);
        Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v here is the tapped Error view, whose tag holds the current base code.
                getOfflinePrice(v.getTag().toString());
            }
        });
        //**************Progressbar....
        progressBar = v.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);


        //**********Intialize BAse Currency...!
        BaseCode = v.findViewById(R.id.code);
        BaseName = v.findViewById(R.id.name);
        BaseDesc = v.findViewById(R.id.dec);
        BaseImage = v.findViewById(R.id.flag);

        // A missing saved index reads as empty and falls back to 0, so with no saved choice the
        // first entry of c_all is the base.
        String basePosition = myLib.get_value("BasePosition");
        if (basePosition.equals("")) {
            basePosition = "0";
        }
        Log.e("QWE", "Base P " + basePosition);
        int i = Integer.parseInt(basePosition);
        code = getResources().getStringArray(R.array.c_all)[i];
        //**********Call Price At Start
        getOfflinePrice(code);
        BaseCode.setText(code);
        Error.setTag(code);
        String country = myLib.getCountryByName(code);
        BaseName.setText(country);
        int flag = myLib.getCountryByFlag(code);
        BaseImage.setImageResource(flag);
        //********InItialize our List
        ExchangeList = v.findViewById(R.id.exchangelist);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        ExchangeList.setLayoutManager(manager);
        Item_divider item_divider = new Item_divider(requireActivity(), LinearLayout.HORIZONTAL, 6f);
        ExchangeList.addItemDecoration(item_divider);
        adapter = new ExchangeAdapter(itemClick);
        ExchangeList.setAdapter(adapter);

        // An unset preference gives the four-decimal pattern, so a price of 1.234567 shows as
        // 1.2346.
        decimal = myLib.get_value("Decimal");
        if (decimal.equals("")) {
            decimal = "%.4f";
        }
        return v;
    }

    /**
     * Switches the observed query to the given base. Each emission then triggers a network fetch,
     * shows a toast that no offline rows exist, or rebuilds the list from the stored rows.
     */
    private void getOfflinePrice(final String code) {
        Log.e("NTN", "Key = " + code);
        // Only the current base's rows are observed: the previous base's observer is dropped.
        if (offlineRows != null) offlineRows.removeObservers(getViewLifecycleOwner());
        offlineRows = RoomDB.getInstance().userDao().getAllForexRocord(code);
        offlineRows.observe(getViewLifecycleOwner(), new Observer<List<f_module>>() {
            @Override
            public void onChanged(List<f_module> f) {
                try {
                    // The rows' string form is parsed as a JSON array whose objects need
                    // lastupdate, Code and Price keys. A missing key is caught below before
                    // setList runs, so the adapter keeps its old rows.
                    JSONArray array = new JSONArray(f.toString());
                    // The API is called when there are no stored rows and a connection, even
                    // while rows are on screen.
                    if (array.length() <= 0 && myLib.check_internet()) {
                        //***********Start API Call..........
                        getPriceRequest(code);
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (array.length() <= 0 && !myLib.check_internet()) {
                        Toast.makeText(requireContext(), code + " Pair Offline Recor Not Found.!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The header shows the update time of the first row only.
                        String date = array.getJSONObject(0).getString("lastupdate");
                        String desc = "Base Currency" + " <font color='red'>" + code + "</font> " + "last Upadte " + date;
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
                        BaseDesc.setText(Html.fromHtml(desc));
                        list.clear();
                        // Stored codes join base and quote: with base USD, USDEUR becomes EUR once
                        // USD is removed, while USDUSD would become empty, so it stays USD.
                        String selfPair = code + code;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String price_code = object.getString("Code");
                            double price = object.getDouble("Price");
                            String quoteCode = price_code;
                            // A pair of the base with itself keeps the base code
                            if (!price_code.equals(selfPair)) {
                                quoteCode = price_code.replace(code, "");
                            }
                            String countryByName = myLib.getCountryByName(quoteCode);
                            // The flag lookup gets the lower-cased code, while the name lookup
                            // gets the code as stored.
                            int flag = myLib.getCountryByFlag(quoteCode.toLowerCase());
                            // A row is dropped only when both lookups fail, that is when the name
                            // is "Nill" and the flag is 0.
                            if (!countryByName.equals("Nill") || flag != 0) {
                                CountryClass cc = new CountryClass(countryByName, quoteCode, flag);
                                cc.setPrice(String.format(decimal, price));
                                list.add(cc);
                            }
                        }
                        adapter.setList(list);
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException exception) {
                    Log.e("Exception", "get Offline List Exception " + exception.getMessage());
                }
            }
        });
    }

    /**
     * Builds the request URL from the URL and key string resources (base EUR adds symbol=EUR) and
     * hands it to the ViewModel.
     */
    private void getPriceRequest(String code) {
        String baseurl = requireContext().getString(R.string.URL) +
                "forex/base_latest?type=forex&symbol=" +
                code + "&access_key=" + requireContext().getString(R.string.key);
        exchangeRateViewModel.getList(baseurl);
    }

}
