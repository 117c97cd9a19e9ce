/*
 * Shows a bottom-anchored dialog where beauty options are chosen by tab and tuned with a seek bar.
 * Tab titles come from DataSources without Palette, and the same list feeds both the tab strip and
 * the ViewPager, so their positions match; the selected page is kept in TabCache.curTab so a
 * reopened dialog starts on it. showLevel sets curBeautyOption, and releasing the seek bar writes
 * the level back and applies it through Actions.call with the companion's shared beautyFrom. The
 * tab at stickerPosition hands off to tabChangeListener, and updateViewStatus swaps the pager for
 * a download progress view.
 */
package cn.velmeria.tortavia

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import cn.velmeria.tortavia.action.Actions
import cn.velmeria.tortavia.adapter.BaseFragmentPageAdapter
import cn.velmeria.tortavia.adapter.BeautySettingFragmentFactory
import cn.velmeria.tortavia.adapter.BeautyTabAdapter
import cn.velmeria.tortavia.data.DataSources
import cn.velmeria.tortavia.databinding.DialogTortaviaSettingBinding
import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.getTitleRes
import cn.velmeria.tortavia.utils.ReportLogUtils
import cn.velmeria.tortavia.utils.TabCache
import cn.velmeria.tortavia.utils.ViewHelper
import cn.velmeria.tortavia.widget.IndicatorSeekBar
import app.numeric.NumberUtils

@Suppress("PrivatePropertyName", "SpellCheckingInspection")
class BeautySettingDialog : DialogFragment() {

    companion object {

        /**
         * 美颜设置来源
         */
        var beautyFrom: BeautyFrom = BeautyFrom.Live

        /**
         * 显示美颜设置对话框，context不是FragmentActivity时返回null
         */
        @JvmStatic
        fun showDialog(context: Context?, from: BeautyFrom): BeautySettingDialog? {
            // beautyFrom is stored before the activity check, so it changes even when null is
            // returned, and it is shared by every instance.
            beautyFrom = from
            if (context is FragmentActivity) {
                val dialog = BeautySettingDialog()
                // The instance's show skips finishing or destroyed activities, so the returned
                // dialog may never be added.
                dialog.show(context, "BeautySettingDialog")
                return dialog
            }
            return null
        }
    }

    /**
     * Compared against viewPager.currentItem in showSticker and updateViewStatus to detect the
     * sticker page.
     */
    private val stickerPosition = 3 //扩展中展示表情的位置，如果重新排布美颜，这里也要修改
    private var mViewBinding: DialogTortaviaSettingBinding? = null
    private val tabTitles: MutableList<String> = ArrayList()
    /**
     * Option last passed to showLevel; null means no seek bar is shown. It is read when the seek
     * bar is released and reported on dismiss or tab switch.
     */
    private var curBeautyOption: BeautyOption? = null

    interface TabChangeListener {
        fun showSticker()
    }

