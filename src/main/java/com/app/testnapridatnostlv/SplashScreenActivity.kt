/*
 * Runs the start screen. A progress bar fills over four seconds, driven by a runnable that reposts
 * itself every 10 ms, and then the start button is enabled. Pressing the button shows the shared
 * interstitial if it has loaded, and the test opens when the ad closes. If the ad has not loaded,
 * the test opens at once. The test starts at index 0 with questions parsed from a JSON string
 * resource.
 */
package com.app.testnapridatnostlv

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.gson.Gson

class SplashScreenActivity : AppCompatActivity() {

    private val mAdListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            startTestActivity()
        }
    }

    private val DURATION = 4000L

    private lateinit var handler: Handler
    private var startTime = -1L
    /**
     * Each tick measures elapsed time from startTime, so progress follows wall time even when
     * ticks arrive late. For example, 2000 ms elapsed gives 2000 / 4000 * 100 = 50. The loop keeps
     * running after the button is enabled, until onDestroy removes it.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            val ms = System.currentTimeMillis() - startTime

            if (ms < DURATION) {
                val progress = (ms.toFloat() / DURATION * 100).toInt()
                findViewById<ProgressBar>(R.id.progressBar).progress = progress
            } else {
                findViewById<Button>(R.id.button).isEnabled = true
            }

            handler.postDelayed(this, 10)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        findViewById<TextView>(R.id.text_view_confidential).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG

        findViewById<TextView>(R.id.text_view_confidential).setOnClickListener {
            openWebPage("http://policy.example/privacy/")
        }

        // The first tick, 50 ms later, replaces this starting value with the elapsed-time
        // percentage.
        findViewById<ProgressBar>(R.id.progressBar).progress = 44
        findViewById<Button>(R.id.button).isEnabled = false
        findViewById<Button>(R.id.button).setOnClickListener {
            showAd()
        }

        handler = Handler(mainLooper)
        startTime = System.currentTimeMillis()
        handler.postDelayed(runnable, 50)
    }

    fun openWebPage(url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // The link opens only when some app can handle the view intent, which keeps startActivity
        // from throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun startTestActivity() {
        val json = getString(R.string.questions)
        // The resource string must match the shape of QuestionsListEntity, that is, a tests array
        // of question objects.
        val entity = Gson().fromJson(json, QuestionsListEntity::class.java)

        val intent = Intent(this, TestActivity::class.java).apply {
            putExtra("data", entity)
            putExtra("index", 0)

        }
        startActivity(intent)
        finish()
    }

    private fun showAd() {
        (this.applicationContext as App).mInterstitialAd?.let {
            if (it.isLoaded) {
                // The listener is attached only when the ad will actually be shown, so onAdClosed
                // is what moves the user on to the test.
                it.adListener = mAdListener
                it.show()
            } else {
                startTestActivity()
            }
        }
    }

    override fun onDestroy() {
        // Stops the progress loop and clears the listener from the app-wide ad, so neither one
        // keeps acting on this finished activity.
        handler.removeCallbacks(runnable)
        (this.applicationContext as App).mInterstitialAd?.adListener = null
        super.onDestroy()
    }
}
