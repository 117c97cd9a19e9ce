/*
 * Shows a web page inside a WebView screen that is started through open or startActivity with the
 * address passed as the "url" extra. onPreInitView must run before onInitView, because it assigns
 * the lateinit url that onInitView and formatUrl read. onInitView wires the help and back buttons
 * and configures the WebView, which then loads the address rewritten by formatUrl. formatUrl
 * appends version, client type, language, region and country parameters, and adds user and session
 * ids only for addresses on the configured web host. Page titles flow from the chrome client into
 * the title view, and back steps through web history before closing.
 */
package noble

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import app.build.ScreenUtil
import app.config.ServerConfig
import app.log.Log2
import app.network.NetworkStatus
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import java.util.Locale
import app.common.VersionUtils

class NobleActivity : BaseActivity(), View.OnClickListener {
    private lateinit var url: String
    private var btnHelp: ImageView? = null
    /**
     * Each lazy value is read on the first formatUrl call and then reused for every later URL this
     * screen formats.
     */
    private val ywUserId by lazy { MasterManager.getMasterId() }
    private val sessionId by lazy { MasterManager.getMaster().sessionId }
    private val version by lazy { VersionUtils.getServerVersion() }
    private var tvTitle: TextView? = null

    companion object {
        private const val TORVEDOR_VERSION = "ywver"
        private const val TORVEDOR_C_TYPE = "ywctype"
        private const val TORVEDOR_USER_ID = "ywuid"
        private const val TORVEDOR_SESSION_ID = "ywsid"
        private const val TORVEDOR_LANGUAGE = "lang"

        fun logUrl(msg: String) {
            Log2.write("noble_url", msg)
        }

        fun open(context: Context, url: String) {
            if (!NetworkHelper.isConnected(context) && !url.contains("file:///")) {
                ToastUtil.showToastRes(R.string.common_network_unavailable)
                return
            }
            if (TextUtils.isEmpty(url)) return
            val intent = Intent(context, NobleActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * Lets Java callers write NobleActivity.startActivity(...) without going through
         * Companion.
         */
        @JvmStatic
        fun startActivity(context: Context, url: String) = open(context, url)
    }

    override fun setStatusBar() {
        initStatusAndNavigationBar(false)
    }

    override fun setStatusBarLowVersion() {
        initStatusAndNavigationBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noble)
        RtlUtils.fitLocaleByRotation(findViewById<View>(R.id.btnBack))
    }

    override fun onPreInitView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // A missing extra leaves url empty, which formatUrl turns into a bare query string
        // starting with "?ywver=".
        url = intent.getStringExtra("url") ?: ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitView() {
        btnHelp = findViewById(R.id.btnHelp)
        btnHelp?.setOnClickListener(this)

        // Hides the help button on the rule page itself, which is the page that button opens.
        if (url.contains("/nobleService/RuleNoble")) {
            btnHelp?.visibility = View.GONE
        }
        val webView: WebView = findViewById<View>(R.id.webView) as WebView
        initWebView(webView)
        tvTitle = findViewById(R.id.tvTitle)
        // Back walks the WebView history first and finishes the activity only when there is no
        // earlier page.
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    private fun initWebView(webView: WebView) {
        try {
            val webSettings = webView.settings
            webSettings.defaultTextEncodingName = "UTF-8"
            webSettings.useWideViewPort = false
            webSettings.setSupportZoom(false)
            webSettings.builtInZoomControls = true
            webSettings.domStorageEnabled = true
            webSettings.javaScriptEnabled = true
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true // 缩放至屏宽
            webSettings.domStorageEnabled = true
            webSettings.displayZoomControls = false
            // A last network type of 2 is sent as 1, and every other value is sent as 2.
            var netType = NetworkStatus.getLastNetworkType().toInt()
            if (netType == 2) {
                netType = 1
            } else {
                netType = 2
            }

            // Builds a user agent of the form "<default agent> <app>/<server version> NetType/1
            // Ctype/1 UserFrom/<screen type>".
            val userAgent: String = webSettings.userAgentString
            var agent = userAgent + " Torvedor/" + VersionUtils.getServerVersion()
            agent += " NetType/$netType"
            agent += " Ctype/1"
            val screenType = ScreenUtil.getUserFrom()
            agent += " UserFrom/$screenType"
            webSettings.userAgentString = agent
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        } catch (e: Exception) {
            e.printStackTrace()
        }

        webView.requestFocusFromTouch()
        webView.webViewClient = object : WebViewClient() {
            // Both overrides pass the formatted address to the base implementation.
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, formatUrl(url!!))
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, formatUrl(url!!), favicon)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Each page title goes to both the visible title view and the activity title.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                tvTitle?.text = title
                setTitle(title)
                super.onReceivedTitle(view, title)
            }
        }

