/*
 * Shows a fixed list of sites (name, URL, icon) in a three-column grid through BrowserListAdapter,
 * and turns the search field's text into a web search opened in BrowsersViewActivity. Both the
 * keyboard action and the search icon go through openBrowserSearch, which URL-encodes the term and
 * tells the viewer not to show its own exit dialog. The mirror icon opens system Wi-Fi display
 * settings, falling back to cast settings, when such a settings screen resolves and the device has
 * internet. Back, from the system key or the back arrow, shows an exit confirmation dialog instead
 * of leaving at once.
 */
package com.jalverix.universal.smart.tv.remote.control.WebBrowsing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalverix.universal.smart.tv.remote.control.R

import app.browser.BrowserItem
import app.browser.BrowserListAdapter
import config.RemoteConfig
import state.AppState
import analytics.Analytics

class BrowsersActivity : AppCompatActivity() {

    private lateinit var browserRecycler: RecyclerView
    private lateinit var backImage: ImageView
    private lateinit var searchImage: ImageView
    private lateinit var searchEdit: EditText
    private lateinit var mirrorIcon: ImageView
    /**
     * Built with the activity as its context. onCreate applies its settings before setting the
     * layout.
     */
    private val remoteConfig = RemoteConfig(this)
    /**
     * Filled only in onCreate, before the adapter is created from it.
     */
    private val browserList = ArrayList<BrowserItem>()

