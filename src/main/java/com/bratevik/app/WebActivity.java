package com.bratevik.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevik.app.api.SyncHelper;

/**
 * Shows the site of the server in use. Its log-in and sign-up links open SignupActivity instead,
 * marked as coming from the web so that closing it comes back here.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String path = Uri.parse(url).getPath();
                if (path == null || !(path.endsWith("login") || path.endsWith("signup"))) {
                    return false;
                }
                Intent intent = new Intent(WebActivity.this, SignupActivity.class);
                intent.putExtra(SignupActivity.EXTRA_SHOW_LOGIN, path.endsWith("login"));
                intent.putExtra(SignupActivity.EXTRA_SHOW_FROM_WEB, true);
                startActivity(intent);
                return true;
            }
        });
        webView.loadUrl(new SyncHelper().getApiUrl(this));
    }
}
