/*
 * Pricing screen that loads the plan list and keeps the chosen plan in Global.slectedItem, with
 * its price in Amount. It shows the plan's description and starts payment when the user
 * subscribes. Without a stored login, subscribing opens the login screen. Otherwise it builds an
 * order body from Amount and the plan name, and sends it through SubsViewModel. When the order
 * LiveData fires, the observer opens Razorpay Checkout with that order id. Loading and Message
 * LiveData drive a progress dialog and toasts.
 */
package com.example.coverterapp.ui.subscription;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.Global;
import com.example.coverterapp.Login_activity;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.PackagesAdapter;
import com.example.coverterapp.adapters.listnners.PackageItemClick;
import com.example.coverterapp.coman.Loading;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.data.Note;
import com.example.coverterapp.data.PaymentOrder;
import com.example.coverterapp.data.PaymentOrderBody;
import com.example.coverterapp.retrofit_service.data.Palans;
import com.example.coverterapp.retrofit_service.data.PricePageckage;
import com.razorpay.Checkout;

import org.json.JSONObject;

public class Subscription_Fragment extends Fragment implements PackageItemClick {
    /**
     * Price of the selected plan in hundredths, as digits without a dot. For example, "99.5"
     * becomes "9950". It is used for both the order body and the checkout amount.
     */
    String Amount;
    private Loading loading;
    RecyclerView Offers;
    TextView Info,termstitle,privacytitle;
    private View root;
    private Button UpgradetoPremium;
    private SubsViewModel subsViewModel;
    PackagesAdapter packagesAdapter;
    private MyLib myLib;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_pricing, container, false);

        myLib = new MyLib();
        loading = new Loading(requireContext());
        subsViewModel = new ViewModelProvider(this).get(SubsViewModel.class);
        UpgradetoPremium =root.findViewById(R.id.btnSubsCribe);
        Offers=root.findViewById(R.id.offers);
        Info=root.findViewById(R.id.info);
        termstitle=root.findViewById(R.id.termstitle);
        privacytitle=root.findViewById(R.id.privacytitle);

        UpgradetoPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored login value means no signed-in user. That user is sent to
                // Login_activity and no order is requested.
                if (myLib.get_value(MyLib.LoginKey).isEmpty()) {
                    Intent intent = new Intent(requireContext(), Login_activity.class);
                    requireActivity().startActivity(intent);
                }else {
                    getOrderId();
                }
            }
        });
        // Global.slectedItem must already be non-null here, because its price is read before this
        // screen's plans arrive.
        Amount = toStringwithoutDecimalFromDouble(Global.slectedItem.getPlanPrice());
        packagesAdapter= new PackagesAdapter(this::onItemClick);
        Offers.setAdapter(packagesAdapter);
        // The request starts before the observers are attached in onViewCreated. LiveData keeps
        // its latest value and delivers it when an observer subscribes, so an early result is not
        // lost.
        subsViewModel.getPlans();
        return root;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle, so the observers stop when the view is destroyed, even if
        // the fragment object lives on.
        subsViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    loading.showloading();
                }else {
                    loading.closeloading();
                }
            }
        });


        subsViewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows each error message posted by the repository.
                Toast.makeText(requireContext(), ""+s, Toast.LENGTH_SHORT).show();
            }
        });
        subsViewModel.getPackages().observe(getViewLifecycleOwner(), new Observer<PricePageckage>() {
            @Override
            public void onChanged(PricePageckage pricePageckage) {
                // The first plan becomes the default selection, which needs at least one plan in
                // the list. Amount is not recomputed here.
                Global.slectedItem=pricePageckage.getPurchasePlans().get(0);
                Info.setText(Global.slectedItem.getDescription());
                packagesAdapter.setList(pricePageckage.getPurchasePlans());

            }
        });

        subsViewModel.getOrder().observe(getViewLifecycleOwner(), new Observer<PaymentOrder>() {
            @Override
            public void onChanged(PaymentOrder paymentOrder) {
                // The first note was set to the plan name in getOrderId and comes back as the
                // payment reference.
                startPayment(paymentOrder.getId(),paymentOrder.getNotes().getKey1());

            }
        });
        // Both links open in an external browser through ACTION_VIEW.
        try {
            termstitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://currency-app.example/api/terms_and_conditions.php"));
                    startActivity(browserIntent);


                }
            });

            privacytitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://currency-app.example/api/privacy_policy.php"));
                    startActivity(browserIntent);

                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        }


    }
    public void getOrderId(){
        PaymentOrderBody body = new PaymentOrderBody();
        // Spaces are stripped before parsing, so "9950" becomes the integer 9950. A value with any
        // other non-digit throws NumberFormatException.
        body.setAmount(Integer.parseInt(Amount.replaceAll(" ","")));
        body.setCurrency("INR");
        // The value 1 is sent as the payment_capture field.
        body.setPayment_capture(1);
        Note note1 = new Note();
        // Both note keys carry the plan name. Key1 is read back as the reference once the order
        // arrives.
        note1.setKey1(Global.slectedItem.getPlanName());
        note1.setKey2(Global.slectedItem.getPlanName());
        body.setNotes(note1);
        subsViewModel.getOrderId(body);
    }
    public void startPayment(String Order,String Reference) {
        final Checkout checkout = new Checkout();

        // Uses the same key resource as the repository's Razorpay client.
        checkout.setKeyID(requireContext().getString(R.string.RezroAPIkey));
        checkout.setImage(R.mipmap.ic_launcher);

        final FragmentActivity activity = requireActivity();
        try {

            JSONObject options = new JSONObject();
            options.put("description", "Reference No. #" + Reference);
            options.put("order_id", Order);
            options.put("currency", Global.slectedItem.getCurrency_Type());
            // Amount is passed as the same hundredths string that was used to create the order.
            options.put("amount", Amount);
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // Checkout allows up to 3 retries of a failed payment.
            retryObj.put("max_count", 3);
            options.put("retry", retryObj);
            checkout.open(activity, options);
            // The reference is saved only if open() returns without throwing.
            myLib.set_value_pref("Reference",Reference);


        } catch (Exception e) {
            // Errors from building the JSON or from opening Checkout are only logged, so the user
            // sees no message.
            Log.e("QWE", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onItemClick(Palans palans) {
        // Updates the shared selection and Amount together, so the next order uses the tapped
        // plan's price.
        Global.slectedItem = palans;
        Amount = toStringwithoutDecimalFromDouble(palans.getPlanPrice());
        Info.setText(Global.slectedItem.getDescription());

    }


    private final View.OnClickListener cardClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };


    // Turns a price like "99.5" into its amount in hundredths ("9950")
    private String toStringwithoutDecimalFromDouble(String value) {

        // The dot is escaped because split takes a regular expression.
        String[] price = value.split("\\.");

        if (price.length>1){
            // A single decimal digit is padded with a zero: "99.5" becomes "9950".
            if (!price[1].isEmpty() && price[1].length()==1){
                value=price[0]+price[1]+"0";
            }else if (price.length>1){
                // Two or more decimal digits are joined as they stand: "99.50" becomes "9950".
                value=price[0]+price[1];
            }
        }

        else if (price.length==1) {
            // A whole number gains two zeros: "99" becomes "9900".
            value = price[0]+"00";
        }else if (price.length==0) {
            // Reached only when split returns no parts, as with a string made only of dots.
            value = value+"00";
        }
        Log.e("QWE","Amount "+ value);
        return value;

    }

}
