/*
 * Drives an ornament picker built from two horizontal lists: clicking a type asks the house view
 * model to select it, and the view model's LiveData then pushes types, that type's details and the
 * chosen detail back into the adapters. Clicking a detail first records the selection, while its
 * action button shows a hint, opens an unlock dialog or starts a purchase. The hide and preview
 * buttons start a constraint transition on the root and post a view model change 100 ms later. A
 * true status-flag event undoes the hide button's state changes, ends the transition and reselects
 * the current type.
 */
package couple.galvador.house.ornament

import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorOrnamentBinding

import common.architecture.usecase.BaseUseCase

import couple.galvador.GalvaDorCommonViewModel
import couple.galvador.GalvaDorUI
import couple.galvador.dialog.UnlockOrnamentDialog
import couple.galvador.heart.GalvaDorCpValueViewModel
import couple.galvador.house.GalvaDorViewModel
import couple.galvador.house.ornament.adapter.GalvaDorOrnamentDetailAdapter
import couple.galvador.house.ornament.adapter.GalvaDorOrnamentTypeAdapter
import couple.galvador.house.spread.GalvaDorSpreadViewModel

import app.galvador.GalvaDorOrnamentDetailWrapper
import app.galvador.GalvaDorOrnamentTypeWrapper


import app.toast.ToastUtil

import transition.ConstraintTransitionHelper

import galvador.ornament.GalvaDorOrnamentDetailUpdateData
import galvador.ornament.GalvaDorOrnamentTypeUpdateData

