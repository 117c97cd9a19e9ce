package analytics

import app.log.Log2
import app.maintenance.DiagnosticLogger
import java.util.regex.Pattern

/**
 * Pcs 日志管理器
 * 
 * 职责：
 * 1. 管理 PCS 方法的日志分类（详细日志 / 脱敏日志 / 忽略）
 * 2. 对敏感字段进行脱敏处理
 * 3. 统一 PCS 日志输出格式
 * 
 * 方法分类说明：
 * - IGNORED_FUNCTIONS: 保活、音视频同步等高频请求方法，完全忽略不记录
 * - SPEAKING_FUNCTIONS: 高频回调方法，完全忽略不记录
 * - SEND_FUNCTIONS: 发送类方法，需要脱敏处理敏感内容
 * - MASKED_FUNCTIONS: 查询/接收类方法，需要脱敏处理敏感字段
 * - 其他方法: 详细记录完整参数
 * 
 */
object PcsLogger {
    
    // ==================== 忽略的方法列表 ====================
    // 这些请求方法不记录日志
    private val IGNORED_FUNCTIONS = listOf(
        "keepAlive",              // 网络保活心跳
        "getTsForVideoSync",      // 获取视频同步时间戳
        "startAudioTsSync",       // 开始音频时间戳同步
        "stopAudioTsSync"         // 停止音频时间戳同步
    )
    
    // ==================== 说话时长相关方法列表 ====================
    // 这些回调方法不记录日志
    private val SPEAKING_FUNCTIONS = listOf(
        "onMemberSpeaking",
        "onMemberMaskedBallSpeaking",
        "onMemberMaskedBallPcsAliveDelay",
        "onMemberGroupVoiceSpeaking",
        "onSelfMusicTime",
        "onWerewolfMemberSpeaking",
        "onPcsAliveDelay",
        "onWerewolfPcsAliveDelay",
        "onDrawGuessMemberSpeaking",
        "onDrawGuessPcsAliveDelay",
        "onGetPayKey",
        "onMdsAliveDelay"
    )
    
    // ==================== 发送类方法列表 ====================
    // 这些方法需要脱敏发送的内容
    private val SEND_FUNCTIONS = listOf(
        "sendMsg",               // 发送聊天消息
        "sendNotification",      // 发送通知
        "sendGroupSms",          // 发送群消息
        "sendDaoDaoSMS"          // 发送 DaoDao 消息
    )
    
    // ==================== 抽奖相关方法列表 ====================
    private val LOTTERY_FUNCTIONS = listOf(
        "roomLotteryDraw"        // 房间抽奖
    )
    
    // ==================== 需要脱敏的回调方法列表 ====================
    // 这些回调方法按方法分别脱敏处理或不记录参数
    private val MASKED_FUNCTIONS = listOf(
        "onQueryUserCard",           // 用户名片回调
        "onQueryRoomPropertyInfo",
        "onGetGKCfg",                // GK 配置回调
        "onGetPrileRa",               // Web 配置回调
        "onGetRecommendChatroomList",
        "onGetFocusList",            // 关注列表回调
        "onGetFollowerList",         // 粉丝列表回调
        "onMemberNotification",      // 成员通知回调
        "onRecvMsg",                 // 聊天消息回调
        "onMemberDaoDaoSMS",         // DaoDao 聊天回调
        "onRecvGroupSms",            // 群组聊天回调
        "onGetMsgCache",
        "onGetGroupHistorySms"
    )
    
    /**
     * 记录 PCS 回调结果日志
     * 
     * 根据方法分类使用不同的日志策略：
     * 1. 说话相关方法：不记录
     * 2. 查询/接收类方法：需要脱敏处理后记录
     * 3. 其他方法：完整记录
     * 
     * @param result 回调结果码
     * @param func 方法名
     * @param json 回调的 JSON 数据
     */
    fun logResult(result: Int, func: String, json: String) {
        // Only SPEAKING_FUNCTIONS and MASKED_FUNCTIONS are consulted. Speaking wins if a name is
        // in both lists, and every other callback, including IGNORED_FUNCTIONS names, logs its raw
        // json.
        when {
            // 说话相关方法：不记录日志
            func in SPEAKING_FUNCTIONS -> {
            }
            // 需要脱敏的回调方法
            func in MASKED_FUNCTIONS -> {
                logCallback(result, func, json)
            }
            // 其他方法完整记录
            else -> {
                Log2.fatal("result($result), func($func), json=$json")
            }
        }
    }
    
    /**
     * 记录 PCS 请求日志
     * 
     * 根据方法分类使用不同的日志策略：
     * 1. 忽略方法：不记录
     * 2. 发送类方法：需要脱敏处理后记录
     * 3. 抽奖相关方法：记录到 DiagnosticLogger 和 Log2
     * 4. 其他方法：完整记录
     * 
     * @param func 方法名
     * @param json 请求的 JSON 数据；无参数的请求（如 checkMsg）为 null
     */
    fun logRequest(func: String, json: String?) {
        // Lottery names are not excluded earlier, so they reach the else branch and are written to
        // both DiagnosticLogger and Log2 without masking.
        when {
            // 忽略的方法直接返回，不记录日志
            func in IGNORED_FUNCTIONS -> {
            }
            // 需要脱敏发送的方法
            func in SEND_FUNCTIONS -> {
                // Masking is chosen per name inside logSend, and these names never reach the
                // lottery check.
                logSend(func, json ?: "")
            }
            // 其他方法完整记录
            else -> {
                // 抽奖相关方法：记录到诊断日志
                if (func in LOTTERY_FUNCTIONS) {
                    DiagnosticLogger.logLuckyDraw(func, json)
                }
                // 完整记录方法名和参数（未脱敏）
                Log2.fatal("name=$func, para=$json")
            }
        }
    }
    
