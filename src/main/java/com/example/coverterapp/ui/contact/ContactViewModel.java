/*
 * Creates a ContactRepository, forwards the contact form to it, and exposes the repository's
 * loading and message LiveData read-only. Because a ViewModel outlives the fragment's view, that
 * state survives view recreation.
 */
package com.example.coverterapp.ui.contact;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class ContactViewModel extends ViewModel {

    private ContactRepository repository;
    private LiveData<Boolean> Loading;
    private LiveData<String> Message;

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public LiveData<String> getMessage() {
        return Message;
    }

    public ContactViewModel() {
        repository = new ContactRepository();
        Loading = repository.getLoading();
        Message = repository.getMessage();
    }

    public void sendDeatails(String Email, String FullName, String mesage) {
        repository.sendDeatails(Email, FullName, mesage);
    }
}
