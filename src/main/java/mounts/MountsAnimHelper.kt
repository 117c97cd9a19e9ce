/*
 * Plays a user's mount entrance either as an MP4 alpha video with a text bubble or as an SVGA with
 * text and an avatar injected, and forwards lifecycle events to an optional caller callback. The
 * animation callbacks reach the views and the caller callback only through weak references, so any
 * that have been collected are skipped. Each path hides its view when the animation ends. Both the
 * bubble and the SVGA text use the wealth-level-plus-nickname string built from MountsAnimInfo.
 */
package mounts

import torvavan.VideoAnimView
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import anim.mounts.MountsEnterBubbleAnimView
import animation.AnimCallbackAdapter
import animation.Mp4AnimManager
import com.opensource.svgaplayer.SVGADynamicEntity as AnimTextImage
import app.api.OrnamentApi
import app.avatar2.OrnamentAvatarManager
import app.chatroom.RoomHelper
import app.common.FilePaths
import app.config.base.ConfigTableManager
import app.config5.WealthLevelTable
import app.context.AppContext
import cn.velmeria.pengpeng.R
import common.svga.YWSVGAView
import java.lang.ref.WeakReference
import svga.info.SvgaCallbackAdapter

/**
 * 坐骑入场动画辅助工具类
 */
object MountsAnimHelper {
    
    /**
     * 播放坐骑MP4入场动画
     */
    fun playEnterAnim(
        alphaVideoView: VideoAnimView,
        mountsEnterBubbleAnimView: MountsEnterBubbleAnimView,
        animInfo: MountsAnimInfo,
        callback: WeakReference<AnimCallbackAdapter>?
    ) {
        // The URL and the local file path share the ornament id and mp4 timestamp, so a new
        // timestamp points to a different cached file.
        val videoUrl = OrnamentApi.getMp4Url(animInfo.ornamentId, animInfo.mp4Timestamp)
        val localPath = FilePaths.getChatRoomMountVideoPath(animInfo.ornamentId, animInfo.mp4Timestamp)
        
        val wVideoView = WeakReference(alphaVideoView)
        val wBubbleView = WeakReference(mountsEnterBubbleAnimView)
        
        Mp4AnimManager.startAnimation(alphaVideoView, videoUrl, localPath, 4, object : AnimCallbackAdapter() {
            override fun onStart() {
                callback?.get()?.onStart()
                // The bubble is filled and shown only once playback has started, so it appears
                // together with the video.
                wBubbleView.get()?.let { showCustomTips(it, animInfo) }
            }

            override fun onEnd() {
                // The video and the bubble are hidden before the caller's onEnd runs, so the
                // caller sees them already gone.
                wVideoView.get()?.let { hideVideoView(it) }
                wBubbleView.get()?.let { hideMountsBubble(it) }
                callback?.get()?.onEnd()
            }
        })
    }
    
    /**
     * 播放坐骑SVGA入场动画
     */
    fun playSvgaAnim(
        svgaView: YWSVGAView,
        animInfo: MountsAnimInfo,
        avatarBitmap: Bitmap,
        callback: WeakReference<SvgaCallbackAdapter>?
    ) {
        // Stopping first ensures a new entrance replaces any animation still running on this view,
        // and the view is made visible in case an earlier onFinished hid it.
        svgaView.stopAnimation()
        if (svgaView.visibility == View.GONE || svgaView.visibility == View.INVISIBLE) {
            svgaView.visibility = View.VISIBLE
        }
        
        val wSvgaView = WeakReference(svgaView)
        
        svgaView.playSvgaOnce(
            OrnamentAvatarManager.getHeadWearSvgaUriWithDefaults(animInfo.ornamentId, animInfo.svgaTimestamp).toString(),
            FilePaths.getRoomMountSvgaPath(animInfo.ornamentId),
            buildJoinRoomParams(avatarBitmap, animInfo),
            object : SvgaCallbackAdapter() {
                override fun onFinished() {
                    // The view is hidden before onFinished is forwarded, so a caller that starts
                    // the next entrance from there finds it hidden.
                    wSvgaView.get()?.let { view ->
                        if (view.visibility == View.VISIBLE) {
                            view.visibility = View.GONE
                        }
                    }
                    callback?.get()?.onFinished()
                }

                override fun onRepeat() {
                    callback?.get()?.onRepeat()
                }

                override fun onPause() {
                    callback?.get()?.onPause()
                }

                override fun onStep(frame: Int, percentage: Double) {
                    callback?.get()?.onStep(frame, percentage)
                }
            }
        )
    }
    
    
    /**
     * 显示坐骑气泡
     */
    private fun showCustomTips(view: MountsEnterBubbleAnimView, info: MountsAnimInfo) {
        val mountsName = info.ornamentName
        val level = buildWealthLevelText(info)
        // The first format argument is left blank here; the level and nickname string goes to
        // setUserInfo as its own field instead.
        val text = String.format(
            AppContext.getString3(R.string.chat_room_mounts_custom_tips),
            "",
            mountsName
        )
        view.setUserInfo(
            OrnamentAvatarManager.getSmallAvatarUri(info.userId),
            level,
            text,
        )
        view.show()
    }
    
    /**
     * 隐藏坐骑气泡
     */
    private fun hideMountsBubble(view: MountsEnterBubbleAnimView) {
        // The bubble's animation is cancelled only while it is visible, so a bubble that is
        // already hidden is left alone.
        if (view.visibility == View.VISIBLE) {
            view.cancelAnimation()
        }
    }
    
    /**
     * 隐藏视频视图
     */
    private fun hideVideoView(view: VideoAnimView) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
    }
    
    /**
     * 构建财富等级文本
     */
    private fun buildWealthLevelText(info: MountsAnimInfo): String {
        // Without the table the result is empty, so the nickname is dropped as well.
        val table = ConfigTableManager.getTable(WealthLevelTable::class.java) ?: return ""
        val badge = table.getLevelForValue(info.wealth)
        // A title is added only when a badge is found with a positive id; if the title is "T" and
        // the nickname is "Amy", the result is "T Amy", otherwise just "Amy".
        val levelText = if (badge != null && badge.id > 0) {
            val levelTitle = table.getTitle(info.wealth.toInt())
            "$levelTitle "
        } else {
            ""
        }
        // The nickname is shortened by RoomHelper with a limit of 3.
        val nickname = RoomHelper.truncateWithEllipsis(info.userName, 3)
        return levelText + nickname
    }
    
    /**
     * 构建坐骑入场动画参数
     */
    private fun buildJoinRoomParams(avatarBitmap: Bitmap?, info: MountsAnimInfo): AnimTextImage {
        val animTextImage = AnimTextImage()
        val levelText = buildWealthLevelText(info)
        val message = AppContext.getFormattedString(
            R.string.chat_room_mounts_custom_tips,
            levelText,
            info.ornamentName
        )
        val spannableString = SpannableStringBuilder(message)
        val foregroundSpan = ForegroundColorSpan(Color.parseColor("#ffe325"))
        // The span covers characters 0 to levelText.length, so it colours the level text only when
        // the string resource puts that argument first; an empty levelText gives an empty span.
        spannableString.setSpan(foregroundSpan, 0, levelText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 22f
        val staticLayout =
            StaticLayout(spannableString, 0, spannableString.length, textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        // These keys must match the keys in the SVGA asset, or the text and avatar are not
        // substituted.
        animTextImage.setDynamicText(staticLayout, "img_joinRoomTextKey")
        animTextImage.setDynamicImage(avatarBitmap, "img_joinRoomHasMountsAvatarKey")
        return animTextImage
    }
}