class GalvaDorOrnamentUseCase(
    binding: LayoutGalvaDorOrnamentBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorOrnamentBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {
    /**
     * One helper serves both begin and end, so the transition started by hide or preview is the
     * one ended when the status flag fires.
     */
    private val transitionHelper = ConstraintTransitionHelper()

    /**
     * Throws ClassCastException unless the owner is a GalvaDorUI; the unlock dialog is shown on it.
     */
    private val galvaDorUI = viewModelStoreOwner as GalvaDorUI

    /**
     * Lazy, so each view model is first created while init runs observeViewModels, not at field
     * setup.
     */
    private val commonViewModel by lazy { viewModelProvider[GalvaDorCommonViewModel::class.java] }
    private val spreadViewModel by lazy { viewModelProvider[GalvaDorSpreadViewModel::class.java] }
    private val cpValueViewModel by lazy { GalvaDorCpValueViewModel.getOrCreate(viewModelStoreOwner) }
    /**
     * Obtained with the same call as houseViewModel; this name is used for new-ornament, tip, coin
     * and couple-bean reads.
     */
    private val ornamentViewModel by lazy { GalvaDorViewModel.getInstance(viewModelStoreOwner) }
    private val houseViewModel by lazy { GalvaDorViewModel.getInstance(viewModelStoreOwner) }

    /**
     * Null until setupViews runs; every use goes through a safe call, so data sent before then
     * would be dropped.
     */
    private var ornamentTypeAdapter: GalvaDorOrnamentTypeAdapter? = null
    private var ornamentDetailAdapter: GalvaDorOrnamentDetailAdapter? = null

    /**
     * Views must be set up first: observing LiveData in an active lifecycle can deliver the
     * current value at once, and without adapters that value would be lost.
     */
    init {
        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        setupClickListeners()
        setupTypeList()
        setupDetailList()
    }

    private fun observeViewModels() {
        // Only an event whose content is true acts; null events, null content and false are
        // ignored.
        commonViewModel.getStatusFlag().observe(viewLifecycleOwner) { event ->
            event?.content?.takeIf { it }?.let {
                ornamentViewModel.setHasNewOrnaments(false)
                cpValueViewModel.postWarmState(false)
                endTransition()
                // 重新选择一下当前类型，更新现有悬浮物
                houseViewModel.selectType(houseViewModel.getSelectedType().value)
            }
        }
        // A null selection still refreshes the type list with an empty wrapper, but onTypeSelected
        // runs only for a real type.
        houseViewModel.getSelectedType().observe(viewLifecycleOwner) { type ->
            type?.also { type ->
                updateSelectedType(type)
                houseViewModel.onTypeSelected(type)
            } ?: updateSelectedType(GalvaDorOrnamentTypeWrapper())
        }
        // An empty type list is skipped, so the adapter keeps its last data rather than being
        // cleared.
        houseViewModel.getOrnamentTypes().observe(viewLifecycleOwner) { types ->
            if (types.isNotEmpty()) {
                submitTypeData(
                    GalvaDorOrnamentTypeUpdateData(
                        types, houseViewModel.getSelectedType().value
                            ?: GalvaDorOrnamentTypeWrapper()
                    )
                )
            }
        }
        // The value is a pair of type key and detail list; the in-use detail comes from the
        // using-ornament map by that key. The count here is read from the couple bean, unlike
        // updateDetailData, which reads house info.
        houseViewModel.getTypeDetails().observe(viewLifecycleOwner) { (type, details) ->
            submitDetailData(
                GalvaDorOrnamentDetailUpdateData(
                    details,
                    houseViewModel.getDetail().value ?: GalvaDorOrnamentDetailWrapper(),
                    houseViewModel.getUsingOrnamentMap()[type] ?: GalvaDorOrnamentDetailWrapper(),
                    ornamentViewModel.getCoupleBean().value?.pageCount ?: 0
                )
            )
        }
        houseViewModel.getDetail().observe(viewLifecycleOwner) { detail ->
            updateDetailData(detail)
        }
    }

    private fun updateSelectedType(type: GalvaDorOrnamentTypeWrapper) {
        val types = houseViewModel.getOrnamentTypes().value ?: emptyList()
        submitTypeData(GalvaDorOrnamentTypeUpdateData(types, type))
    }


    private fun updateDetailData(detail: GalvaDorOrnamentDetailWrapper) {
        // With no type details yet, type 0 and an empty list are used, so the map lookup uses key
        // 0.
        val (type, details) = houseViewModel.getTypeDetails().value ?: (0 to emptyList())
        val usingDetail = houseViewModel.getUsingOrnamentMap()[type] ?: GalvaDorOrnamentDetailWrapper()
        submitDetailData(
            GalvaDorOrnamentDetailUpdateData(
                details,
                detail,
                usingDetail,
                commonViewModel.getHouseInfo2().value?.pageCount ?: 0
            )
        )
    }

    private fun submitTypeData(data: GalvaDorOrnamentTypeUpdateData) {
        // Updates that arrive while the list is hidden are not stored here; the adapter only
        // changes on the next update after it is visible again.
        if (binding.rvOrnamentTypeList.isVisible) {
            ornamentTypeAdapter?.setData(data)
        }
    }

    private fun submitDetailData(data: GalvaDorOrnamentDetailUpdateData) {
        if (binding.rvOrnamentList.isVisible) {
            ornamentDetailAdapter?.setData(data)
        }
    }

    private fun setupClickListeners() {
        binding.ivHide.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onHideClick()
            }
        })
        binding.tvPreview.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                showPreview()
            }
        })
    }

    private fun setupTypeList() {
        ornamentTypeAdapter = GalvaDorOrnamentTypeAdapter { _, item ->
            houseViewModel.selectType(item)
        }
        // With the animator removed, each setData redraw shows no item change animations.
        binding.rvOrnamentTypeList.itemAnimator = null
        binding.rvOrnamentTypeList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvOrnamentTypeList.adapter = ornamentTypeAdapter
    }

    private fun setupDetailList() {
        // The first lambda handles a click on an item: it records the selection, then sets the
        // current detail. The second handles the item's action.
        ornamentDetailAdapter = GalvaDorOrnamentDetailAdapter({ _, detail ->
            selectDetail(detail)
            houseViewModel.setCurrentDetail(detail)
        }, { _, detail ->
            handleDetailAction(detail)
        })
        binding.rvOrnamentList.itemAnimator = null
        binding.rvOrnamentList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvOrnamentList.adapter = ornamentDetailAdapter
    }

    private fun handleDetailAction(detail: GalvaDorOrnamentDetailWrapper) {
        val unlockedState = detail.unlockState
        val unlockConditionType = detail.unlockCondition
        // Order matters: for state 0 with condition 2 the hint branch wins before the state-0
        // purchase branch. For example, state 1 with condition 4 opens the dialog, state 0 with
        // condition 7 buys, and state 1 with condition 7 matches nothing and does nothing.
        when {
            // 隐藏解锁条件
            isHintCondition(
                unlockedState, unlockConditionType
            ) -> houseViewModel.showHint(detail.ornamentDetail.ornamentId)

            // 弹窗购买只需要cp值
            isUnlockCondition(
                unlockedState, unlockConditionType
            ) -> showUnlockDialog(detail)

            // 金币兑换
            unlockedState == 0 -> houseViewModel.buyOrnament(detail.ornamentDetail.ornamentId)
        }
    }

    private fun isHintCondition(unlockedState: Int, unlockConditionType: Int): Boolean {
        return (unlockedState == 1 && unlockConditionType == 5) ||
                (unlockedState == 0 && unlockConditionType == 2)
    }

    private fun isUnlockCondition(unlockedState: Int, unlockConditionType: Int): Boolean {
        return unlockedState == 1 && (unlockConditionType == 3 || unlockConditionType == 4 ||
                unlockConditionType == 9 || unlockConditionType == 10)
    }

    private fun showUnlockDialog(detail: GalvaDorOrnamentDetailWrapper?) {
        detail ?: return
        // With no couple bean loaded, the click is ignored without a toast.
        val coupleBean = houseViewModel.getCoupleBean().value ?: return
        // Equality is enough: a count of 50 against an unlock value of 50 opens the dialog, while
        // 49 shows the toast.
        if (coupleBean.pageCount >= detail.ornamentDetail.unlockCpVal) {
            UnlockOrnamentDialog.showDialog(galvaDorUI, detail)
        } else {
            ToastUtil.showToastRes(R.string.vst_string_cp_house_not_enough_cp_value_can_not_unlock)
        }
    }

    private fun selectDetail(detail: GalvaDorOrnamentDetailWrapper) {
        houseViewModel.onDetailSelected(detail)
    }

    /**
     * Mirrors the status-flag observer, which sets the same flag and warm state back to false and
     * ends the transition begun here.
     */
    private fun onHideClick() {
        // 通知界面
        ornamentViewModel.setHasNewOrnaments(true)
        // 变色
        cpValueViewModel.postWarmState(true)
        // show coin and cp value
        showProgressDelayed()

        // 通知view model 重算
        ornamentViewModel.notifyTip()
        // 加载金币数量
        ornamentViewModel.loadCoinInfo(houseViewModel.getCoupleBean().value?.timestamp ?: 0L)
    }

    private fun showPreview() {
        beginTransition()
        // The change is posted to run 100 ms after the transition has begun on the root; the
        // runnable is not cancelled if the view goes away before then.
        binding.root.postDelayed({ spreadViewModel.setVisible(true) }, 100)
    }

    private fun showProgressDelayed() {
        beginTransition()
        binding.root.postDelayed({ commonViewModel.postProgress(true) }, 100)
    }

    private fun beginTransition() {
        transitionHelper.begin(binding.root)
    }

    private fun endTransition() {
        transitionHelper.end(binding.root)
    }
}