        // A colour value of 0 makes the WebView background transparent.
        webView.setBackgroundColor(0)
        webView.loadUrl(formatUrl(url))
    }

    private fun formatUrl(url: String): String {

        if (url.contains("file:///")) {
            return url
        }
        logUrl("before formatUrl url = $url")
        val sb = StringBuilder()
        // Each presence check is a plain substring test, so a key appearing anywhere in the
        // address, even inside a path, counts as present.
        if (!url.contains(TORVEDOR_VERSION)) {
            sb.append("$TORVEDOR_VERSION=$version")
        }
        if (!url.contains(TORVEDOR_C_TYPE)) {
            sb.append("&$TORVEDOR_C_TYPE=1")
        }
        val isWebHost = isWebHostUrl(url)
        if (isWebHost && !url.contains(TORVEDOR_USER_ID)) {
            sb.append("&$TORVEDOR_USER_ID=$ywUserId")
        }
        if (isWebHost && !url.contains(TORVEDOR_SESSION_ID)) {
            sb.append("&$TORVEDOR_SESSION_ID=$sessionId")
        }
        if (!url.contains(TORVEDOR_LANGUAGE)) {
            sb.append("&$TORVEDOR_LANGUAGE=${Locale.getDefault().toLanguageTag()}")
        }

        val master = MasterManager.getMaster()

        // Region has no presence check and is appended on every call, while country is added only
        // when it is non-empty.
        sb.append("&region=${master.regRegion}")
        if (!master.regCountry.isNullOrEmpty()) {
            sb.append("&country_code=${master.regCountry}")
        }
        // Joins with "&" when a query already exists, adds nothing when the address already ends
        // in "&", and otherwise starts a query with "?".
        val result = when {
            url.contains("?") && !url.endsWith("&") -> {
                url + "&" + sb.toString()
            }
            url.contains("?") && url.endsWith("&") -> {
                url + sb.toString()
            }
            else -> {
                url + "?" + sb.toString()
            }
        }
        logUrl("formatUrl url = $result")
        return result
    }

    /**
     * Matches host and scheme ignoring case; ports and paths are not compared, and an address
     * without a host returns false.
     */
    private fun isWebHostUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(ServerConfig.getWebHost())
        val host = target.host
        return !host.isNullOrEmpty() &&
                host.equals(base.host, ignoreCase = true) &&
                target.scheme.equals(base.scheme, ignoreCase = true)
    }

    /**
     * No data loading or message handling is needed, so these overrides do nothing and report
     * messages as unhandled.
     */
    override fun onInitData() = Unit

    override fun handleMessage(message: Message?): Boolean = false

    override fun onClick(view: View?) {
        when (view?.id) {
            // Opens the rule page on the configured web host in a new instance of this same
            // activity.
            R.id.btnHelp -> {
                val prefix = ServerConfig.getWebHost()
                val helpUrl = "$prefix/nobleService/RuleNoble"
                open(this, helpUrl)

            }
        }
    }
}
