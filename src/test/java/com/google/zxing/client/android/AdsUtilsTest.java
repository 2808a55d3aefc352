/*
 * Checks how AdsUtils shows banners and interstitials against the ads classes in this build, where
 * a load is answered by a task posted to the main looper and show() only writes a log line. Each
 * test runs that looper before checking the result.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The banner's layout once its load is answered; it starts out INVISIBLE. */
    private RelativeLayout showAds(int screenMagnifyTimes) {
        RelativeLayout layout = new RelativeLayout(context);
        // Starting INVISIBLE makes the later VISIBLE or GONE a change made by showAds or by its
        // load's answer.
        layout.setVisibility(View.INVISIBLE);
        AdsUtils.showAds(context, layout, false, screenMagnifyTimes);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private static int interstitialsShown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each show() writes one line under this tag, so the count is the number of interstitials
        // shown.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void aBannerLoadsAndShowsItsLayout() {
        assertEquals(View.VISIBLE, showAds(1).getVisibility());
    }

    @Test
    public void anAmazonModelOutsideTheListGetsABannerThatLoads() {
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("KFXX");
        assertEquals(View.VISIBLE, showAds(2).getVisibility());
    }

    @Test
    public void aScreenMagnifyTimesOutsideOneToFourLeavesNoUnitAndHidesTheLayout() {
        // The test expects no ad unit id for a value of 5, so the banner's load fails and its
        // layout is hidden.
        assertEquals(View.GONE, showAds(5).getVisibility());
    }

    @Test
    public void anInterstitialThatLoadsInTimeIsShown() {
        AdsUtils.showInterstitial(context, 60000);
        assertEquals(1, interstitialsShown());
    }

    @Test(timeout = 10000)
    public void anInterstitialLoadedAfterItsWaitIsNotShownButTheNextCallsIs() throws InterruptedException {
        AdsUtils.showInterstitial(context, 0);
        // The canceled flag is polled until the zero wait has given up; the test's timeout bounds
        // the loop.
        while (!ReflectionHelpers.<Boolean>getStaticField(AdsUtils.class, "interstitialCanceled")) {
            Thread.sleep(10);
        }
        assertEquals(0, interstitialsShown());

        AdsUtils.showInterstitial(context, 60000);
        assertEquals(1, interstitialsShown());
    }
}
