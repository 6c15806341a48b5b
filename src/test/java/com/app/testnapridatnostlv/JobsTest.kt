/*
 * Robolectric tests that drive the quiz screens in order (splash, question, loader, final) and
 * check which screen each one starts next and with which extras. A test acts on a screen, advances
 * the main looper, then takes the started intent from the application shadow. The App's
 * mInterstitialAd field is shared state that the tests set to choose a path: null for no ad, or a
 * fresh InterstitialAd that has never loaded. Interstitial listeners are called through
 * main-looper posts, so ad callbacks run only when the looper is advanced.
 */
package com.app.testnapridatnostlv

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Index 0 is the first question and index 1 the last, so answering index 1 leads to
     * FinalActivity rather than another question.
     */
    private val two = QuestionsListEntity(listOf(QuestionEntity("Q1", "a", "b", "c"), QuestionEntity("Q2", "d", "e", "f")))

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().get()
    private fun question(index: Int) = Intent(app, TestActivity::class.java).putExtra("index", index).putExtra("data", two)
    /**
     * Runs only the main-looper tasks that fall due within ms, so a step timed at 600 ms has not
     * run after advance(500).
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The shadow hands back each started intent once, so a null result means nothing new has
     * started since the previous call.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun assertOpens(type: Class<*>, index: Int, data: QuestionsListEntity, intent: Intent?) {
        // The !! turns "nothing was started" into a test failure instead of a false comparison.
        assertEquals(type.name, intent!!.component!!.className)
        assertEquals(index, intent.getIntExtra("index", -1))
        assertEquals(data, intent.getSerializableExtra("data"))
    }

    /** Without an ad, answers the question at index and taps Next: the screen finishes. */
    private fun answerAndNext(index: Int): Intent {
        // Clearing the ad makes Next move on directly, without waiting for an ad to close, so the
        // screen finishes within this call.
        app.mInterstitialAd = null
        val activity = open(TestActivity::class.java, question(index))
        activity.findViewById<RadioButton>(R.id.radio_button_1).performClick()
        activity.findViewById<Button>(R.id.button_next).performClick()
        assertTrue(activity.isFinishing)
        return started()!!
    }

    private fun splash(): SplashScreenActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Finds the launcher screen through the package manager, so this fails if the launcher
        // activity is not SplashScreenActivity.
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        return open(type, launch) as SplashScreenActivity
    }

    @Test
    fun j1_launcherOpensSplashThatEnablesStartAfterFourSeconds() {
        val activity = splash()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        val start = activity.findViewById<Button>(R.id.button)
        // InterstitialAd.loadAd sets loaded synchronously, so this holds right after setup, before
        // the looper runs onAdLoaded.
        assertTrue(app.mInterstitialAd!!.isLoaded)
        assertTrue(activity.findViewById<TextView>(R.id.text_view_confidential).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        advance(1000)
        // About 25 after one second fits a progress of 100 at four seconds, which is when Start
        // becomes enabled.
        assertEquals(25f, progress.progress.toFloat(), 1f)
        assertFalse(start.isEnabled)
        advance(3000)
        assertTrue(start.isEnabled)

        // Once destroyed, the splash screen stops ticking.
        val destroyed = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val bar = destroyed.get().findViewById<ProgressBar>(R.id.progressBar)
        // Destroyed before any time passes, so any tick that ran after destruction would change
        // the bar read below.
        destroyed.destroy()
        advance(1000)
        assertEquals(44, bar.progress)
    }

    @Test
    fun j2_privacyTextOpensPolicyOnlyWhenABrowserResolves() {
        val text = splash().findViewById<TextView>(R.id.text_view_confidential)
        text.performClick()
        // With no activity resolving the view intent, the click starts nothing.
        assertNull(started())
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy/"))
        // Registers a resolver for exactly this URI, so the second click has a target to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(view, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        text.performClick()
        val opened = started()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(view.data, opened.data)
    }

    @Test
    fun j3_startShowsAdThenOpensFirstQuestion_orAtOnceWithoutAd() {
        var activity = splash()
        advance(4000)
        activity.findViewById<Button>(R.id.button).performClick()
        // A loaded ad's show() only posts onAdClosed, so the next screen waits for that post.
        assertNull(started())
        // advance(0) runs the pending onAdClosed, and only then is the first question started.
        advance(0)
        val opened = started()!!
        val data = opened.getSerializableExtra("data") as QuestionsListEntity
        assertOpens(TestActivity::class.java, 0, data, opened)
        // This question list comes from the app itself, not from the test's two-question list.
        assertEquals(3, data.tests.size)
        assertEquals("Which planet is closest to the Sun?", data.tests[0].question)
        assertTrue(activity.isFinishing)

        // A new InterstitialAd never loaded, so show() returns without posting anything and Start
        // moves on at once.
        app.mInterstitialAd = InterstitialAd(app)
        activity = splash()
        advance(4000)
        activity.findViewById<Button>(R.id.button).performClick()
        assertEquals(TestActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun j4_answerShowsAdWhoseClosingMovesOn() {
        var activity = open(TestActivity::class.java, question(0))
        val next = activity.findViewById<Button>(R.id.button_next)
        assertEquals("Q1", activity.findViewById<TextView>(R.id.text_view_question).text)
        assertEquals(listOf("a", "b", "c"), listOf(R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3)
            .map { activity.findViewById<RadioButton>(it).text.toString() })
        assertFalse(next.isEnabled)
        activity.findViewById<RadioButton>(R.id.radio_button_2).performClick()
        assertTrue(next.isEnabled)
        advance(500)
        assertNull(started())
        // The loader intent appears between 500 and 600 ms after an answer, carrying the next
        // index and the same list.
        advance(100)
        assertOpens(LoaderActivity::class.java, 1, two, started())
        assertTrue(activity.isFinishing)

        // Answering the last question goes straight to FinalActivity after the same 600 ms delay.
        activity = open(TestActivity::class.java, question(1))
        activity.findViewById<RadioButton>(R.id.radio_button_1).performClick()
        advance(600)
        assertEquals(FinalActivity::class.java.name, started()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun j5_nextOpensLoaderThatOpensQuestionAfterAdOrTimeout() {
        // The question screen is destroyed after the loader has set its listener, before its ad loads.
        val shown = Robolectric.buildActivity(TestActivity::class.java, question(0)).setup()
        shown.get().findViewById<RadioButton>(R.id.radio_button_1).performClick()
        shown.get().findViewById<Button>(R.id.button_next).performClick()
        // Only create() runs, so the loader has set its listener but is never resumed.
        Robolectric.buildActivity(LoaderActivity::class.java, started()).create()
        // Destroying the question screen now must not stop the loader from opening the next
        // question.
        shown.destroy()
        advance(2500)
        assertOpens(TestActivity::class.java, 1, two, started())

        val toLoader = answerAndNext(0)
        assertOpens(LoaderActivity::class.java, 1, two, toLoader)

        open(LoaderActivity::class.java, toLoader)
        // With no ad the loader waits the full 3000 ms: nothing by 2900 ms, the question at 3000
        // ms.
        advance(2900)
        assertNull(started())
        advance(100)
        assertOpens(TestActivity::class.java, 1, two, started())

        app.mInterstitialAd = InterstitialAd(app)
        open(LoaderActivity::class.java, toLoader)
        // With an ad that never loads, the loader opens the question at 2000 ms instead of 3000
        // ms.
        advance(1900)
        assertNull(started())
        advance(100)
        assertOpens(TestActivity::class.java, 1, two, started())
        // A further second starts nothing, so the earlier timeout does not open the question a
        // second time.
        advance(1000)
        assertNull(started())
    }

    @Test
    fun j6_lastQuestionOpensFinalThatStartsAgain() {
        val toFinal = answerAndNext(1)
        assertEquals(FinalActivity::class.java.name, toFinal.component!!.className)

        val final = open(FinalActivity::class.java, toFinal)
        // The final screen's Next returns to the splash screen and finishes itself.
        final.findViewById<Button>(R.id.button_next).performClick()
        assertEquals(SplashScreenActivity::class.java.name, started()!!.component!!.className)
        assertTrue(final.isFinishing)
    }
}
