/*
 * Shows a link in a WebView, with the URL as the screen title, keeps navigation inside the page
 * and uses back to step through the page history. The companion start picks the target activity
 * from the config, so a subclass that overrides the L hook is launched with the same URL extra.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.scan.ResultHandlerConfig
import com.simple.app.qrcodeqr.barcode.R

/**
 * The in-app browser for a result link. Links followed inside the page stay in the WebView; back
 * walks the page history before leaving. The FAQ button runs the L() hook.
 */
open class ResultWebViewQRsimpleActivity : AppCompatActivity() {

    enum class ContentType { URL }

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_web_view)
        webView = findViewById(R.id.web_view)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_URL)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<android.view.View>(R.id.iv_faq).setOnClickListener { L() }
        // A plain WebViewClient makes tapped links load in this WebView instead of being handed to
        // another app.
        webView?.webViewClient = WebViewClient()
        webView?.settings?.javaScriptEnabled = true
        // If the extra is missing, nothing is loaded and the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView?.loadUrl(it) }
    }

    /** Runs when the FAQ button is tapped. */
    open fun L() {
    }

    override fun onBackPressed() {
        val view = webView
        // Only when the WebView has no history left does back close the screen.
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL = "ik_web_url"

        /** Opens the url in the config's result activity class, or in this browser when it has none. */
        fun start(context: Context, type: ContentType, url: String?, config: ResultHandlerConfig) {
            val intent = Intent(context, config.resultActivityClass ?: ResultWebViewQRsimpleActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }
}
