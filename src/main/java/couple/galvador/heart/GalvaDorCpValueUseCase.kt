/*
 * Binds the love-heart layout to three view models, so avatars, the cp value text, the warm value
 * text and a RandomBubbleController stay in step with LiveData. Click listeners and all observers
 * are attached from init, so the binding and viewLifecycleOwner must be usable when the object is
 * built. A new couple bean from galvaDorViewModel stores its timestamp as
 * cpValueViewModel.coupleId and then calls loadWarmValues; the warm list that comes back reaches
 * the bubble controller through an observer. tvHeartCpValue is written by three sources (couple
 * bean pageCount, warm value events and intimacy events), and whichever delivers last is shown.
 */
package couple.galvador.heart

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorLoveHeartBinding
import common.architecture.usecase.BaseUseCase
import couple.galvador.GalvaDorCommonViewModel
import couple.galvador.house.GalvaDorViewModel
import app.galvador.ScheduleInfo
import app.galvador.WarmCoupleValue
import couple.galvador2.RandomBubbleController
import app.config.Event
import app.image2.ImageLoader2
import friend.FriendHomeUI

class GalvaDorCpValueUseCase(
    binding: LayoutGalvaDorLoveHeartBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorLoveHeartBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    private val commonViewModel: GalvaDorCommonViewModel by lazy { viewModelProvider.get(GalvaDorCommonViewModel::class.java) }

    private val galvaDorViewModel: GalvaDorViewModel by lazy { GalvaDorViewModel.getInstance(viewModelStoreOwner) }

    /**
     * getOrCreate casts viewModelStoreOwner to GalvaDorUI, so this use case only works when the
     * owner is a GalvaDorUI; any other owner throws ClassCastException the first time this is
     * accessed.
     */
    private val cpValueViewModel: GalvaDorCpValueViewModel by lazy { GalvaDorCpValueViewModel.getOrCreate(viewModelStoreOwner) }

    /**
     * Built eagerly during property initialization, which runs before the init block, so observers
     * that call heartView never see it uninitialized.
     */
    private val heartView = RandomBubbleController(viewModelStoreOwner, viewLifecycleOwner, binding)

    init {
        bindClickListeners()
        observeViewModels()
    }

    private fun bindClickListeners() {
        binding.ivMasterAvatar.setOnClickListener(object :
            OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // A userId of zero or below skips navigation, so a house that has not loaded yet
                // does not open a profile.
                if (commonViewModel.houseInfo.userId > 0) {
                    openFriendHome(commonViewModel.houseInfo.userId)
                }
            }
        })
        binding.ivCpAvatar.setOnClickListener(object :
            OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // If getHouseInfo2 holds no value yet the click does nothing; otherwise its
                // priority is passed on as the user id to open.
                commonViewModel.getHouseInfo2().value?.run {
                    openFriendHome(priority)
                }
            }
        })
    }

    private fun openFriendHome(userId: Int) {
        FriendHomeUI.startActivity(binding.root.context, userId, 0, 2)
    }

    private fun observeViewModels() {
        // Resets the text before observing; a LiveData that already holds a value delivers it once
        // the lifecycle is started and replaces this "0".
        binding.tvHeartCpValue.text = "0"
        galvaDorViewModel.run {
            getCoupleBean().observe(viewLifecycleOwner) {
                onCpInfoChanged(it)
            }
            getCoinCount().observe(viewLifecycleOwner) {
                onWarmValueChanged(it)
            }
            getChangeEvent().observe(viewLifecycleOwner) {
                onHeartValueChanged(it)
            }
        }
        cpValueViewModel.run {
            getWarmStateLiveData().observe(viewLifecycleOwner) {
                onHeartStateChanged(it)
            }
            getWarmListLiveData().observe(viewLifecycleOwner) {
                onWarmListChanged(it)
            }

            getWarmValueLiveData().observe(viewLifecycleOwner) {
                onCpValueUpdated(it)
            }
        }
        galvaDorViewModel.getIntimacy().observe(viewLifecycleOwner) {
            onCpValueChanged(it)
        }
    }

    private fun updateAvatars(info: ScheduleInfo) {
        ImageLoader2.accessor.avatarDisplayer.displayUserAvatar(commonViewModel.houseInfo.userId, binding.ivMasterAvatar, "s")
        // The partner avatar is keyed by info.priority, the same field the partner avatar click
        // opens, while the master avatar uses houseInfo.userId.
        ImageLoader2.accessor.avatarDisplayer.displayUserAvatar(info.priority, binding.ivCpAvatar, "s")
    }

    private fun setCpValueText(value: Int) {
        binding.tvHeartCpValue.text = value.toString()
    }

    private fun setWarmValueText(value: Int) {
        binding.tvWarmValue.text = value.toString()
    }


    private fun onCpInfoChanged(info: ScheduleInfo) {
        // coupleId must be set before loadWarmValues, because the view model drops any response
        // whose cpId does not match the coupleId it holds when the response arrives.
        cpValueViewModel.coupleId = info.timestamp
        updateAvatars(info)
        setCpValueText(info.pageCount)
        cpValueViewModel.loadWarmValues()
    }

    private fun onWarmValueChanged(value: Int) {
        setWarmValueText(value)
    }

    private fun onCpValueUpdated(event: Event<Int>?) {
        event?.content?.let {
            setCpValueText(it)
        }
    }

    private fun onHeartStateChanged(event: Event<Boolean>?) {
        (event?.content ?: return).run {
            if (this) {
                heartView.showBubbles()
            } else {
                heartView.hideBubbles()
            }
        }
    }

    private fun onWarmListChanged(info: List<WarmCoupleValue>) {
        heartView.updateBubbles(info)
    }

    private fun onCpValueChanged(value: Event<Int>?) {
        value?.content?.let {
            setCpValueText(it)
        }
    }

    private fun onHeartValueChanged(value: Event<Int>?) {
        value?.content?.let {
            // Each increase event passes its amount to the bubble controller to display.
            heartView.showIncreaseValue(it)
        }
    }

}
