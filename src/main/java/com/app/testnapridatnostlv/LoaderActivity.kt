/*
 * Sits between questions and shows the app-wide interstitial. It attaches a listener to the shared
 * ad and asks it to load again. When the ad closes, or when three seconds pass with no ad loaded,
 * it opens TestActivity with the same index and data extras it was given. The local loaded flag is
 * the only link between the listener and the timeout.
 */
package com.app.testnapridatnostlv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class LoaderActivity : AppCompatActivity() {

    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loader)

        interstitialAd = (this.applicationContext as App).mInterstitialAd
        // Both callbacks capture this flag. Only onAdLoaded sets it, and the timeout runnable
        // reads it once, when it fires.
        var loaded = false
        interstitialAd?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loaded = true
                interstitialAd?.show()
                super.onAdLoaded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                val intent = Intent(this@LoaderActivity, TestActivity::class.java).apply {
                    // The index is forwarded unchanged and defaults to 0 if it is missing. The
                    // data extra is passed on as it is.
                    putExtra("index", this@LoaderActivity.intent.getIntExtra("index", 0))
                    putExtra("data", this@LoaderActivity.intent.getSerializableExtra("data"))
                }
                // After the ad is dismissed, navigation waits another 2 s before the test opens.
                Handler(mainLooper).postDelayed({
                    startActivity(intent)
                    finish()
                }, 2000)
            }
        }
        interstitialAd?.loadAd(AdRequest.Builder().build())


        // Fall through to the test if no ad has loaded in time
        Handler(mainLooper).postDelayed(object : Runnable{
            override fun run() {
                if (!loaded) {
                    val intent = Intent(this@LoaderActivity, TestActivity::class.java).apply {
                        putExtra("index", this@LoaderActivity.intent.getIntExtra("index", 0))
                        putExtra("data", this@LoaderActivity.intent.getSerializableExtra("data"))
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }, 3000)
    }

    override fun onDestroy() {
        // The ad object outlives this activity, so dropping the listener stops its callbacks from
        // starting activities from a destroyed screen.
        interstitialAd?.adListener = null
        super.onDestroy()
    }
}
