/*
 * Loads pet avatar images into WebImageProxyView instances with one shared set of display options:
 * the failure drawable doubles as placeholder, with center crop and a 100 ms fade. A pet id is
 * resolved through PetInfoCache into a profile, and the profile's age and getCapacity values build
 * the avatar URL through PetApi.buildPetUrlType1 before the presenter displays it. Direct URL
 * calls skip the lookup, and pet id loads must be started on the UI thread.
 */
package app.emoji.image

import android.net.Uri
import android.text.TextUtils
import app.api.PetApi
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderHolder.WebImageLoader
import image.view.WebImageProxyView
import app.model2.PetProfile
import app.pet.PetInfoCache

/**
 * 缺省头像一律用这个类
 */
class AvatarImageLoader2 {

    /**
     * Built once in init and reused by every call that takes no explicit options.
     */
    private val mDefaultOptions: DisplayOptions

    init {
        mDefaultOptions = DisplayOptions().apply {
            placeholderImageResID = R.drawable.default_avatar_failed
            failureImageResID = R.drawable.default_avatar_failed
            scaleType = DisplayScaleType.CENTER_CROP
            fadeDuration = 100
        }

    }

    fun displayAvatar(petId: Int, view: WebImageProxyView) {
        displayAvatarWithOptions(petId, view, mDefaultOptions)
    }

    fun displayAvatarWithOptions(petId: Int, view: WebImageProxyView, options: DisplayOptions) {
        if (!Dispatcher.isOnUiThread()) {
            throw UnsupportedOperationException("请在UI线程调用该方法")
        }
        // Non-positive ids return before the view is tagged, so the view keeps whatever it showed
        // before.
        if (petId <= 0) {
            return
        }
        // Tagging the view with the pet id lets the callback drop a result that arrives after the
        // view was rebound to another pet, as happens when views are recycled.
        view.identifier = petId
        PetInfoCache.fetchPetInfo(petId) { petProfile ->
            if (view.identifier == petId) {
                this@AvatarImageLoader2.displayImage(petProfile, view, options)
            }
        }
    }

    private fun displayImage(petProfile: PetProfile?, avatarImageView: WebImageProxyView, options: DisplayOptions) {
        // A null profile, such as from a failed lookup, leaves the placeholder or previous image
        // in place.
        if (petProfile != null) {
            val uri = parseUri(petProfile)
            WebImageLoader.getPresenter().display(uri, avatarImageView, options)
        }
    }

    private fun parseUri(petProfile: PetProfile): Uri {
        return Uri.parse(PetApi.buildPetUrlType1(petProfile.age, petProfile.getCapacity()))
    }

    fun displayUrl(imageView: WebImageProxyView, url:String){
        if (TextUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        WebImageLoader.getPresenter().display(uri, imageView, mDefaultOptions)
    }

    /**
     * Unlike displayUrl there is no empty-string check here, and animation autoplay is turned on
     * over the default options.
     */
    fun displayUrlOverridden(url: String, imageView: WebImageProxyView){
        WebImageLoader.getPresenter().display(Uri.parse(url), imageView, mDefaultOptions.copy(autoPlayAnimation = true))
    }

}
