/*
 * Wraps the server's topic endpoints. Each public call builds a URL from ServerConfig's API base,
 * adds parameters through HttpBuilder, runs the request with getSync, and turns the reply into a
 * status code, a Gson-mapped info object or a TopicMomentListResult. Timeline and search replies
 * are read item by item through parseMoment. parseMoment fills a MomentInfo and hands nested
 * arrays to the private parsers for likes, rewards, comments, attachments and referenced users.
 * Failures are caught inside each call and become -1 or null, so callers must check for those
 * values.
 */
package app.topic3

import android.text.TextUtils
import api.sync.GsonHolder
import app.api.HttpBuilder
import app.api.HttpResult
import app.api.MomentApi
import app.config.ServerConfig
import app.focus.FriendManager
import app.log.Log2
import app.moment.AttachInfo
import app.moment.MomentExtra
import app.moment.MomentInfo
import app.moment.MomentUser
import app.moment.MomentUserInfo
import app.moment.RewardItem
import app.session.MomentManager
import app.size.JsonUtils
import app.topic2.TopicDetailTopInfoResult
import app.topic2.TopicMomentListResult
import org.json.JSONArray
import org.json.JSONObject

object TopicApi {
	
	/**
	 * Keys are the sortType values accepted by getTopicThreads. Any other key gives null, and
	 * string concatenation then puts the text "null" into the URL, so callers must pass 0, 1 or 2.
	 */
	private val TOPIC_PATHS = mapOf(
		0 to "/topic_timeline/hot_timeline",
		1 to "/topic_timeline/latest_timeline",
		2 to "/topic_timeline/best_timeline"
	)
	
	/**
	 * An empty value gives 0; for example "1234" gives 1234L. Non-numeric text throws
	 * NumberFormatException, and each caller's try turns that into a null item.
	 */
	private fun parseCommitTime(value: String): Long {
		return if (TextUtils.isEmpty(value)) 0 else value.toLong()
	}
	
	/**
	 * Returns null when a required key is missing: attach_type, commit_dt and assist are read with
	 * get* calls, which throw.
	 */
	private fun parseAttach(json: JSONObject?): AttachInfo? {
		if (null == json) {
			return null
		}
		
		return try {
			val account = AttachInfo()
			
			account.userId = json.optInt("user_id")
			account.momentId = json.optString("thread_id")
			account.attachIdx = json.optInt("attach_idx")
			
			var attachName = json.optString("attach_name")
			account.attachType = json.getInt("attach_type")
			// For attach types 3 and 8, everything from the first dot on is removed, so "a.b.c"
			// becomes "a"; names of other types are kept whole.
			if (account.attachType == 3 && attachName.contains(".")
				|| account.attachType == 8 && attachName.contains(".")
			) {
				val index = attachName.indexOf(".")
				attachName = attachName.substring(0, index)
			}
			account.attachName = attachName
			// attach_size is optional. A missing or non-numeric size is ignored and leaves
			// attachSize at its default, without failing the whole attachment.
			try {
				account.attachSize = json.getString("attach_size").toFloat()
			}
			catch (ignored: Exception) {
			}
			
			val commitDt = json.getString("commit_dt")
			account.commitTime = parseCommitTime(commitDt)
			account.assistant = json.getString("assist")
			account.uploadState = 0
			
			account
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse attach data error. $e")
			null
		}
	}
	
	/**
	 * user_id and commit_dt are required, so a like entry without them is dropped as null.
	 */
	private fun parseLike(json: JSONObject?): MomentUserInfo? {
		if (null == json) {
			return null
		}
		
		return try {
			val account = MomentUserInfo()
			
			account.userId = json.getInt("user_id")
			val commitDt = json.getString("commit_dt")
			account.commitTime = parseCommitTime(commitDt)
			account.remark = json.optString("user_avatar_url")
			
			account
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse like data error. $e")
			null
		}
	}
	
