/*
 * Builds the app-settings screen: on creation it reads each stored preference through the MyLib
 * singleton to set the initial switch and text states, then wires listeners that open
 * single-choice dialogs or flip switches and write the new values back. Decimal places, percent
 * precision, round mode and update interval are picked from dialogs; sound, vibration, round info
 * and shake-to-clear are toggled by tapping their rows through one shared listener. Some changes
 * are mirrored onto static items in MainActivity, and picking an interval cancels and optionally
 * reschedules a background job through Utills.
 */
package com.example.coverterapp.ui.appsettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.coverterapp.MainActivity;
import com.example.coverterapp.R;
import com.example.coverterapp.api_services.Utills;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.coman.Notifications;

public class AppSettingsFragment extends Fragment   {

    private LinearLayout Update_interval;
    private LinearLayout Decimal;

    private LinearLayout roundMode;
    private LinearLayout percentvalue;
    private LinearLayout ResetSetting;
    private LinearLayout Vibration;
    private LinearLayout ShackClear;
    private LinearLayout Sound;
    private LinearLayout CheckInfo;
    private MyLib myLib;
    private Switch Shacke,interval;
    private Switch StatusBar_Notification;
    private Switch RoundInfo;
    private Switch ChSound;
    private Switch ChVibration;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_appsettings, container, false);
        // Must be set before any listener fires, since every handler reads or writes preferences
        // through it.
        myLib= MyLib.getInstance();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("");
       final TextView Decimaltext=view.findViewById(R.id.noOfdecimal);
       String value =myLib.get_value("Decimal");
        // With nothing stored, the display shows 4 places.
        if(value.equals(""))value="4";
        // The stored value is a format pattern such as "%.4f"; stripping %, . and f leaves the
        // bare count "4" for display.
        value=value.replace("%","").replace(".","").replace("f","");
        Decimaltext.setText(value);
        /////////////////////////////Update_interval/////////////////////////
        Update_interval=view.findViewById(R.id.update_interval);
         interval=view.findViewById(R.id.interval);
        // The switch only reflects the saved flag; tapping the row opens the interval dialog,
        // which is what changes it.
        interval.setChecked(myLib.get_bolean_value_ef_false("isInterval"));
        Update_interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInterval();
            }
        });
        Decimal=view.findViewById(R.id.decimal);
        Vibration= view.findViewById(R.id.viration);
        // One listener serves all four toggle rows and branches on the clicked view's id.
        Vibration.setOnClickListener(SoundVibration);
        Sound= view.findViewById(R.id.sound);
        Sound.setOnClickListener(SoundVibration);
        CheckInfo=view.findViewById(R.id.roundinfo);
        CheckInfo.setOnClickListener(SoundVibration);
        ShackClear=view.findViewById(R.id.shackeClear);
        ShackClear.setOnClickListener(SoundVibration);



        RoundInfo=view.findViewById(R.id.CheckInfo);
        ChSound= view.findViewById(R.id.chsound);
        ChVibration= view.findViewById(R.id.chvibration);
        Shacke= view.findViewById(R.id.shacke);
        boolean Ssound=myLib.get_bolean_value("isSound");
        boolean chVibration=myLib.get_bolean_value_ef_false("isVibrate");
        boolean roundinfo=myLib.get_bolean_value("roundinfo");
        boolean shacke=myLib.get_bolean_value("shacke");
        ChVibration.setChecked(chVibration);
        ChSound.setChecked(Ssound);
        RoundInfo.setChecked(roundinfo);
        Shacke.setChecked(shacke);

      StatusBar_Notification=view.findViewById(R.id.statusBar_notification);
      StatusBar_Notification.setChecked(myLib.get_bolean_value("statusBarNotification"));
        StatusBar_Notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Shows or removes the status-bar notification, then keeps the MainActivity item
                // and the stored flag in step with the switch.
                Notifications notifications= Notifications.getInstance(requireContext());
                if(b) {
                    notifications.ShowNotification();
                }
                else{
                    notifications.CloseNotification();
                }
                // MainActivity.Notifacation is a static field and must already be set by the
                // activity when this runs.
                MainActivity.Notifacation.setChecked(b);
                myLib.set_boolean_pref("statusBarNotification",b);
            }
        });


        roundMode=view.findViewById(R.id.roundMode);
        roundMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetRoundMode();
            }
        });
        percentvalue=view.findViewById(R.id.percentvalue);
        percentvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null selects the percent branch: the current choice is read from "Per%"
                // and the plain count is stored instead of a format pattern.
                SetDecilmal("Per%",null);
            }
        });

        Decimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the text view makes the dialog update the on-screen count and store a
                // format pattern.
                SetDecilmal("Decimal",Decimaltext);

            }
        });

        ResetSetting=view.findViewById(R.id.Reset);
        ResetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset runs only after confirmation; the dialog cannot be dismissed except
                // through Reset or Cancel.
                new AlertDialog.Builder(requireContext())
                        .setTitle("Reset Setting")
                        .setMessage("Are You Sour Reset Setting..!")
                        .setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                myLib.ResetStting();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();



            }
        });

        return view;


    }
          //Set Setting For Deciamal& Percent
