/*
 * Exposes the subscription repository's LiveData to the UI as read-only LiveData and forwards the
 * plan and order requests to it. The repository is created with the ViewModel, so its pending
 * results and last values stay with the ViewModel rather than with any one view.
 */
package com.example.coverterapp.ui.subscription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.data.PaymentOrder;
import com.example.coverterapp.data.PaymentOrderBody;
import com.example.coverterapp.retrofit_service.data.PricePageckage;

public class SubsViewModel extends ViewModel {

    private SubsRepository repository;
    private LiveData<Boolean> Loading;
    private LiveData<PricePageckage> packages;
    private LiveData<String> Message;
    private LiveData<PaymentOrder> Order;

    /**
     * These are the same objects the repository writes to, so its updates reach whoever observes
     * these getters.
     */
    public SubsViewModel() {
        repository=new SubsRepository();
        Loading=repository.getLoading();
        packages=repository.getPackages();
        Message=repository.getMessage();
        Order=repository.getOrder();
    }

    public LiveData<PaymentOrder> getOrder() {
        return Order;
    }

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public LiveData<String> getMessage() {
        return Message;
    }

    public LiveData<PricePageckage> getPackages() {
        return packages;
    }

    /**
     * Results arrive only through the Packages, Loading and Message LiveData, not as a return
     * value.
     */
    public void getPlans(){
        repository.getPricecPackage();
    }
    /**
     * The resulting order, or the failure text, is delivered through getOrder or getMessage.
     */
    public void getOrderId(PaymentOrderBody body){repository.getPlanOrderId(body);}
}
