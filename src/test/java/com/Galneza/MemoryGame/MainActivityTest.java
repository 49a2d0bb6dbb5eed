/*
 * Robolectric tests drive MainActivity and check its views, ad callbacks and navigation. JUnit
 * makes a fresh test instance per test, so each test gets its own activity from the field
 * initializers and nothing carries over between tests. Ad results are read from the log through
 * logged, and launched screens through nextStarted. pressBackAndAnswer answers the exit dialog and
 * drains the main looper before any assertion.
 */
package com.Galneza.MemoryGame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String GAME = "MemoryGame/memory-game-master/index.html";
    /**
     * setup() runs create, start and resume, so every test begins with a resumed activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * True when any captured log entry under the tag has exactly this message.
     */
    private boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Pops the queued intent, so a second call sees the next one or null.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheBundledGameAndShowsTheAdIcon() throws Exception {
        WebView wvGame = activity.findViewById(R.id.wvGame);
        assertTrue(wvGame.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/" + GAME, shadowOf(wvGame).getLastLoadedUrl());
        // The \A delimiter makes the whole asset one token, proving the page really calls alert().
        assertTrue(new Scanner(activity.getAssets().open(GAME)).useDelimiter("\\A").next().contains("alert("));
        assertEquals(View.GONE, activity.findViewById(R.id.ivVolume).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAd).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void gamePageAlertIsConfirmed() {
        WebView wvGame = activity.findViewById(R.id.wvGame);
        boolean[] confirmed = {false};
        JsResult result = new JsResult(done -> confirmed[0] = done.getResult());
        // Returning true means the chrome client handled the alert itself rather than leaving it
        // to the WebView.
        assertTrue(shadowOf(wvGame).getWebChromeClient().onJsAlert(wvGame, GAME, "You won", result));
        assertTrue(confirmed[0]);
    }

    @Test
    public void bannerIsShownOnceLoaded() {
        assertTrue(logged("TDV", "Ad is loaded!"));
    }

    @Test
    public void interstitialLoadedAtStartOpensOnAdIconTap() {
        activity.findViewById(R.id.ivAd).performClick();
        // The opened message only appears if the interstitial finished loading during setup.
        assertTrue(logged(MainActivity.class.getName(), "mInterstitialAd>>onAdOpened"));
    }

    @Test
    public void adIconOpensMoreAppsAndShowsAgainOnResume() {
        View ivAd = activity.findViewById(R.id.ivAd);
        ivAd.performClick();
        assertEquals(View.GONE, ivAd.getVisibility());
        assertEquals(ListAppAdsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The click alone leaves the icon hidden; pausing and resuming brings it back.
        controller.pause().resume();
        assertEquals(View.VISIBLE, ivAd.getVisibility());
    }

    @Test
    public void moreAppsScreenLoadsTheStoreAndGoesBack() {
        activity.findViewById(R.id.ivAd).performClick();
        // Builds the store screen from the exact intent that MainActivity sent.
        ListAppAdsActivity store = Robolectric.buildActivity(ListAppAdsActivity.class, nextStarted()).setup().get();
        WebView wvStore = store.findViewById(R.id.wvStore);
        assertTrue(wvStore.getSettings().getJavaScriptEnabled());
        assertEquals("Example+Dev", shadowOf(wvStore).getLastLoadedUrl());
        store.findViewById(R.id.tvBack).performClick();
        assertTrue(store.isFinishing());
    }

    private void pressBackAndAnswer(int button) {
        // Both halves of a press are sent, so the activity reacts whether it handles back on key
        // down or on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs the click's posted work so that finish or startActivity is recorded before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyAsksBeforeExit() {
        // The negative answer stays in the app and opens the more-apps screen. The positive answer
        // finishes the activity.
        pressBackAndAnswer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ListAppAdsActivity.class.getName(), nextStarted().getComponent().getClassName());
        pressBackAndAnswer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
