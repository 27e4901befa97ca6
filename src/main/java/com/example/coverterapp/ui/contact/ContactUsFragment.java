/*
 * Shows a contact form prefilled with values held by MyLib, checks the fields and hands them to
 * ContactViewModel. The view model's loading flag swaps the send button for a progress bar while a
 * request runs, and its message is written into the response text view. onCreateView must run
 * before onViewCreated, because it creates the view model and finds the views that the observers
 * there update.
 */
package com.example.coverterapp.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;

public class ContactUsFragment extends Fragment {
    private ContactViewModel contactmodel;
    private View root;
    private MyLib myLib;
    private Button Send;
    private EditText EmailAddress, FullName, Message;
    private ProgressBar progressBar;
    private TextView ResMessage, Titlemessage;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_contact, container, false);
        // ViewModelProvider scoped to this fragment returns the same ContactViewModel, and
        // therefore the same repository LiveData, when the view is recreated.
        contactmodel = new ViewModelProvider(this).get(ContactViewModel.class);
        myLib = MyLib.getInstance();
        Send = root.findViewById(R.id.btnSend);

        progressBar = root.findViewById(R.id.LoadingSend);
        Titlemessage = root.findViewById(R.id.heading);

        EmailAddress = root.findViewById(R.id.emailaddress);
        // The email and name fields start from stored values but stay editable, and validation
        // reads whatever they hold when send is tapped.
        EmailAddress.setText(myLib.get_value(MyLib.LoginKey));

        FullName = root.findViewById(R.id.fullname);
        FullName.setText(myLib.get_value(MyLib.DispalyName));

        Message = root.findViewById(R.id.mesaage);
        ResMessage = root.findViewById(R.id.Responseemessage);

        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when every field passes validation; the sent message is
                // then cleared.
                if (validation()) {
                    contactmodel.sendDeatails(EmailAddress.getText().toString(), FullName.getText().toString(), Message.getText().toString());
                    Message.setText("");
                }
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are tied to the view's lifecycle owner, so they are dropped when the view is
        // destroyed and registered again for a new view.
        contactmodel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Hiding the button while loading means no second request can be queued until the
                // first reply or failure arrives.
                if (aBoolean) {
                    progressBar.setVisibility(View.VISIBLE);
                    Send.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Send.setVisibility(View.VISIBLE);
                }
            }
        });

        // The message LiveData keeps its last value, so a newly created view shows the previous
        // reply at once.
        contactmodel.getMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The reply is shown again to a recreated view, so it leaves the typed message as
                // it is.
                ResMessage.setText(s);
            }
        });
    }

    /**
     * Fields are checked in order (email, name, message), and only the first failing one gets
     * focus and a toast. The email check only requires non-empty text containing "@": "a@" passes,
     * "abc" fails.
     */
    private boolean validation() {
        if (EmailAddress.getText().toString().isEmpty() || !EmailAddress.getText().toString().contains("@")) {
            EmailAddress.requestFocus();
            Toast.makeText(requireContext(), "Please Enter Valid Email Address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (FullName.getText().toString().isEmpty()) {
            FullName.requestFocus();
            Toast.makeText(requireContext(), "Please Enter Full Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Message.getText().toString().isEmpty()) {
            Message.requestFocus();
            Toast.makeText(requireContext(), "Please enter your Message", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
