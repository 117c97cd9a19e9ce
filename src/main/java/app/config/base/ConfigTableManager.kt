/*
 * Loads the config tables from XML and keeps one registered instance per table class for lookup.
 * loadTables compares the token in the bundled resource XML with the token in a previously
 * downloaded file, parses whichever is higher, and, when the server token stored in ConfigKey is
 * higher still, downloads a new file on the HTTP thread. A download is kept only if its MD5
 * matches the stored value and its token reaches the server token; it then replaces the local file
 * and is parsed. Parsing re-registers all tables, binds count 1 tables at once, and feeds matching
 * tags to count 2 tables. loadLock keeps loading and downloading from running at the same time.
 */
package app.config.base

import app.config.ServerConfig
import android.content.res.XmlResourceParser
import android.util.Xml
import cn.velmeria.common.torvedor.Constants
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.utils.MD5Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2
import java.io.File
import java.io.FileInputStream
import java.util.LinkedHashMap
import java.util.Locale
import app.config3.ConfigKey
import org.xmlpull.v1.XmlPullParser
import app.context.AppContext
import app.context.FileUtils
import country.NumberRuleFactory
import app.config5.SecurityQuotaParser

object ConfigTableManager {
    /**
     * Token of the last XML parsed; parseXml refuses any token not above it, and reload resets it
     * to 0 so the same token can be parsed again.
     */
    private var lastToken = 0
    /**
     * Keyed by each registered instance's runtime class, in registration order; all access goes
     * through synchronized(tables), and registerTables replaces the whole content on each parse.
     */
    private val tables: MutableMap<Class<*>, ViewItem> = LinkedHashMap<Class<*>, ViewItem>()
    private val loadLock = Any()
    /**
     * Set by downloadAndCheck and cleared on each return path of downloadNewestXml; checkTables
     * does not schedule a download while it is set.
     */
    private var downloading: Boolean = false
    /**
     * Stream from the most recent openParser call; callers close it with closeQuietly once they
     * are done with the parser.
     */
    private var parserStream: FileInputStream? = null

    /**
     * Fetches the table XML for the current locale tag into a .temp file beside tableFilePath,
     * then validates it before it may replace the local copy.
     */
    private fun downloadNewestXml(serverXmlToken: Int) {
        val tempFile = File(tableFilePath + ".temp")

        val result = Http.getFile(ServerConfig.getBaseUrl() + "/config_table/1/" + Locale.getDefault().toLanguageTag(), tempFile.getPath(), null)
        if (!result) {
            downloading = false
            return
        }

        val fileMd5 = MD5Util.getFileMD5String(tempFile)
        val xmlMd5 = ConfigKey.getStringValue(ConfigKey.CONFIG_TABLES_XML_MD5, "")
        // Example: a stored MD5 of ABC1 and a file MD5 of abc1 match, because the comparison
        // ignores case.
        if (!xmlMd5.equals(fileMd5, ignoreCase = true)) {
            //md5校验不一致，取消下载
            tempFile.delete()
            downloading = false
            logInfo("checkDownloadNewestXml md5 not equals server config val")
            return
        }


        //下载完成 检测版本 token
        val tempFilePath = tempFile.getPath()
        val parser = openParser(tempFilePath)
        if (parser == null) {
            tempFile.delete()
            downloading = false
            return
        }
        // readToken leaves the parser on the tables start tag, so parseXml continues the walk from
        // there with the same parser.
        val xmlToken = readToken(parser)
        logInfo("checkDownloadNewestXml xmlToken:$xmlToken, serverXmlToken:$serverXmlToken")

        // Example: server token 9 accepts a file with token 9 or 10, which is moved over
        // tableFilePath and parsed; a file with token 8 is deleted.
        if (xmlToken >= serverXmlToken) {
            logInfo("checkDownloadNewestXml rename xml file")
            tempFile.renameTo(File(tableFilePath))
            parseXml(xmlToken, parser)
        } else {
            tempFile.delete()
        }
        // Closes the stream openParser opened for the temp file, on both the accept and the reject
        // path.
        FileUtils.closeQuietly(parserStream)
        downloading = false
    }

