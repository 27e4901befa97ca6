/*
 * Drives a currency conversion screen: a base currency spinner, three target spinners, and a
 * calculator keypad that edits the base amount, with each target showing the amount times its
 * rate. Rates arrive as a JSON object keyed by currency code. They come from GalleryViewModel
 * after getPriceRequest, from the shared Global.Flist cache, or from MyLib's stored prices through
 * the offlinePrice callback. They are kept in Cobject and applied by setPrice. Any change to the
 * amount text, a target spinner or the rates recomputes all three outputs. The keypad builds an
 * expression in a second text view, the formula, which the equals button evaluates into the
 * amount. Share and copy buttons send a text summary of the shown conversion.
 */
package com.example.coverterapp.ui.gallery;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.coverterapp.coman.Notifications;
import com.example.coverterapp.database.OfflinePrice;
import com.example.coverterapp.database.UpdatUI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {
    /**
     * Created anew in each onCreateView, so code outside the fragment can reach the current screen
     * through it to reapply the sound and vibration icons.
     */
    public static GalleryUI galleryUI;
    private GalleryViewModel galleryViewModel;
    private CountryAdapter mAdapter;
    private MyLib myLib;
    private TextView Base_Value1, Base_Value2, Base_Value3,Mformula;
    private ImageView sonund, vibration, Refresh;
    private String updateDate;
    /**
     * Parsed base amount. It starts at 1 and is replaced whenever the amount text changes, with
     * empty or lone-minus text counting as 0.
     */
    private double Amount = 1;
    private Button Plus, sub, Multi, div, equ, Nag;
    private Button Btn0, Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9, Btn00, Btn000, point, dell, CLR, MultiCurrency;
    private TextView BaseCureency;
    /**
     * Format pattern for the three outputs, read from the Decimal preference and "%.4f" when
     * unset, so a value of 1.5 shows as 1.5000 in a locale that uses a dot.
     */
    private String decimal;
    /**
     * position holds each target spinner's saved index in turn. BaseIndex is the base spinner
     * index whose rates were last loaded or asked for.
     */
    private int position, BaseIndex;
    /**
     * Scratch value holding the rate most recently read in setPrice.
     */
    double Price;
    private CountryClass Base, Pair1, Pair2, Pair3;
    /**
     * Every currency in the c_all array, filled by initList; all four spinner adapters are built
     * on this one list.
     */
    public ArrayList<CountryClass> mList = new ArrayList<>();
    /**
     * Latest rates, mapping a currency code to its rate against the base. It stays null until a
     * source delivers.
     */
    public JSONObject Cobject;
    String key1, key2, key3;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);
        myLib = MyLib.getInstance();
        // Must run before the adapters below are built, since it fills mList and sets Base and the
        // three pairs.
        initList();
        galleryUI = new GalleryUI();
        // LiveData calls these observers only once the view lifecycle is started, which is after
        // this method returns, so Refresh and the output views are assigned by then.
        galleryViewModel.getList().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                Cobject = jsonObject;
                myLib.RotateView(Refresh, false);
                // The time of delivery becomes the update date shown in the subtitle and in shared
                // text.
                updateDate = myLib.getDate();
                setPrice(Cobject);
            }
        });
        galleryViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                myLib.RotateView(Refresh, loading);
            }
        });
        Refresh = root.findViewById(R.id.refresh);
        Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for fresh rates for the current Base. The icon keeps rotating until the
                // loading or list observer stops it.
                getPriceRequest();
                myLib.RotateView(Refresh, true);
            }
        });

        sonund = root.findViewById(R.id.sound);
        vibration = root.findViewById(R.id.vib);
        // The icons are shown or removed according to the isSound and isVibrate preferences, and
        // GalleryUI repeats this after a settings change.
        visibility(sonund, "isSound");
        visibility(vibration, "isVibrate");
        Spinner spinBase = root.findViewById(R.id.coutrySpinner);
        mAdapter = new CountryAdapter(getContext(), mList);
        spinBase.setAdapter(mAdapter);
        // Saved base index, 0 when unset. It also seeds BaseIndex, so the first selection event is
        // not taken as a base change.
        String BV = myLib.get_value("BasePosition");
        if (BV.equals("")) BV = "0";
        BaseIndex = Integer.parseInt(BV);
        spinBase.setSelection(BaseIndex);
        spinBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner may report the same selection again; the rates loaded or asked for
                // that base stay. Base from initList is not a spinner item, so the first call runs.
                if (adapterView.getItemAtPosition(i) == Base) return;
                Base = (CountryClass) adapterView.getItemAtPosition(i);
                // A new base always fetches. On the first event the index is unchanged, so it
                // fetches only when there are no cached or loaded rates and a connection is
                // available. For example, with Global.Flist already filled, that list is reused;
                // offline with no cache, stored prices are loaded through offlinePrice.
                if (BaseIndex != i || (Global.Flist == null && Cobject == null && myLib.check_internet())) {
                    getPriceRequest();
                    myLib.RotateView(Refresh, true);
                } else {
                    if (Global.Flist != null)
                        Cobject = Global.Flist;
                    else {
                        myLib.getOfflinePrice(Base.getmCountryCode(), offlinePrice);
                    }
                }
                // Recorded after the check so that the comparison above sees the previous index.
                BaseIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Saved index for the first target, 1 when unset.
        String p1 = myLib.get_value("Pair1");
        if (p1.equals("")) p1 = "1";
        position = Integer.parseInt(p1);
        Spinner spinCoun = root.findViewById(R.id.coutrySpinner2);
        mAdapter = new CountryAdapter(getContext(), mList);
        spinCoun.setAdapter(mAdapter);
        spinCoun.setSelection(position);
        spinCoun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Recomputes with the current rates. Before any rates arrive, Cobject is null and
                // setPrice falls back to zeros.
                Pair1 = (CountryClass) adapterView.getItemAtPosition(i);
                setPrice(Cobject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Saved index under the Pair2 key, 2 when unset. Selections in this spinner set the Pair3
        // field, whose value appears in Base_Value3.
        String postionString = myLib.get_value("Pair2");
        if (postionString.equals("")) postionString = "2";
        position = Integer.parseInt(postionString);
        Spinner spinCoun3 = root.findViewById(R.id.coutrySpinner3);
        mAdapter = new CountryAdapter(getContext(), mList);
        spinCoun3.setAdapter(mAdapter);
        spinCoun3.setSelection(position);
        spinCoun3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Pair3 = (CountryClass) adapterView.getItemAtPosition(i);
                myLib.set_value_pref("Pair2", String.valueOf(i));
                myLib.set_value_pref("Pair2Code", Pair3.getmCountryCode());
                setPrice(Cobject);
                // The notification is refreshed with the same rates after the choice is saved.
                // requireContext throws if the fragment is detached.
                Notifications.getInstance(requireContext()).updateNotification(Cobject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Saved index under the Pair3 key, 3 when unset. Selections here set the Pair2 field,
        // whose value appears in Base_Value2.
        postionString = myLib.get_value("Pair3");
        if (postionString.equals("")) postionString = "3";
        position = Integer.parseInt(postionString);
        Spinner spinCoun4 = root.findViewById(R.id.coutrySpinner4);
        mAdapter = new CountryAdapter(getContext(), mList);
        spinCoun4.setAdapter(mAdapter);
        spinCoun4.setSelection(position);
        spinCoun4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Pair2 = (CountryClass) adapterView.getItemAtPosition(i);
                myLib.set_value_pref("Pair3", String.valueOf(i));
                myLib.set_value_pref("Pair3Code", Pair2.getmCountryCode());
                setPrice(Cobject);
                Notifications.getInstance(requireContext()).updateNotification(Cobject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        BaseCureency = root.findViewById(R.id.baseCurrency);
        BaseCureency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Parses on every edit, so the outputs follow each keypress.
                String Amont = charSequence.toString();
                try {
                    // Partial entries count as 0: "-" or "-." gives Amount 0 and outputs of
                    // 0.0000. Other text that cannot be parsed, such as ".", keeps the previous
                    // Amount and outputs.
                    if (Amont.equals("") || Amont.equals("-") || Amont.equals("-."))
                        Amont = "0";

                    Amount = Double.parseDouble(Amont);
                    setPrice(Cobject);
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The top panel and the multi-currency button are hidden; the mult icon only gives sound
        // and vibration feedback.
        LinearLayout calData = root.findViewById(R.id.topview);
        calData.setVisibility(View.GONE);
        MultiCurrency = root.findViewById(R.id.multiCurrency);
        MultiCurrency.setVisibility(View.GONE);
        ImageView MultiCurrencyBTN = root.findViewById(R.id.mult);
        MultiCurrencyBTN.setVisibility(View.VISIBLE);
        MultiCurrencyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.Vibrate();;
                myLib.Sound();;
            }
        });

        Nag = root.findViewById(R.id.nag);
        Nag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.Vibrate();;
                myLib.Sound();;
                String s = BaseCureency.getText().toString();
                // Only adds a sign. "12" becomes "-12", and a second press leaves the text as it
                // is because it already holds a minus.
                if (!s.contains("-")) {
                    s = "-" + s;
                    BaseCureency.setText(s);
                }
            }
        });
        //initialize calculator
        Mformula=root.findViewById(R.id.calculation);
        equ=root.findViewById(R.id.equil);
        equ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.Vibrate();;
                myLib.Sound();;
                try{
                // Evaluates only while a pending formula is shown. That formula ends in an
                // operator, so the current entry completes it: formula "5+" with entry "3" gives
                // "5+3", shown as 8.0.
                if (Mformula.getVisibility()==View.VISIBLE){
                    String allFormula = Mformula.getText().toString();
                    if (allFormula.equals(""))
                        return;
                    String completeFormula = allFormula + BaseCureency.getText().toString();
                    Double result = myLib.eval(completeFormula);
                    BaseCureency.setText(String.valueOf(result));
                    // Clearing the formula, priv and its visibility returns the keypad to plain
                    // entry, so the next digit is appended to the result.
                    Mformula.setText("");
                    priv="";
                    Mformula.setVisibility(View.INVISIBLE);
                }}catch (Exception ex){
                    Log.e("Exception","equivalent Exception "+ex.getMessage());
                }
            }
        });
        Button shere = root.findViewById(R.id.send);
        // Both buttons share one listener, which picks the action by view id.
        shere.setOnClickListener(ShareApp);
        Button copy = root.findViewById(R.id.copy);
        copy.setOnClickListener(ShareApp);
        Mformula=root.findViewById(R.id.calculation);
        BaseCureency = root.findViewById(R.id.baseCurrency);
        Base_Value1 = root.findViewById(R.id.values);
        Base_Value2 = root.findViewById(R.id.values2);
        Base_Value3 = root.findViewById(R.id.values1);
        dell = root.findViewById(R.id.dell);
        CLR=root.findViewById(R.id.clr);
        // DEL and CLR share optClick, which tells them apart by button text.
        dell.setOnClickListener(optClick);
        CLR.setOnClickListener(optClick);
        Btn0 = root.findViewById(R.id.btn0);
        // The digit, multi-zero and point keys share NumberClick, which appends the key's label to
        // the entry.
        Btn0.setOnClickListener(NumberClick);
        Btn1 = root.findViewById(R.id.btn1);
        Btn1.setOnClickListener(NumberClick);
        Btn2 = root.findViewById(R.id.btn2);
        Btn2.setOnClickListener(NumberClick);
        Btn3 = root.findViewById(R.id.btn3);
        Btn3.setOnClickListener(NumberClick);
        Btn4 = root.findViewById(R.id.btn4);
        Btn4.setOnClickListener(NumberClick);
        Btn5 = root.findViewById(R.id.btn5);
        Btn5.setOnClickListener(NumberClick);
        Btn6 = root.findViewById(R.id.btn6);
        Btn6.setOnClickListener(NumberClick);
        Btn7 = root.findViewById(R.id.btn7);
        Btn7.setOnClickListener(NumberClick);
        Btn8 = root.findViewById(R.id.btn8);
        Btn8.setOnClickListener(NumberClick);
        Btn9 = root.findViewById(R.id.btn9);
        Btn9.setOnClickListener(NumberClick);
        Btn00 = root.findViewById(R.id.btn00);
        Btn00.setOnClickListener(NumberClick);
        Btn000 = root.findViewById(R.id.btn000);
        Btn000.setOnClickListener(NumberClick);
        point = root.findViewById(R.id.point);
        point.setOnClickListener(NumberClick);
        Plus=root.findViewById(R.id.plus);
        // The operator buttons share equestions; each button's tag holds the sign it writes into
        // the formula.
        Plus.setOnClickListener(equestions);
        sub=root.findViewById(R.id.sub);
        sub.setOnClickListener(equestions);
        Multi=root.findViewById(R.id.multi);
        Multi.setOnClickListener(equestions);
        div=root.findViewById(R.id.div);
        div.setOnClickListener(equestions);
        // Read last, but still set before setPrice first runs, since spinner events and rate
        // callbacks arrive after this method returns.
        decimal = myLib.get_value("Decimal");
        if (decimal.equals("")) decimal = "%.4f";
        return root;
    }
    /**
     * Builds the latest-rates request for Base from the URL and key string resources and hands it
     * to the view model. The answer comes back through the list observer, not from this call.
     */
    private void getPriceRequest() {
        String Mkey = Base.getmCountryCode();
        String url = requireContext().getString(R.string.URL);
        String key = requireContext().getString(R.string.key);
        String urls =url+ "forex/base_latest?type=forex&symbol=" + Mkey + "&access_key=" + key;
        galleryViewModel.getList(urls);

    }

    /**
     * Maps saved indices into the c_all array to build Base and the three pair objects, then fills
     * mList with one entry per code. Unset indices default to 0 here, and the spinner listeners
     * later replace the pairs with their own selections. A saved index outside the array or a
     * value that is not a number throws.
     */
    private void initList() {
        String[] s = requireContext().getResources().getStringArray(R.array.c_all);
        String BasePostion = myLib.get_value("BasePosition");
        if (BasePostion.equals("")) BasePostion = "0";
        String p1 = s[Integer.parseInt(BasePostion)];
        BaseIndex = Integer.parseInt(BasePostion);
        String p2 = myLib.get_value("Pair1");
        if (p2.equals("")) p2 = "0";
        String p2P = s[Integer.parseInt(p2)];
        Pair1 = new CountryClass(myLib.getCountryByName(p2P), p2P, myLib.getCountryByFlag(p2P));
        Base = new CountryClass(myLib.getCountryByName(p1), p1, myLib.getCountryByFlag(p1));
        String p3 = myLib.get_value("Pair2");
        if (p3.equals("")) p3 = "0";
        String p3P = s[Integer.parseInt(p3)];
        Pair2 = new CountryClass(myLib.getCountryByName(p3P), p3P, myLib.getCountryByFlag(p3P));
        String p4 = myLib.get_value("Pair3");
        if (p4.equals("")) p4 = "0";
        String p4P = s[Integer.parseInt(p4)];
        Pair3 = new CountryClass(myLib.getCountryByName(p4P), p4P, myLib.getCountryByFlag(p4P));
        for (int i = 0; i < s.length; i++) {
            String Code = s[i];
            CountryClass countryClass = new CountryClass(myLib.getCountryByName(Code), Code, myLib.getCountryByFlag(Code));
            mList.add(countryClass);
        }

    }


    /**
     * Multiplies Amount by the rate for each pair's code and formats the result with decimal; for
     * example, Amount 2 with a rate of 0.5 gives "2" times "0.5", shown as "1.0000". A null object
     * or a missing code ends in the catch.
     */
    public void setPrice(JSONObject jsonObject) {
        try {
            key1 = Pair1.getmCountryCode();
            key2 = Pair2.getmCountryCode();
            key3 = Pair3.getmCountryCode();
            Price = jsonObject.getDouble(key1);
            double v1 = Amount * Price;
            Base_Value1.setText(String.format(decimal, v1));
            Price = jsonObject.getDouble(key2);
            double v2 = Amount * Price;
            Base_Value2.setText(String.format(decimal, v2));
            Price = jsonObject.getDouble(key3);
            double v3 = Amount * Price;
            Base_Value3.setText(String.format(decimal, v3));
            Log.e("WER", "JSON Key1 " + key1 + " Key2 " + key2 + " key3 " + key3);
            // The subtitle appears only after some source has set a date.
            if (updateDate != null && !updateDate.equals(""))
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setSubtitle("last Update: " + updateDate);
        } catch (JSONException | NullPointerException e) {
            Log.e("QWE", "Throw JSONException in Gallery " + e.getMessage());
            // Setting the amount to zero fires the text watcher, which sets Amount to 0 and calls
            // back here. That second failure sees Amount 0 and skips this step, so the loop stops
            // after one round; for example, Amount 1 with no rates yet ends with the amount and
            // all outputs at "0.0".
            if (Amount != 0)
                BaseCureency.setText("0.0");
            Base_Value1.setText("0.0");
            Base_Value2.setText("0.0");
            Base_Value3.setText("0.0");
        }
    }
