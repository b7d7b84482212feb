/*
 * Shows one web page in a WebView with JavaScript on. It loads the URL passed in the "browserUrl"
 * extra and hides the progress bar once a page finishes. AppState.isBrowserOpen is set true on
 * create and resume, and false on back and destroy. The "showExitDialog" extra decides whether
 * back asks for confirmation or finishes at once.
 */
package com.jalverix.universal.smart.tv.remote.control.WebBrowsing

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.jalverix.universal.smart.tv.remote.control.R

import state.AppState

class BrowsersViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    /**
     * False unless the starting intent sets the "showExitDialog" extra.
     */
    private var exitDialogEnabled = false
    private lateinit var backImage: ImageView

    /** Shows exit confirmation dialog / يعرض حوار الخروج */
    private fun showExitDialog(activity: Activity) {
        val exitDialog = Dialog(activity, R.style.WideDialog)
        try {
            exitDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignored: Exception) {}

        exitDialog.setContentView(R.layout.exitbrowsers_dialoug)
        val exitButton = exitDialog.findViewById<Button>(R.id.btnExit)
        val cancelButton = exitDialog.findViewById<Button>(R.id.btnCancel)

        cancelButton.setOnClickListener { onDialogCancel(exitDialog, it) }
        exitButton.setOnClickListener { onExitConfirmed(exitDialog, it) }

        exitDialog.show()
    }

    /** Confirms exit action / يؤكد إجراء الخروج */
    private fun onExitConfirmed(dialog: Dialog, view: View) {
        finish()
        dialog.dismiss()
    }

    override fun onBackPressed() {
        // Cleared before the dialog shows. If the user cancels, the flag stays false while the
        // page is still visible, until the next onResume.
        AppState.isBrowserOpen = false
        if (exitDialogEnabled) showExitDialog(this) else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browsers_view)

        AppState.isBrowserOpen = true
        webView = findViewById(R.id.web)
        progressBar = findViewById(R.id.progressBar)
        backImage = findViewById(R.id.imgBack)
        backImage.setOnClickListener { onBackClicked(it) }

        // Get URL from intent / الحصول على الرابط من الـ intent
        val browserUrl = intent.getStringExtra("browserUrl")
        // Defaults to false when the extra is absent, so back then finishes without asking.
        exitDialogEnabled = intent.getBooleanExtra("showExitDialog", false)

        // Configure WebView / إعداد WebView
        webView.webViewClient = PageLoadWebViewClient()
        // The string template turns a missing "browserUrl" extra into the text "null".
        webView.loadUrl("$browserUrl")
        webView.settings.javaScriptEnabled = true
        // Sets a second, fresh client instance, replacing the one set before loading.
        webView.webViewClient = PageLoadWebViewClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.isBrowserOpen = false
    }

    override fun onResume() {
        super.onResume()
        // Set again on resume, so the flag becomes true once more after returning from another
        // screen.
        AppState.isBrowserOpen = true
    }

    /** Handles back button click / يعالج النقر على زر الرجوع */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /** Handles dialog cancel click / يعالج النقر على زر الإلغاء */
    private fun onDialogCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /** Custom WebViewClient to control page load / WebViewClient مخصص لتحكم تحميل الصفحة */
    inner class PageLoadWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hidden after the first page finishes and never shown again for later navigations.
            progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link is loaded inside this same WebView.
            view.loadUrl(url)
            return false
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
