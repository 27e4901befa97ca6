/*
 * A bill splitter that converts each person's share into another currency. Edits to the amount,
 * tip percent and person fields run a TextWatcher, which stores the per-person total in totalpice
 * and calls setPrice. setPrice multiplies that total by the pair currency's rate from the last
 * rates JSON held in object. That JSON comes from one of three places: the Global.Flist cache when
 * the base position matches Global.FPosition, the view model's LiveData after a network request,
 * or stored rates through the offlinePrice callback. The share action builds its text from the
 * same fields, together with updateDate.
 */
package com.example.coverterapp.ui.slideshow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.Global;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.CountryAdapter;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.OfflinePrice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideshowFragment extends Fragment {
    private View root;
    private Spinner BaseSpinner, PairSpinner;
    private EditText Amount, Person, Precent;
    private TextView TipAmount, ToatalAmount, BaseText, PairText;
    private Button Send, Clear, Input;
    private ImageView Refresh, Incr, Incr1, Incr2, dec, dec1, dec2;
    private CountryAdapter mAdapter;
    private ArrayList<CountryClass> mList;
    /**
     * Starts as a placeholder built in initList and is replaced on each pair spinner selection;
     * setPrice reads its code as the JSON key.
     */
    CountryClass PairItem;
     double PairPrice = 0;
    /**
     * Per-person total in the base currency, written by the watcher and read by setPrice and the
     * share text.
     */
    double totalpice = 0;
    /**
     * Latest rates for the selected base, keyed by country code; stays null until the first rates
     * arrive.
     */
    private JSONObject object;
    CountryClass BaseItem;
    /**
     * BaseP and Pair are spinner positions into the c_all array, first loaded from saved values in
     * initList.
     */
    int BaseP;
    int Pair;
    /**
     * decimal is a String.format pattern for the converted amount.
     */
    String decimal, finalKey;
    private MyLib myLib ;
    private SlideshowViewModel slideshowViewModel;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slideshowViewModel = new ViewModelProvider(this).get(SlideshowViewModel.class);
        root = inflater.inflate(R.layout.fragment_slideshow, container, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.getSupportActionBar().setSubtitle("");
        myLib =  MyLib.getInstance();
        // Must run before the adapter is built, since it fills mList and loads BaseP and Pair,
        // which the setSelection calls below use.
        initList();
        mAdapter = new CountryAdapter(requireContext(), mList);

        Incr = (ImageView) root.findViewById(R.id.incress);
        Incr1 = (ImageView) root.findViewById(R.id.incress1);
        Incr2 = (ImageView) root.findViewById(R.id.incress3);

        dec = (ImageView) root.findViewById(R.id.decress);
        dec1 = (ImageView) root.findViewById(R.id.decress2);
        dec2 = (ImageView) root.findViewById(R.id.decress4);

        Incr.setOnClickListener(PlusSubtract);
        Incr1.setOnClickListener(PlusSubtract);
        Incr2.setOnClickListener(PlusSubtract);

        dec.setOnClickListener(PlusSubtract);
        dec1.setOnClickListener(PlusSubtract);
        dec2.setOnClickListener(PlusSubtract);

        BaseSpinner = (Spinner) root.findViewById(R.id.coutrySpinner);
        BaseSpinner.setAdapter(mAdapter);
        BaseSpinner.setSelection(BaseP);
        BaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BaseItem = (CountryClass) parent.getItemAtPosition(position);
                Log.e("WER" , "Select Key " + BaseItem.getmCountryCode());
                // Stored so that later selections can be compared with Global.FPosition.
                BaseP = position;
                // && binds tighter than ||. The cached Global.Flist is used only when the base
                // position matches Global.FPosition, while offline always takes this branch.
                if ((Global.Flist != null) && (BaseP == Global.FPosition) || (!myLib.check_internet())) {

                    // The same cache test as above picks between the cache and the offline store
                    // inside the combined branch.
                    if ((Global.Flist != null) && (BaseP == Global.FPosition)) {
                        object = Global.Flist;
                        setPrice(Global.Flist);

                    } else {
                        // When offline with no cache for this base, the stored rates of the base
                        // arrive through the offlinePrice callback.
                        myLib.getOfflinePrice(BaseItem.getmCountryCode(), offlinePrice);
                    }
                } else {
                    // Starts the refresh icon rotating; the LiveData observer or the offline
                    // callback stops it once rates arrive.
                    myLib.RotateView(Refresh, true);

                    getPriceRequest(BaseItem.getmCountryCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        PairSpinner = (Spinner) root.findViewById(R.id.coutrySpinner2);
        PairSpinner.setAdapter(mAdapter);
        PairSpinner.setSelection(Pair);

        PairSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PairItem = (CountryClass) parent.getItemAtPosition(position);
                // Pair still holds the previous position here, so rates are recomputed only on a
                // real change and only when rates exist. PairItem is updated either way.
                if ((object != null) && (Pair != position)) {
                    setPrice(object);
                }
                Pair = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Receives the network result requested by getPriceRequest. setPrice uses the argument, so
        // it works before the field is assigned.
        slideshowViewModel.getList().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject object) {
                myLib.RotateView(Refresh, false);
                setPrice(object);
                SlideshowFragment.this.object = object;
                // Network results are stamped with the current date from MyLib, while offline
                // results carry their stored date.
                updateDate = myLib.getDate();
            }
        });


        Refresh = (ImageView) root.findViewById(R.id.refresh);
        Amount = (EditText) root.findViewById(R.id.Amount);
        Precent = (EditText) root.findViewById(R.id.tipPrecent);
        TipAmount = (TextView) root.findViewById(R.id.tipAmount);
        ToatalAmount = (TextView) root.findViewById(R.id.tAmount);
        Person = (EditText) root.findViewById(R.id.person);
        BaseText = (TextView) root.findViewById(R.id.baseCurrency);
        PairText = (TextView) root.findViewById(R.id.values);
        Send = (Button) root.findViewById(R.id.send);
        Send.setOnClickListener(ShareApp);
        Clear = (Button) root.findViewById(R.id.clear);
        Clear.setOnClickListener(btnClickListener);
        Input = (Button) root.findViewById(R.id.input);
        Input.setOnClickListener(btnClickListener);
        Input.setOnClickListener(btnClickListener);

        // The tip percent saved under "Per%", or "1" if none is saved.
        String p = myLib.get_value("Per%");
        if (p.equals(""))
            p = "1";

        Precent.setText(p);
        // The watchers are not attached yet, so the operand has to be seeded here.
        PersentAmount = p;
        // Watchers are attached after the saved percentage is written, so that write does not run
        // the calculation; the operand takes the saved value directly.
        Person.addTextChangedListener(new TextChange("Person"));
        Amount.addTextChangedListener(new TextChange("Amount"));
        Precent.addTextChangedListener(new TextChange("Precent"));

        // With no saved pattern, "%.4f" is used, so 12.5 shows as "12.5000".
        decimal = myLib.get_value("Decimal");
        if (decimal.equals(""))
            decimal = "%.4f";

        // A shared date, when present, replaces the empty default shown in the share text.
        if (Global.date != null)
            updateDate = Global.date;

        return root;
    }


    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.clear) {
                // Each setText fires the watcher, which counts Person "0" as one; the "0" texts
                // below overwrite what it displayed.
                Amount.setText("0");
                Person.setText("0");
                TipAmount.setText("0");
                ToatalAmount.setText("0");
                BaseText.setText("0");
                PairText.setText("0");
            } else if (id == R.id.input) {
                // Moves focus to the amount field and forces the soft keyboard open on this
                // window.
                Amount.requestFocus();
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(root.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }
    };
    /**
     * Plays a sound and vibrates, then builds "date, newline, base code (name) base amount => pair
     * code (name) pair amount". R.id.send hands it to MyLib's share, and R.id.copy puts it on the
     * clipboard and shows a toast.
     */
    private View.OnClickListener ShareApp = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            myLib.Sound();
            myLib.Vibrate();
            String s = updateDate + "\n" + " " + BaseItem.getmCountryCode() + " (" + BaseItem.getmCountryName() + ") " + BaseText.getText() + " => " +
                    PairItem.getmCountryCode() + " (" + PairItem.getmCountryName() + ")" + PairText.getText();

            if (view.getId() == R.id.send)
                myLib.share_app(s);
            else if (view.getId() == R.id.copy){
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy", s);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(requireContext(), "Copyed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Watcher operands kept as text, each defaulting to "1" so an untouched field still gives a
     * defined result.
     */
    String BillAmount = "1";
    String PersentAmount = "1";
    String Persson = "1";
    String updateDate = "";

    /**
     * The clicked view's tag is appended verbatim to the field's current text, and the resulting
     * expression is evaluated by MyLib. An empty field counts as "0".
     */
    View.OnClickListener PlusSubtract = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String op = view.getTag().toString();
            int id = view.getId();
            double res;
            String text, equals;
            if (id == R.id.decress || id == R.id.incress) {
                text = Amount.getText().toString();
                if (text.equals(""))
                    text = "0";

                equals = text + op;

                res = myLib.eval(equals);
                // String.valueOf writes a double such as "6.0", and the write fires the Amount
                // watcher.
                Amount.setText(String.valueOf(res));
            } else if (id == R.id.incress1 || id == R.id.decress2) {
                text = Precent.getText().toString();
                if (text.equals(""))
                    text = "0";

                equals = text + op;

                res = myLib.eval(equals);
                Precent.setText(String.valueOf(res));

            } else if (id == R.id.incress3 || id == R.id.decress4) {
                text = Person.getText().toString();
                if (text.equals(""))
                    text = "0";

                equals = text + op;

                res = myLib.eval(equals);
                Person.setText(String.valueOf(res));
            }
        }
    };
    /**
     * Text names which operand this watcher updates: "Amount", "Person", or any other value for
     * the percent.
     */
    private class TextChange implements TextWatcher {
        String Text;
        public TextChange(String text) {
            Text = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String value = s.toString();
            // An emptied field counts as 1, not 0.
            if (value.equals(""))
                value = "1";

            if (Text.equals("Amount"))
                BillAmount = value;
            else if (Text.equals("Person"))
                Persson = value;
            else {
                PersentAmount = value;
            }

            try {
                double a = Double.parseDouble(BillAmount);
                double b = Double.parseDouble(PersentAmount);
                double c = Double.parseDouble(Persson);
                // Zero persons (e.g. the clear button's "0") count as one.
                if (c == 0)
                    c = 1;
                // With amount 100, percent 10 and 4 persons: tip = 10, total = 110, totalpice =
                // 27.5.
                double tip = b * a / 100;
                double total = a + tip;
                TipAmount.setText("" + tip);
                totalpice = total / c;
                ToatalAmount.setText("" + totalpice);
                // Converts the new share at once; if no rates have arrived yet, setPrice shows
                // "0.0".
                setPrice(object);
            } catch (NumberFormatException | NullPointerException e) {
                // Unparsable text such as "-" or "." leaves the previous outputs in place.
                e.fillInStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void getPriceRequest(String code) {
        // The request URL is the base from string resources plus the forex path, the base code as
        // symbol and the access key resource; the result comes back through the observer.
        String url = getString(R.string.URL) + "forex/base_latest?type=forex&symbol=" + code + "&access_key=" + getString(R.string.key);
        slideshowViewModel.getList(url);
    }

    private void initList() {
        String[] mCountryNames = requireContext().getResources().getStringArray(R.array.c_all);

        // Saved positions default to "0". A non-numeric saved value makes parseInt throw.
        String bp = myLib.get_value("BasePosition");
        if (bp.equals(""))
            bp = "0";
        BaseP = Integer.parseInt(bp);

        String pp = myLib.get_value("Pair1");
        if (pp.equals(""))
            pp = "0";
        Pair = Integer.parseInt(pp);

        // Both placeholders use the base country name until the spinners deliver real selections.
        BaseItem = new CountryClass("Temp", mCountryNames[BaseP], R.drawable.back);
        PairItem = new CountryClass("Temp", mCountryNames[BaseP], R.drawable.back);

        mList = new ArrayList<>();

        // The list follows the array order, so spinner positions and the saved positions index the
        // same entries; MyLib maps each name to its code and flag.
        for (String s : mCountryNames) {
            String k = myLib.getCountryByName(s);
            int f = myLib.getCountryByFlag(s);
            CountryClass cc = new CountryClass(k, s, f);
            mList.add(cc);
        }
    }

    /**
     * Offline counterpart of the LiveData observer: it stores the rates and their stored date,
     * stops the refresh icon and reprices.
     */
    public OfflinePrice offlinePrice = new OfflinePrice() {
        @Override
        public void onPrice(String date, JSONObject object) {
            updateDate = date;
            myLib.RotateView(Refresh, false);
            SlideshowFragment.this.object = object;
            setPrice(object);
        }
    };

    /**
     * With a rate of 0.9 and totalpice 27.5, d = 24.75 shows as "24.7500" under the default
     * pattern, while BaseText shows the raw total.
     */
    public void setPrice(JSONObject object) {
        try {
            finalKey = PairItem.getmCountryCode();
            Log.e("WER" , "JSON Key " + finalKey );
            PairPrice = object.getDouble(finalKey);
            double d = PairPrice * totalpice;
            PairText.setText(String.format(decimal, d));
            BaseText.setText("" + totalpice);
        } catch (JSONException | NullPointerException e) {
            Log.e("QWE" , "Throw JSONException in SlideShowFramgement " + e.getMessage());
            BaseText.setText("0.0");
            PairText.setText("0.0");
        }
    }
}