	/**
	 * Every key is read with opt*, so a bad commit_dt is the only way this returns null.
	 */
	private fun parseComment(json: JSONObject?): MomentInfo? {
		if (null == json) {
			return null
		}
		
		return try {
			val account = MomentInfo()
			
			// 回复人用户Id，用户名，被回复人用户Id，用户名，被回复的动态Id，回复的动态Id，回复内容, 回复的时间
			account.userId = json.optInt("user_id")
			account.userName = json.optString("user_name")
			account.momentId = json.optString("thread_id")
			account.authorId = json.optInt("author_id")
			account.authorName = json.optString("author_name")
			account.rootMomentId = json.optString("root_thread_id")
			account.formatDesc = json.optString("format_desc")
			account.content = json.optString("content")
			
			val commitDt = json.optString("commit_dt")
			account.commitTime = parseCommitTime(commitDt)
			
			val shareInfo = account.shareInfo
			shareInfo.shareTitle = json.optString("uplink_thread_id")
			shareInfo.shareType = json.optInt("uplink_user_id")
			shareInfo.shareLink = json.optString("uplink_user_name")
			
			account
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse comment data error. $e")
			null
		}
	}
	
	/**
	 * Missing keys give 0 and an empty name rather than a failure.
	 */
	private fun parseReferInfo(json: JSONObject?): MomentUser? {
		if (null == json) {
			return null
		}
		
		return try {
			val momentUser = MomentUser()
			momentUser.userId = json.optInt("user_id")
			momentUser.userName = json.optString("user_name", "")
			momentUser
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse ReferInfo data error. $e")
			null
		}
	}
	
	/**
	 * All four keys are required; a missing one makes the whole reward entry null.
	 */
	private fun parseReward(json: JSONObject?): RewardItem? {
		if (null == json) {
			return null
		}
		
		return try {
			val account = RewardItem()
			
			account.userId = json.getInt("user_id")
			account.threadId = json.getString("thread_id")
			account.productId = json.getInt("product_id")
			val commitDt = json.getString("commit_dt")
			account.commitTime = parseCommitTime(commitDt)
			
			account
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse reward data error. $e")
			null
		}
	}
	
