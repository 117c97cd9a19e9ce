/*
 * Plays a one-shot full-screen animation that shows two users side by side with their avatars,
 * names, IDs, a date and a caption, all taken from the PeerRelation passed to newInstance.
 * onBindData fetches each user's card and then that user's avatar, and writes the results into
 * four state flows. The combined LiveData calls onShowAnim only once every name and avatar is
 * non-null. onShowAnim draws the texts into StaticLayouts on an SVGA dynamic entity, and showAnim
 * chooses the VAP or SVGA player from the animation's file type; the end of playback, a player
 * error or an unknown type dismisses the dialog.
 */
package chatroom.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.asLiveData
import com.opensource.svgaplayer.SVGADynamicEntity as AnimTextImage
import animation3.AnimationCallback
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import app.api.AvatarUrls
import app.context.AppContext
import chatroom.core.model.TransferAnimationParam
import cn.velmeria.common.dimensF
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserInfoCallback
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.lmkit.R as sR
import cn.velmeria.pengpeng.databinding.DialogDeliveryAnimBinding
import com.opensource.svgaplayer.SVGAParser
import common.svga.SvgaAnimManager
import common.ui.UserDisplayHelper
import common.widget.dialog.YWDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.model.PeerRelation
import app.chatroom.RoomHelper
import app.room.session.TransferAnimationManager
import app.animation3.VapAnimHelper
import app.animation3.VideoPlaybackListener
import app.image2.ImageLoaderHolder.WebImageLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.Date

/**
 * Serves as the SVGA view's callback, set in onInitView, and is also passed as the listener to
 * SvgaAnimManager; onError and onFinished at the end of the class are what close the dialog after
 * SVGA playback.
 */
class DeliveryAnimDialog : YWDialogFragment(), AnimationCallback, SVGAParser.ParseCompletion {

    private var _binding: DialogDeliveryAnimBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var deliveryUserModel: PeerRelation? = null

    /**
     * Left slots belong to peerId1 and right slots to peerId2; each slot starts at null and is set
     * once its lookup returns.
     */
    private val luBitmapFlow = MutableStateFlow<Bitmap?>(null)
    private val ruBitmapFlow = MutableStateFlow<Bitmap?>(null)

    private val luNameFlow = MutableStateFlow<String?>(null)
    private val ruNameFlow = MutableStateFlow<String?>(null)

