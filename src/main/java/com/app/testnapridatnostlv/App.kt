/*
 * Initializes the mobile ads SDK when the process starts and begins loading one interstitial ad
 * that is shared by the whole app.
 */
package com.app.testnapridatnostlv

import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class App: Application() {
    /**
     * Activities reach this ad by casting applicationContext to App; it is null until onCreate
     * runs.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        mInterstitialAd = InterstitialAd(this).apply {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            this.loadAd(AdRequest.Builder().build())
        }

    }
}
