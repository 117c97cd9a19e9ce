/*
 * Renders the profile's couple section from the couple state held in UserCoupleViewModel. Each
 * state change, and the ON_START handler, re-runs refreshCoupleViews, which sets the visibility of
 * the avatar, heart-fly and SVGA views. When the couple's category has an entrance SVGA path,
 * playSvgaAnim decodes it from assets, fetches two avatars on a background coroutine, rounds them,
 * injects them into the animation and plays it on the main thread. svgaJob is shared between
 * playSvgaAnim and hideSvga, so a newer play or a stop cancels a pending load.
 */
package profile.property.cp

import app.accompany.couple.AccompanyCpResources
import android.graphics.Bitmap
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutProfileUserCoupleBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import common.architecture.usecase.BaseUseCase
import app.galvador.ScheduleInfo
import app.image2.ImageLoaderHolder
import app.image2.ImageLoaderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** 用户CP UseCase */
class UserCoupleUseCase(
    binding: LayoutProfileUserCoupleBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutProfileUserCoupleBinding>(binding, viewModelStoreOwner, lifecycleOwner) {

    /** ViewModel */
    private val viewModel by lazy {
        // Lazy, but first read in init, so the ViewModel comes from the owner's store during
        // construction and is shared with anything else using the same store.
        ViewModelProvider(viewModelStoreOwner).get(UserCoupleViewModel::class.java)
    }

    /**
     * Avatar-loading coroutine of the latest decode; replaced on each decode completion and
     * cancelled by hideSvga.
     */
    private var svgaJob: Job? = null

    init {
        // Bound to lifecycleOwner, so changes are delivered only while that owner is active.
        viewModel.coupleState.observe(lifecycleOwner, CoupleObserver(this))
    }

    /**
     * The emitted value is ignored; refreshCoupleViews re-reads the current state itself.
     */
    class CoupleObserver<T>(private val useCase: UserCoupleUseCase) : Observer<T> {
        override fun onChanged(t: T) {
            useCase.refreshCoupleViews()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        // Restores views and animations that the ON_STOP handler stopped.
        refreshCoupleViews()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        binding.cpHeartFlyView.stop()
        hideSvga()
    }

    private fun playSvgaAnim(couple: ScheduleInfo, entranceSvgPath: String) {
        // Clears any previous animation first so it does not stay on screen while the new asset is
        // parsed.
        hideSvga()
        val mainView = binding.cpSvgaView
        SVGAParser(context).decodeFromAssets(
            entranceSvgPath,
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val scope = viewModel.viewModelScope
                    // Cancels a load left over from an earlier decode so two jobs cannot both
                    // start the animation.
                    svgaJob?.cancel()
                    // Runs in viewModelScope on Dispatchers.Default, so only hideSvga or the
                    // ViewModel being cleared cancels it, not the view itself.
                    svgaJob = scope.launch(Dispatchers.Default) {
                        val animTextImage = SVGADynamicEntity()
                        val avatarDisplayer = ImageLoaderProvider.getAvatarDisplayer()
                        // Bridges the disk-cache callback into a suspend call; a null result
                        // resumes with the default failed-avatar bitmap, so this value is a bitmap
                        // either way.
                        val avatar1 = suspendCoroutine<Bitmap?> {
                            ImageLoaderHolder.prefetchImageToDiskCache(
                                avatarDisplayer.buildAvatarUri(couple.width, "xxs"),
                                object : IWebImageDiskQueryListener<Bitmap> {
                                    override fun onQueryResult(result: Bitmap?) {
                                        if (result != null) {
                                            it.resume(result)
                                        } else {
                                            it.resume(AppContext.getDrawable(R.drawable.default_avatar_failed)!!.toBitmap())
                                        }
                                    }
                                }
                            )
                        }

                        // Fetched only after avatar1 resumes, so the two queries run one after the
                        // other.
                        val avatar2 = suspendCoroutine<Bitmap?> {
                            ImageLoaderHolder.prefetchImageToDiskCache(
                                avatarDisplayer.buildAvatarUri(couple.priority, "xxs"),
                                object : IWebImageDiskQueryListener<Bitmap> {
                                    override fun onQueryResult(result: Bitmap?) {
                                        if (result != null) {
                                            it.resume(result)
                                        } else {
                                            it.resume(AppContext.getDrawable(R.drawable.default_avatar_failed)!!.toBitmap())
                                        }
                                    }
                                }
                            )
                        }

                        // Each rounded avatar is bound to its image key in the animation; if
                        // rounding yields null, that key keeps the image from the asset.
                        FrescoHelper.getRoundedCornerBitmap(avatar1)?.let { background1 ->
                            animTextImage.setDynamicImage(background1, "psd_3043")
                        }
                        FrescoHelper.getRoundedCornerBitmap(avatar2)?.let { background2 ->
                            animTextImage.setDynamicImage(background2, "psd_3022")
                        }
                        // In SVGAPlayer, loops 0 repeats without end, and clearsAfterStop false
                        // keeps the last frame after stopping.
                        mainView.loops = 0
                        mainView.clearsAfterStop = false
                        // View changes must happen on the main thread.
                        withContext(Dispatchers.Main) {
                            mainView.visibility = View.VISIBLE
                            mainView.setImageDrawable(SVGADrawable(videoItem, animTextImage))
                            mainView.startAnimation()
                        }
                    }
                }

                // On decode failure nothing is shown, and the SVGA view stays as hideSvga left it.
                override fun onError() {
                }
            }
        )
    }

    private fun hideSvga() {
        svgaJob?.cancel()
        // Stops and hides only when the view is both visible and animating; a visible, idle view
        // stays visible.
        if (binding.cpSvgaView.visibility == View.VISIBLE && binding.cpSvgaView.isAnimating) {
            binding.cpSvgaView.stopAnimation(true)
            binding.cpSvgaView.visibility = View.GONE
        }
    }

    /**
     * Later steps can override earlier ones: the SVGA branch at the end overrides the avatar and
     * heart visibility set for couple.width == profileId.
     */
    private fun refreshCoupleViews() {
        val profileId = viewModel.getProfileId()
        val couple = viewModel.coupleState.value
        if (couple == null) {
            hideSvga()
            binding.cpHeartFlyView.stop()
            binding.cpHeartFlyView.visibility = View.GONE
            // On the viewer's own profile with no couple, the avatar view is still bound, with 0
            // as its second argument.
            if (profileId == MasterManager.getMasterId()) {
                binding.cpAvatarView.visibility = View.VISIBLE
                binding.cpAvatarView.bindCouple(profileId, 0)
            } else {
                binding.cpAvatarView.visibility = View.GONE
            }
            return
        }

        // Runs only when couple.width matches this profile; otherwise control goes straight to the
        // SVGA step.
        if (couple.width == profileId) {
            if (MasterManager.isMaster(profileId)) {
                binding.cpAvatarView.visibility = View.VISIBLE
                if (couple.priority != 0) {
                    binding.cpHeartFlyView.visibility = View.VISIBLE
                    binding.cpHeartFlyView.start()
                } else {
                    binding.cpHeartFlyView.stop()
                    binding.cpHeartFlyView.visibility = View.GONE
                }
                binding.cpAvatarView.bindCouple(profileId, couple.priority)
            } else if (couple.priority != 0) {
                // For another user's profile with non-zero priority, the avatar and hearts appear
                // only when sortOrder is 1; otherwise the avatar keeps its previous visibility.
                if (couple.sortOrder == 1) {
                    binding.cpAvatarView.visibility = View.VISIBLE
                    binding.cpAvatarView.bindCouple(profileId, couple.priority)
                    binding.cpHeartFlyView.visibility = View.VISIBLE
                    binding.cpHeartFlyView.start()
                } else {
                    binding.cpHeartFlyView.stop()
                    binding.cpHeartFlyView.visibility = View.GONE
                }
            } else {
                binding.cpAvatarView.visibility = View.GONE
                binding.cpHeartFlyView.stop()
                binding.cpHeartFlyView.visibility = View.GONE
            }
        }
        // Example: with a path, the hearts stop, the SVGA plays and the avatar becomes INVISIBLE,
        // which keeps its layout space; with null, the viewer's own avatar is shown, and another
        // user's only when priority is non-zero.
        val svg = AccompanyCpResources.getEntranceSvgPath(couple.category)
        if (svg != null) {
            binding.cpHeartFlyView.stop()
            binding.cpHeartFlyView.visibility = View.GONE
            playSvgaAnim(couple, svg)
            binding.cpAvatarView.visibility = View.INVISIBLE
        } else {
            hideSvga()
            if (MasterManager.isMaster(profileId)) {
                binding.cpAvatarView.visibility = View.VISIBLE
            } else {
                binding.cpAvatarView.visibility = if (couple.priority != 0) View.VISIBLE else View.GONE
            }
            // Only starts the hearts; the priority-zero case leaves them as the branches above set
            // them.
            if (couple.priority != 0) {
                binding.cpHeartFlyView.visibility = View.VISIBLE
                binding.cpHeartFlyView.start()
            }
        }
    }
}