private void SetDecilmal(final String key, final TextView textView) {
    // Offers 1 to 10 places; the checked index is the current count minus one, so a displayed 4
    // preselects index 3.
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    builder.setTitle("Decimal Points");
    final String[] counts = {"1", "2", "3", "4","5", "6", "7", "8","9","10"};
    int Seletion;
    // The text view holds the current decimal count; without it the percent count is read,
    // defaulting to "1" when empty.
    if(textView!=null)
        Seletion=Integer.parseInt(textView.getText().toString())-1;
    else {
        String Selection = myLib.get_value("Per%");
        if(Selection.equals(""))Selection="1";
        Seletion=Integer.parseInt(Selection)-1;
    }
    builder.setSingleChoiceItems(counts,Seletion , new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int itemposition) {
            String value = counts[itemposition];
            if (textView!=null) {
                textView.setText(value);
                // Stored as a format pattern, e.g. picking 3 saves "%.3f", the same form
                // onCreateView strips back to a number.
                myLib.set_value_pref(key, "%."+value+"f");
            }else
                myLib.set_value_pref(key,value);

            dialog.dismiss();
        }
    });

    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    });


    AlertDialog dialog = builder.create();
    // The dialog closes only through a choice or Cancel.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
}

// Let the user pick the automatic update interval
    public void setInterval(){
       // Any exception while reading the saved period or building the dialog is caught, and then
       // no dialog is shown.
       try {
           AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
           builder.setTitle("Decimal Points");
           final String[] counts = {"None", "1m", "5m", "15m", "30m", "1h", "5h", "Daily"};
           // The period is stored as "label,index", e.g. "15m,3"; the index after the comma
           // preselects the item, and an empty value becomes "0,0", selecting None.
           String values = myLib.get_value("period");
           if (values.equals("")) values = "0,0";
           values = values.split(",")[1];
           int seltion = Integer.parseInt(values);
           builder.setSingleChoiceItems(counts, seltion, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int itemposition) {
                   String value = counts[itemposition];
                   // Any choice except None turns the interval on.
                   boolean status = !value.equals("None");
                   myLib.set_boolean_pref("isInterval", status);
                   interval.setChecked(status);
                   // E.g. choosing "1h" at position 5 saves "1h,5".
                   value = value + "," + itemposition;
                   myLib.set_value_pref("period", value);
                   // Applies the new choice straight away, before the dialog closes.
                   SchedulInterval(status, value);
                   dialog.dismiss();

               }
           });
           builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   dialog.dismiss();
               }
           });
           AlertDialog dialog = builder.create();
           dialog.setCanceledOnTouchOutside(false);
           dialog.show();
       }catch (Exception e){
            e.fillInStackTrace();
       }

    }

    //sET Round Mode
private void  SetRoundMode(){
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    builder.setTitle("Decimal Points");
    final String[] counts = {"Round Up", "Round Down"};
    // Round mode is stored as the item index in text form: "0" for Round Up, "1" for Round Down,
    // and "0" when nothing is saved.
    String Selection = myLib.get_value("RoundMode");
    if(Selection.equals(""))Selection="0";
    int Seletion=Integer.parseInt(Selection);
    builder.setSingleChoiceItems(counts,Seletion , new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int itemposition) {
            String value = String.valueOf(itemposition);
            myLib.set_value_pref("RoundMode",value);
            dialog.dismiss();
        }
    });

    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    });


    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

}

/**
 * Vibration and sound also update the matching static items in MainActivity; round info and shake
 * only change the switch and its preference.
 */
View.OnClickListener SoundVibration =new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.viration){
       boolean status= CheckBoxStatus("isVibrate",ChVibration);
            MainActivity.vibration.setChecked(status);
        }else if(view.getId()==R.id.sound){
       boolean status= CheckBoxStatus("isSound",ChSound);
            MainActivity.SoundItem.setChecked(status);
        }else if(view.getId()==R.id.roundinfo){
            CheckBoxStatus("roundinfo",RoundInfo);
        }else if(view.getId()==R.id.shackeClear){
            CheckBoxStatus("shacke",Shacke);
        }
    }
};
//set Check Box Status true /false
public  boolean CheckBoxStatus(String key,Switch aSwitch){

    // Flips the switch, stores the new state under key and returns it, so callers can mirror it
    // elsewhere.
    if(aSwitch.isChecked()){
        aSwitch.setChecked(false);
            myLib.set_boolean_pref(key,false);
            return false;
    }else{
        aSwitch.setChecked(true);
        myLib.set_boolean_pref(key,true);
    return true; }
}
// Set Scheduling JOB
public  void SchedulInterval(boolean status,String Value ){
    // The existing job is cancelled first, so choosing None leaves only the cancellation.
    Utills.CancelInterval(requireContext());
        if(status){
           try {
               double minutes;
               // The label becomes minutes: "15m" gives 15, "5h" gives 5 × 60 = 300, and "Daily"
               // gives 24 × 60 = 1440.
               String[] parts = Value.split(",");
               if (!parts[0].equals("Daily")) {
                   minutes = Double.parseDouble(parts[0].replace("m", "").replace("h", ""));
                   if (parts[0].endsWith("h")) minutes *= 60;
               }else minutes=24*60;
               Log.e("JOB","Time = "+minutes);
               Utills.SecheduleInterval(requireContext(),minutes);
           }catch (Exception e){
               e.fillInStackTrace();
           }
        }
}

}
