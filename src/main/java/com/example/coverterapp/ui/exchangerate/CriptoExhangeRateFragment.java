/*
 * Shows crypto exchange rates against a chosen base coin. The first base comes from the
 * cripro_list array at a stored position. getOfflinePrice observes the Room rows for the current
 * base and, when there are none and the device is online, asks the view model to fetch them
 * through getPriceRequest. Rows become CountryClass entries priced with the stored decimal format
 * and are handed to ExchangeAdapter. Tapping a row offers to make it the base, and tapping the
 * error view retries the lookup for the code stored in its tag.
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

import androidx.annotation.NonNull;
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
import com.example.coverterapp.api_services.c_module;
import com.example.coverterapp.coman.Item_divider;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CriptoExhangeRateFragment extends Fragment {
    private ExhangeRateViewModel exchangeRateViewModel;
    private ProgressBar progressBar;
    private TextView BaseName;
    private TextView BaseCode;
    private TextView BaseDesc, Error;
    private ExchangeAdapter adapter;
    private String decimal;
    private RecyclerView ExchangeList;
    private MyLib myLib;
    private String code;
    private ImageView BaseImage;
    private List<CountryClass> list = new ArrayList<>();
    /**
     * The Room query for the current base, kept so its observer can be removed when the base
     * changes.
     */
    private LiveData<List<c_module>> offlineRows;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        exchangeRateViewModel =
                new ViewModelProvider(this).get(ExhangeRateViewModel.class);
        View root = inflater.inflate(R.layout.fragment_exchange_rate, container, false);

        // These observers are registered before the views are found. LiveData only delivers once
        // the view lifecycle is started, which is after onCreateView has set the adapter,
        // progressBar and Error.
        exchangeRateViewModel.getCritoList().observe(getViewLifecycleOwner(), new Observer<List<CountryClass>>() {
            @Override
            public void onChanged(List<CountryClass> countryClasses) {
                // An empty fetched list leaves the adapter unchanged but still hides the progress
                // bar and the error view.
                if (countryClasses.size() > 0) {
                    adapter.setList(countryClasses);
                    Log.e("ERT", "List Get Success list Size " + countryClasses.size());
                } else {
                    Log.e("TAG", "List Get Observer Success but list size zero");
                }
                progressBar.setVisibility(View.GONE);
                Error.setVisibility(View.GONE);
            }
        });

        exchangeRateViewModel.getCrytoError().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any error hides the spinner and shows the tappable error view; the text s is not
                // displayed.
                progressBar.setVisibility(View.GONE);
                Error.setVisibility(View.VISIBLE);
            }
        });

        myLib = MyLib.getInstance();
        Error = root.findViewById(R.id.error);
        Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag always holds the current base code, so a tap retries that base.
                getOfflinePrice(view.getTag().toString());
            }
        });
        progressBar = root.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        BaseCode = root.findViewById(R.id.code);
        BaseName = root.findViewById(R.id.name);
        BaseDesc = root.findViewById(R.id.dec);
        BaseImage = root.findViewById(R.id.flag);

        // An empty stored position means 0. A non-numeric value throws NumberFormatException, and
        // a position past the end of cripro_list throws ArrayIndexOutOfBoundsException.
        String BPosition = myLib.get_value("CBasePosition");
        if (BPosition.equals("")) {
            BPosition = "0";
        }

        Log.e("QWE", "Base P " + BPosition);
        int position = Integer.parseInt(BPosition);

        String[] codes = getResources().getStringArray(R.array.cripro_list);
        code = codes[position];
        // The adapter and decimal are assigned further down, but the Room observer cannot fire
        // before onCreateView returns, so both are set by then.
        getOfflinePrice(code);
        BaseCode.setText(code);
        String Name = myLib.getCountryByName(code);
        BaseName.setText(Name);
        Error.setTag(code);

        int FlagImage = myLib.getCountryByFlag(code);
        BaseImage.setImageResource(FlagImage);

        ExchangeList = root.findViewById(R.id.exchangelist);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        ExchangeList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new Item_divider(requireActivity(), LinearLayout.HORIZONTAL, 6);
        ExchangeList.addItemDecoration(itemDecoration);
        adapter = new ExchangeAdapter(itemClick);
        ExchangeList.setAdapter(adapter);

        // The stored format string drives every price. An empty value falls back to "%.4f", so
        // 0.123456 is shown as "0.1235".
        decimal = myLib.get_value("Decimal");
        if (decimal.equals("")) {
            decimal = "%.4f";
        }


        return root;
    }

    private ItemClick itemClick = new ItemClick() {
        @Override
        public void onItemClick(CountryClass clss) {

            // Because the dialog is not cancelable, only its two buttons close it.
            new AlertDialog.Builder(requireContext())
                    .setTitle("Change Base Currency")
                    .setMessage("Are You Sour to " + clss.getmCountryCode() + " Make Base Currency..!")
                    .setPositiveButton("Change Base", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The tag is updated first, so a later tap on the error view retries
                            // the new base.
                            Error.setTag(clss.getmCountryCode());
                            getOfflinePrice(clss.getmCountryCode());
                            BaseCode.setText(clss.getmCountryCode());
                            BaseName.setText(clss.getmCountryName());
                            BaseImage.setImageResource(clss.getFlagimage());
                            // Both lists are emptied so no row of the old base stays shown.
                            adapter.list.clear();
                            adapter.notifyDataSetChanged();
                            list.clear();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false)
                    .show();
        }
    };

    private void getOfflinePrice(String key) {
        Log.e("NTN", "Key = " + key);
        // Only the current base's rows are observed: the previous base's observer is dropped.
        if (offlineRows != null) offlineRows.removeObservers(getViewLifecycleOwner());
        offlineRows = RoomDB.getInstance().userDao().getAllCriptoRocord(key);
        offlineRows.observe(getViewLifecycleOwner(), new Observer<List<c_module>>() {
            @Override
            public void onChanged(List<c_module> c_modules) {
                try {
                    // The rows are parsed from the list's toString, so each c_module must print as
                    // a JSON object with lastupdate, Code and Price. A JSONException is only
                    // logged and leaves the shown list as it was.
                    JSONArray array = new JSONArray(c_modules.toString());
                    // Fetch when nothing is cached and the device is online, even while rows are
                    // shown. When offline with no cache, show the error view instead.
                    if (array.length() <= 0 && myLib.check_internet()) {
                        getPriceRequest(key);
                        // The method returns after starting the fetch, so any rows already in the
                        // adapter stay until new ones arrive.
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    } else if (array.length() <= 0 && !myLib.check_internet()) {
                        Toast.makeText(requireContext(), key + " Pair Offline Recor Not Found.!", Toast.LENGTH_SHORT).show();
                        Error.setVisibility(View.VISIBLE);
                        return;
                    }

                    // The last-update time is taken from the first row only.
                    JSONObject object = array.getJSONObject(0);
                    String lastupdate = object.getString("lastupdate");
                    String html = "Base Currency <font color='red'>" + key + "</font> last Upadte " + lastupdate;
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
                    BaseDesc.setText(Html.fromHtml(html));
                    list.clear();
                    // Code joins the base and quote codes. With key "BTC", "BTCETH" becomes "ETH".
                    // "BTCBTC" is kept whole, because removing the key would leave an empty code.
                    String selfPair = key + key;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String Code = object1.getString("Code");
                        double Price = object1.getDouble("Price");
                        String quoteCode = Code;
                        if (!Code.equals(selfPair)) {
                            quoteCode = Code.replace(key, "");
                        }

                        String name = myLib.getCountryByName(quoteCode);
                        // The flag is looked up with the lower-cased code, while the name uses the
                        // code as it stands.
                        int image = myLib.getCountryByFlag(quoteCode.toLowerCase());
                        // A row is kept when it has a name other than "Nill" or a non-zero flag
                        // id; rows with neither are skipped.
                        if (!name.equals("Nill") || image != 0) {
                            CountryClass cc = new CountryClass(name, quoteCode, image);
                            cc.setPrice(String.format(decimal, Price));
                            list.add(cc);
                        }
                    }
                    adapter.setList(list);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    Log.e("Exception", "get Offline List Exception " + e.getMessage());
                }

            }
        });
    }

    private void getPriceRequest(String key) {
        String baseurl = requireContext().getString(R.string.URL);
        // The base is sent as the symbol and the access key comes from resources. The result
        // returns through getCritoList or getCrytoError, which are observed above.
        String url = baseurl + "crypto/base_latest?type=crypto&symbol=" + key + "&access_key=" + requireContext().getString(R.string.key);
        exchangeRateViewModel.getCritptoList(url);
    }

}
