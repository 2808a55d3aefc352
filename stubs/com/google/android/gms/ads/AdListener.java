// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** Told how an ad's load ends, and what the user does with the ad. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
