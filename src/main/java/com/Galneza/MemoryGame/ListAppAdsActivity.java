/*
 * Shows a web page in a full-screen WebView, with a label that acts as the back button. onCreate
 * inflates the layout and wires the label to the normal back behaviour. It then enables
 * JavaScript, file-URL access and DOM storage before loading the page.
 */
package com.Galneza.MemoryGame;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class ListAppAdsActivity extends Activity {
    private WebView wvStore;
    private TextView tvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_app_ads);
        wvStore = findViewById(R.id.wvStore);
        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wvStore.getSettings().setJavaScriptEnabled(true);
        // Both file-URL settings exist only from API 16 (Jelly Bean), so older devices skip them
        // and keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wvStore.getSettings().setAllowFileAccessFromFileURLs(true);
            wvStore.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        wvStore.getSettings().setDomStorageEnabled(true);
        wvStore.loadUrl("Example+Dev");
    }


}
