/*
 * Advances the quiz once the interstitial ad is dismissed, opening the loader for the next
 * question or, after the last one, the final screen, and closing the current test screen.
 */
package com.app.testnapridatnostlv

import android.content.Intent
import com.google.android.gms.ads.AdListener

class NextAdListener(
    private val activity: TestActivity,
    private val questionsListEntity: QuestionsListEntity,
    private val index: Int,
) : AdListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        // With three tests, index 1 moves on to index 2, while index 2 ends the quiz.
        if (questionsListEntity.tests.size > index + 1){
            val loaderIntent = Intent(activity, LoaderActivity::class.java)
            loaderIntent.putExtra("index", index + 1)
            loaderIntent.putExtra("data", questionsListEntity)
            activity.startActivity(loaderIntent)
            activity.finish()
        } else {
            val finalIntent = Intent(activity, FinalActivity::class.java)
            activity.startActivity(finalIntent)
            activity.finish()
        }
    }

}
