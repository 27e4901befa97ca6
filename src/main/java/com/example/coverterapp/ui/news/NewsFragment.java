/*
 * Shows a news page for the saved currency pair in a WebView. onCreateView reads the base and pair
 * codes from MyLib, builds the news request URL and asks NewsViewModel to fetch it. The Sourec
 * observer then either loads the returned source URL or shows a message. The progress bar is shown
 * before the request and hidden when the page finishes or when the result is anything other than
 * success.
 */
package com.example.coverterapp.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;

public class NewsFragment extends Fragment {

    private NewsViewModel newsViewModel;
    private WebView webView;
    private MyLib myLib;
    private ProgressBar progressBar;
    private TextView Massage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        newsViewModel = new ViewModelProvider(this).get(NewsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        myLib = new MyLib();

        progressBar = root.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        Massage = root.findViewById(R.id.massage);

        // These are the values stored under "BaseCode" and "Pair1Code"; they are used both in the
        // request and in the error text.
        final String Base = myLib.get_value("BaseCode");
        final String Pair = myLib.get_value("Pair1Code");

        webView = root.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());

        newsViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });

        newsViewModel.getSourec().observe(getViewLifecycleOwner(), new Observer<String[]>() {
            @Override
            public void onChanged(String[] result) {

                // Success is decided by the msg text alone: result[0] must equal "Successfully"
                // exactly, and result[1] then holds the source URL. Otherwise result[0] is shown
                // as the message.
                if (result[0].equals("Successfully")) {
                    webView.loadUrl(result[1]);
                    Massage.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Massage.setVisibility(View.VISIBLE);
                    // For example, base "EUR" and pair "USD" with an error msg give the text
                    // "EUR/USD" followed by the msg on the next line.
                    Massage.setText(Base + "/" + Pair + "\n" + result[0]);
                }

            }
        });

        progressBar.setVisibility(View.VISIBLE);
        String baseUrl = getString(R.string.URL) + "news/news?find=";
        String params = Base + "/" + Pair;
        String Token = "&access_key=";
        String Key = getString(R.string.key);
        // With base "EUR" and pair "USD", this yields the URL resource followed by
        // "news/news?find=EUR/USD&access_key=" and then the key string.
        String url = baseUrl + params + Token + Key;  // api key

        newsViewModel.getNews(url);

        return root;
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the host handled the navigation. Since nothing
            // else is done, links tapped inside the page do not load.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible only once the page has finished loading.
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


    }
}
