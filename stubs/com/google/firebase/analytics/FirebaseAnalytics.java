// Stand-in for Firebase Analytics (firebase-analytics), which Maven Central does not serve.
package com.google.firebase.analytics;

import android.content.Context;

/** The app's analytics: one instance, which records nothing. */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
