/*
 * Shows one web page: inIt takes the address from the launching Intent's "url" extra after the
 * layout is set, and loads it into the layout's WebView.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlevik.removechinsesapp.R;

public class WebViewActivity extends AppCompatActivity {
    Context context=this;
    /**
     * Replaced by the extra whenever an Intent is present.
     */
    String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        inIt();
    }

    private void inIt() {
        if (getIntent()!=null){
            url=getIntent().getStringExtra("url");
        }
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(url);

    }
}
