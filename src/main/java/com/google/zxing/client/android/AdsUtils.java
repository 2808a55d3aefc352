/*
 * Loads Mobile Ads banners and interstitials, keeping the banner, its request and the interstitial
 * in static fields shared by every call. showAds picks a banner size for the device, adds the
 * banner to the given layout and shows or hides that layout as loads succeed or fail.
 * showInterstitial starts a load and a timer thread, and the ad is shown only if it loads before
 * waitTime milliseconds pass.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static InterstitialAd interstitial;
    private static AdRequest adRequest;
    private static boolean interstitialCanceled;

    /**
     * Each call replaces the static adView and adds a new view to layout, whose visibility then
     * follows this banner's load results.
     */
    public static void showAds(Context ctx, final RelativeLayout layout, boolean supportTablet7Dimensions, int screenMagnifyTimes) {
        adView = new AdView(ctx);
        // On the eight listed models of this manufacturer the size is LEADERBOARD when
        // supportTablet7Dimensions is set and BANNER otherwise; every other device gets
        // SMART_BANNER.
        if (Build.MANUFACTURER.equals("Amazon")) {
            if (Build.MODEL.equals("KFAPWI") || Build.MODEL.equals("KFAPWA") ||
                    Build.MODEL.equals("KFTHWA") || Build.MODEL.equals("KFTHWI")
                    || Build.MODEL.equals("KFSOWI") || Build.MODEL.equals("KFJWA") ||
                    Build.MODEL.equals("KFJWI") || Build.MODEL.equals("KFTT")) {
                if (supportTablet7Dimensions)
                    adView.setAdSize(AdSize.LEADERBOARD);
                else
                    adView.setAdSize(AdSize.BANNER);
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

            // One unit id for each screenMagnifyTimes value from 1 to 4.
            if (screenMagnifyTimes == 1) {
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            } else if (screenMagnifyTimes == 2) {
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
            }else if (screenMagnifyTimes == 3) {
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
            }else if (screenMagnifyTimes == 4) {
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
            }

        layout.addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reuses the stored request so a fresh banner fills the slot after the user closes
                // the opened ad.
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hides the empty slot so it takes no space; a later onAdLoaded makes it visible
                // again.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private static AdView adView;

    public static void showInterstitial(final Context ctx, final int waitTime) {
        interstitial = new InterstitialAd(ctx);
        interstitial.setAdUnitId(AD_UNIT_ID);
        interstitialCanceled = false;

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // interstitialCanceled is cleared as each call starts and set once its
                // waitTime has passed.
                if (!interstitialCanceled) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());

        // The wait runs on its own thread so the caller is not blocked; an interrupt ends the
        // sleep early and sets the flag at once.
        Thread displayThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                interstitialCanceled = true;
            }
        });
        displayThread.start();
    }
}
