/*
 * Keeps the dynamic message layout in step with RoomUIManager. It draws the current message once
 * on creation, then redraws whenever the view model's LiveData emits a non-null value, always
 * reading the latest state from RoomUIManager rather than using the emitted object.
 */
package chatroom.dynamicmsg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.chatroom.RoomUIManager
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding
import common.architecture.usecase.BaseUseCase
import app.model.DynamicMessageInfo

class DynamicMessageUseCase(
    binding: LayoutDynamicMessageBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutDynamicMessageBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    /**
     * Properties initialize in declaration order, so this must stay above the init block.
     * observeMessages is the first access and creates the view model through the provider.
     */
    private val viewModelLazy: Lazy<DynamicMessageViewModel> = lazy { viewModelProvider.get(DynamicMessageViewModel::class.java) }
    private val dynamicViewModel: DynamicMessageViewModel by viewModelLazy
    init {
        refreshMessage()
        observeMessages()
    }

    private fun observeMessages() {
        dynamicViewModel.messageLiveData.observe(viewLifecycleOwner) {
            onMessageChanged(it)
        }
    }

    /**
     * A null value is ignored. A non-null one only triggers a fresh read of
     * getDynamicMessageInfo(); its fields are not used.
     */
    private fun onMessageChanged(dynamicMessageInfo: DynamicMessageInfo?) {
        dynamicMessageInfo?.run {
            refreshMessage()
        }
    }

    private fun refreshMessage() {
        binding.root.showMessage(RoomUIManager.getDynamicMessageInfo())
    }
}
