/*
 * View model that exposes one fixed text value as read-only LiveData; the value is set once in the
 * constructor and never changed.
 */
package com.example.coverterapp.ui.appsettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppSettingsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AppSettingsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    /**
     * Returns the mutable holder typed as LiveData, so observers cannot set it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
