/*
 * Renders family system notices carried by a chat message as text in a TextView, choosing the
 * wording, name highlighting and level badge image by notice type. bindMessageTip takes
 * FamilyNoticeData and its family info from the message, then dispatches on noticeType to helpers
 * or inline branches that set the view's text. The tag flag picks a plain rendering; without it,
 * user names become yellow, clickable spans and badge drawables get bounds. The level-up branch,
 * and the level-progress branch when the level did not drop, set the text later from a
 * MasterFamilyRepo.queryPatriarchCard callback, so the view can change after bindMessageTip
 * returns.
 */
package family

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import binding.BindingUtils
import app.message.data.Message2
import app.message.data.FamilyNoticeData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.family2.FamilyMsg
import app.family.response.MasterFamilyRepo
import family.ui.FamilyViewUtils
import app.context.AppContext
import app.context.SpanBuilder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import message.widget.MessageTipsView

//家族各种系统消息
object FamilyMessageTips {


    /**
     * Kotlin's toString on a null receiver yields "null", so a null value is encoded and shown as
     * that word rather than as empty text.
     */
    private fun escapeHtml(value: String?): String = TextUtils.htmlEncode(value.toString())

    private fun loadDrawable(tag: Boolean, source: String?): Drawable? {
        // The HTML image source is parsed as a resource id, with a null source falling back to id
        // 0; a non-numeric source makes toInt throw.
        val drawable: Drawable? = AppContext.getAppContext().resources.getDrawable(source?.toInt()?:0,null)
        // Bounds are set only when tag is false, so with tag true the drawable is handed back
        // without bounds.
        if (!tag && drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        return drawable
    }


    private fun applyLevelProgressTip(tag: Boolean, leaveTime: Int, familyMsg: FamilyMsg, text: TextView) {
        // Only a real drop in level renders synchronously; an equal or higher level goes through
        // the patriarch card lookup.
        if (familyMsg.familyLevel < familyMsg.oldFamilyLevel) {
            //降到0级时使用单独的文案
            val string = if (familyMsg.familyLevel > 0) {
                // For a level above zero the formatted date takes the name slot of the badge text.
                buildLevelText(tag, formatDate(leaveTime), familyMsg.familyLevel, R.string.vst_string_group_family_level_de_message_tip_an)
            } else {
                AppContext.getAppContext().resources.getString(
                    R.string.vst_string_group_family_level_de_zero_message_tip,
                    formatDate(leaveTime)
                )
            }
            text.text = string
        } else {
            // When the callback delivers null data the view's text is left as it was.
            MasterFamilyRepo.queryPatriarchCard { data, _ ->
                data?.run {
                    text.text = buildLevelText(tag, this.userName, familyMsg.familyLevel, R.string.vst_string_group_family_level_kp_message_tip)
                        .replaceEmoji()
                }
            }
        }
    }

    private fun applyNewMemberTip(tag: Boolean, familyMsg: FamilyMsg, text: TextView) {
        val string = text.context.getString(
            R.string.vst_string_group_family_new_member_message_tip,
            familyMsg.memberName
        )
        // A movement method is needed for the UserLinkSpan added by highlightName to receive taps;
        // it is cleared for the plain rendering.
        text.movementMethod = if (tag) null else LinkMovementMethod.getInstance()
        text.text = if (!tag) {
            string.highlightName(
                familyMsg.memberName,
                familyMsg.memberID.toInt(),
                ResourcesCompat.getColor(text.resources, R.color.common_text_yellow, null)
            )
        } else {
            string
        }
    }

    //日期格式化
    fun formatDate(time: Int): String {
        val language = Locale.getDefault().language
        // Any default language code containing "in" gets a day-first pattern; in a UTC time zone,
        // 86400 seconds formats as 02-01-1970 there and as 1970-01-02 otherwise.
        val format: DateFormat = SimpleDateFormat(if (language.contains("in"))
            "dd-MM-yyyy" else
            "yyyy-MM-dd")
        // The seconds value is widened to Long before conversion so the multiplication into
        // milliseconds cannot overflow Int.
        return format.format(Date(TimeUnit.SECONDS.toMillis(time.toLong())))
    }

    //emoj 替换
    fun CharSequence?.replaceEmoji(): CharSequence? = if (TextUtils.isEmpty(this)) {
        ""
    } else {
        ParseIOSEmoji.getContainFaceString(
            AppContext.getAppContext(),
            this,
            ParseIOSEmoji.EmojiType.SMALL
        )
    }

    //等级 text-res
    fun buildLevelText(tag: Boolean, nick: String?, level: Int, res: Int): Spanned {
        val drawId = FamilyViewUtils.getSmallBadgeDrawableId(level)
        // The escaped nick, the badge drawable id and a label such as "Lv.3" are the format
        // arguments; fromHtml then asks loadDrawable for each image source it meets.
        val string = AppContext.getAppContext().resources.getString(res, escapeHtml(nick), drawId, "Lv.$level")
        return HtmlCompat.fromHtml(
            string,
            HtmlCompat.FROM_HTML_MODE_COMPACT,
            { loadDrawable(tag, it) },
            null
        )
    }

    //名字高亮
    fun String?.highlightName(span: String, id: Int, color: Int): SpannableStringBuilder {
        val content = SpannableStringBuilder(this)
        // Only the first occurrence of the name is handled; when it is absent the text comes back
        // unchanged with no spans.
        val index = content.toString().indexOf(span)
        val end = index + span.length
        if (index >= 0) {
            content.replace(index, end, span.replaceEmoji())
            // Both spans cover index to index plus the original name length, as computed before
            // the replacement.
            content.setSpan(MessageTipsView.UserLinkSpan(id, span), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return content
    }

    /**
     * 家族各种类型系统消息
     * */
    fun bindMessageTip(tag: Boolean, message: Message2, tv: TextView): Boolean {
        // False is returned only when the notice data or its family info is missing; any other
        // notice type, including an unknown one, returns true, and an unknown type leaves the text
        // untouched.
        val data = message.findData(FamilyNoticeData::class.java) ?: return false
        val family = data.familyInfo ?: return false
        when {
            data.noticeType == 1 -> {
                applyNewMemberTip(tag, family, tv)
            }
            data.noticeType == 2 -> {
                applyLevelUpTip(tag, family, tv)
            }
            data.noticeType == 3 -> {//家族进度
                applyLevelProgressTip(tag, message.leaveTime, family, tv)
            }
            data.noticeType == 4 -> {//守护警告
                // The formatted combat points are both inserted into the warning and coloured by
                // makeColorSpan.
                val nick = BindingUtils.formatValue(family.proCombatPoints)
                val string = AppContext.getAppContext().resources.getString(R.string.vst_string_family_protect_warnning, nick)
                tv.text = SpanBuilder.makeColorSpan(
                    Color.parseColor("#ffc21c"),
                    string,
                    nick
                )
            }
            data.noticeType== 5->{
                tv.text = BindingUtils.toStyledText(AppContext.getAppContext().resources
                    .getString(R.string.vst_string_group_removed_by_family_tip_an, escapeHtml(family.familyName)))
            }
            data.noticeType== 6->{
                tv.text=AppContext.getString(R.string.vst_string_family_diss)
            }
            data.noticeType== 7->{//转移族长权限
                val oldMasterId : Int= family.oldMasterID.toInt()
                val oldMasterName: String= family.oldMasterName
                val userId = family.newMasterID.toInt()
                val nick = family.newMasterName

                tv.movementMethod = if (tag) null else LinkMovementMethod.getInstance()
                // The wording depends on whether the new patriarch is the signed-in user or
                // someone else.
                when (userId) {
                    MasterManager.getMasterId() -> {
                        tv.text = if (tag) {
                            // The name is escaped only on this path because toStyledText parses
                            // markup; the other path passes the raw name so highlightName can find
                            // it literally.
                            BindingUtils.toStyledText(AppContext.getAppContext().resources.getString(R.string.vst_string_family_transfer_master_to_you_message_tip_an, escapeHtml(oldMasterName)))
                        } else{
                            AppContext.getAppContext().resources.getString(R.string.vst_string_family_transfer_master_to_you_message_tip_an, oldMasterName).highlightName(
                                oldMasterName,
                                oldMasterId,
                                ResourcesCompat.getColor(tv.resources, R.color.common_text_yellow, null)
                            )
                        }
                    }
                    else -> {
                        tv.text = if (tag) {
                            BindingUtils.toStyledText(AppContext.getAppContext().resources.getString(R.string.vst_string_family_transfer_master_message_tip, escapeHtml(nick)))
                        } else {
                            AppContext.getAppContext().resources.getString(R.string.vst_string_family_transfer_master_message_tip, nick).highlightName(
                                nick,
                                userId,
                                ResourcesCompat.getColor(tv.resources, R.color.common_text_yellow, null)
                            )
                        }
                    }
                }
            }
            data.noticeType==500->{
                // The invite text is built by concatenation: escaped inviter name, the invite
                // string, then the escaped family name.
                tv.text = BindingUtils.toStyledText(escapeHtml(family.inviteName)+AppContext.getString(R.string.vst_string_family_invite)+escapeHtml(family.familyName))
            }
        }
        return true
    }

    //等级提升消息
    private fun applyLevelUpTip(tag: Boolean, familyMsg: FamilyMsg, text: TextView) {
        // Rendering waits for the patriarch card; null data leaves the view unchanged.
        MasterFamilyRepo.queryPatriarchCard { data, _ ->
            data?.run {
                text.text = buildLevelText(tag, this.userName, familyMsg.familyLevel, R.string.vst_string_group_family_level_up_message_tip_an).replaceEmoji()
            }
        }
    }

}
