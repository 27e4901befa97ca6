/*
 * Holds one Repository and exposes its rate lists and error messages as LiveData. These are
 * fetched once in the constructor, so every observer of this ViewModel shares the same streams.
 * getList and getCritptoList forward fetch requests to the repository.
 */
package com.example.coverterapp.ui.exchangerate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.api_services.Repository;

import java.util.List;

public class ExhangeRateViewModel extends ViewModel {

    private Repository repository;
    private LiveData<List<CountryClass>> countryList, CritoList;
    private LiveData<String> CrytoError, ForexError;

    /**
     * Obtained through ViewModelProvider, so one instance and its repository outlive configuration
     * changes of the owning fragment.
     */
    public ExhangeRateViewModel() {
        repository = new Repository();
        countryList = repository.getCountryList();
        CritoList = repository.getCriptoList();
        CrytoError = repository.getCrytoError();
        ForexError = repository.getForexError();

    }

    public LiveData<String> getCrytoError() {
        return CrytoError;
    }

    public LiveData<String> getForexError() {
        return ForexError;
    }

    public LiveData<List<CountryClass>> getCountryList() {
        return countryList;
    }

    public LiveData<List<CountryClass>> getCritoList() {
        return CritoList;
    }

    public void getList(String url) {
        repository.getExchangeList(url);
    }

    public void getCritptoList(String base) {
        repository.getCriptoList(base);
    }
}
