/*
 * Shows a three-page onboarding flow in which Next reveals the following page and Skip ends the
 * flow at once. Both paths end the same way: they store false under "firsttime" and close the
 * screen. Unless the activity was opened with the "fromSettings" extra, they also open
 * Choose_tv_type.
 */
package com.jalverix.universal.smart.tv.remote.control

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type
import prefs.PreferenceManager2

class OnboardingActivity : AppCompatActivity() {
    /**
     * Starts at 1 to match the page that is visible when the layout loads; the value 4 means the
     * user has gone past the last page.
     */
    private var currentPage = 1

    // Moves through the three onboarding pages; after the last one, onboarding is marked done
    private fun onNextClick(view: View?) {
        currentPage++
        when (currentPage) {
            2 -> {
                findViewById<View>(R.id.one).visibility = View.GONE
                findViewById<View>(R.id.two).visibility = View.VISIBLE
            }

            3 -> {
                findViewById<View>(R.id.two).visibility = View.GONE
                findViewById<View>(R.id.three).visibility = View.VISIBLE
            }

            4 -> {
                PreferenceManager2.getInstance().putBoolean("firsttime", false, this)
                finish()
                // finish only schedules the close, so the startActivity below still runs. When the
                // activity was opened from settings, closing it simply returns to the caller.
                if (!this.intent.getBooleanExtra("fromSettings", false)) {
                    startActivity(Intent(this, Choose_tv_type::class.java))
                }
            }
        }
    }

    /**
     * Ends onboarding from any page, with the same preference write and navigation as the step
     * after page three.
     */
    private fun onSkipClick(view: View) {
        PreferenceManager2.getInstance().putBoolean("firsttime", false, this)
        finish()
        if (!this.intent.getBooleanExtra("fromSettings", false)) {
            startActivity(Intent(this, Choose_tv_type::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<View>(R.id.next_btn).setOnClickListener { view: View ->
            this.onNextClick(
                view
            )
        }
        findViewById<View>(R.id.skip_btn).setOnClickListener { view: View ->
            this.onSkipClick(
                view
            )
        }
    }
}
