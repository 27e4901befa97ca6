/*
 * Runs a two-currency converter screen that has a calculator keypad built in. Choosing a base
 * currency either fetches fresh rates through ForexViewModel or, when offline, asks MyLib for
 * stored rates; a JSON object of rates then lands in the shared Global.Flist. setPrice multiplies
 * the typed amount by the pair currency's rate from that object. The keypad listeners edit the
 * base amount text, and its TextWatcher reparses the text and reprices on every change. The
 * operator and equals keys build an expression in a second TextView that MyLib.eval evaluates.
 * Spinner positions, codes and display switches persist as MyLib preferences, and runable briefly
 * stops the pair spinner from repricing while selections are changed in code.
 */
package com.example.coverterapp.ui.converter.forex;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.Favorite_list;
import com.example.coverterapp.Global;
import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.CountryAdapter;
import com.example.coverterapp.adapters.FavoriteAdapter;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.coman.Notifications;
import com.example.coverterapp.database.OfflinePrice;
import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.database.UpdatUI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the converter state for one view: BaseItem and PairItem are the selected currencies,
 * BasPrice is the parsed amount typed by the user, and BaseCureency's tag ("0" or "1") records
 * whether the next digit starts a new operand.
 */
public class ForexFragment extends Fragment {
    private TextView DecimalText;
    private ForexViewModel homeViewModel;
    private MyLib myLib;
    private TextView BaseCureency;
    private TextView MathFormula;
    private TextView Values;
    CountryClass BaseItem;
    CountryClass PairItem;
    public JSONObject Cobject;
    private ImageView Refresh;
    int BaseP;
    private Favorite_list favorite_list;
    private String updateDate;
    private Button MultiCurrency;
    /**
     * Reassigned on each onCreateView, so it always refers to the HomeUI of the most recent view.
     */
    public static HomeUI homeUI;
    Notifications notifications;
    String decimal;
    private Spinner spinnercountries;
    private Spinner spinnercountries2;
    private CountryAdapter mAdapter;
    private Button Btn0, Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9, Btn00, Btn000;
    private Button Point, Dell, CLR, Nag, Equ, Plus, Sub, Mul, Div;
    public ArrayList<CountryClass> mList;
    /**
     * BasPrice starts at 1.0, so a price computed before the amount text is first parsed is the
     * plain rate for one base unit.
     */
    double BasPrice = 1.0,PairPrice;
    String finalKey;
    private ImageView sonund;
    private ImageView vibration;
    /**
     * Cleared for 500 ms by runable; while it is false the pair spinner's selection handler skips
     * repricing and the notification update.
     */
    private boolean isPrice = true;
    /**
     * Shared by the refresh icon and the update button: both start a new fetch for the current
     * base and set the icon spinning until a result or message arrives.
     */
    View.OnClickListener RefreshRecord = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPriceRequest();
            myLib.RotateView(Refresh, true);
        }
    };
    private View.OnClickListener ShareApp = new View.OnClickListener() {
        @SuppressLint("ShowToast")
        @Override
        public void onClick(View view) {
            myLib.Sound();
            myLib.Vibrate();
            // Builds the shared text from the last update date, both currency codes and names, the
            // typed amount and the converted value as they appear on screen.
            String msg = updateDate +"\n "+BaseItem.getmCountryCode()+" ("+BaseItem.getmCountryName()+") " +BaseCureency.getText()+ " => " +
                    PairItem.getmCountryCode() + " ("+PairItem.getmCountryName()+")"+ Values.getText();
            // Shared by the send and copy buttons, so the view id picks the action: send hands the
            // text to MyLib.share_app, copy puts it on the system clipboard.
            if(view.getId()==R.id.send){
                myLib.share_app(msg);
            }
            else if(view.getId()==R.id.copy){
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = android.content.ClipData.newPlainText("Copy",msg);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(requireContext(), "Copyed", Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Holds the operand most recently moved into the formula; CLR and equals reset it to "".
     */
    String priv="";
    /**
     * Handles the +, -, * and / keys, reading the operator from the button tag rather than its
     * label, and moves the displayed number into the formula.
     */
    private View.OnClickListener equestions = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            myLib.Sound();
            myLib.Vibrate();
            try{
                Button btn = (Button) view;
                String op = btn.getTag().toString();
                String currentText = BaseCureency.getText().toString();
                String lastchar = MathFormula.getText().toString();
                // Reduces the formula to its final character so the branches below can tell
                // whether it already ends in an operator; an empty formula stays "".
                if(!lastchar.equals("")){
                    lastchar = lastchar.substring(lastchar.length() - 1);
                }
                // priv holds the operand last copied into the formula. If the display still shows
                // it and tag "1" says no digit was typed since, the user pressed a second operator
                // without typing a number, so only the formula's last operator is replaced. For
                // example, "5+" with 5 still shown becomes "5*" when * is pressed, while a typed
                // 5 gives "(5+5)*".
                if (priv.equals(currentText) && BaseCureency.getTag().toString().equals("1")) {
                    String text = MathFormula.getText().toString();
                    text = text.substring(0, text.length() - 1);
                    text += op;
                    MathFormula.setText(text);
                } else {
                    priv = currentText;
                    // When the formula already ends in an operator, the whole formula plus the new
                    // operand is wrapped in parentheses, so evaluation runs strictly left to
                    // right: formula "5+" with 3 shown and * pressed becomes "(5+3)*".
                    if (lastchar.equals("-") || lastchar.equals("+") || lastchar.equals("*") || lastchar.equals("/")) {
                        currentText = "(" + MathFormula.getText().toString() + currentText + ")" + op;
                        MathFormula.setText(currentText);
                        BaseCureency.setTag("1");
                    }
                    else {
                        // An empty formula starts here: with 5 shown and + pressed it becomes "5+"
                        // and is made visible.
                        currentText = MathFormula.getText().toString() + currentText + op;
                        MathFormula.setText(currentText);
                        MathFormula.setVisibility(View.VISIBLE);
                        BaseCureency.setTag("1");
                    }
                }
            }catch (Exception e){
                Log.e("Exception","Cal opt click  "+e.getMessage());
            }
        }
    };
    /**
     * Handles the digit, "00", "000" and point keys by editing the base amount text; each edit
     * fires the TextWatcher, which reprices.
     */
    private View.OnClickListener NumberClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            myLib.Sound();
            myLib.Vibrate();
            Button btn = (Button) view;
            String text = BaseCureency.getText().toString();
            String btnntext = btn.getText().toString();
            // Leading zeros are kept out: "0", "00" and "000" do nothing on a zero display, "."
            // turns "0" into "0.", and any other key replaces the lone zero. A second "." in the
            // same number is ignored.
            if (text.equals("0") && (btnntext.equals("0")||btnntext.equals("00")||btnntext.equals("000")))
                return;
            else if (text.equals("0") && btnntext.equals("."))
                BaseCureency.setText("0.");
            else if (MathFormula.getVisibility() == View.VISIBLE && BaseCureency.getTag().toString().equals("1") ){
                BaseCureency.setText(btn.getText());
                BaseCureency.setTag("0");
            }
            else if (!btnntext.equals(".") || !text.contains(".")) {
                // A lone "0" is dropped before appending, so "0" then 7 gives "7", while "12" then
                // 5 gives "125".
                String newtext = text.equals("0") ? "" : text;
                newtext += btn.getText();
                BaseCureency.setText(newtext);
            }
        }
    };
    /**
     * Serves both CLR and DEL, telling them apart by the button label.
     */
    private View.OnClickListener optClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            myLib.Sound();
            myLib.Vibrate();
            Button btn = (Button) view;
            String text = BaseCureency.getText().toString();
            // CLR resets the display to "0" and drops the pending formula and the stored operand,
            // so the next operator starts a fresh expression.
            if(btn.getText().equals("CLR")){
                BaseCureency.setText("0");
                MathFormula.setText("");
                priv = "";
                MathFormula.setVisibility(View.INVISIBLE);
            }
            // DEL trims one character and never leaves the display empty: "125" becomes "12" and
            // "7" becomes "0". "-5" becomes "-", which the TextWatcher reads as 0.
            if(btn.getText().equals("DEL")&&!text.equals("0")){
                if (text.length() == 1||btn.getText().equals("CLR")){
                    BaseCureency.setText("0");
                }else {
                    String newTxt = text.substring(0,text.length() - 1);
                    BaseCureency.setText(newTxt);
                }
            }
        }
    };
    //Offline Price
    public OfflinePrice offlinePrice = new OfflinePrice() {
        // Called by MyLib.getOfflinePrice with a stored date and rate object. The date is always
        // recorded and the refresh icon stopped, but the stored rates are used only when there is
        // no connection.
        @Override
        public void onPrice(String date,JSONObject object) {
            myLib.RotateView(Refresh,false);
            updateDate = date;
            Global.date =date;
            if(!myLib.check_internet()){
                Cobject=object;
                Global.Flist =object;
                // Tags the installed rates with the base position they belong to, which the base
                // spinner later compares when deciding whether to fetch again.
                Global.FPosition = BaseP;
                setPrice(Global.Flist);
            }
        }
    };
    /**
     * Applies a saved favorite pair from the favorites dialog by moving both spinners to the
     * stored positions and then closing the dialog.
     */
    FavoriteAdapter.favItemClick click = new FavoriteAdapter.favItemClick() {
        @Override
        public void onItemClick(int basePosition,  int pairPosition) {
            // When the base changes, the flag goes off first so that the pair selection below
            // does not trigger its own price update; the base selection runs its own fetch or
            // offline lookup. With the same base, the pair selection updates the price itself.
            if (spinnercountries.getSelectedItemPosition() != basePosition) runable();
            spinnercountries.setSelection(basePosition);
            spinnercountries2.setSelection(pairPosition);
            favorite_list.CloseAlret();
        }
    };
    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view model is scoped to this fragment, and its two LiveData results are observed
        // further down with the view's lifecycle owner.
        homeViewModel = new ViewModelProvider(this).get(ForexViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        myLib = MyLib.getInstance();
        homeUI =  new HomeUI();
        DecimalText = root.findViewById(R.id.decimal);
        sonund= root.findViewById(R.id.sound);
        vibration= root.findViewById(R.id.vib);
        // The sound and vibration icons show or hide according to stored flags; HomeUI reapplies
        // the same calls when settings change.
        visibility(sonund,"isSound");
        visibility(vibration,"isVibrate");
        Button swap = root.findViewById(R.id.swipe);
        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    myLib.Sound();
                    myLib.Vibrate();
                    // Both positions are read before runable is called and before anything is
                    // reselected, so each spinner can take the other's old position.
                    int b = spinnercountries.getSelectedItemPosition();
                    int c = spinnercountries2.getSelectedItemPosition();
                    runable();
                    spinnercountries.setSelection(c);
                    spinnercountries2.setSelection(b);
                    // Rather than wait for new rates, the shown value is inverted in place:
                    // "0.9000" becomes 1/0.9, shown as "1.1111" with the default "%.4f" pattern.
                    // If the parser rejects the text, the spinners have still swapped.
                    double x = Double.parseDouble(Values.getText().toString());
                    Double y = 1/x;
                    Values.setText(String.format(decimal,y));
                } catch (NumberFormatException e) {
                    e.getStackTrace();
                }
            }
        });
        Button chart = root.findViewById(R.id.chart);
        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.Sound();
                myLib.Vibrate();
                Navigation.findNavController(view).navigate(R.id.home_to_chart);
            }
        });
        Refresh = root.findViewById(R.id.refresh);
        Button update_btn = root.findViewById(R.id.updaterec);
        update_btn.setOnClickListener(RefreshRecord);
        Refresh.setOnClickListener(RefreshRecord);
        Button Favorit = root.findViewById(R.id.fav);
        // Opens a popup with two actions: save the current pair as a favorite, or open the saved
        // list.
        Favorit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                myLib.Sound();
                myLib.Vibrate();
                PopupMenu popupMenu = new PopupMenu(requireContext(), Favorit);
                Menu menu = popupMenu.getMenu();
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.favorite_menu, menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.addfav) {
                            int basePosition = spinnercountries.getSelectedItemPosition();
                            int pairPosition = spinnercountries2.getSelectedItemPosition();
                            String code = BaseItem.getmCountryCode();
                            String code1 = PairItem.getmCountryCode();
                            Favorite favorite = new Favorite();
                            // The stored pair key is the two codes joined with no separator, so
                            // "AAA" and "BBB" give "AAABBB"; both spinner positions are saved with
                            // it for favItemClick.
                            String pair = code+code1;
                            favorite.setBaseCode(code);
                            favorite.setPairCode(code1);
                            favorite.setPairs(pair);
                            favorite.setPosition(basePosition);
                            favorite.setPosition1(pairPosition);
                            // The insert runs on a separate thread because Room refuses database
                            // queries on the main thread by default.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    RoomDB.getInstance(MyApp.context).userDao().insertFavorite(favorite);
                                }
                            }).start();
                        } else if (menuItem.getItemId() == R.id.favlist) {
                            favorite_list = new Favorite_list(requireActivity(),click);
                            favorite_list.ShowDilog();
                        }
                        return true;
                    }
                });
                // MenuPopupHelper is used instead of popupMenu.show() so that the menu icons are
                // forced to appear.
                MenuPopupHelper menuHelper = new MenuPopupHelper(requireContext(), (MenuBuilder) menu, Favorit);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        });
        mList = new ArrayList<>();
        // The rounding label is hidden unless the "roundinfo" preference is true; it stays
        // invisible rather than gone, so its space is kept.
        if (!myLib.get_bolean_value("roundinfo"))
            DecimalText.setVisibility(View.INVISIBLE);
        // initList must run before the adapter is built and before the final load below, since it
        // fills mList and sets BaseItem, PairItem and Global.FPosition.
        initList();
        notifications = Notifications.getInstance(requireContext());
        Values = root.findViewById(R.id.values);
        mAdapter = new CountryAdapter(getContext(), mList);
        spinnercountries = root.findViewById(R.id.coutrySpinner);
        spinnercountries.setAdapter(mAdapter);
        String Base = myLib.get_value("BasePosition");
        // An empty preference means position 0. Unlike initList, this value is not checked against
        // the array length.
        BaseP = Integer.parseInt(Base.equals("") ? "0" : Base);
        String Pairs = myLib.get_value("Pair1");
        // An empty pair preference defaults to position 1 here, while initList defaults it to 0.
        int pair = Integer.parseInt(Pairs.equals("") ? "1" : Pairs);
        spinnercountries.setSelection(BaseP);
        spinnercountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BaseItem = (CountryClass) adapterView.getItemAtPosition(i);
                myLib.set_value_pref("BasePosition",String.valueOf(i));
                myLib.set_value_pref("BaseCode",BaseItem.getmCountryCode());
                // Reuses stored rates when the selection is the base already held in Global.Flist
                // and in BaseP, or when there is no connection; otherwise it fetches and spins the
                // refresh icon. Since initList gave Global.FPosition and BaseP the same stored
                // position, reselecting the saved base goes the offline way.
                if( (i == Global.FPosition  && BaseP == i) || !myLib.check_internet()){
                    myLib.getOfflinePrice(BaseItem.getmCountryCode(),offlinePrice);
                }else {
                    getPriceRequest();
                    myLib.RotateView(Refresh,true);
                }
                // BaseP is updated only after the comparison above, so that comparison always sees
                // the previous selection.
                BaseP = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnercountries2 = root.findViewById(R.id.coutrySpinner2);
        spinnercountries2.setAdapter(mAdapter);
        spinnercountries2.setSelection(pair);
        spinnercountries2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PairItem = (CountryClass) adapterView.getItemAtPosition(i);
                myLib.set_value_pref("Pair1",String.valueOf(i));
                myLib.set_value_pref("Pair1Code",PairItem.getmCountryCode());
                // Reprices against the current shared rates without fetching, since the rate
                // object is keyed by the base and already contains every pair rate.
                if (Global.Flist != null && isPrice) {
                    setPrice(Global.Flist);
                    notifications.updateNotification(Global.Flist);
                }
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
                String Price = charSequence.toString();
                // Partial entries such as "", "-" and "-." are read as 0 so a price is still shown
                // while typing; any other unparseable text leaves BasPrice unchanged.
                if(Price.equals("") || Price.equals("-")||Price.equals("-."))Price="0";
                try {
                    BasPrice = Double.parseDouble(Price);
                    setPrice(Global.Flist);
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        homeViewModel.getList().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                // New rates replace the shared Global.Flist before the value, the notification and
                // the subtitle date are refreshed from it. Global.FPosition names their base.
                Global.Flist = jsonObject;
                Global.FPosition = BaseP;
                setPrice(Global.Flist);
                myLib.RotateView(Refresh, false);
                notifications.updateNotification(Global.Flist);
                updateDate = myLib.getDate();
                Global.date=updateDate;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("last Update: "+Global.date);
            }
        });
        // Any message from the view model only stops the refresh animation; the text itself is not
        // shown.
        homeViewModel.getMassage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String string) {
                myLib.RotateView(Refresh, false);
            }
        });
        MultiCurrency = root.findViewById(R.id.multiCurrency);
        MultiCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigate(R.id.home_to_multi);
            }
        });
        Nag = root.findViewById(R.id.nag);
        Nag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLib.Vibrate();
                myLib.Sound();
                String text = BaseCureency.getText().toString();
                // Only adds a minus sign. A second press does nothing, and the sign is removed
                // through DEL or CLR.
                if (!text.contains("-")) {
                    BaseCureency.setText("-" + text);
                }
            }
        });
        MathFormula = root.findViewById(R.id.calculation);
        Equ = root.findViewById(R.id.equil);
        Equ.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                myLib.Sound();
                myLib.Vibrate();
                try {
                    // Equals acts only while a formula is pending: formula "5+" with 3 shown
                    // evaluates "5+3" to 8.0.
                    if (MathFormula.getVisibility() == View.VISIBLE) {
                        String s = MathFormula.getText().toString();
                        if (!s.equals("")) {
                            String t = s + BaseCureency.getText().toString();
                            // A divisor that evaluates to zero makes the result infinite or NaN;
                            // evaluation then stops and leaves the formula as it is.
                            Double ans = myLib.eval(t);
                            if (ans.isInfinite() || ans.isNaN()) {
                                Toast.makeText(requireContext(), "Can Not Divide with (0) Zero", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The result goes back through the display, so the TextWatcher
                            // reprices it. The formula is then hidden and cleared so the next
                            // operator starts fresh.
                            BaseCureency.setText(String.valueOf(ans));
                            MathFormula.setText("");
                            priv = "";
                            MathFormula.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", "equivalent Exception "+e.getMessage());
                }
            }
        });
        Button send = root.findViewById(R.id.send);
        send.setOnClickListener(ShareApp);
        Button copy = root.findViewById(R.id.copy);
        copy.setOnClickListener(ShareApp);
        BaseCureency = root.findViewById(R.id.baseCurrency);
        Dell = root.findViewById(R.id.dell);
        CLR = root.findViewById(R.id.clr);
        Dell.setOnClickListener(optClick);
        CLR.setOnClickListener(optClick);
        Btn0 = root.findViewById(R.id.btn0);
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
        Point = root.findViewById(R.id.point);
        Point.setOnClickListener(NumberClick);
        Plus = root.findViewById(R.id.plus);
        Plus.setOnClickListener(equestions);
        Sub = root.findViewById(R.id.sub);
        Sub.setOnClickListener(equestions);
        Mul = root.findViewById(R.id.multi);
        Mul.setOnClickListener(equestions);
        Div = root.findViewById(R.id.div);
        Div.setOnClickListener(equestions);
        // The decimal preference is a format pattern such as "%.4f", used by setPrice and the swap
        // button; "%.4f" is the default when it is empty.
        decimal = myLib.get_value("Decimal");
        if (decimal.equals("")) decimal = "%.4f";
        // Strips the pattern down to its digit count for the label, so "%.4f" gives "4".
        String strings_f = decimal.replace("%.","").replace("f","");
        String roundInfo ="" ;
        String mode = myLib.get_value("RoundMode");
        // Only a mode of "0" is labelled Round Up; any other value, including empty, is labelled
        // Round Down. Only the label changes: setPrice formats with the pattern alone.
        if(mode.equals("0")){
            roundInfo = "decimal point " + strings_f + " : Round Up";
        } else {
            roundInfo = "decimal point " + strings_f + " : Round Down";
        }
        DecimalText.setText(roundInfo);
        // Initial load: fetch when online, otherwise look up stored rates for the base built by
        // initList.
        if (myLib.check_internet()) {
            getPriceRequest();
        }else {
            myLib.getOfflinePrice(BaseItem.getmCountryCode(),offlinePrice);
        }
        return root;
    }
    /**
     * Builds the request from the URL and key string resources plus the base code and hands it to
     * the view model; the result comes back through the getList() observer in onCreateView.
     */
    private void getPriceRequest() {
        String Url =requireContext().getString(R.string.URL),key=requireContext().getString(R.string.key);
        String url = Url + "forex/base_latest?symbol=" +BaseItem.getmCountryCode() + "&access_key=" + key;
        Log.e("QWE","getPriceRequest() symbol:"+BaseItem.getmCountryCode());
        homeViewModel.getList(url);
    }
    @SuppressLint({"ResourceType", "ResourceAsColor"})
    private void initList() {
        // Builds the currency list from the c_all array and sets up the starting base and pair
        // items from stored positions.
        String[] strArray = requireContext().getResources().getStringArray(R.array.c_all);
        String base = myLib.get_value("BasePosition");
        base = base.equals("") ? "0" : base;
        int basePosition = Integer.parseInt(base);
        String firstItem="";
        // A stored position past the end of the array falls back to the first entry, so a shorter
        // array after an update does not throw here.
        if(basePosition<strArray.length){
            firstItem = strArray[basePosition];
        }else {
            firstItem = strArray[0];
        }
        // Marks the stored base as the owner of the shared rates, so the spinner's first selection
        // of that base uses stored rates instead of fetching.
        Global.FPosition = basePosition;
        String pairPosition = myLib.get_value("Pair1");
        pairPosition = pairPosition.equals("") ? "0" : pairPosition;
        int pair = Integer.parseInt(pairPosition);
        String secondItem="";
        if(pair<strArray.length){
            secondItem = strArray[pair];
        }else {
            secondItem = strArray[0];
        }
        // Each CountryClass is built from the array entry together with the code and flag MyLib
        // looks up for it; the same construction fills mList below.
        PairItem = new CountryClass(myLib.getCountryByName(secondItem),secondItem,myLib.getCountryByFlag(secondItem));
        BaseItem = new CountryClass(myLib.getCountryByName(firstItem),firstItem,myLib.getCountryByFlag(firstItem));
        for (String s : strArray) {
            CountryClass countryClass = new CountryClass(myLib.getCountryByName(s),s,myLib.getCountryByFlag(s));
            mList.add(countryClass);
        }
    }
    /**
     * Converts by looking up the pair's code in the base's rate object: amount 2 with rate 0.9
     * gives 1.8, shown as "1.8000" under "%.4f".
     */
    public void setPrice(JSONObject JsonObject){
        try {
            finalKey = PairItem.getmCountryCode();
            PairPrice = JsonObject.getDouble(finalKey);
            double Result = PairPrice *BasPrice ;
            Log.e("WER","JSON Key "+finalKey+" Base "+BasPrice+" PairPrice " + PairPrice);
            Values.setText(String.format(decimal,Result));
            if(Global.date != null){
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("last Update: "+Global.date);
            }
        }catch (JSONException | NullPointerException e){
            Log.e("QWE","Throw JSONException in Home "+e.getMessage());
            // A null rate object or a missing pair code lands here; the value shows "0" unless the
            // typed amount is itself 0.
            if(BasPrice !=0)Values.setText("0");
        }
    }
    /**
     * Shows or hides a view from a stored boolean flag. INVISIBLE keeps the view's layout space.
     */
    public void visibility(View btn,String name ) {
        boolean visibility = myLib.get_bolean_value(name);
        // The vibration flag is read with a separate getter, get_bolean_value_ef_false, in place
        // of the value read above.
        if (name.equals("isVibrate")) {
            visibility = myLib.get_bolean_value_ef_false(name);
        }
        Log.e("QWE","Key = "+name);
        if (visibility) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Callback for setting changes; it ignores isChange and always reapplies both icon
     * visibilities.
     */
    public class HomeUI implements UpdatUI {
        @Override
        public void onSettingChange(boolean isChange) {
            visibility(sonund,"isSound");
            visibility(vibration,"isVibrate");
        }
    }
    /**
     * Clears isPrice and restores it 500 ms later, so pair selections made in code just after this
     * call do not reprice against rates for the old base.
     */
    public void runable(){
        isPrice = false;
        // The handler posts to the calling thread's looper; all callers here run on the main
        // thread.
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPrice = true;
            }
        }, 500);
    }
}
