/*
 * Application object that starts analytics, crash reporting and the ads SDK, then loads the saved
 * ad-purchase flag. It also holds small state shared by the app's screens: that flag, an email
 * info string and a static list of activities.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {
	public FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseCrashlytics crashlytics;
	private String info = "";
	private boolean isBuyGoogleAds = false;
	
	public boolean getIsBuyGoogleAds() {
		return isBuyGoogleAds;
	}
	
	public void setIsBuyGoogleAds(boolean isBuyGoogleAds) {
		this.isBuyGoogleAds= isBuyGoogleAds;
	}

	@Override
    public void onCreate() {
        super.onCreate();
		new FlurryAgent.Builder().withLogEnabled(true).build(this, "FLURRY_API_KEY");
		FirebaseApp.initializeApp(this);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCrashlyticsCollectionEnabled(true);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		// Reads GOOGLE_IAP from the private "SimpleScannerPro" preferences, false when never
		// stored; setIsBuyGoogleAds changes only the in-memory copy.
		isBuyGoogleAds = getSharedPreferences("SimpleScannerPro", Context.MODE_PRIVATE).getBoolean("GOOGLE_IAP", false);
    }
	
	public static MyApplication getApplication(Context context) {
        // The cast holds only when the manifest names this class as the application.
        return (MyApplication) context.getApplicationContext();
    }

    public static ArrayList<Activity> activityList = new ArrayList<Activity>();

    public void exit() {
        // Finishes every non-null activity in the static list, which is shared by all code in the
        // process.
        int len = activityList.size();
        for (int i = 0; i < len; i++) {
            if (activityList.get(i) != null) {
                activityList.get(i).finish();
            }
        }
    }
    
    public void setEmailInfo(String info) {
    	this.info = info;
    }
    
    public String getEmailInfo() {
    	return info;
    }
    
}
