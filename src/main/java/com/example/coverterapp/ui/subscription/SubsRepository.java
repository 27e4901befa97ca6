/*
 * Runs the two network calls behind the subscription screen and reports their outcome through four
 * MutableLiveData holders: loading state, error text, price packages and payment order. One
 * Retrofit service targets the dashboard base URL for packages. A second Razorpay client, built
 * from the key and secret string resources, creates orders. Each request sets Loading to true and
 * sets it back to false in both the success and failure callbacks. It then writes either the
 * result holder or Message.
 */
package com.example.coverterapp.ui.subscription;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.data.PaymentOrder;
import com.example.coverterapp.data.PaymentOrderBody;
import com.example.coverterapp.retrofit_service.APIServices;
import com.example.coverterapp.retrofit_service.RetrofitService;
import com.example.coverterapp.retrofit_service.RezroClient;
import com.example.coverterapp.retrofit_service.data.PricePageckage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubsRepository {


    /**
     * True while a request is in flight. Observers use it to show or hide a progress dialog.
     */
    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    /**
     * Error text for both requests, taken from either the HTTP reason phrase or the exception
     * message.
     */
    private MutableLiveData<String> Message = new MutableLiveData<>();
    private MutableLiveData<PricePageckage> Packages = new MutableLiveData<>();
    private MutableLiveData<PaymentOrder> Order = new MutableLiveData<>();

    /**
     * Both services are built when the repository is constructed, from string resources read
     * through MyApp.context. That context must already be set when this class is instantiated.
     */
    private APIServices ApiServices = new RetrofitService().getAPIServices(MyApp.context.getString(R.string.DashBoardBaseUrl));
    private APIServices razorpay = new RezroClient(MyApp.context.getString(R.string.RezroAPIkey), MyApp.context.getString(R.string.RezroSecretkey)).getAPIServices(MyApp.context.getString(R.string.RezroBaseUrl));



    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<String> getMessage() {
        return Message;
    }

    public MutableLiveData<PricePageckage> getPackages() {
        return Packages;
    }
    public MutableLiveData<PaymentOrder> getOrder() {
        return Order;
    }

    public void getPricecPackage(){
        // setValue must run on the main thread, so callers invoke this from the UI. Retrofit on
        // Android delivers the callbacks on the main thread as well.
        Loading.setValue(true);
        ApiServices.getPricePackages().enqueue(new Callback<PricePageckage>() {
            @Override
            public void onResponse(Call<PricePageckage> call, Response<PricePageckage> response) {
                Loading.setValue(false);
                // An HTTP success is not enough: the body must exist and report status true.
                // Otherwise it is treated as a failure and only Message is set.
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus()){
                    Packages.setValue(response.body());

                }else {
                    Log.e("QWE","response "+response.message());
                    Message.setValue("Failed to load Packages "+response.message());

                }
            }

            @Override
            public void onFailure(Call<PricePageckage> call, Throwable t) {
                Loading.setValue(false);
                Log.e("QWE","response "+t.getMessage());
                // Concatenating with "" turns a null exception message into the text "null"
                // instead of posting null.
                Message.setValue(""+t.getMessage());
            }
        });
    }

    public void getPlanOrderId(PaymentOrderBody body){
        Loading.setValue(true);
        razorpay.getOrderId(body).enqueue(new Callback<PaymentOrder>() {
            @Override
            public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                Loading.setValue(false);
                // Unlike the package request, any non-null body is published, without a status
                // check.
                if (response.isSuccessful() && response.body()!=null){
                    Order.setValue(response.body());
                }else {
                    Log.e("QWE","response "+response.message());
                    Message.setValue("Failed to load Packages "+response.message());

                }
            }

            @Override
            public void onFailure(Call<PaymentOrder> call, Throwable t) {
                Loading.setValue(false);
                Log.e("QWE","response "+t.getMessage());
                Message.setValue(""+t.getMessage());
            }
        });
    }
}
