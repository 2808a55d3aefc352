// Stand-in for Firebase Crashlytics (firebase-crashlytics), which Maven Central does not serve.
package com.google.firebase.crashlytics;

/** Crash reporting: one instance, which reports nothing. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Nothing is collected here, so there is nothing to turn on or off.
    }
}
