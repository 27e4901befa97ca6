/*
 * Sends the typed id and password through LoginViewModel and reacts to two LiveData results: a
 * login reply and a plain message. A true status saves the id that was sent and finishes the
 * hosting activity. A false status shows the server's message, and any plain message is shown as a
 * toast. The view model is made in onCreateView, so the observers registered in onViewCreated find
 * it already set.
 */
package com.example.coverterapp.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.login.viewmodel.LoginViewModel;
import com.example.coverterapp.retrofit_service.data.Login;

/**
 * Start screen of the login graph. A successful login stores the id under MyLib.LoginKey and
 * closes the login activity; the sign-up link opens nav_signin.
 */
public class LoginFragment extends Fragment {

    private LoginViewModel loginViewModel;
    private EditText LoginId, Password;
    /**
     * Set on each click, so the id stored after success is the one that was sent, even if the
     * field changed while the reply was pending.
     */
    private String UserId = "";

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        LoginId = root.findViewById(R.id.loginId);
        Password = root.findViewById(R.id.password);
        Button btnLogin = root.findViewById(R.id.btnLogin);
        TextView signup = root.findViewById(R.id.signup);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserId = LoginId.getText().toString();
                loginViewModel.getUserLogin(UserId, Password.getText().toString());
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leads to the profile sign-up form.
                Navigation.findNavController(v).navigate(R.id.nav_signin);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view's lifecycle, so replies stop reaching the view once it is destroyed.
        loginViewModel.getUserLogin().observe(getViewLifecycleOwner(), new Observer<Login>() {
            @Override
            public void onChanged(Login login) {
                if (login.status) {
                    MyLib.getInstance().set_value_pref(MyLib.LoginKey, UserId);
                    requireActivity().finish();
                } else {
                    // Concatenating with "" shows "null" instead of throwing when the reply has no
                    // message.
                    Toast.makeText(requireContext(), "" + login.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        loginViewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Toast.makeText(requireContext(), "" + s, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
