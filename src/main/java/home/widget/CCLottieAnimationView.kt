/*
 * A Lottie view that re-applies folderUrl as the image assets folder before window attach, state
 * restore and each visibility change. A folder assigned at any time before one of these hooks
 * therefore takes effect.
 */
package home.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

open class CCLottieAnimationView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    /**
     * Assigning this changes nothing on its own; the value is applied at the next hook below.
     */
    var folderUrl: String? = null

    /**
     * Null or empty values are skipped, which leaves the previously set folder in use.
     */
    private fun setCCFolderUrl(folderUrl: String?) {
        if (null != folderUrl && folderUrl.isNotEmpty()) {
            imageAssetsFolder = folderUrl
        }
    }

    override fun onAttachedToWindow() {
        setCCFolderUrl(folderUrl)
        super.onAttachedToWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        setCCFolderUrl(folderUrl)
        super.onRestoreInstanceState(state)
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        setCCFolderUrl(folderUrl)
        super.onVisibilityChanged(changedView, visibility)
    }
}
