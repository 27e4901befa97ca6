/*
 * Converts an amount of a chosen crypto base into two target currencies, using a price map (a
 * JSONObject keyed by currency code) that arrives from CriptoViewModel when online or from MyLib's
 * offline store otherwise. Three spinners pick the base and the two targets, and their positions
 * are saved to preferences and restored by initList() on the next start. A calculator keypad edits
 * the amount in BaseCureency, whose text watcher, like the target spinners, calls setPrice() to
 * multiply the amount by each target's price from the last map kept in Global.Crlist. State is
 * shared through static Global fields (Crlist, date, Position), and the isPrice flag lets
 * runable() briefly stop spinner callbacks from recalculating while selections are being swapped.
 */
package com.example.coverterapp.ui.converter.cripto;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.coverterapp.database.OfflinePrice;
import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.database.UpdatUI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CriptoFragment extends Fragment {

    private CriptoViewModel homeViewModel;
    /**
     * Scratch value in setPrice(), overwritten by the first target's price and then by the
     * second's.
     */
    double PairPrice;
    private ImageView Refresh,sonund,vibration;
    /**
     * Replaced on every onCreateView(); its onSettingChange() re-applies the sound and vibration
     * icon visibility.
     */
    public static HomeUI homeUI;
    private Button Nag,Btn1,Btn2,Btn3,Btn4,Btn5,Btn6,Btn7,Btn8,Btn9,Btn0,Btn00,Btn000,Point,Equ,Mul,Div,Sub,Plus,CLR,Dell;
    private TextView BaseCureency,Values,Values1,MathFormula;
    private Spinner spinnercountries,spinnercountries2,spinnercountries3;
    private CountryAdapter CAdapter,FAdapter;
    public ArrayList<CountryClass> mCList,mFList;
    /**
     * Set only by the offline price callback, to the map it delivers.
     */
    public JSONObject Cobject;
    private MyLib myLib;
    private String updateDate;
    private TextView DecimalText;
    /**
     * Key is the currency code that setPrice() names in its error toast; decimal is the
     * String.format pattern for both results, "%.4f" when no preference is stored.
     */
    String Key,decimal;
    String finalKey;
    private Button MultiCurrency;
    /**
     * Base spinner position from the previous selection, compared in the base listener to decide
     * whether a refetch is needed.
     */
    int BaseP;
    CountryClass BaseItem,PairItem,PairItem1;
    /**
     * Amount being converted, multiplied by each target's price; it stays 1 until the amount text
     * first changes.
     */
    double BasPrice=1;
    private Favorite_list favorite_list;
    /**
     * When false, the two target spinners skip setPrice(); runable() clears it for 500 ms.
     */
    private boolean isPrice=true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so both observers below are tied to this fragment's view
        // lifecycle.
        homeViewModel =
                new ViewModelProvider(this).get(CriptoViewModel.class);
        View root = inflater.inflate(R.layout.fragment_cripto, container, false);
        myLib=MyLib.getInstance();
        homeUI=new HomeUI();
        DecimalText=root.findViewById(R.id.decimal);
        sonund=root.findViewById(R.id.sound);
        vibration=root.findViewById(R.id.vib);
        visibility(sonund,"isSound");
        visibility(vibration,"isVibrate");
        ((Button)root.findViewById(R.id.swipe)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    myLib.Sound();
                    myLib.Vibrate();
                    // Both of these spinners use CAdapter, so a position from one names the same
                    // currency in the other and can be swapped directly.
                    int p1 = spinnercountries.getSelectedItemPosition();
                    int p2 = spinnercountries2.getSelectedItemPosition();
                        // Pauses target recalculation so the selection callbacks set off by the
                        // swap do not overwrite the inverted value computed below.
                        runable();
                    spinnercountries.setSelection(p2);
                    spinnercountries2.setSelection(p1);
                    // Inverts the shown rate instead of waiting for new prices: a display of
                    // "0.0500" becomes 1 / 0.05 = 20, shown as "20.0000" with "%.4f". A parse
                    // failure falls into the catch and leaves the display unchanged.
                    double last = Double.parseDouble(Values.getText().toString());
                    last = 1 / last;
                    Values.setText(String.format(decimal, last));
                }
                catch (Exception e){e.getStackTrace();}
            }
        });

            ((Button)root.findViewById(R.id.chart)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLib.Sound();
                    myLib.Vibrate();
                    Navigation.findNavController(v).navigate(R.id.home_to_chart);
                }
            });

        // The refresh image and the updaterec button share one listener, so both start the same
        // fetch and spin animation.
        Refresh=root.findViewById(R.id.refresh);
        ((Button)root.findViewById(R.id.updaterec)).setOnClickListener(RefreshRecord);
        Refresh.setOnClickListener(RefreshRecord);
        Button Favorit =root.findViewById(R.id.fav);
        Favorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.Sound();
                myLib.Vibrate();
                PopupMenu popup = new PopupMenu(requireContext(), Favorit);
                popup.getMenuInflater().inflate(R.menu.favorite_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.addfav) {
                            // Saves the codes and both spinner positions, so a favorite can later
                            // be restored by position without looking up the codes again.
                            int P0 = spinnercountries.getSelectedItemPosition();
                            int P1 = spinnercountries2.getSelectedItemPosition();
                            String Base = BaseItem.getmCountryCode();
                            String Pair = PairItem.getmCountryCode();
                            Favorite favorite = new Favorite();
                            // The pair key is the two codes joined with no separator, for example
                            // "BTC" + "ETH" gives "BTCETH".
                            String BaseToPairs = Base+Pair;
                            favorite.setBaseCode(Base);
                            favorite.setPairCode(Pair);
                            favorite.setPairs(BaseToPairs);
                            favorite.setPosition(P0);
                            favorite.setPosition1(P1);
                            // Room rejects database queries on the main thread by default, so the
                            // insert runs on a new thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    RoomDB.getInstance(MyApp.context).userDao().insertFavorite(favorite);
                                }
                            }).start();
                        } else if (item.getItemId() == R.id.favlist) {
                            // The dialog is handed the click callback, which reselects the saved
                            // positions and then closes it.
                            favorite_list=new Favorite_list(requireActivity(),click);
                            favorite_list.ShowDilog();

                        }
                        return true;
                    }
                });
                // PopupMenu does not show menu icons by itself; MenuPopupHelper with
                // setForceShowIcon shows them, which needs the menu cast to MenuBuilder.
                MenuPopupHelper menuHelper = new MenuPopupHelper(requireContext(), (MenuBuilder) popup.getMenu(), Favorit);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        });
        // Both lists must exist before initList() fills them, and the adapters below are built
        // only after it has.
        mFList=new ArrayList<>();
        mCList=new ArrayList<>();
        if(!myLib.get_bolean_value("roundinfo")) DecimalText.setVisibility(View.INVISIBLE);

        initList();

        Values=root.findViewById(R.id.values);
        Values1=root.findViewById(R.id.values1);

        FAdapter  = new CountryAdapter(getContext(),mFList);
        CAdapter = new CountryAdapter(getContext(),mCList);

        spinnercountries = root.findViewById(R.id.coutrySpinner);
        spinnercountries.setAdapter(CAdapter);

        // An empty preference counts as position 0, so a first launch selects the first currency.
        String pref_base_position = myLib.get_value("CBasePosition");
        BaseP = Integer.parseInt(pref_base_position.equals("")?"0":pref_base_position);

        String CPair1Position = myLib.get_value("CPair1");

        String Selected = CPair1Position.equals("")?"0":CPair1Position;

        String CPair2Position = myLib.get_value("CPair2");

        String Selected1 = CPair2Position.equals("")?"0":CPair2Position;
        spinnercountries.setSelection(BaseP);
        spinnercountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BaseItem = (CountryClass) parent.getItemAtPosition(position);
                myLib.set_value_pref("CBasePosition",String.valueOf(position));
                myLib.set_value_pref("CBaseCode",BaseItem.getmCountryCode());
                // && binds tighter than ||, so no fetch happens when the position equals both the
                // restored Global.Position and the previous BaseP, or when offline. On the first
                // callback with restored position 3, Global.Position and BaseP are both 3, so no
                // fetch happens here; the fetch at the end of onCreateView covers that case.
                if(position==Global.Position && BaseP==position || !myLib.check_internet()){
                  // Offline, the stored prices for the base arrive through CriptoPrice instead of
                  // the network.
                  if(!myLib.check_internet()) myLib.getOfflineCriptoPrice(BaseItem.getmCountryCode(),CriptoPrice);
                }else {
                    getPriceRequest();
                    myLib.RotateView(Refresh, true);
                }
                // Recorded after the check above, so the next selection is compared with this one.
                BaseP = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        int Select = Integer.parseInt(Selected);
        spinnercountries2 = root.findViewById(R.id.coutrySpinner2);
        // Shares CAdapter with the base spinner, so the first target is picked from the crypto
        // list.
        spinnercountries2.setAdapter(CAdapter);
        spinnercountries2.setSelection(Select);
        spinnercountries2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PairItem = (CountryClass) parent.getItemAtPosition(position);
                Log.e("QWRE","Spinner3 click");
                myLib.set_value_pref("CPair1",String.valueOf(position));
                myLib.set_value_pref("CPair1Code",PairItem.getmCountryCode());
                // Recalculates only when a price map has arrived and no swap is in progress.
                if(Global.Crlist!=null && isPrice)setPrice(Global.Crlist);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        int Select1 = Integer.parseInt(Selected1);
        spinnercountries3 = root.findViewById(R.id.coutrySpinner3);
        // Uses FAdapter, so the second target comes from the c_all list rather than the crypto
        // list.
        spinnercountries3.setAdapter(FAdapter);
        spinnercountries3.setSelection(Select1);
        spinnercountries3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PairItem1 = (CountryClass) parent.getItemAtPosition(position);
                myLib.set_value_pref("CPair2",String.valueOf(position));
                myLib.set_value_pref("CPair2Code",PairItem1.getmCountryCode());
                Log.e("QWRE","Spinner3 click");
                if(Global.Crlist!=null && isPrice)setPrice(Global.Crlist);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        BaseCureency = root.findViewById(R.id.baseCurrency);
        BaseCureency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Num=s.toString();
                // Partial input such as "", "-" or "-." counts as 0, so typing a minus sign first
                // shows 0 for both results instead of failing to parse.
                if(Num.equals("")||Num.equals("-")||Num.equals("-.")){ Num="0";}
                // A parse failure leaves BasPrice at its last good value. Before any prices arrive
                // Global.Crlist is null, and setPrice() handles that in its own catch.
                try{ BasPrice=Double.parseDouble(Num);setPrice(Global.Crlist);
                }
                catch(NumberFormatException e){
                    e.fillInStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        homeViewModel.getList().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject s) {
                // Stored globally so the spinner listeners and the text watcher can recalculate
                // later without a new fetch.
                Global.Crlist = s;
                 setPrice(s);
                myLib.RotateView(Refresh, false);
                // Time of this update, also used as the first line of shared or copied text.
                updateDate = myLib.getDate();
                Global.date = updateDate;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("last Update: " + Global.date);
            }
        });
        homeViewModel.getMassage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Stops the refresh animation when the ViewModel reports a message instead of
                // prices.
                myLib.RotateView(Refresh, false);
            }
        });
        MultiCurrency=root.findViewById(R.id.multiCurrency);
        MultiCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigate(R.id.home_to_multi);
            }
        });
        Nag=root.findViewById(R.id.nag);
        Nag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.Vibrate();myLib.Sound();
                String text=BaseCureency.getText().toString();
                // Adds a leading minus only when the text has none; pressing it again does not
                // remove it. The new text reaches setPrice() through the text watcher.
                if(!text.contains("-")){ text="-"+text;
                    BaseCureency.setText(text);}

            }
        });
          MathFormula=root.findViewById(R.id.calculation);
        Equ=root.findViewById(R.id.equil);
        Equ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLib.Sound();myLib.Vibrate();
                try{
                    // The formula is visible only once an operator has been pressed, so "=" with
                    // no pending operation does nothing.
                    if (MathFormula.getVisibility()==View.VISIBLE) {
                        String Mf=MathFormula.getText().toString();
                        if(!Mf.equals("")){
                            // Completes the pending expression with the operand on display:
                            // "(5+5)*" with "2" shown gives "(5+5)*2", which evaluates to 20.0.
                            String text = Mf+ BaseCureency.getText().toString();
                            // A divisor that evaluates to zero makes the result infinite or NaN,
                            // which stops evaluation.
                            Double result = myLib.eval(text);
                            if (result.isInfinite()||result.isNaN()) {
                                Toast.makeText(requireContext(), "Can Not Divide with (0) Zero", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Setting the result fires the text watcher, so both converted values
                            // update to the new amount.
                            BaseCureency.setText(result+"");
                            MathFormula.setText("");
                            // Cleared together with the formula so the next operator press is not
                            // taken for an operator swap.
                            priv = "";
                            MathFormula.setVisibility(View.INVISIBLE);
                        }
                    }
                }catch (Exception e){
                    Log.e("Exception","equivalent Exception "+e.getMessage());
                }
            }
        });


        ((Button)root.findViewById(R.id.send)).setOnClickListener(ShareApp);

        ((Button)root.findViewById(R.id.copy)).setOnClickListener(ShareApp);

        BaseCureency=root.findViewById(R.id.baseCurrency);
        Dell=root.findViewById(R.id.dell);
        CLR=root.findViewById(R.id.clr);
        Dell.setOnClickListener(optClick);
        CLR.setOnClickListener(optClick);

        Btn0=root.findViewById(R.id.btn0);
        Btn0.setOnClickListener(NumberClick);

        Btn1=root.findViewById(R.id.btn1);
        Btn1.setOnClickListener(NumberClick);

        Btn2=root.findViewById(R.id.btn2);
        Btn2.setOnClickListener(NumberClick);

        Btn3=root.findViewById(R.id.btn3);
        Btn3.setOnClickListener(NumberClick);

        Btn4=root.findViewById(R.id.btn4);
        Btn4.setOnClickListener(NumberClick);

        Btn5=root.findViewById(R.id.btn5);
        Btn5.setOnClickListener(NumberClick);

        Btn6=root.findViewById(R.id.btn6);
        Btn6.setOnClickListener(NumberClick);

        Btn7=root.findViewById(R.id.btn7);
        Btn7.setOnClickListener(NumberClick);

        Btn8=root.findViewById(R.id.btn8);
        Btn8.setOnClickListener(NumberClick);

        Btn9=root.findViewById(R.id.btn9);
        Btn9.setOnClickListener(NumberClick);

        Btn00=root.findViewById(R.id.btn00);
        Btn00.setOnClickListener(NumberClick);

        Btn000=root.findViewById(R.id.btn000);
        Btn000.setOnClickListener(NumberClick);


        Point=root.findViewById(R.id.point);
        Point.setOnClickListener(NumberClick);

        Plus=root.findViewById(R.id.plus);
        Plus.setOnClickListener(equestions);

        Sub=root.findViewById(R.id.sub);
        Sub.setOnClickListener(equestions);

        Mul=root.findViewById(R.id.multi);
        Mul.setOnClickListener(equestions);

        Div=root.findViewById(R.id.div);
        Div.setOnClickListener(equestions);

        // The stored pattern is in "%.Nf" form; removing "%." and "f" leaves the digit count, so
        // "%.4f" gives "4".
        decimal = myLib.get_value("Decimal");
        if(decimal.equals("")) decimal="%.4f";
        String mDecimal=decimal.replace("%.","").replace("f","");

        String RoundMode=myLib.get_value("RoundMode");
        // RoundMode "0" is labelled Round Up, and any other value, an empty one included, is
        // labelled Round Down.
        String modeType=RoundMode.equals("0")?"decimal point "+mDecimal+" : Round Up":"decimal point "+mDecimal+" : Round Down";
        DecimalText.setText(modeType);


        // Initial fetch for the restored base; the base listener skips fetching for that same
        // position.
        if(myLib.check_internet())getPriceRequest();

        return root;
    }
    /**
     * One listener serves both send and copy, and the view id picks the action. The text holds the
     * update time, base code and name, the entered amount, the first target's code and name, and
     * its converted value.
     */
    private View.OnClickListener ShareApp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            myLib.Sound();myLib.Vibrate();
                String BaseCurParity=BaseItem.getmCountryCode();
                String PairCurParity=PairItem.getmCountryCode();
                String CurrencyContext=updateDate
                        +"\n "
                        +BaseCurParity
                        +" ("+BaseItem.getmCountryName()+") "
                        +BaseCureency.getText().toString()
                        +" => "
                        +PairCurParity
                        +" ("+PairItem.getmCountryName()+")"
                        +Values.getText().toString();
                if(v.getId()==R.id.send) myLib.share_app(CurrencyContext);
                else if(v.getId()==R.id.copy) {
                    ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copy", CurrencyContext);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(requireContext(), "Copyed", Toast.LENGTH_SHORT).show();

                }
        }
    };

    /**
     * Last operand pushed into the formula; compared with the display to tell a repeated operator
     * press from a new operand.
     */
    String priv="";
    private View.OnClickListener equestions = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            myLib.Sound();myLib.Vibrate();
            try{
                // The operator character comes from the button's tag, not its label.
                String cal = ((Button)v).getTag().toString();
                String text=BaseCureency.getText().toString();
                String CurrentEq=MathFormula.getText().toString();
                // Reduced to the formula's last character, to see whether it ends with an
                // operator.
                if(!CurrentEq.equals(""))CurrentEq=CurrentEq.substring(CurrentEq.length()-1);

                // priv is the operand last pushed into the formula. If the display still shows it
                // and tag "1" says no digit was typed since, the press only swaps the trailing
                // operator: "5+" then "*" gives "5*", while "5+5" then "*" gives "(5+5)*".
                if(priv.equals(text)&&BaseCureency.getTag().toString().equals("1")){
                    String m=MathFormula.getText().toString();
                    String tm=m.substring(0,m.length()-1)+cal;
                    MathFormula.setText(tm);
                    return;
                }
                priv=text;
                // Wraps everything so far in parentheses before adding the next operator, so the
                // expression evaluates in the order keys were pressed: "(5+5)*" with "2" shown and
                // "-" pressed gives "((5+5)*2)-".
                if (CurrentEq.equals("-")||CurrentEq.equals("+")||CurrentEq.equals("*")||CurrentEq.equals("/")) {
                    String mathf ="("+MathFormula.getText().toString() + text+")"+cal;
                    MathFormula.setText(mathf);
                    // Tag "1" tells NumberClick that the next digit starts a new operand instead
                    // of extending the one shown.
                    BaseCureency.setTag("1");
                }
                else{
                    // With an empty formula this starts it, for example "5" and "+" give "5+", and
                    // makes it visible.
                    String mathf = MathFormula.getText().toString() + text+cal;
                    MathFormula.setText(mathf);
                    MathFormula.setVisibility(View.VISIBLE);
                    BaseCureency.setTag("1");
                }
            }catch (Exception e){
                Log.e("Exception","Cal opt click  "+e.getMessage());
            }
        }
    };
    private View.OnClickListener NumberClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            myLib.Sound();myLib.Vibrate();
            Button Btn=(Button)v;
            String BaseC1 =BaseCureency.getText().toString();
            String BaseC2=Btn.getText().toString();
            // Extra zeros on a lone "0" are ignored. A point turns it into "0.", and any other
            // digit replaces the 0. A second point in the same number is ignored.
            if(BaseC1.equals("0")&& (BaseC2.equals("0")||BaseC2.equals("00")||BaseC2.equals("000")))return;
            if(BaseC1.equals("0")&&BaseC2.equals("."))BaseCureency.setText("0.");
            else if(MathFormula.getVisibility()==View.VISIBLE&&BaseCureency.getTag().toString().equals("1")) {
                BaseCureency.setText(Btn.getText()); BaseCureency.setTag("0");
            }
            else if(!BaseC2.equals(".")||!BaseC1.contains(".")) {BaseC1=BaseC1.equals("0")?"":BaseC1; BaseC1=BaseC1+Btn.getText(); BaseCureency.setText(BaseC1);}
        }
    };
    private View.OnClickListener optClick = new View.OnClickListener() {
        public void onClick(View v) {
            myLib.Sound();myLib.Vibrate();
            Button Opt=(Button)v;
            String C1 = BaseCureency.getText().toString();
            // CLR resets the display, the formula and priv together and hides the formula, which
            // ends any pending calculation.
            if(Opt.getText().equals("CLR"))
            {BaseCureency.setText("0");MathFormula.setText(""); priv="";MathFormula.setVisibility(View.INVISIBLE);}
            // DEL on a single character leaves "0" rather than empty text, and "0" itself is left
            // unchanged. "-5" becomes "-", which the text watcher treats as 0.
            if(Opt.getText().equals("DEL")&&!C1.equals("0"))
            {if(C1.length()==1||Opt.getText().equals("CLR")){C1 =  "0";BaseCureency.setText(C1);}
                else {C1 = C1.substring(0,C1.length()- 1);
                    BaseCureency.setText(C1);}}
        }
    };
    /**
     * Builds the request from string resources and the current base code and passes it to the
     * ViewModel; the observers in onCreateView stop the refresh animation when either LiveData
     * emits.
     */
    private void getPriceRequest(){
        String Base = BaseItem.getmCountryCode();
        String Key= requireContext().getString(R.string.key);
        String url = requireContext().getString(R.string.URL);
        String myUrl=url+"crypto/base_latest?type=crypto&symbol="+Base+"&access_key="+Key;
        homeViewModel.getList(myUrl);
    }
    /**
     * Runs before the adapters and spinners exist and builds BaseItem, PairItem and PairItem1 from
     * the saved positions, so fetches and setPrice() have items before any selection callback
     * fires.
     */
    private void initList() {
        String[] c_currency = requireContext().getResources().getStringArray(R.array.c_all);
        String[] cripro_currency = requireContext().getResources().getStringArray(R.array.cripro_list);
        String CBasePosition = myLib.get_value("CBasePosition");
        int CBaseP = Integer.parseInt(CBasePosition.equals("")?"0":CBasePosition);
        String CBaseItem=cripro_currency[CBaseP];
        // Records the restored base position, which the base listener compares against to skip a
        // refetch on its first callback.
        Global.Position=CBaseP;
        String CPair1Position = myLib.get_value("CPair1");
        String CPair1Item=cripro_currency[Integer.parseInt(CPair1Position.equals("")?"0":CPair1Position)];
        String CPair2Position = myLib.get_value("CPair2");
        int CPair2P =Integer.parseInt(CPair2Position.equals("")?"0":CPair2Position);

        // A saved second-target position beyond the c_all list falls back to its first entry.
        String CPair2Item=CPair2P<c_currency.length?c_currency[CPair2P]:c_currency[0];
        PairItem = new CountryClass(myLib.getCountryByName(CPair1Item)
                ,CPair1Item,myLib.getCountryByFlag(CPair1Item));
        PairItem1 = new CountryClass(myLib.getCountryByName(CPair2Item)
                ,CPair2Item,myLib.getCountryByFlag(CPair2Item));
        BaseItem=new CountryClass(myLib.getCountryByName(CBaseItem)
                ,CBaseItem,myLib.getCountryByFlag(CBaseItem));
        for(int x=0;x<c_currency.length;x++) {
            String CountryCode=c_currency[x];
           CountryClass countryClass=new CountryClass(myLib.getCountryByName(CountryCode)
                   ,CountryCode,myLib.getCountryByFlag(CountryCode));
           mFList.add(countryClass);
        }

        // The crypto list backs the base and first-target spinners; the c_all list above backs the
        // second target.
        for (String s : cripro_currency) {
            CountryClass mCountry= new CountryClass(myLib.getCountryByName(s)
                    ,s,myLib.getCountryByFlag(s));
            mCList.add(mCountry);
        }
    }

    public void setPrice(JSONObject res){
        try{
            finalKey=PairItem.getmCountryCode();
            // Key names the code being looked up, so the message below names the missing one.
            Key=finalKey;
            Log.e("NTN1","Cripto Key "+finalKey);
            // Prices are read from the map by currency code and scaled by the amount: BasPrice 2
            // with price 0.5 gives 1.0, shown as "1.0000" with "%.4f".
            PairPrice=res.getDouble(finalKey);
            double Total=PairPrice*BasPrice;
            Values.setText(String.format(decimal,Total));

            Key=PairItem1.getmCountryCode();
            // A failed lookup here leaves the first result already updated; one in the first
            // lookup leaves both unchanged before the catch runs.
            PairPrice=res.getDouble(Key);
            double total1=PairPrice*BasPrice;
            Values1.setText(String.format(decimal,total1));

            if(Global.date!=null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("last Update: "+Global.date);
        } catch (JSONException | NullPointerException e) {
            Log.e("QWE","Throw JSONException in Home "+e.getMessage());
            // Only the second result is zeroed; with an amount of 0 it keeps its previous text.
            if(BasPrice!=0)Values1.setText("0");
            Toast.makeText(requireContext(), "No Conversion Value For "+Key, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Receives stored prices with their save time. They are applied only if the device is still
     * offline, so a live result is not replaced by older stored data.
     */
    public OfflinePrice CriptoPrice= new OfflinePrice() {
        @Override
        public void onPrice(String updateDate,JSONObject list) {
            myLib.RotateView(Refresh, false);
            CriptoFragment.this.updateDate = updateDate;
            Global.date = updateDate;
            if(!myLib.check_internet()){
                Cobject=list;
                Global.Crlist=list;
                setPrice(list);
            }
        }
    };
    FavoriteAdapter.favItemClick click=new FavoriteAdapter.favItemClick() {
        @Override
        public void onItemClick(int P0, int P1) {
            // Pauses pair recalculation while both selections change, as the swap button does.
            // With the same base nothing refetches, so the pair selection recalculates itself.
            if(spinnercountries.getSelectedItemPosition()!=P0) runable();
            spinnercountries.setSelection(P0);
            spinnercountries2.setSelection(P1);
            favorite_list.CloseAlret();
        }
    };
    /**
     * Fetches without checking connectivity and starts the spin, which either ViewModel observer
     * stops.
     */
    View.OnClickListener RefreshRecord = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                getPriceRequest();
                myLib.RotateView(Refresh, true);
        }
    };
    public void visibility(View v,String key){
        boolean isKey=myLib.get_bolean_value(key);
        // isVibrate is read with get_bolean_value_ef_false, other keys with get_bolean_value.
        isKey=key.equals("isVibrate")?myLib.get_bolean_value_ef_false(key):isKey;
        Log.e("QWE","Key = "+key);
        if(isKey)v.setVisibility(View.VISIBLE);
        else v.setVisibility(View.INVISIBLE);
    }
    // Pauses price updates from spinner callbacks for a short moment
    public void runable(){
        isPrice=false;
        // Each call posts its own reset, so calls 300 ms apart turn isPrice back on 500 ms after
        // the first call, 200 ms after the second.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isPrice=true;
            }
        },500);
    }

    /**
     * Re-reads both preferences when settings change, so the icons match without recreating the
     * view.
     */
    public class HomeUI implements UpdatUI {

        @Override
        public void onSettingChange(boolean isChange) {
            visibility(sonund,"isSound");visibility(vibration,"isVibrate");
        }
    }
}
