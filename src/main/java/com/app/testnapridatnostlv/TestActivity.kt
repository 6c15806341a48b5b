/*
 * Shows one question of a serialized test list, picked by the index extra, with three answer
 * options and two banner ads. Choosing an answer enables the next button and, if the app-wide
 * interstitial is loaded, shows it after 600 ms with a NextAdListener that advances when the ad
 * closes. The next button advances the same way without the ad: to the loader with index plus one,
 * or to the final screen after the last question.
 */
package com.app.testnapridatnostlv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class TestActivity : AppCompatActivity() {

    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test)

        // The interstitial comes from the application object rather than this activity, so every
        // test screen uses the same instance.
        interstitialAd = (applicationContext as App).mInterstitialAd
        interstitialAd?.loadAd(AdRequest.Builder().build())

        val adView1 = findViewById<AdView>(R.id.adView1)
        adView1.loadAd(AdRequest.Builder().build())
        val adView2 = findViewById<AdView>(R.id.adView2)
        adView2.loadAd(AdRequest.Builder().build())

        val index = intent.getIntExtra("index", 0)
        // A missing data extra makes this cast throw, and an index outside tests throws on the
        // next line; the index defaults to 0.
        val questionsListEntity = intent.getSerializableExtra("data") as QuestionsListEntity
        val questionEntity = questionsListEntity.tests[index]

        val questionEntityTV = findViewById<TextView>(R.id.text_view_question)
        questionEntityTV.text = questionEntity.question
        val rb1 = findViewById<RadioButton>(R.id.radio_button_1)
        rb1.text = questionEntity.option1
        val rb2 = findViewById<RadioButton>(R.id.radio_button_2)
        rb2.text = questionEntity.option2
        val rb3 = findViewById<RadioButton>(R.id.radio_button_3)
        rb3.text = questionEntity.option3

        val group = findViewById<RadioGroup>(R.id.radio_group)
        group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            // Runs on every change of selection, so picking another answer installs the listener
            // again and can post a second show.
            override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
                val btn: Button = findViewById(R.id.button_next)
                btn.isEnabled = true

                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                    // The listener carries this screen's list and index, so closing the ad
                    // navigates exactly as the next button would.
                    interstitialAd?.setAdListener(NextAdListener(this@TestActivity, questionsListEntity, index))

                    // Show the interstitial shortly after an answer is chosen
                    Handler(mainLooper).postDelayed({
                        interstitialAd!!.show()
                    }, 600)
                }
            }

        })

        val nextButton = findViewById<Button>(R.id.button_next)
        nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The last valid index is size minus one: with 5 tests, index 3 loads index 4, and
                // index 4 opens the final screen.
                if (questionsListEntity.tests.size > index + 1){
                    val loaderIntent = Intent(this@TestActivity, LoaderActivity::class.java)
                    loaderIntent.putExtra("index", index + 1)
                    loaderIntent.putExtra("data", questionsListEntity)
                    startActivity(loaderIntent)
                    // Finishing takes this question off the back stack, so Back does not return to
                    // an answered question.
                    finish()
                } else {
                    val finalIntent = Intent(this@TestActivity, FinalActivity::class.java)
                    startActivity(finalIntent)
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        // The shared ad outlives this activity, so drop the listener that refers to it, but not
        // one that the next screen has already set.
        if (interstitialAd?.adListener is NextAdListener) interstitialAd?.adListener = null
        super.onDestroy()
    }
}
