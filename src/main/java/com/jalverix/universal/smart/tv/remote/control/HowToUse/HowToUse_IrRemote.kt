/*
 * Three-page intro for IR remotes built like the full-app intro: an enum drives the adapter's
 * pages, a listener switches Next, Skip and the dots, and Get Started and Skip both call
 * navigateAfterIntro. Unlike the full-app intro, the back key keeps its default behaviour. Whether
 * brand selection opens depends on an intent extra rather than the stored preference, which this
 * activity only ever sets to false.
 */
package com.jalverix.universal.smart.tv.remote.control.HowToUse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import config.RemoteConfig
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR
import com.jalverix.universal.smart.tv.remote.control.R
import prefs.PreferenceManager2

class HowToUse_IrRemote : AppCompatActivity() {
    private val remoteConfig = RemoteConfig(this)
    // Enum class to represent the different intro screens
    enum class IrRemoteIntroPage(@field:LayoutRes val layoutRes: Int) {
        S_INTRO1(R.layout.howtouse_irremote_lauout1),
        S_INTRO2(R.layout.howtouse_irremote_lauout2),
        S_INTRO3(R.layout.howtouse_irremote_lauout3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the configured value before the layout is inflated
        remoteConfig.applyValue(remoteConfig.getValue())
        // Setting up the view
        setContentView(R.layout.activity_how_to_use_ir_remote)

        // Retrieving Instances of Button and TextView
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // The adapter gives three pages, which match the three cases in
        // IrRemotePageChangeListener.
        viewPager.adapter = HowToUseIrRemotePagerAdapter(this)

        val nextTv: TextView = findViewById(R.id.next_text_id)
        val skipTv: TextView = findViewById(R.id.skip_text_id)
        val dot1: ImageView = findViewById(R.id.dot1)
        val dot2: ImageView = findViewById(R.id.dot2)
        val dot3: ImageView = findViewById(R.id.dot3)
        // Here Get Started is a Button, so the listener below is built with a Button type.
        val getStarted: Button = findViewById(R.id.get_started)

        // Setting up ViewPager page change listener
        viewPager.addOnPageChangeListener(
            IrRemotePageChangeListener(
                getStarted,
                nextTv,
                skipTv,
                dot1,
                dot2,
                dot3
            )
        )

        // Setting Click Listeners for Get Started, Skip, and Next buttons
        getStarted.setOnClickListener { v -> onGetStartedClick(this, v) }
        skipTv.setOnClickListener { v -> onSkipClick(this, v) }
        nextTv.setOnClickListener { v -> goToNextPage(viewPager, v) }
    }

    /**
     * This only calls the default behaviour, so back closes the screen without storing the flag or
     * opening brand selection.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Method to navigate after intro completion
    private fun navigateAfterIntro() {

        // The flag is written to false on every call, whatever the intent extra says; this
        // activity never reads it back.
        PreferenceManager2.getInstance().putValue("FirstTimeCheckForIrRemotes", false, this)
        // finish only marks the activity for closing, so the lines below still run and can start
        // brand selection.
        finish()

        // A missing extra counts as true, so starting this screen without it leads to the brand
        // list.
        val firstTimeCheck = intent.getBooleanExtra("FirstTimeCheckForIrRemotes", true)
        if (firstTimeCheck) {

            val intent = Intent(this@HowToUse_IrRemote, UZ_Select_tv_Brands_IR::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    // Adapter class for ViewPager
    class HowToUseIrRemotePagerAdapter(private val activity: Activity) : PagerAdapter() {
        private val layouts = IrRemoteIntroPage.entries

        /**
         * Inflates the page for this position unattached, adds it to the container and returns the
         * view itself as the key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutRes = layouts[position].layoutRes
            val inflater = LayoutInflater.from(activity)
            val layout = inflater.inflate(layoutRes, container, false) as ViewGroup
            container.addView(layout)
            return layout
        }

        /**
         * Removes the view that instantiateItem returned for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
        }

        override fun getCount(): Int {
            return layouts.size
        }

        /**
         * A page matches its key only when it is the same object.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }
    }

    // ViewPager.OnPageChangeListener implementation
    class IrRemotePageChangeListener(
        private val getStarted: Button,
        private val nextTv: TextView,
        private val skipTv: TextView,
        private val dot1: ImageView,
        private val dot2: ImageView,
        private val dot3: ImageView,
    ) : ViewPager.OnPageChangeListener {
        /**
         * Positions 0 and 1 mark their own dot with button_next and the others with button_next3;
         * position 2 hides all navigation and shows Get Started.
         */
        override fun onPageSelected(pageNumber: Int) {
            when (pageNumber) {
                0 -> {
                    getStarted.visibility = View.GONE
                    nextTv.visibility = View.VISIBLE
                    skipTv.visibility = View.VISIBLE
                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot1.setImageResource(R.drawable.button_next)
                    dot2.setImageResource(R.drawable.button_next3)
                    dot3.setImageResource(R.drawable.button_next3)
                }

                1 -> {
                    skipTv.visibility = View.VISIBLE
                    nextTv.visibility = View.VISIBLE
                    getStarted.visibility = View.GONE
                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot1.setImageResource(R.drawable.button_next3)
                    dot2.setImageResource(R.drawable.button_next)
                    dot3.setImageResource(R.drawable.button_next3)
                }

                2 -> {
                    getStarted.visibility = View.VISIBLE
                    // Next is GONE here, so it gives up its space instead of just hiding.
                    nextTv.visibility = View.GONE
                    skipTv.visibility = View.GONE
                    dot1.visibility = View.GONE
                    dot2.visibility = View.GONE
                    dot3.visibility = View.GONE
                }
            }
        }

        /**
         * Scroll callbacks are not needed and are left empty.
         */
        override fun onPageScrollStateChanged(i: Int) {
                    }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
    }

    companion object {
        // Click handling methods
        private fun onGetStartedClick(activity: HowToUse_IrRemote, view: View) {
            activity.navigateAfterIntro()
        }

        private fun onSkipClick(activity: HowToUse_IrRemote, view: View) {
            activity.navigateAfterIntro()
        }

        /**
         * Past the last page ViewPager clamps the index (2 + 1 = 3 stays at 2); any exception is
         * only logged.
         */
        private fun goToNextPage(viewPager: ViewPager, v: View) {
            try {
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            } catch (e: Exception) {
                Log.d("TAG", "onClick: " + e.message)
            }
        }
    }
}
