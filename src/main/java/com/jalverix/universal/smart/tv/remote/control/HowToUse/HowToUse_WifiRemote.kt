/*
 * Shows a four-page swipeable introduction and, once the user skips it or reaches the end, stores
 * a flag under "FirstTimeCheckForWifiRemotes" and leaves. IntroPagerAdapter turns each IntroPage
 * entry into one inflated page. PageChangeListener reacts to each newly selected page by switching
 * between two controls: the Next/Skip links with four dots, or the single get-started button.
 * onCreate wires up the pager, the listener and the click handlers. Skip and get-started both end
 * in finishAndNavigate, while Next only moves the pager forward.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import config.RemoteConfig
import com.jalverix.universal.smart.tv.remote.control.Main.ChooseTvTypeSecond
import com.jalverix.universal.smart.tv.remote.control.R
import prefs.PreferenceManager2

class HowToUse_WifiRemote : AppCompatActivity() {

    /**
     * Declaration order is page order: the adapter indexes values() by pager position, so S_INTRO1
     * is position 0, and adding an entry adds a page.
     */
    enum class IntroPage(private val layoutResId: Int) {
        S_INTRO1(R.layout.howtouse_wifiremote_lauout1),
        S_INTRO2(R.layout.howtouse_wifiremote_lauout2),
        S_INTRO3(R.layout.howtouse_wifiremote_lauout3),
        S_INTRO4(R.layout.howtouse_wifiremote_lauout4);

        fun getLayoutResId(): Int = layoutResId
    }

    // -------------------------
    // ViewPager Adapter
    // -------------------------
    class IntroPagerAdapter(private val activity: Activity) : PagerAdapter() {

        /**
         * Inflates the layout for this position without attaching it, then adds it to the pager
         * itself. The view is returned as the page key, which is what isViewFromObject compares by
         * identity and destroyItem casts back to View.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(activity)
            val resId = IntroPage.values()[position].getLayoutResId()
            val layout = inflater.inflate(resId, collection, false) as ViewGroup
            collection.addView(layout)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int = IntroPage.values().size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
    }

    // -------------------------
    // Page Change Listener
    // -------------------------
    private class PageChangeListener(
        private val button: Button,
        private val nextText: TextView,
        private val skipText: TextView,
        private val dot1: ImageView,
        private val dot2: ImageView,
        private val dot3: ImageView,
        private val dot4: ImageView
    ) : ViewPager.OnPageChangeListener {

        /**
         * Positions 0 to 2 show Next, Skip and all four dots. The current page's dot gets
         * button_next and the others get button_next3. Position 3 hides all of these and shows
         * only the get-started button. For example, swiping from page 3 back to 2 makes the dots
         * visible again and sets dot3 to button_next. Positions outside 0 to 3 change nothing.
         */
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    button.visibility = View.GONE
                    nextText.visibility = View.VISIBLE
                    skipText.visibility = View.VISIBLE

                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot4.visibility = View.VISIBLE

                    dot1.setImageResource(R.drawable.button_next)
                    dot2.setImageResource(R.drawable.button_next3)
                    dot3.setImageResource(R.drawable.button_next3)
                    dot4.setImageResource(R.drawable.button_next3)
                }

                1 -> {
                    skipText.visibility = View.VISIBLE
                    nextText.visibility = View.VISIBLE
                    button.visibility = View.GONE

                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot4.visibility = View.VISIBLE

                    dot1.setImageResource(R.drawable.button_next3)
                    dot2.setImageResource(R.drawable.button_next)
                    dot3.setImageResource(R.drawable.button_next3)
                    dot4.setImageResource(R.drawable.button_next3)
                }

                2 -> {
                    skipText.visibility = View.VISIBLE
                    nextText.visibility = View.VISIBLE
                    button.visibility = View.GONE

                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot4.visibility = View.VISIBLE

                    dot1.setImageResource(R.drawable.button_next3)
                    dot2.setImageResource(R.drawable.button_next3)
                    dot3.setImageResource(R.drawable.button_next)
                    dot4.setImageResource(R.drawable.button_next3)
                }

                // The dot images are left as they were here. Every other case resets all four, so
                // returning to an earlier page still highlights the right dot.
                3 -> {
                    button.visibility = View.VISIBLE
                    nextText.visibility = View.GONE
                    skipText.visibility = View.GONE
                    dot1.visibility = View.GONE
                    dot2.visibility = View.GONE
                    dot3.visibility = View.GONE
                    dot4.visibility = View.GONE
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    private val flowHelper = RemoteConfig(this)

    // -------------------------
    // Activity Lifecycle
    // -------------------------
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Called after super.onCreate and before setContentView, so it runs before any view of
        // this screen exists.
        flowHelper.applyValue(flowHelper.currentValue())
        setContentView(R.layout.howtouse_wifiremote)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = IntroPagerAdapter(this)

        val nextText = findViewById<TextView>(R.id.next_text_id)
        val skipText = findViewById<TextView>(R.id.skip_text_id)

        val dot1 = findViewById<ImageView>(R.id.dot1)
        val dot2 = findViewById<ImageView>(R.id.dot2)
        val dot3 = findViewById<ImageView>(R.id.dot3)
        val dot4 = findViewById<ImageView>(R.id.dot4)

        val getStartedButton = findViewById<Button>(R.id.get_started)

        // ViewPager reports only later page selections to this listener, so page 0's first look
        // comes from the howtouse_wifiremote layout itself.
        viewPager.addOnPageChangeListener(
            PageChangeListener(getStartedButton, nextText, skipText, dot1, dot2, dot3, dot4)
        )

        getStartedButton.setOnClickListener {
            finishAndNavigate()
        }

        skipText.setOnClickListener {
            finishAndNavigate()
        }

        // PageChangeListener hides Next on the last page, so in normal use this only advances from
        // positions 0 to 2.
        nextText.setOnClickListener {
            goToNextPage(viewPager)
        }
    }

    // -------------------------
    // Helper Methods
    // -------------------------
    private fun goToNextPage(viewPager: ViewPager) {
        try {
            // Any exception thrown while changing the page is only logged under "TAG".
            viewPager.currentItem += 1
        } catch (e: Exception) {
            Log.d("TAG", "onClick: ${e.message}")
        }
    }

    /**
     * The flag is written false before anything else, so both exits mark the intro as seen. The
     * launching intent decides what happens next. If it lacks the "FirstTimeCheckForWifiRemotes"
     * extra or sets it true, ChooseTvTypeSecond is started after this activity is finished. If the
     * extra is false, the activity just closes.
     */
    private fun finishAndNavigate() {
        PreferenceManager2.getInstance().setValue("FirstTimeCheckForWifiRemotes", false, this)
        finish()

        if (intent.getBooleanExtra("FirstTimeCheckForWifiRemotes", true)) {
            startActivity(Intent(this, ChooseTvTypeSecond::class.java))
        } else {
            finish()
        }
    }

    /**
     * Back only closes the screen through the default handling; unlike Skip, it does not write the
     * preference flag.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
