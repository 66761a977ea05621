/*
 * Opens SplashActivity on the local mediation server after the app hook has run and waits until
 * the SigMob splash view is in its container. Each test then drives pause, resume, a click or the
 * back key and checks when the page finishes.
 */
package com.telnono.shijin;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import mediation.MediationServer;
import mediation.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uniapp.UniAppHost.settle;

/** When the splash page closes: after the ad, or when the user comes back from a clicked ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ActivityController<SplashActivity> page;
    private FrameLayout fl;

    /** Opens the page and waits until the ad is on screen, without letting its time run out. */
    @Before
    public void openWithTheAdShowing() throws Exception {
        StandIn.serve(MediationServer.DATA);
        new Abc_AppProxy().onCreate(RuntimeEnvironment.getApplication());
        settle();
        page = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("adUnitId", "splash-demo")).setup();
        fl = page.get().findViewById(R.id.fl);
        // idle runs only tasks already due, so the close delayed by SHOW_MILLIS never fires here;
        // the loop gives up after ten seconds of real time.
        for (long end = System.currentTimeMillis() + 10000; fl.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(fl.getChildCount() > 0);
    }

    @Test
    public void aClickThenAReturnClosesThePage() {
        fl.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.pause();
        // A click then a pause keeps the page; the return through resume finishes it.
        assertFalse(page.get().isFinishing());
        page.resume();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void anAdClosedWhileAwayAfterAClickWaitsForTheReturn() {
        fl.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.pause();
        // Runs the delayed close while paused, yet the page still waits for resume.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(page.get().isFinishing());
        page.resume();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aPauseWithoutAClickAndKeysKeepThePage() {
        page.pause().resume();
        // Back is consumed, returning true, without finishing the page.
        assertTrue(page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.get().isFinishing());
        // Only the splash's own close, run here, finishes the page.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(page.get().isFinishing());
    }
}
