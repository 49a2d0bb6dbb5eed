/*
 * Runs a memory game from the app's bundled HTML in a WebView and surrounds it with AdMob ads.
 * onCreate first builds and loads a banner and an interstitial through initAds, then sets up the
 * ad icon and the game view. Tapping the ad icon, or choosing "Yes" in the exit dialog that
 * replaces the back button, opens ListAppAdsActivity and shows the interstitial if one is ready.
 * After each interstitial closes, the listener reloads it, so it can be shown again. The ad icon
 * is hidden on tap or when the interstitial opens, and onResume shows it again.
 */
package com.Galneza.MemoryGame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Hosts the game WebView, the banner container, the ad icon and the hidden volume icon, all taken
 * from activity_main.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getName();
    private ImageView ivVolume;
    private boolean isLoadAgain = false;
    private WebView wvGame;
    private ImageView ivAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Game entry page inside the APK assets; loaded once in onCreate.
     */
    private String url = "file:///android_asset/MemoryGame/memory-game-master/index.html";
    private boolean isPlaying = true;
    /**
     * The app ID goes to MobileAds.initialize; the banner and interstitial unit IDs below are used
     * only in initAds.
     */
    private static final String ID_APP = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private static final String ID_AD_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ID_AD_FULL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called before the other views are looked up; initAds finds its own container, adMobView,
        // so the order does not matter to it.
        initAds();
        ivVolume = findViewById(R.id.ivVolume);
        // Nothing in this class makes the volume icon visible again.
        ivVolume.setVisibility(View.GONE);
        ivAd = findViewById(R.id.ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden while the user leaves; onResume restores it on return.
                ivAd.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, ListAppAdsActivity.class);
                startActivity(intent);
                // Starts the activity first, then tries the interstitial; if no ad has loaded yet,
                // only the navigation happens.
                showInterstitial();
            }
        });
        wvGame = findViewById(R.id.wvGame);
        wvGame.getSettings().setJavaScriptEnabled(true);
        // File-URL access settings need API 16 or newer, the same as in ListAppAdsActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wvGame.getSettings().setAllowFileAccessFromFileURLs(true);
            wvGame.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        wvGame.getSettings().setDomStorageEnabled(true);
        // Routes page alert() calls to the log instead of native dialogs; see MyWebChromeClient.
        wvGame.setWebChromeClient(new MyWebChromeClient());
        wvGame.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after ListAppAdsActivity closes, so
        // the icon reappears after it was hidden by a tap or an opened interstitial.
        if (ivAd != null) {
            ivAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the only exit path is the dialog's "No and Exit" button.
        showDialogConfirm();
    }

    /**
     * Builds the banner inside adMobView and prepares the interstitial. Both requests carry the
     * same extras bundle, which limits ad content to the "G" rating.
     */
    private void initAds() {

        Log.e("TDV", "initAds()>>ID_APP: " + ID_APP);
        Log.e("TDV", "initAds()>>ID_AD_BANNER: " + ID_AD_BANNER);
        Log.e("TDV", "initAds()>>ID_AD_FULL: " + ID_AD_FULL);

        // Banner ad
        MobileAds.initialize(this.getApplicationContext(), ID_APP);
        RelativeLayout adMobView = findViewById(R.id.adMobView);

        // The banner is created in code and added to the layout container rather than declared in
        // XML.
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ID_AD_BANNER);
        adMobView.addView(mAdView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(request);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TDV", "Ad is loaded!");
                // Makes the banner visible once an ad arrives; failures are only logged.
                mAdView.setVisibility(View.VISIBLE);
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TDV", "Ad failed to load! error code: " + errorCode);

                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                Log.e("TDV", "Ad is opened!");
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TDV", "Ad left application!");
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                Log.e("TDV", "Ad is closed!");
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The interstitial reuses the extras bundle so that both ad types keep the same content
        // rating.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ID_AD_FULL);
        AdRequest adRequest = new AdRequest.Builder().
                addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdClosed() {
                                              super.onAdClosed();
                                              Log.e(TAG, "mInterstitialAd>>onAdClosed");
                                              // An interstitial is shown once per load, so it is
                                              // reloaded on close; without this, isLoaded would
                                              // stay false and later showInterstitial calls would
                                              // do nothing.
                                              mInterstitialAd.loadAd(adRequest);

                                          }

                                          @Override
                                          public void onAdFailedToLoad(int errorCode) {
                                              super.onAdFailedToLoad(errorCode);
                                              Log.e(TAG, "mInterstitialAd>>onAdFailedToLoad");
                                          }

                                          @Override
                                          public void onAdLeftApplication() {
                                              super.onAdLeftApplication();
                                              Log.e(TAG, "mInterstitialAd>>onAdLeftApplication");
                                          }

                                          @Override
                                          public void onAdOpened() {
                                              // Hides the ad icon while the full-screen ad covers
                                              // the app; onResume shows it again.
                                              if (ivAd != null) {
                                                  ivAd.setVisibility(View.GONE);
                                              }
                                              Log.e(TAG, "mInterstitialAd>>onAdOpened");
                                              super.onAdOpened();
                                          }

                                          @Override
                                          public void onAdLoaded() {
                                              super.onAdLoaded();
                                              Log.e(TAG, "mInterstitialAd>>onAdLoaded");
                                          }
                                      }
        );
    }

    private void showInterstitial() {
        // The null and isLoaded checks mean a call made before loading finishes, or after a failed
        // load, is silently skipped.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("MainActivity", message);
            result.confirm();
            return true;
        }
    }

    /**
     * Confirmation shown on back press. The positive button, labelled "No and Exit", closes the
     * activity. The negative button, labelled "Yes", opens ListAppAdsActivity and tries the
     * interstitial while MainActivity stays open.
     */
    public void showDialogConfirm() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to support us? If YES, please click \"Yes\" to display the ad for help us")
                .setCancelable(false)
                .setPositiveButton("No and Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(MainActivity.this, ListAppAdsActivity.class);
                        startActivity(intent);
                        showInterstitial();
                    }
                });
        AlertDialog dialog = builder.create();
        // These calls on the built dialog override the builder's setCancelable(false), so back or
        // a tap outside just dismisses the dialog and returns to the game.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
