/*
 * Shows the end screen with two banner ads, each loaded with its own request, and a button that
 * restarts the flow from the splash screen.
 */
package com.app.testnapridatnostlv

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class FinalActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final)
        findViewById<AdView>(R.id.adView1).loadAd(AdRequest.Builder().build())
        findViewById<AdView>(R.id.adView2).loadAd(AdRequest.Builder().build())

        findViewById<Button>(R.id.button_next).setOnClickListener {
            startActivity(Intent(this, SplashScreenActivity::class.java))
            // Finishing here removes this screen from the back stack, so pressing Back on the new
            // splash screen does not return to it.
            finish()
        }

    }
}