    /**
     * Combine emits at once with the initial nulls and again on every change. Because infix to is
     * left-associative, the values are packed as ((leftBitmap, leftName), (rightBitmap,
     * rightName)), and observeData unpacks that shape.
     */
    private val dataLiveData =
        combine(luBitmapFlow, ruBitmapFlow, luNameFlow, ruNameFlow) { luB, ruB, luN, ruN ->
            luB to luN to (ruB to ruN)
        }.asLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Holds the user pair written by newInstance; when it is missing, onBindData and
        // onShowAnim return early and no animation starts.
        deliveryUserModel = arguments?.getParcelable("key_data")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDeliveryAnimBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the fragment does not keep the view hierarchy after the view is
        // destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Neither the back key nor a tap outside can cancel the dialog, so within this class it
        // closes only through its dismissAllowingStateLoss calls.
        dialog?.setCancelable(false)
        initWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SVGA view is set up and the observer registered before onBindData starts the
        // lookups; the StateFlows keep their latest values in any case.
        onInitView()
        observeData()
        onBindData()
    }

    /**
     * Suspends on Default until the disk-cache query answers, and a null result falls back to the
     * default failed-avatar drawable. The bitmap is then rounded on the main dispatcher before
     * block receives it. If rounding returns null, block is never called, that side's bitmap stays
     * null and the animation does not start.
     */
    private fun getAvatarBitmap(userId: Int, userCard: UserCard, block: (Bitmap) -> Unit) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val bitmap = async(Dispatchers.Default) {
                suspendCoroutine { cont: Continuation<Bitmap> ->
                    val url = AvatarUrls.userCardAvatarUrl(userId, userCard, "xxs")

                    WebImageLoader.prefetchImageToDiskCache(
                        Uri.parse(url),
                        object : IWebImageDiskQueryListener<Bitmap> {
                            override fun onQueryResult(bitmap: Bitmap?) {
                                if (bitmap != null) {
                                    cont.resume(bitmap)
                                } else {
                                    cont.resume(
                                        AppContext.getDrawable(R.drawable.default_avatar_failed)
                                            .toBitmap()
                                    )
                                }
                            }
                        }
                    )
                }
            }.await()

            val roundedBitmap =
                FrescoHelper.getRoundedCornerBitmap(bitmap)
            roundedBitmap?.apply {
                block(this)
            }
        }
    }

    /**
     * Waits off the main thread for the user-info callback and hands the card, which may be null,
     * to callback on the main dispatcher.
     */
    private fun getNickName(userId: Int, callback: (UserCard?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val card = async(Dispatchers.Default) {
                // The user card is the suspended result and is handed to the callback on main.
                suspendCoroutine<UserCard?> { cont ->
                    UserDisplayHelper.queryUserInfo(userId, UserInfoCallback { card, _ ->
                        cont.resume(card)
                    }, 0)
                }
            }.await()
            callback(card)
        }
    }

    private fun observeData() {
        dataLiveData.observe(this) {
            val luBitmap = it.first.first
            val luName = it.first.second
            val ruBitmap = it.second.first
            val ruName = it.second.second

            // For example, if both names have arrived but only the left avatar has loaded, nothing
            // happens; the emission that sets the right avatar is the first with all four values
            // and starts the animation. A later change to any of the four would call onShowAnim
            // again.
            if (luBitmap != null && luName != null && ruBitmap != null && ruName != null) {
                onShowAnim(luBitmap, ruBitmap, luName, ruName)
            }
        }
    }

    private fun onShowAnim(
        luBitmap: Bitmap,
        ruBitmap: Bitmap,
        luName: String,
        ruName: String
    ) {
        val deliveryUserModel = deliveryUserModel ?: return
        val luId = "ID:${deliveryUserModel.peerId1}"
        val ruId = "ID:${deliveryUserModel.peerId2}"

        // transferDt is multiplied by 1000 because Date takes milliseconds, so the stored value is
        // in seconds; for example, 86400 becomes 86,400,000 ms, one day after the epoch.
        val date = DateUtil.formatDateStrEnglish(
            Date(deliveryUserModel.transferDt * 1000),
            AppContext.getString(R.string.common_date_format_year_month_day_in)
        )
        val text = AppContext.getString(R.string.vst_string_room_hold_hands_success)

        // Each value is registered under a key that names an image or text slot of the SVGA
        // animation.
        val animTextImage = AnimTextImage()
        animTextImage.setDynamicImage(luBitmap, "img_deliveryLeftUserAvatarKey")
        animTextImage.setUserName("img_deliveryLeftUserNameKey", luName)
        animTextImage.setUserID("img_deliveryLeftUserIDKey", luId)
        animTextImage.setDynamicImage(ruBitmap, "img_deliveryRightUserAvatarKey")
        animTextImage.setUserName("img_deliveryRightUserNameKey", ruName)
        animTextImage.setUserID("img_deliveryRightUserIDKey", ruId)
        animTextImage.setOtherText("img_deliveryBottomDateKey", date, dimensF(R.dimen.sp_8))
        animTextImage.setOtherText("img_deliveryBottomTextKey", text, dimensF(sR.dimen.sp_12))

        // The VAP path takes plain strings in TransferAnimationParam, so the names are shortened
        // here in the same way setUserName shortens them for SVGA.
        val realLuName = RoomHelper.truncateWithEllipsis(luName, 4)
        val realRuName = RoomHelper.truncateWithEllipsis(ruName, 4)

        showAnim(
            animTextImage,
            TransferAnimationParam(
                luBitmap,
                realLuName,
                luId,
                ruBitmap,
                realRuName,
                ruId,
                date,
                text
            )
        )
    }

    /**
     * Builds one centered StaticLayout of text at the given size, with its colour set on both the
     * span and the paint, and stores it as the dynamic text for key; it is used for the date line
     * and the caption.
     */
    private fun AnimTextImage.setOtherText(key: String, text: String, textSize: Float) {
        val start = 0
        val end = text.length
        val streamBuilder: SpannableStringBuilder = SpannableStringBuilder(text)
        @ColorInt
        val color: Int = Color.parseColor("#FFFFFF")
        streamBuilder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize

        // A spacing multiplier of 1f and extra spacing of 0f keep the default line height, and
        // includepad false drops the font's extra top and bottom padding.
        val staticLayout = StaticLayout(
            streamBuilder,
            0,
            streamBuilder.length,
            textPaint,
            0,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )
        setDynamicText(staticLayout, key)
    }

    /**
     * Follows the same layout steps as setOtherText, but with a fixed dp_10 size and the ID colour
     * on both span and paint; the id is drawn whole, with no truncation.
     */
    private fun AnimTextImage.setUserID(key: String, id: String) {
        val start = 0
        val end = id.length
        val builder: SpannableStringBuilder = SpannableStringBuilder(id)
        @ColorInt
        val color: Int = Color.parseColor("#ff6a081e")
        builder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val textPaint = TextPaint()
        textPaint.color = color
        textPaint.textSize = dimensF(sR.dimen.dp_10)
        val staticLayout = StaticLayout(
            builder,
            0,
            builder.length,
            textPaint,
            0,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )
        setDynamicText(staticLayout, key)
    }

    /**
     * The name is cut to 4 through truncateWithEllipsis before it is drawn.
     */
    private fun AnimTextImage.setUserName(key: String, name: String) {
        val color: Int = Color.parseColor("#6a081e")

        val shortName = RoomHelper.truncateWithEllipsis(name, 4)
        val start = 0
        val end = shortName.length
        val builder: SpannableStringBuilder = SpannableStringBuilder(shortName)
        builder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val textPaint = TextPaint()
        textPaint.color = color
        textPaint.textSize = dimensF(R.dimen.sp_9)
        val staticLayout = StaticLayout(
            builder,
            0,
            builder.length,
            textPaint,
            0,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )
        setDynamicText(staticLayout, key)
    }

    /**
     * Gets the file type, download state and path for the animation id from
     * TransferAnimationManager, then hands the prepared content to the player that matches the
     * type.
     */
    private fun showAnim(
        animTextImage: AnimTextImage,
        animationParam: TransferAnimationParam
    ) {
        // A missing model falls back to id 0, which is looked up in the same way as any other id.
        val animationId = deliveryUserModel?.animationId ?: 0

        val animationFileType =
            TransferAnimationManager.getAnimationFileType(animationId)
        val fileDownloadState = TransferAnimationManager.getDownloadState(animationId)
        val animationPath =
            TransferAnimationManager.getAnimationPath(animationId, fileDownloadState)

        // File type 1 plays in the VAP view, 0 in the SVGA view.
        when (animationFileType) {
            1 -> {
                // The VAP player receives the plain TransferAnimationParam instead of the SVGA
                // entity, and the dialog is dismissed from onVideoStart as well as from
                // onVideoComplete.
                VapAnimHelper.playAnimation(
                    lifecycle,
                    binding.vapAnimView,
                    animationPath,
                    animationParam,
                    object : VideoPlaybackListener {
                        override fun onVideoStart() {
                            dismissAllowingStateLoss()
                        }

                        override fun onVideoComplete() {
                            dismissAllowingStateLoss()
                        }
                    }
                )
            }
            0 -> {
                // Download state 1 sends animationPath to the file loader; any other state sends
                // it to the URL loader.
                if (fileDownloadState == 1) {
                    SvgaAnimManager.getInstance().loadFileIntoView(
                        binding.svgaAnimView,
                        animationPath, animTextImage, this
                    )
                } else {
                    SvgaAnimManager.getInstance().loadUrlIntoViewFull(
                        binding.svgaAnimView, animationPath,
                        animTextImage, this
                    )
                }
            }
            else -> dismissAllowingStateLoss()
        }
    }

    private fun onBindData() {
        val model = deliveryUserModel ?: return

        // Passing true makes stopAnimation also clear the frame, so nothing from an earlier play
        // shows while the lookups run.
        binding.svgaAnimView.stopAnimation(true)

        // The two users are looked up in parallel. Each side's avatar request starts only after
        // its card arrives, because the avatar URL is built from that card. A null card leaves
        // both the name and the bitmap for that side null.
        getNickName(model.peerId1) {
            if (it != null) {
                luNameFlow.value = it.userName
                getAvatarBitmap(model.peerId1, it) { b ->
                    luBitmapFlow.value = (b)
                }
            }
        }
        getNickName(model.peerId2) {
            if (it != null) {
                ruNameFlow.value = it.userName
                getAvatarBitmap(model.peerId2, it) {
                    ruBitmapFlow.value = (it)
                }
            }
        }
    }

    private fun onInitView() {
        // With a single loop, the view calls onFinished after one play, and onFinished dismisses
        // the dialog.
        binding.svgaAnimView.loops = 1
        binding.svgaAnimView.callback = this
    }

    /**
     * Stretches the window to fill the screen with no dimming and a transparent background, so
     * only the animation is visible.
     */
    private fun initWindow() {
        dialog?.window?.apply {
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                setAttributes(this)
            }
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {

        /**
         * Stores data under the same argument key that onCreate reads, so the pair is kept when
         * the fragment is recreated.
         */
        fun newInstance(data: PeerRelation): DeliveryAnimDialog {
            return DeliveryAnimDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("key_data", data)
                }
            }
        }
    }

    /**
     * Required by SVGAParser.ParseCompletion; it does nothing here.
     */
    override fun onComplete(videoItem: VideoItem) {
    }

    /**
     * Called when SVGA parsing fails; closing here keeps an empty, non-cancelable full-screen
     * dialog from staying on screen.
     */
    override fun onError() {
        dismissAllowingStateLoss()
    }

    /**
     * Called by the SVGA view when its single loop ends.
     */
    override fun onFinished() {
        dismissAllowingStateLoss()
    }

    /**
     * With loops set to 1, there is no repeat to handle.
     */
    override fun onRepeat() {

    }

    /**
     * Progress for each frame is not used.
     */
    override fun onStep(frame: Int, percentage: Double) {
    }
}