    private fun parseXml(token: Int, parser: XmlPullParser) {
        // Example: after token 7 was parsed, a second call with 7 or lower returns without
        // touching the tables.
        if (lastToken >= token) {
            logInfo("checkParserXml refuse, last parser token:$lastToken")
            return
        }

        lastToken = token

        // Tables are registered and count 1 tables are bound before the walk, because parseTable
        // binds only count 2 tables.
        registerTables()
        notifyInitTables()

        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    var tagName = parser.name
                    // Only tags whose name contains a hyphen are offered to the tables; the tables
                    // tag and other tags are passed over.
                    if (tagName.contains("-", false)) {
                        parseTable(parser)
                    }
                }
                eventType = parser.next()
            }
            logInfo("checkParserXml success token:$token")
        } catch (e: Exception) {
            logInfo("checkParserXml failed token:$token")
            Log2.logException(e, LOG_TAG, true)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun registerTables() {
        synchronized(tables) {
            tables.clear()
            // The instances returned by NumberRuleFactory replace the previous map content, so
            // earlier bound instances are no longer reachable through getTable.
            val configTables = NumberRuleFactory.createNumberRules()
            for (configTable in configTables) {
                tables[configTable.javaClass] = configTable
            }
        }
    }

    private fun notifyInitTables() {
        val configTables = getTables()
        for (configTable in configTables) {
            if (configTable.count == 1) {
                configTable.bindData(true)
            }
        }
    }

    private fun logInfo(info: String) {
        Log2.warn(LOG_TAG, info)
    }

    private fun openParser(xmlPath: String): XmlPullParser? {
        val file = File(xmlPath)
        // A missing or empty file yields null, which checkTables treats as having no downloaded
        // table.
        if (!file.exists() || file.length() <= 0) {
            return null
        }

        try {
            parserStream = FileInputStream(file)
            val parser = Xml.newPullParser()
            parser.setInput(parserStream, "UTF-8")
            return parser
        } catch (e: Exception) {
            Log2.logException(e, LOG_TAG, true)
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
    }

    private fun checkTables() {
        //获取脚本token
        val resourceParser = openResourceParser()
        val downloadParser = openParser(tableFilePath)
        val resourceToken = readToken(resourceParser)

        // Without a downloaded file its token counts as 0, so the resource XML is used.
        val downloadToken = downloadParser?.let { readToken(it) } ?: 0

        //服务器脚本token
        val serverXmlToken = ConfigKey.getIntValue(ConfigKey.CONFIG_TABLES_XML_TOKEN, 0)
        logInfo("resourceToken:$resourceToken, downloadToken:$downloadToken, serverXmlToken:$serverXmlToken")

        var localXmlToken = 0
        // Ties go to the resource XML. Example: resource 5 and download 7 parse the download and
        // set localXmlToken to 7; a stored server token of 9 then schedules a download, while 7 or
        // less does not.
        if (resourceToken >= downloadToken) {
            parseXml(resourceToken, resourceParser)
            localXmlToken = resourceToken
        } else if (downloadParser != null) {
            parseXml(downloadToken, downloadParser)
            localXmlToken = downloadToken
        }
        FileUtils.closeQuietly(parserStream)
        (resourceParser as? XmlResourceParser)?.close()

        if (serverXmlToken > localXmlToken) {
            if (!downloading) {
                Dispatcher.runOnHttpThread {
                    downloadAndCheck(serverXmlToken)
                }
            }
        }
    }

    private fun downloadAndCheck(serverXmlToken: Int) {
        downloading = true
        // Shares loadLock with loadTables, so a download does not run at the same time as
        // checkTables.
        synchronized(loadLock) {
            downloadNewestXml(serverXmlToken)
        }
    }

    private fun parseTable(parser: XmlPullParser) {
        val configTables = getTables()
        var countTags: Int
        for (configTable in configTables) {
            countTags = configTable.count
            // Only count 2 tables whose title equals the current tag name, ignoring case, receive
            // the parser; several matching tables are each called in turn with the same parser.
            if (countTags == 2 && parser.getName().equals(configTable.getTitle(), ignoreCase = true)) {
                configTable.bindData(parser)
            }
        }
    }

    private fun readToken(parser: XmlPullParser): Int {
        // Walks forward from the parser's current event to the first tables start tag and returns
        // its token attribute; no such tag, a missing attribute or a non-numeric value gives 0.
        var eventType: Int = parser.eventType
        try {
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val tagName = parser.getName()
                    if (tagName.equals("tables", ignoreCase = true)) {
                        val token: String = parser.getAttributeValue(null, "token")
                        return token.toInt()
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            Log2.logException(e, LOG_TAG, true)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return 0
    }

    fun <E> getTable(tableClazz: Class<E>): E? {
        // Any class that does not extend ViewItem throws IllegalArgumentException. A class that
        // was never registered returns null.
        if (!ViewItem::class.java.isAssignableFrom(tableClazz)) {
            throw IllegalArgumentException("only support class extends ConfigTable.")
        }

        // The unchecked cast is backed by the key: each value is stored under its own runtime
        // class, so looking up a superclass returns null unless that exact class was registered.
        synchronized(tables) { return tables[tableClazz] as E }
    }

    fun getTables(): List<ViewItem> {
        // Returns a copy, so callers iterate without holding the lock while registerTables may
        // replace the map.
        synchronized(tables) { return ArrayList<ViewItem>(tables.values) }
    }

    fun loadTablesAsync() {
        Dispatcher.runOnNewThread { loadTablesOnThread() }
    }

    /**
     * Runs on the caller's thread; loadTablesAsync runs it on a new thread instead.
     */
    fun loadTables() {
        synchronized(loadLock) {
            logInfo("loadTables")
            checkTables()
        }

        // Quotas are passed on after the lock is released, and only when a SecurityQuotaParser is
        // registered.
        val securityQuotaParser = getTable<SecurityQuotaParser>(
            SecurityQuotaParser::class.java)
        if (securityQuotaParser != null) {
            PpcpResponseMapper.initQuotas(securityQuotaParser.getQuotas())
        }
    }

    fun reload() {
        // Clearing lastToken lets the next parse accept any token above 0, including the one
        // already loaded.
        lastToken = 0
        loadTablesAsync()
    }

    private fun loadTablesOnThread() {
        loadTables()
    }

    private fun openResourceParser(): XmlPullParser {
        return AppContext.getContext().getResources().getXml(R.xml.configtables)
    }

    val tableFilePath: String
        get() {
            return FileUtils.ensureDirectory(AppContext.getFilesPath() + "/configtable") + Constants.Dir.CONFIG_TABLE_FILE
        }

    private const val LOG_TAG = "ConfigTableManager"
}
