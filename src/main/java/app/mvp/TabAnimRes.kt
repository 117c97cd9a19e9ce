/*
 * Holds one tab's resources: a view id, icon and text ids for the normal and refresh states, and
 * Lottie folder and JSON names for tap and refresh playback.
 */
package app.mvp

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

sealed class TabAnimRes {
    /**
     * All fields default to "not set": zero ids, View.NO_ID, empty strings. BottomTabAnimator
     * skips zero ids and blank JSON names.
     */
    data class LottieAnimRes(
        /** 标识位 */
        @IdRes val tabId: Int = View.NO_ID,
        /** tab正常状态下的图标 */
        @DrawableRes val tabIconResId: Int = 0,
        /** tab正常状态下的文字 */
        @StringRes val tabTextResId: Int = 0,
        /** tab刷新状态下的图标 */
        @DrawableRes val refreshIconResId: Int = 0,
        /** tab刷新状态下的文字 */
        @StringRes val refreshTextResId: Int = 0,
        /** 白天状态下点击tab的lottie */
        val dayLottieImageFolderPath: String = "",
        val dayLottieJsonFileName: String = "",
        /** 白天状态下刷新tab的lottie */
        val dayRefreshLottieImageFolderPath: String = "",
        val dayRefreshLottieJsonFileName: String = "",
    ) : TabAnimRes()
}
