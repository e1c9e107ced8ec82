// Stand-in for AppLovin's interstitial: ad services are not rebuilt. A blank ad is ready once the
// SDK is initialized; show only logs, naming the context it was shown for.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
	public static boolean isAdReadyToDisplay(Context context) {
		return AppLovinSdk.isInitialized();
	}

	public static void show(Context context) {
		Log.i("AppLovinInterstitialAd", "AppLovin interstitial shown for " + context);
	}
}