	/**
	 * Returns the server's code field, which is 0 when the reply has no code. Returns -1 for an
	 * empty reply or any exception.
	 */
	fun setBestTopic(topicId: String, threadId: String, type: Int): Int {
		val result: Int
		val httpResult: HttpResult<*> = HttpResult<Any?>(false)
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic_manager/set_best_topic"
		val http = HttpBuilder(apiUrl)
		http.putParam("thread_id", threadId)
		http.putParam("theme_id", topicId)
		http.putParam("type", type)
		
		return try {
			var json = ""
			json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return -1
			}
			val obj = JSONObject(json)
			result = obj.optInt("code")
			result
		}
		catch (e: Exception) {
			-1
		}
	}
	
	/**
	 * topicId is converted with toInt before the try, so a non-numeric id throws to the caller
	 * instead of returning -1.
	 */
	fun reportTopic(
		topicId: String,
		hostId: String,
		reason: String,
		type: List<String>,
	): Int {
		val result: Int
		val url = ServerConfig.getApiBaseUrl().toString() + "/topic_manager/report"
		val http = HttpBuilder(url)
		http.putParam("theme_id", topicId.toInt())
		http.putParam("peer_id", hostId)
		http.putParam("type", type)
		http.putParam("reason", reason)
		// An empty or malformed reply makes the JSONObject constructor throw. That exception is
		// logged here, and the call returns -1.
		result = try {
			val json = http.getSync()
			val rt = JSONObject(json)
			rt.optInt("code")
		}
		catch (e: java.lang.Exception) {
			Log2.error("commitReport", e.stackTraceToString())
			-1
		}
		return result
	}
	
	/**
	 * symbol is the paging cursor: pass the symbol returned by the previous page, or an empty
	 * string for the first page.
	 */
	fun getTopicThreads(topicId: String, sortType: Int, symbol: String): TopicMomentListResult? {
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + TOPIC_PATHS[sortType]
		val http = HttpBuilder(apiUrl)
		http.putParam("theme_id", topicId)
		http.putParam("symbol", symbol)
		
		try {
			val json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return null
			}
			val obj = JSONObject(json)
			// opt returns the raw value, so only an integer 0 passes. A missing code gives null
			// and returns null.
			if (obj.opt("code") != 0) {
				return null
			}
			
			val finish = obj.optInt("finish")
			val requestSymbol = obj.optString("symbol")
			val array = obj.optJSONArray("thread_info")
			val managerId = obj.optInt("theme_manager_id")
			
			val moments = ArrayList<MomentInfo>()
			
			if (array != null) {
				val size = array.length()
				for (index in 0..<size) {
					val account = parseMoment(array.getJSONObject(index))
					
					// Moments by users that FriendManager marks as special are left out, and the
					// rest pass through MomentApi.filterBlockedReplies before being added.
					if (account != null && !FriendManager.isSpecialFriend(account.userId)) {
						moments.add(MomentApi.filterBlockedReplies(account))
					}
				}
			}
			
			// isRefresh follows the request symbol here, as it does in searchMoments.
			return TopicMomentListResult(
				isEnd = (finish == 0),
				isRefresh = TextUtils.isEmpty(symbol),
				moments = moments,
				symbol = requestSymbol,
				managerId = managerId
			)
		}
		catch (e: Exception) {
		}
		return null
	}
	
	/**
	 * The whole reply is mapped by Gson with no code check. Any network or mapping exception is
	 * swallowed and gives null.
	 */
	fun getTopicInfo(topicId: String): TopicDetailTopInfoResult? {
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic/topic_info"
		val http = HttpBuilder(apiUrl)
		http.putParam("theme_id", topicId)
		
		try {
			val json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return null
			}
			
			val jsonBean: TopicDetailTopInfoResult
			val gson = GsonHolder.instance.gson
			jsonBean = gson.fromJson<TopicDetailTopInfoResult>(json, TopicDetailTopInfoResult::class.java)
			return jsonBean
		}
		catch (e: Exception) {
		}
		return null
	}
	
	/**
	 * Hits the same endpoint as getTopicInfo, but looks the topic up by theme_title instead of
	 * theme_id.
	 */
	fun getTopicInfoByTitle(topicTitle: String): TopicDetailTopInfoResult? {
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic/topic_info"
		val http = HttpBuilder(apiUrl)
		http.putParam("theme_title", topicTitle)
		
		try {
			val json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return null
			}
			
			val jsonBean: TopicDetailTopInfoResult
			val gson = GsonHolder.instance.gson
			jsonBean = gson.fromJson<TopicDetailTopInfoResult>(json, TopicDetailTopInfoResult::class.java)
			return jsonBean
		}
		catch (e: Exception) {
		}
		return null
	}
	
	/**
	 * Same request shape as setBestTopic, with type fixed at 1. Returns the code, or -1 for an
	 * empty reply or an exception.
	 */
	fun hideTopic(topicId: String, threadId: String): Int {
		val result: Int
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic_manager/hidden_topic"
		val http = HttpBuilder(apiUrl)
		http.putParam("thread_id", threadId)
		http.putParam("theme_id", topicId)
		http.putParam("type", 1)
		
		return try {
			var json = ""
			json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return -1
			}
			val obj = JSONObject(json)
			result = obj.optInt("code")
			result
		}
		catch (e: Exception) {
			-1
		}
	}
	
	/**
	 * Public so that other parsers can reuse it, and it calls itself for origin_thread_info.
	 * Optional blocks are guarded by has(). Inside a present block, a missing symbol or list makes
	 * get* throw, and then the whole moment becomes null.
	 */
	fun parseMoment(json: JSONObject?): MomentInfo? {
		if ((null == json)) {
			return null
		}
		
		return try {
			val account = MomentInfo()
			
			// 用户Id，用户名，动态Id, 动态内容, 时间
			account.userId = json.optInt("user_id")
			account.extra = json.optString("user_avatar_url")
			account.userName = json.optString("user_name")
			account.momentId = json.optString("thread_id")
			account.rootMomentId = json.optString("root_thread_id")
			account.formatDesc = json.optString("format_desc")
			account.content = json.optString("content")
			
			val commitDt = json.optString("commit_dt")
			account.commitTime = parseCommitTime(commitDt)
			
			account.powerType = json.optInt("power_type")
			account.remark = json.optString("ext_content")
			
			if (json.has("curr_order")) {
				// The value is read as a double and truncated, so 3.7 gives 3.
				account.commentCount = json.optDouble("curr_order").toInt()
			}
			
			if (json.has("is_top")) {
				account.setRecommended(json.optInt("is_top"))
			}
			
			if (json.has("is_top2")) {
				account.setLocked(json.optInt("is_top2"))
			}
			
			if (json.has("type")) {
				account.type = json.optInt("type")
			}
			
			if (json.has("play_num")) {
				account.playNum = json.optInt("play_num")
			}
			
			account.visibility = json.optInt("room_id")
			
			if (json.has("thread_a_info")) {
				// The value is read as a string and re-parsed, so both a real JSON array and an
				// array encoded as a string are accepted. An element that is not an object throws
				// and fails the whole moment.
				val thread_a_info = json.optString("thread_a_info")
				if (!TextUtils.isEmpty(thread_a_info)) {
					val array = JSONArray(thread_a_info)
					val size = array.length()
					for (index in 0..<size) {
						val momentUser = parseReferInfo(array.getJSONObject(index))
						if (null != momentUser) {
							account.userTagInfo.users.add(momentUser)
						}
					}
				}
			}
			
			
			val shareInfo = account.shareInfo
			shareInfo.shareTitle = json.optString("uplink_thread_id")
			if (json.has("uplink_user_id")) {
				shareInfo.shareType = json.optInt("uplink_user_id")
			}
			if (json.has("uplink_user_name")) {
				shareInfo.shareLink = json.optString("uplink_user_name")
			}
			
			val likeInfo = account.likeInfo
			if (json.has("commend_num")) {
				likeInfo.likeNum = json.optInt("commend_num")
			}
			if (json.has("is_commend")) {
				likeInfo.state = if (json.optInt("is_commend") == 0) {
					0
				}
				else {
					1
				}
			}
			if (json.has("commend_info")) {
				val commendInfo = json.getJSONObject("commend_info")
				MomentManager.logMoment("parse commend_info data : $commendInfo")
				likeInfo.symbol = commendInfo.getString("symbol")
				val likeInfoListData = commendInfo.getJSONArray("list")
				val likeSize = likeInfoListData.length()
				for (index in 0..<likeSize) {
					val likeInfoData = parseLike(likeInfoListData.getJSONObject(index))
					if (null != likeInfoData) {
						likeInfo.likeList.add(likeInfoData)
					}
				}
				// Left unset when the block has no finish key.
				if (commendInfo.has("finish")) {
					// A finish of 0 sets the flag to true. The same rule is used for rewards, and
					// comments clear their has-more flag on it.
					likeInfo.setFinish(commendInfo.getInt("finish") == 0)
				}
			}
			
			val rewardInfo = account.rewardInfo
			if (json.has("reward_num")) {
				rewardInfo.rewardNum = json.optInt("reward_num")
			}
			if (json.has("is_reward")) {
				rewardInfo.rewardState = if (json.optInt("is_reward") == 0) {
					0
				}
				else {
					1
				}
			}
			if (json.has("reward_info")) {
				val rewardInfoData = json.getJSONObject("reward_info")
				MomentManager.logMoment("parse reward_info data : $rewardInfoData")
				rewardInfo.rewardSymbol = rewardInfoData.getString("symbol")
				val rewardInfoListData = rewardInfoData.getJSONArray("list")
				val rewardSize = rewardInfoListData.length()
				for (index in 0..<rewardSize) {
					val reward = parseReward(rewardInfoListData.getJSONObject(index))
					if (null != reward) {
						rewardInfo.rewardList.add(reward)
					}
				}
				if (rewardInfoData.has("finish")) {
					rewardInfo.setRewardFinish(rewardInfoData.getInt("finish") == 0)
				}
			}
			
			val momentList = account.momentList
			if (json.has("comment_num")) {
				momentList.total = json.getInt("comment_num")
			}
			if (json.has("comment_info")) {
				val momentListData = json.getJSONObject("comment_info")
				MomentManager.logMoment("parse comment_info data : $momentListData")
				momentList.cursor = momentListData.getString("symbol")
				val momentInfoListData = momentListData.getJSONArray("list")
				val momentSize = momentInfoListData.length()
				for (index in 0..<momentSize) {
					val momentInfoData = parseComment(momentInfoListData.getJSONObject(index))
					if (null != momentInfoData) {
						momentList.moments.add(momentInfoData)
					}
				}
				if (momentListData.has("finish")) {
					momentList.setHasMore(momentListData.getInt("finish") != 0)
				}
			}
			
			// 回复
			if (json.has("comment_intro")) {
				val repliesData = json.optJSONArray("comment_intro")
				val repliesSize = repliesData.length()
				for (index in 0..<repliesSize) {
					val momentInfoData = repliesData.optJSONObject(index)
					val momentInfo = parseComment(momentInfoData)
					account.replies.add(momentInfo)
				}
			}
			
			val attachments = account.attachments
			if (json.has("attach_info")) {
				val attachListData = json.getJSONArray("attach_info")
				if (null != attachListData) {
					val attachSize = attachListData.length()
					for (index in 0..<attachSize) {
						val attachData = parseAttach(attachListData.getJSONObject(index))
						if (null != attachData) {
							attachments.attachList.add(attachData)
						}
					}
				}
			}
			
			// This check must come after the attachments are parsed. A type-1 moment with no
			// attachments is given the constant type value.
			if (account.type == 1 && attachments.attachList.size == 0) {
				account.type = 2147483646
			}
			
			val counterInfo = account.counterInfo
			if (json.has("share_num")) {
				counterInfo.count = json.getInt("share_num")
			}
			
			val quoteInfo = account.quoteInfo
			quoteInfo.quoteType = json.optInt("forward_num")
			quoteInfo.quoteContent = json.optString("forward_root_thread_id", "")
			quoteInfo.quoteState = json.optInt("forward_root_user_id", 0)
			quoteInfo.setQuoteTitle(json.optString("forward_root_user_avatar_url"))
			// The inner moment is parsed only when the value is a JSONObject. If it fails,
			// quoteMoment is null while the outer moment still succeeds.
			if (!json.isNull("origin_thread_info") && json["origin_thread_info"] is JSONObject) {
				val target_momentInfo = json.getJSONObject("origin_thread_info")
				quoteInfo.quoteMoment = parseMoment(target_momentInfo)
			}
			// Runs after the attachment check, so this type wins over it. For example,
			// forward_root_user_id 42 with forward_root_thread_id "t1" sets it.
			if (quoteInfo.quoteState != 0 && quoteInfo.quoteContent != null && quoteInfo.quoteContent != "") {
				account.type = 2147483645
			}
			
			val statsInfo = account.statsInfo
			statsInfo.icon = json.optString("thread_label", "")
			// Missing keys fall back to the defaults given here, for example 1 for commentCount
			// and 0 for the counts below.
			statsInfo.commentCount = json.optInt("gender", 1)
			statsInfo.likeCount = json.optInt("birthday", 0)
			statsInfo.label = json.optString("area", "")
			statsInfo.collectCount = json.optInt("is_liang", 0)
			statsInfo.shareCount = json.optInt("grade", 0)
			statsInfo.replyCount = 0
			statsInfo.timestamp = JsonUtils.getLong(json, "wealth_value")
			
			val viewerList = account.viewerInfo
			val list = mutableListOf<app.moment.ViewerInfo>()
			if (json.has("browse_info")) {
				val jsonArray = json.getJSONArray("browse_info")
				if (null != jsonArray) {
					val browseSize = jsonArray.length()
					for (index in 0..<browseSize) {
						val viewerId = jsonArray.getJSONObject(index).optInt("user_id")
						val browseTime = jsonArray.getJSONObject(index).optInt("upd_timestamp")
						val avatarUrl = jsonArray.getJSONObject(index).optString("user_avatar_url")
						// The seconds value is multiplied by the Long 1000L, so the product does
						// not overflow Int. For example, 1700000000 becomes 1700000000000 ms.
						list.add(app.moment.ViewerInfo(viewerId, browseTime * 1000L, avatarUrl))
					}
				}
			}
			// Viewers are appended to any already present. total is taken from browse_num
			// separately, so it need not match the list size.
			viewerList.viewers.addAll(list)
			viewerList.total = json.optInt("browse_num")
			account.state = 0
			
			// optString gives an empty string when the key is absent, which skips Gson. Malformed
			// JSON throws and fails the whole moment.
			val topicInfo = json.optString("topic_info")
			if (!TextUtils.isEmpty(topicInfo)) {
				account.extraInfo = GsonHolder.instance.gson.fromJson(topicInfo, MomentExtra::class.java)
			}
			
			account
		}
		catch (e: Exception) {
			e.printStackTrace()
			MomentManager.logMoment("parse momentInfo JSONObject data Error. $e")
			null
		}
	}
	
	/**
	 * Selects the "l" size path when maxSize is true and "xs" otherwise. For example, "a.png"
	 * gives base + "/topic_icon/1/l/a.png".
	 */
	fun getTopicIconUrl(url: String, maxSize: Boolean): String {
		return if (maxSize) {
			ServerConfig.getImageBaseUrl().toString() + "/topic_icon/1/l/" + url
		}
		else {
			ServerConfig.getImageBaseUrl().toString() + "/topic_icon/1/xs/" + url
		}
	}
	
	/**
	 * Unlike getTopicThreads, it keeps every parsed moment, with no special-friend check or reply
	 * filtering. It returns topicId in place of managerId.
	 */
	fun searchMoments(topicId: String, keyWords: String, symbol: String): TopicMomentListResult? {
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic/moment_search"
		val http = HttpBuilder(apiUrl)
		http.putParam("theme_id", topicId)
		http.putParam("symbol", symbol)
		http.putParam("query", keyWords)
		
		try {
			val json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return null
			}
			val obj = JSONObject(json)
			if (obj.opt("code") != 0) {
				return null
			}
			
			val finish = obj.optInt("finish")
			val requestSymbol = obj.optString("symbol")
			val array = obj.optJSONArray("thread_info")
			
			val moments = ArrayList<MomentInfo>()
			if (array != null) {
				val size = array.length()
				for (index in 0..<size) {
					val account = parseMoment(array.getJSONObject(index))
					if (account != null) {
						moments.add(account)
					}
				}
			}
			
			return TopicMomentListResult(
				isEnd = finish == 0,
				isRefresh = TextUtils.isEmpty(symbol),
				moments = moments,
				symbol = requestSymbol,
				topicId = topicId
			)
		}
		catch (e: Exception) {
		}
		return null
	}
	
	/**
	 * Mirrors setBestTopic but posts to set_top_topic. Returns the code, or -1 for an empty reply
	 * or an exception.
	 */
	fun setTopTopic(topicId: String, threadId: String, type: Int): Int {
		val result: Int
		val httpResult: HttpResult<*> = HttpResult<Any?>(false)
		val apiUrl = ServerConfig.getApiBaseUrl().toString() + "/topic_manager/set_top_topic"
		val http = HttpBuilder(apiUrl)
		http.putParam("thread_id", threadId)
		http.putParam("theme_id", topicId)
		http.putParam("type", type)
		
		return try {
			var json = ""
			json = http.getSync()
			if (TextUtils.isEmpty(json)) {
				return -1
			}
			val obj = JSONObject(json)
			result = obj.optInt("code")
			result
		}
		catch (e: Exception) {
			-1
		}
	}
}
