/*
 * Four-page intro built on a ViewPager: the adapter inflates one layout for each enum entry, and
 * the page-change listener switches the Next, Skip and dot views, showing Get Started only on the
 * last page. Get Started, Skip and the back key all lead to navigateAfterIntro. That method reads
 * a stored first-time flag and clears it. On the first run it opens the premium screen, unless the
 * user has purchased or subscribed, in which case it opens the TV-type chooser; on later runs it
 * only finishes.
 */
package com.jalverix.universal.smart.tv.remote.control.HowToUse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import config.RemoteConfig
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote
import com.jalverix.universal.smart.tv.remote.control.R
import prefs.PreferenceManager2
import state.AppState

class HowToUse_FullApp : AppCompatActivity() {
    /**
     * Created with the activity at field initialisation, but it is only used once onCreate runs.
     */
    private val remoteConfig = RemoteConfig(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the configured value before the layout is inflated
        remoteConfig.applyValue(remoteConfig.getValue())
        // Setting View
        setContentView(R.layout.howtouse_fullapp)

        // Retrieving the pager, navigation views and page dots
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // The page count comes from FullAppIntroPage.entries, so adding an entry adds a page, but
        // the listener only handles positions 0 to 3.
        viewPager.adapter = HowToUseFullAppPagerAdapter(this)

        val nextTv: ImageView = findViewById(R.id.next_text_id)
        val skipTv: TextView = findViewById(R.id.skip_text_id)
        val dot1: ImageView = findViewById(R.id.dot1)
        val dot2: ImageView = findViewById(R.id.dot2)
        val dot3: ImageView = findViewById(R.id.dot3)
        val dot4: ImageView = findViewById(R.id.dot4)
        val getStarted: ImageView = findViewById(R.id.get_started)

        // Setting the OnPageChangeListener
        viewPager.addOnPageChangeListener(
            FullAppPageChangeListener(
                getStarted,
                nextTv,
                skipTv,
                dot1,
                dot2,
                dot3,
                dot4
            )
        )

        // Setting Click Listeners for Get Started, Skip, and Next buttons

        getStarted.setOnClickListener { onGetStartedClick(this, it) }
        skipTv.setOnClickListener { onSkipClick(this, it) }
        // Next moves forward one page; on page 3 it is INVISIBLE and cannot be tapped, and
        // ViewPager clamps any index past the last page (3 + 1 = 4 stays at 3).
        nextTv.setOnClickListener { goToNextPage(viewPager, it) }
    }

    /**
     * Back does not return to the previous page; it runs the same exit logic as Skip and Get
     * Started.
     */
    override fun onBackPressed() {
        navigateAfterIntro()
    }