    var tabChangeListener: TabChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is set, so this is done before
        // inflating.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mViewBinding = DialogTortaviaSettingBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ReportLogUtils.reportLast(curBeautyOption)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied once the dialog exists; setupDialogStyle returns early if
        // the dialog or its window is null.
        setupDialogStyle()
    }

    private fun setupDialogStyle() {
        val dialog: Dialog = dialog ?: return
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window: Window = dialog.window ?: return
        // A colour with alpha 0 leaves only the layout's own background visible.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0.0f //边框之外透明
        window.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowAnimation()
        initView()
    }

    private fun setupWindowAnimation() {
        val dialog: Dialog = this.dialog ?: return
        @StyleRes val animation: Int = R.style.TortaviaBottomDialogAnimation
        val window: Window? = dialog.window
        window?.setWindowAnimations(animation)
    }

    private fun initView() {
        // Order follows DataSources with Palette removed, so tab index and page index refer to the
        // same type.
        for (type in DataSources.getBeautyTypes()) {
            //Palette不在对话框展示
            if (BeautyType.Palette == type) {
                continue
            }
            val title = getString(type.getTitleRes())
            tabTitles.add(title)
        }
        //布局
        initTabView()
        initViewPager()
        initSeekBarView()
        mViewBinding?.resetIv?.setOnClickListener {
            TortaVia.resetBeauty(beautyFrom)
            // After the engine reset, the pages are rebuilt so they show the reset values.
            resetBeautyData()
        }
    }

    private fun initSeekBarView() {
        // Needs tvIndicator's parent to be a LinearLayout; this one params object is reused and
        // changed on every progress change.
        val lp = mViewBinding?.tvIndicator?.layoutParams as LinearLayout.LayoutParams
        mViewBinding?.seekbar?.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnIndicatorSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, thumbPx: Float) {
                mViewBinding?.tvIndicator?.text = progress.toString()
                // The label follows the thumb by using the thumb's x position in pixels as its
                // start margin.
                lp.marginStart = thumbPx.toInt()
                mViewBinding?.tvIndicator?.layoutParams = lp
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress 0–100 maps to a level of 0–1, e.g. 35 becomes 0.35; the level is
                // applied only on release, not while dragging.
                val value = seekBar.progress.toFloat() / 100
                curBeautyOption?.beautyLevel = value
                curBeautyOption?.let { Actions.call(beautyFrom, it) }
            }
        })
    }

    private fun initTabView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mViewBinding?.tabRecyclerView?.layoutManager = layoutManager
        val adapter = BeautyTabAdapter(object : BeautyTabAdapter.OnItemSelectedListener {
            override fun onItemSelected(v: View, position: Int) {
                // The option from the page being left is reported before the page changes.
                ReportLogUtils.reportLast(curBeautyOption)
                mViewBinding?.viewPager?.currentItem = position
                // currentItem was just set, so choosing the sticker tab triggers the listener
                // here.
                showSticker()
            }
        })
        mViewBinding?.tabRecyclerView?.adapter = adapter
        // Set before refreshData so the first bind highlights the cached tab.
        adapter.selectedPosition = TabCache.curTab
        adapter.refreshData(tabTitles)
    }

    private fun initViewPager() {
        mViewBinding?.viewPager?.adapter = BaseFragmentPageAdapter(childFragmentManager, BeautySettingFragmentFactory(tabTitles))
        // A limit equal to the tab count keeps every page alive instead of recreating it on swipe.
        mViewBinding?.viewPager?.offscreenPageLimit = tabTitles.size
        mViewBinding?.viewPager?.setCurrentItem(TabCache.curTab, false)
        mViewBinding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Saving the position here lets the next dialog open on the same page.
                TabCache.curTab = position
            }
        })
    }

    /**
     * 恢复数据，重新加载fragment
     */
    private fun resetBeautyData() {
        val selected = mViewBinding?.viewPager?.currentItem ?: 0
        // Assigning a new adapter recreates the pages; the saved index is restored without
        // animation.
        mViewBinding?.viewPager?.adapter = BaseFragmentPageAdapter(childFragmentManager, BeautySettingFragmentFactory(tabTitles))
        mViewBinding?.viewPager?.setCurrentItem(selected, false)
        // Passing null hides the seek bar and clears curBeautyOption, and initLast(null) clears
        // the reporting baseline.
        showLevel(null)
        ReportLogUtils.initLast(null)
    }

    fun show(activity: FragmentActivity?, tag: String) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // commitAllowingStateLoss avoids an exception when showing after the activity saved its
        // state, at the cost of that transaction not being restored.
        showAllowingStateLoss(activity, tag)
    }

    private fun showAllowingStateLoss(activity: FragmentActivity, tag: String) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * With report true, the previous option is reported before it is replaced, and a Filter or
     * Sticker option is also reported as current.
     */
    fun showLevel(beautyOption: BeautyOption?, report: Boolean = false) {
        if (report) {
            ReportLogUtils.reportLast(curBeautyOption)
        }
        curBeautyOption = beautyOption
        if (beautyOption != null) {
            if (beautyOption.supportLevel) {
                mViewBinding?.seekBarRl?.visibility = View.VISIBLE
                //值范围是0-1，进度条是0-100，所以需要乘以100
                val progress = NumberUtils.floatToInt(beautyOption.beautyLevel * 100)
                mViewBinding?.seekbar?.progress = progress

                //给进度环设置mark位置
                //获取进度环的宽度
                mViewBinding?.smallIv?.post {
                    // If the binding is gone, defBeautyLevel times 0 gives a width of 0.
                    val totalWidth: Number = mViewBinding?.seekbar?.measuredWidth
                        ?: (beautyOption.defBeautyLevel.times(0))
                    //因为里面有一个5和10的zoom，所以点的位置将近还要减掉5
                    val lp = mViewBinding?.smallIv?.layoutParams as RelativeLayout.LayoutParams
                    // Example: a 600 px wide seek bar at density 3 gives 600 − 15 = 585 px.
                    lp.marginStart = totalWidth.toInt() - ViewHelper.dp2px(context, 5f)
                    mViewBinding?.smallIv?.layoutParams = lp
                }

                ReportLogUtils.initLast(beautyOption)
            } else {
                mViewBinding?.seekBarRl?.visibility = View.INVISIBLE
                //这里上报一个空的
                ReportLogUtils.initLast(null)
            }
            //滤镜和表情选中时直接应用
            if ((BeautyType.Filter.name == beautyOption.beautyTag) || (BeautyType.Sticker.name == beautyOption.beautyTag)) {
                Actions.call(beautyFrom, beautyOption)
                if (report) {
                    ReportLogUtils.reportCur(beautyOption)
                }
            }
        } else {
            mViewBinding?.seekBarRl?.visibility = View.INVISIBLE
        }
    }

    fun showSticker() {
        val pos = mViewBinding?.viewPager?.currentItem ?: 0
        // Only the sticker page is delegated; any other page restores the pager and hides the
        // download views.
        if (pos == stickerPosition) {
            tabChangeListener?.showSticker()
        } else {
            mViewBinding?.viewPager?.setVisibility(View.VISIBLE)
            mViewBinding?.downProgress?.setVisibility(View.GONE)
            mViewBinding?.downText?.setVisibility(View.GONE)
        }
    }

    //控制显示下载
    fun updateViewStatus(isExist: Boolean, bytesWritten: Long, totalSize: Long) {
        val pos = mViewBinding?.viewPager?.currentItem ?: 0
        // The pager is shown when the resource already exists or the sticker page is not current;
        // otherwise download progress replaces it.
        if (isExist || pos != stickerPosition) {
            mViewBinding?.viewPager?.setVisibility(View.VISIBLE)
            mViewBinding?.downProgress?.setVisibility(View.GONE)
            mViewBinding?.downText?.setVisibility(View.GONE)
        } else {
            mViewBinding?.viewPager?.setVisibility(View.GONE)
            mViewBinding?.downProgress?.setVisibility(View.VISIBLE)
            mViewBinding?.downText?.setVisibility(View.VISIBLE)
            // The Long sizes are narrowed with toInt, so values above Int.MAX_VALUE wrap.
            mViewBinding?.downProgress?.max = totalSize.toInt()
            mViewBinding?.downProgress?.progress = bytesWritten.toInt()
        }
    }

}
