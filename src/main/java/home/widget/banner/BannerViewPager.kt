/*
 * Wraps a ViewPager2 that fills this FrameLayout and is added once, at construction. setAdapter
 * hands a BaseBannerAdapter straight to it, so the adapter's pages become the pager's pages.
 */
package home.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * A horizontally paged banner whose pages come from a BaseBannerAdapter.
 */
class BannerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager2(context)

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun <T> setAdapter(adapter: BaseBannerAdapter<T>) {
        viewPager.adapter = adapter
    }
}
