/*
 * Checks MyApplication: that it is the Robolectric application, sets up Firebase and reads the
 * purchase flag from preferences, and that exit() finishes each screen registered through
 * BaseActivity.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithTheAppAndReadsThePurchaseFlag() {
        Activity activity = Robolectric.buildActivity(Activity_Start.class).setup().get();
        MyApplication application = MyApplication.getApplication(activity);
        // getApplication is expected to return the very object Robolectric created for the screen.
        assertSame(RuntimeEnvironment.getApplication(), application);
        assertNotNull(FirebaseApp.getInstance());
        assertNotNull(application.mFirebaseAnalytics);
        assertFalse(application.getIsBuyGoogleAds());

        // commit() writes synchronously, so the rerun of onCreate that follows reads the new
        // value.
        application.getSharedPreferences("SimpleScannerPro", Context.MODE_PRIVATE).edit()
                .putBoolean("GOOGLE_IAP", true).commit();
        application.onCreate();
        assertTrue(application.getIsBuyGoogleAds());
    }

    @Test
    public void exitFinishesEveryOpenScreen() {
        Activity start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        // CaptureActivity is listed for exit() by BaseActivity's onCreate; the test expects the
        // launcher screen to be listed too.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertFalse(start.isFinishing() || capture.isFinishing());

        MyApplication.getApplication(start).exit();
        assertTrue(start.isFinishing());
        assertTrue(capture.isFinishing());
    }
}
