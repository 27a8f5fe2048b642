/*
 * Stand-in for the StartApp ad SDK, which no registry here serves. The ad service is not
 * rebuilt: this only lets the app's calls run, and logs each one under the tag "StartAppSDK".
 */
package com.startapp.android.publish.adsCommon;

import android.util.Log;

public class StartAppAd {
    public static void disableSplash() {
        // Only logs; the real SDK call turns off the splash ad.
        Log.i("StartAppSDK", "disableSplash");
    }
}
