/*
 * Defines the contract a backpack-showing fragment hands its view creation, setup, release and
 * visibility changes to. The flags are bit values that pick where a tapped item's description
 * comes from, and create always returns the default grid implementation.
 */
package backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.gift.GiftLocker

/**
 * 用户背包代理类，为展示背包的 Fragment 提供定制功能
 */
abstract class BackpackDelegate(
    /**
     * 标识信息
     * [FLAG_SHOW_DESCRIPTION_VIA_COMMON_API] 弹出物品自带的描述信息
     * [FLAG_SHOW_DESCRIPTION_VIA_FARM_BACKPACK_CONFIG] 弹出农场背包配置提供的描述信息
     * [FLAG_SHOW_NOTHING] 不弹窗
     */
    internal val flags: Int
) {

    companion object {
        internal const val FLAG_SHOW_DESCRIPTION_VIA_COMMON_API: Int = 1

        /**
         * Each flag is a distinct bit, so values can be combined; the default implementation
         * checks the common API bit first, then the farm config bit, then the no-popup bit.
         */
        internal const val FLAG_SHOW_DESCRIPTION_VIA_FARM_BACKPACK_CONFIG = 1 shl 1

        internal const val FLAG_SHOW_NOTHING = 1 shl 2

        fun create(f: Fragment, flags: Int): BackpackDelegate {
            return DefaultBackpackDelegateImpl(f, flags)
        }
    }

    abstract fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    abstract fun onViewCreated(view: View, savedInstanceState: Bundle?)

    abstract fun onRelease()

    abstract fun onVisibilityChanged(visible: Boolean)

    /**
     * The hosting fragment implements this to learn which locker was picked; the default delegate
     * calls it only for non-null items.
     */
    interface ChooseItemListener {
        fun onChooseItem(v: View, locker: GiftLocker)
    }
}