    // Method to navigate after intro completion
    private fun navigateAfterIntro() {
        // The default of true treats a missing key as a first run; the next line stores false, so
        // later visits take the else branch and only close.
        val firstTimeCheck: Boolean = PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForHowToUse", true, this)
        if (firstTimeCheck) {
            PreferenceManager2.getInstance().putValue("FirstTimeCheckForHowToUse", false, this)
            // The premium screen is shown only when the app is neither purchased nor subscribed,
            // and it is told it was opened with the "Splash" value.
            if (!(AppState.isPurchased || AppState.isSubscribed)) {
                val intent = Intent(this, PremiumActivity_TvRemote::class.java)
                intent.putExtra("checkActivity", "Splash")
                startActivity(intent)
                finish()
                // Called after finish so that the slide animations apply to this switch of
                // activities.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                startActivity(Intent(this, Choose_tv_type::class.java))
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } else {
            // Not the first run: close and go back to whatever opened this screen.
            finish()
        }
    }

    // Enum class to represent the different intro screens
    enum class FullAppIntroPage(@param:LayoutRes val layoutRes: Int) {
        S_INTRO1(R.layout.howtouse_fullapp_lauout1),
        S_INTRO2(R.layout.howtouse_fullapp_lauout2),
        S_INTRO3(R.layout.howtouse_fullapp_lauout3),
        S_INTRO4(R.layout.howtouse_fullapp_lauout4);
    }

    // Adapter class for ViewPager
    class HowToUseFullAppPagerAdapter(private val activity: Activity) : PagerAdapter() {
        private val layouts = FullAppIntroPage.entries

        /**
         * The layout is inflated without attaching, added to the container by hand, and returned
         * as the page's key so that isViewFromObject can match it by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutRes = layouts[position].layoutRes
            val inflater = LayoutInflater.from(activity)
            val layout = inflater.inflate(layoutRes, container, false) as ViewGroup
            container.addView(layout)
            return layout
        }

        /**
         * obj is the same view returned by instantiateItem, so removing it detaches exactly that
         * page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }
    }

    // ViewPager.OnPageChangeListener implementation
    class FullAppPageChangeListener(
        private val getStarted: ImageView,
        private val nextTv: ImageView,
        private val skipTv: TextView,
        private val dot1: ImageView,
        private val dot2: ImageView,
        private val dot3: ImageView,
        private val dot4: ImageView,
    ) : ViewPager.OnPageChangeListener {

        /**
         * Positions 0 to 2 reset every control because arriving back from page 3 leaves the dots
         * and Skip GONE. Each of these positions highlights only its own dot; for example,
         * position 1 selects dot2. Any position not listed changes nothing.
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
                    dot4.visibility = View.VISIBLE
                    dot1.setImageResource(R.drawable.bg_dot_selected)
                    dot2.setImageResource(R.drawable.bg_dot_unselected)
                    dot3.setImageResource(R.drawable.bg_dot_unselected)
                    dot4.setImageResource(R.drawable.bg_dot_unselected)
                }

                1 -> {
                    skipTv.visibility = View.VISIBLE
                    nextTv.visibility = View.VISIBLE
                    getStarted.visibility = View.GONE
                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot4.visibility = View.VISIBLE
                    dot1.setImageResource(R.drawable.bg_dot_unselected)
                    dot2.setImageResource(R.drawable.bg_dot_selected)
                    dot3.setImageResource(R.drawable.bg_dot_unselected)
                    dot4.setImageResource(R.drawable.bg_dot_unselected)

                }

                2 -> {
                    skipTv.visibility = View.VISIBLE
                    nextTv.visibility = View.VISIBLE
                    getStarted.visibility = View.GONE
                    dot1.visibility = View.VISIBLE
                    dot2.visibility = View.VISIBLE
                    dot3.visibility = View.VISIBLE
                    dot4.visibility = View.VISIBLE
                    dot1.setImageResource(R.drawable.bg_dot_unselected)
                    dot2.setImageResource(R.drawable.bg_dot_unselected)
                    dot3.setImageResource(R.drawable.bg_dot_selected)
                    dot4.setImageResource(R.drawable.bg_dot_unselected)
                }

                3 -> {
                    getStarted.visibility = View.VISIBLE
                    // INVISIBLE keeps Next's space in the layout, while Skip and the dots are
                    // removed entirely.
                    nextTv.visibility = View.INVISIBLE
                    skipTv.visibility = View.GONE
                    dot1.visibility = View.GONE
                    dot2.visibility = View.GONE
                    dot3.visibility = View.GONE
                    dot4.visibility = View.GONE
                }
            }
        }

        /**
         * Only the final selected page matters, so the scroll callbacks are left empty.
         */
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    }

    companion object {
        // Click handling methods
        private fun onGetStartedClick(activity: HowToUse_FullApp, view: View) {
            activity.navigateAfterIntro()
        }

        private fun onSkipClick(activity: HowToUse_FullApp, view: View) {
            activity.navigateAfterIntro()
        }

        /**
         * Any exception from setCurrentItem is only logged, and the page stays where it was.
         */
        private fun goToNextPage(viewPager: ViewPager, view: View) {
            try {
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            } catch (e: Exception) {
                Log.d("TAG", "onClick: " + e.message)
            }
        }
    }
}