    // ==================== 私有方法 ====================
    
    /**
     * 脱敏并记录回调日志
     * 
     * 对查询/接收类方法的敏感字段进行脱敏处理：
     * - onQueryUserCard: 脱敏经纬度
     * - onMemberNotification: 脱敏通知信息
     * - onRecvMsg/onGetMsgCache/onMemberDaoDaoSMS/onRecvGroupSms/onGetGroupHistorySms: 脱敏消息内容
     * - 其他方法: 不记录参数
     * 
     * @param result 回调结果码
     * @param func 方法名
     * @param json 回调的 JSON 数据
     */
    private fun logCallback(result: Int, func: String, json: String) {
        // MASKED_FUNCTIONS names without a case here, such as onGetGKCfg or onGetFocusList, log
        // only result and func with an empty json placeholder. The brace patterns only match
        // string values wrapped in braces and stop at the first closing brace followed by a quote.
        // Other values pass through unchanged.
        when (func) {
            // 聊天消息相关回调：脱敏消息内容（_smsContent 字段）
            "onRecvMsg", "onGetMsgCache" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_smsContent\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))")}")
            
            // 成员通知回调：脱敏通知信息
            "onMemberNotification" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_info\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))")}")
            
            // 群组消息相关回调：脱敏 sms_content 字段
            "onRecvGroupSms", "onGetGroupHistorySms" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"sms_content\":\"\\{).*?((\\}\"){1}))")}")
            
            // DaoDao消息回调：脱敏消息内容
            "onMemberDaoDaoSMS" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_smsContent\":\"\\{).*?((\\}\"){1}))")}")
            
            // 用户名片回调：脱敏经纬度信息
            "onQueryUserCard" -> {
                // Only string-quoted values match. For example, "_latitude":"31.2" becomes
                // "_latitude":"***", while a bare number is left as it is.
                val maskedJson = maskSensitive(json, "(\"_latitude\":)\".*?\"")
                // Runs on the latitude-masked text, so the logged json has both fields masked.
                val finalJson = maskSensitive(maskedJson, "(\"_longitude\":)\".*?\"")
                Log2.fatal("name=$func, para=$finalJson")
            }
            
            // 其他方法：不记录参数
            else -> Log2.fatal("result($result), func($func), json={}")
        }
    }
    
    /**
     * 脱敏处理
     * 
     * 对 JSON 中的敏感字段进行脱敏，将字段值替换为 "***"
     * 使用正则表达式匹配并替换敏感字段
     * 
     * @param json 原始 JSON 字符串
     * @param regex 敏感字段的匹配正则表达式
     * @return 脱敏后的 JSON 字符串
     */
    private fun maskSensitive(json: String, regex: String): String {
        // 长度太短的字符串无需脱敏
        if (json.length <= 2) return json
        // A bad pattern or any other failure is caught below, and the json is then returned as
        // given.
        try {
            // 使用正则表达式匹配敏感字段
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(json)
            if (matcher.find()) {
                // 提取匹配到的字段名部分
                val group = matcher.group(0)
                if (group.isNullOrEmpty()) return json
                // The name is the text before the first colon of the first match. For example,
                // "_info":"hi" yields "_info", so the replacement is "_info":"***".
                val sensitiveField = group.split(":")[0]
                // 将字段值替换为 "***"
                val replaceField = "$sensitiveField:\"***\""
                // Replaces every match, not only the first, and each one gets the field name taken
                // from the first match.
                return json.replace(Regex(regex), replaceField)
            }
        } catch (e: Exception) {
            // 脱敏异常时记录日志，但不影响主流程
            Log2.logException(e, "YwLogSafe", true)
        }
        // Also reached when nothing matches.
        return json
    }
    
    /**
     * 记录发送类方法日志（需要脱敏）
     * 
     * 对发送类方法的敏感内容进行脱敏处理：
     * - sendMsg: 脱敏消息内容
     * - sendNotification: 脱敏通知内容
     * - sendGroupSms: 脱敏群组消息内容
     * - sendDaoDaoSMS: 脱敏 DaoDao 消息内容
     * - 其他方法: 不记录参数
     * 
     * @param func 方法名
     * @param json 请求的 JSON 数据
     */
    private fun logSend(func: String, json: String) {
        // Every SEND_FUNCTIONS name has a case, so the else branch is reached only by calls with
        // other names.
        when (func) {
            // 通知发送：脱敏通知内容（_content 字段）
            "sendNotification" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_content\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))")}")
            
            // 普通消息发送：脱敏消息内容（_smsContent 字段）
            "sendMsg" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_smsContent\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))")}")
            
            // 群组和 DaoDao 消息发送：脱敏 _smsContent 字段
            "sendGroupSms", "sendDaoDaoSMS" ->
                Log2.fatal("name=$func, para=${maskSensitive(json, "((\"_smsContent\":\"\\{).*?((\\}\"){1}))")}")
            
            // 其他方法：不记录参数
            else -> Log2.fatal("name=$func, para={}")
        }
    }
}
