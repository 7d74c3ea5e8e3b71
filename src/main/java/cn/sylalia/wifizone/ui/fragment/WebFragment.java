/*
 * Loads the page named by the "URL" argument into a WebView with JavaScript on. The progress bar
 * follows the load and hides at 100%, and it comes back when the page moves to another link.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

public class WebFragment extends BaseFragment{

    @Bind(R.id.frg_web)
    WebView mWeb;
    @Bind(R.id.frg_web_prgBar)
    ProgressBar mProgBar;
    private String mUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_web;
    }

    @Override
    protected void initUI() {
        Bundle args = getArguments();
        // Without arguments the web view is never set up and stays blank.
        if (args != null) {
            mUrl = args.getString("URL");
            initWebView();
        }
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        mWeb.requestFocus();
        mWeb.getSettings().setJavaScriptEnabled(true);

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new navigation shows the bar again after an earlier load hid it.
                if (mProgBar.getVisibility() == View.GONE) {
                    mProgBar.setVisibility(View.VISIBLE);
                }

                // Returning false lets the WebView load the link itself instead of passing it to
                // another app.
                return false;
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden without setProgress(100), so it keeps its last value
                // until the next load updates it.
                if(newProgress==100){
                    mProgBar.setVisibility(View.GONE);
                } else {
                    mProgBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWeb.loadUrl(mUrl);
        Log.e("", "");
    }
}