    /** Handles keyboard done action or enter press / يدير إجراء الإتمام عبر لوحة المفاتيح أو ضغط الإدخال */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so this matches the DONE action, or an Enter key press on
        // key-down. The keyboard's Done action comes without a key event.
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            // Reads the field directly rather than the view argument. Empty text still opens a
            // search with an empty query.
            openBrowserSearch(searchEdit.text.toString())
            return true
        }
        // Returning false leaves other editor actions to default handling.
        return false
    }

    /** Handles mirror icon click / يدير النقر على أيقونة المرآة */
    private fun onMirrorClicked(view: View) {
        Analytics.logEvent(this, "iconMirror_BrowserListActivity")
        // Cast support is judged by whether any activity resolves the Wi-Fi display or cast settings action.
        if (isCastSupported()) {
            openScreenMirroringSettings(this)
        } else {
            Toast.makeText(this, "Device not supported", Toast.LENGTH_LONG).show()
        }
    }

    /** Shows exit confirmation dialog / يعرض حوار تأكيد الخروج */
    private fun showExitDialog(activity: Activity) {
        // The window background is made transparent so only the dialog layout's own drawing shows.
        // Any failure doing so is ignored and the dialog still opens.
        val exitDialog = Dialog(activity, R.style.WideDialog)
        try {
            exitDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignored: Exception) {}

        exitDialog.setContentView(R.layout.exitbrowsers_dialoug)
        val cancelBtn: Button = exitDialog.findViewById(R.id.btnCancel)
        val exitBtn: Button = exitDialog.findViewById(R.id.btnExit)

        cancelBtn.setOnClickListener { onDialogCancel(exitDialog, it) }
        exitBtn.setOnClickListener { onExitConfirmed(exitDialog, it) }
        exitDialog.show()
    }

    /** Confirms exit action / يؤكد إجراء الخروج */
    private fun onExitConfirmed(dialog: Dialog, view: View) {
        // The dialog is dismissed too, so it does not outlive the finishing activity.
        finish()
        dialog.dismiss()
    }

    /** Opens screen mirroring settings / يفتح إعدادات عكس الشاشة */
    fun openScreenMirroringSettings(context: Context) {
        // Internet is required before either settings screen is tried. Without it, only a toast
        // shows.
        if (AppState.isInternetAvailable(context)) {
            try {
                // Wi-Fi display settings come first. If no activity handles that action,
                // startActivity throws and cast settings are tried. If that also fails, a toast
                // reports the device as unsupported.
                startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    startActivity(Intent("android.settings.CAST_SETTINGS"))
                } catch (e2: Exception) {
                    Toast.makeText(applicationContext, "Device not supported", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            Toast.makeText(this, "Please connect to internet and then try again", Toast.LENGTH_SHORT).show()
        }
    }

    /** Checks if cast service is supported / يتحقق مما إذا كانت خدمة البث مدعومة */
    fun isCastSupported(): Boolean {
        val castIntent = Intent("android.settings.CAST_SETTINGS")
        val resolveInfo = this.applicationContext.packageManager.resolveActivity(castIntent, 0)
        // Returns true when either action resolves, checking cast settings first. A 0 flag applies
        // no match filter.
        return resolveInfo != null || this.applicationContext.packageManager.resolveActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"), 0) != null
    }

    /** Opens browser for search query / يفتح متصفحًا لعرض بحث محدد */
    fun openBrowserSearch(term: String) {
        val browserIntent = Intent(this, BrowsersViewActivity::class.java)
        // Uri.encode escapes the term for the q parameter. Example: "cat videos" becomes
        // "cat%20videos".
        browserIntent.putExtra("browserUrl", "https://www.google.com/search?q=" + Uri.encode(term))
        // With false, back in the viewer finishes it directly instead of asking.
        browserIntent.putExtra("showExitDialog", false)
        // Opens the viewer without a transition animation.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(browserIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        remoteConfig.applySettings(remoteConfig.loadSettings())
        setContentView(R.layout.activity_browsers)
        searchEdit = findViewById(R.id.etSearch)
        searchImage = findViewById(R.id.imageSearch)
        mirrorIcon = findViewById(R.id.imgMirror)

        searchEdit.setOnEditorActionListener { view, actionId, event -> onSearchEditorAction(view, actionId, event) }
        searchImage.setOnClickListener { onSearchClicked(it) }
        mirrorIcon.setOnClickListener { onMirrorClicked(it) }

        browserRecycler = findViewById(R.id.lang_recycler_id)
        backImage = findViewById(R.id.imgBack)
        backImage.setOnClickListener { onBackClicked(it) }
        // Three columns per row.
        browserRecycler.layoutManager = GridLayoutManager(this, 3)

        // Browser items / عناصر قائمة المتصفحات
        browserList.add(BrowserItem("Instagram", "https://www.instagram.com/", R.drawable.ic_insta))
        browserList.add(BrowserItem("FaceBook", "https://www.facebook.com/", R.drawable.ic_facebook))
        browserList.add(BrowserItem("Tiktok", "https://www.tiktok.com/", R.drawable.ic_tiktok))
        browserList.add(BrowserItem("BuzzVideo", "https://www.buzzvideos.com/", R.drawable.ic_buzzvideo))
        browserList.add(BrowserItem("Twiter", "https://twitter.com/", R.drawable.ic_twiter))
        browserList.add(BrowserItem("Google", "https://www.google.com/", R.drawable.ic_google))
        browserList.add(BrowserItem("IMDb", "https://www.imdb.com/", R.drawable.ic_imdb))
        browserList.add(BrowserItem("Twitch", "https://www.twitch.tv/", R.drawable.ic_twitch))
        browserList.add(BrowserItem("Live Stream", "https://livestream.com/", R.drawable.ic_livestream))
        browserList.add(BrowserItem("Daily motion", "https://www.dailymotion.com/pk", R.drawable.ic_dailymotion))
        browserList.add(BrowserItem("Fox", "https://www.fox.com/", R.drawable.ic_fox))
        browserList.add(BrowserItem("ESPN", "https://www.espn.in/", R.drawable.ic_espn))
        browserList.add(BrowserItem("Netflix", "https://www.netflix.com/pk/", R.drawable.ic_netflix))
        browserList.add(BrowserItem("Prime Video", "https://www.primevideo.com/region/eu/offers/nonprimehomepage/ref=dv_web_force_root", R.drawable.ic_primevideo))
        browserList.add(BrowserItem("Drive", "https://drive.google.com/drive/my-drive", R.drawable.ic_drive))
        browserList.add(BrowserItem("Youtube", "https://www.youtube.com/", R.drawable.ic_youtube))

        // Setup adapter / ضبط المحول
        browserRecycler.adapter = BrowserListAdapter(browserList, this)
    }

    /** Handles search button click / يعالج النقر على زر البحث */
    private fun onSearchClicked(view: View) {
        openBrowserSearch(searchEdit.text.toString())
    }

    /** Handles back button click / يعالج النقر على زر الرجوع */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /** Dismisses dialog / يغلق الحوار */
    private fun onDialogCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Back never leaves directly. The activity closes only through the dialog's Exit button.
     */
    override fun onBackPressed() {
        showExitDialog(this)
    }
}
