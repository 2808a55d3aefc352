// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** An ad request. Nothing is fetched: a load is answered by what the ad itself was given. */
public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /**
     * Answers a load later, on the main thread, to the listener that the ad has by then: loaded
     * when the ad is complete, else an invalid request.
     */
    void answer(final boolean complete, final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener adListener = listener.get();
                if (adListener == null) {
                    return;
                }
                if (complete) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
