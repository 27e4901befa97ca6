/*
 * Exposes NewsRepository's loading flag and result array as read-only LiveData and passes getNews
 * calls through to it. Each view model owns its own repository.
 */
package com.example.coverterapp.ui.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class NewsViewModel extends ViewModel {
    private NewsRepository News = new NewsRepository();

    private LiveData<Boolean> Loading = News.getLoading();
    private LiveData<String[]> Sourec = News.getSourec();


    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public LiveData<String[]> getSourec() {
        return Sourec;
    }

    public void getNews(String url) {
         News.getNews(url);
    }
}