/**
 * Entry text at the time of the last operator press. If the entry still matches it and no digit
 * was typed since (tag still "1"), the operators were pressed back to back.
 */
String priv="";
/**
 * Moves the typed entry into the formula along with the pressed sign. The entry itself stays shown
 * until a digit replaces it.
 */
private View.OnClickListener equestions=new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        myLib.Vibrate();
        myLib.Sound();
        try{
        Button btnTag=(Button) view;
        String sign=btnTag.getTag().toString();
        String preString=BaseCureency.getText().toString();
        String currentFormula=Mformula.getText().toString();
        // Only the last character matters: it shows whether the formula already ends in an
        // operator.
        if (!currentFormula.equals(""))
            currentFormula=currentFormula.substring(currentFormula.length() - 1);
        // Consecutive operator presses swap the trailing sign: "5+" followed by "*" gives "5*".
        // Tag "1" tells them from a typed operand equal to priv: "5+5" then "*" gives "(5+5)*".
        if (priv.equals(preString) && BaseCureency.getTag().toString().equals("1")){
            String newSign=Mformula.getText().toString();
            newSign=newSign.substring(0,newSign.length()-1)+sign;
            Mformula.setText(newSign);
            return;
        }
        // Remembered so that a following operator press with no digit in between is caught by the
        // check above.
        priv=preString;

        // A formula that ends in an operator takes the new entry and is bracketed before the sign,
        // so evaluation runs left to right: "5+" with entry "3" and then "*" gives "(5+3)*".
        if (currentFormula.equals("-")||currentFormula.equals("+")||currentFormula.equals("*")||currentFormula.equals("/")){
            String CurrentFromula="("+Mformula.getText().toString()+preString+")"+sign;
            Mformula.setText(CurrentFromula);
            // Tag "1" marks that no digit has been typed since this operator.
            BaseCureency.setTag("1");
        }
        else {
            // First operator: entry "5" with "+" gives "5+", and the formula view becomes visible.
            String CurrentFromula=Mformula.getText().toString()+preString+sign;
            Mformula.setText(CurrentFromula);
            Mformula.setVisibility(View.VISIBLE);
            BaseCureency.setTag("1");
        }

    }catch (Exception ex){
            Log.e("Exception","Cal opt click  "+ex.getMessage());
        }
    }
};
/**
 * Builds a summary of the date, the base code, name and amount, and each pair's code, name and
 * shown value. Send passes it to share_app; copy puts it on the clipboard.
 */
