/*
 * Shows a profile form filled in from values stored in MyLib, lets the user pick a country whose
 * flag image follows the spinner, and sends the edited fields to LoginViewModel.updateUserLogin
 * when the button is pressed. onCreateView builds the view, the view model and the Loading helper,
 * and wires the spinner and button. onViewCreated then observes the view model's loading, message
 * and profile-update values. Those observers depend on the fields that onCreateView has already
 * set.
 */
package com.example.coverterapp.ui.updateprofile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.MainActivity;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.CountryListAdapter;
import com.example.coverterapp.coman.Loading;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.login.viewmodel.LoginViewModel;

public class UpdateProfile_fragment extends Fragment {
    private LoginViewModel loginViewModel;
    private View root;
    private Button Login;
    private EditText FullName, Email, Mobi;
    private Spinner Countrys;
    private ImageView Flag;
    private Loading loading;
    private MyLib myLib;

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        root = inflater.inflate(R.layout.fragment_update_profile, container, false);
        myLib = MyLib.getInstance();

        // Scoping the view model to this fragment ties its observed values to the fragment's
        // lifetime, not to the hosting activity.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Created here so that the loading observer registered in onViewCreated has a dialog
        // helper to show and close.
        loading = new Loading(requireContext());
        // Initialize UI components
        Login = root.findViewById(R.id.siginup);
        Email = root.findViewById(R.id.emailaddress);
        // The email and display name are prefilled from MyLib's stored values under these keys,
        // and the phone field starts empty.
        Email.setText(myLib.get_value(MyLib.LoginKey));
        FullName = root.findViewById(R.id.fullname);
        FullName.setText(myLib.get_value(MyLib.DispalyName));
        Mobi = root.findViewById(R.id.phonenumber);
        Countrys = root.findViewById(R.id.countrys);
        Flag = root.findViewById(R.id.flag);

        String[] items = requireContext().getResources().getStringArray(R.array.countrylist);


        Log.e("QWE", "List " + items.length);
        // The adapter is built from the same array that the listener indexes, so spinner position
        // i maps directly to items[i].
        CountryListAdapter adapter = new CountryListAdapter(requireContext(), R.layout.itemview1, items);
        Countrys.setAdapter(adapter);
        Countrys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = items[i];
                // The text before the first colon, lowercased, is the country code, so an entry
                // such as "AB:Name" gives "ab".
                String[] parts = selectedItem.split(":");
                String countryCode = parts[0].toLowerCase();

                // Use the country code to look up the matching flag in res/raw
                int flagResource = requireContext().getResources().getIdentifier(countryCode, "raw", requireContext().getPackageName());
                Flag.setImageResource(flagResource);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        Login.setOnClickListener(view -> {
            // Fields are checked in order, and the first empty one shows a toast, takes focus and
            // stops the submit. Only emptiness is tested, so text made of spaces passes.
            if (FullName.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Full Name", Toast.LENGTH_LONG).show();
                FullName.requestFocus();

                return;
            }
            if (Email.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Email", Toast.LENGTH_LONG).show();
                Email.requestFocus();

                return;
            }
            if (Mobi.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Phone Number", Toast.LENGTH_LONG).show();
                Mobi.requestFocus();

                return;
            }
            // The full selected spinner entry is sent as the country, not only the code before the
            // colon.
            loginViewModel.updateUserLogin(FullName.getText().toString(), Email.getText().toString(), Mobi.getText().toString(),Countrys.getSelectedItem().toString());
        });



        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner removes these observers when the fragment's view
        // is destroyed.
        loginViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    loading.showloading();
                else
                    loading.closeloading();
            }
        });
        loginViewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        });

        loginViewModel.getProfileUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value moves on, so a false profile-update result leaves the user on
                // the form.
                if (aBoolean){
                    StartActvivty();
                }
            }

        });
    }


    private void StartActvivty() {
        Toast.makeText(requireContext(), "Profile Update Success", Toast.LENGTH_LONG).show();
        // MainActivity is started on top of the current activity, which this code does not finish.
        requireActivity().startActivity(new Intent(requireContext(), MainActivity.class));
    }

}