private View.OnClickListener ShareApp = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        myLib.Sound();
        myLib.Vibrate();;
        if (updateDate == null)
            updateDate = Global.date;
        String text = updateDate +
                "\n " + Base.getmCountryCode() + " (" + Base.getmCountryName() + ") " +
                BaseCureency.getText() + " => " +
                Pair1.getmCountryCode() + " (" + Pair1.getmCountryName() + ")"
                + Base_Value1.getText() + ", "
                + Pair2.getmCountryCode() + " (" + Pair2.getmCountryName() + ")"
                + Base_Value2.getText() + ", "
                + Pair3.getmCountryCode() + " (" + Pair3.getmCountryName() + ")"
                + Base_Value3.getText();
        int clickid = view.getId();
        if (clickid == R.id.send)
            myLib.share_app(text);
        else if (clickid == R.id.copy) {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copy", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(requireContext(), "Copyed", Toast.LENGTH_SHORT).show();
        }

    }
};
    /**
     * Leading-zero rules: on "0", presses of "0", "00" or "000" are ignored, and "." gives "0.".
     * Any other key replaces the lone zero, so "0" then "5" gives "5", while "12" then "00" gives
     * "1200". Right after an operator, the first key replaces the whole entry. A second "." in the
     * same number is ignored.
     */
    private View.OnClickListener NumberClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button click = (Button) view;
            String value = BaseCureency.getText().toString();
            myLib.Vibrate();;
            myLib.Sound();;
            String click1 = click.getText().toString();
            if (value.equals("0") && (click1.equals("0") || click1.equals("00") || click1.equals("000")))
                return;
            else if (value.equals("0") && click1.equals(".")) {
                BaseCureency.setText("0" + ".");
                return;
            }

            // After an operator (tag "1"), the key starts a new operand. Tag "0" then lets later
            // keys append and tells equestions that a digit was typed.
            if (Mformula.getVisibility()==View.VISIBLE && BaseCureency.getTag().toString().equals("1")){
                BaseCureency.setText(click.getText());
                BaseCureency.setTag("0");
                return;
            }
            if (click1.equals(".") && value.contains("."))
                return;
            if (value.equals("0")) value = "";
            value = value + click.getText();
            BaseCureency.setText(value);
        }
    };

    private View.OnClickListener optClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button click = (Button) view;
            String value = BaseCureency.getText().toString();
            myLib.Vibrate();;
            myLib.Sound();;
            // CLR resets the entry to "0", and empties and hides the formula along with priv, so
            // no pending expression survives.
            if (click.getText().equals("CLR")) {
                BaseCureency.setText("0");
                Mformula.setText("");
                priv="";
                Mformula.setVisibility(View.INVISIBLE);

            }
            // DEL drops the last character and turns a single character into "0". For example,
            // "-5" becomes "-", which the text watcher counts as 0.
            if (click.getText().equals("DEL")) {
                if (!value.equals("0")) {
                    if (value.length() == 1 || click.getText().equals("CLR"))
                        value = "0";
                    else
                        value = value.substring(0, value.length() - 1);
                    BaseCureency.setText(value);
                }

            }
        }
    };

    /**
     * Shows the view when its boolean preference is set and otherwise removes it from the layout.
     * isVibrate is read with get_bolean_value_ef_false in place of get_bolean_value.
     */
    public void visibility(View v, String key) {
        boolean visible = myLib.get_bolean_value(key);
        if (key.equals("isVibrate"))
            visible = myLib.get_bolean_value_ef_false(key);
        Log.e("QWE", "Key = " + key);
        if (visible)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    /**
     * Receives stored rates when no fetch is made. It also puts them in Global.Flist, so
     * reselecting the same base later reuses them without another stored-price read.
     */
    public OfflinePrice offlinePrice = new OfflinePrice() {
        @Override
        public void onPrice(String date, JSONObject object) {
            updateDate = date;
            myLib.RotateView(Refresh, false);
            Cobject = object;
            Global.Flist = object;
            setPrice(Cobject);
        }
    };

    /**
     * Reapplies the sound and vibration icon visibility after a settings change; isChange
     * is not used.
     */
    public class GalleryUI implements UpdatUI {

        @Override
        public void onSettingChange(boolean isChange) {
            visibility(sonund, "isSound");
            visibility(vibration, "isVibrate");
        }
    }
}
