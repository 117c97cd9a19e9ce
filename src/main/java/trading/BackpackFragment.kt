/*
 * Shows the backpack item list through BackpackDelegate and passes the player's pick to a
 * SellViewModel shared with the hosting activity. Choosing an item pushes it into the view model.
 * The view model's dialog-visibility events and the clearing of the selected item are sent back to
 * the delegate.
 */
package trading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import backpack.BackpackDelegate
import app.gift.GiftLocker

/**
 * 背包Fragment
 */
class BackpackFragment : Fragment(), BackpackDelegate.ChooseItemListener {

  /**
   * The view model is scoped to the activity, so every fragment of that activity sees the same
   * selection and dialog state.
   */
  val viewModel: SellViewModel by lazy { ViewModelProvider(requireActivity()).get(SellViewModel::class.java) }
  val delegate: BackpackDelegate by lazy { BackpackDelegate.create(this, 4) }

  override fun onChooseItem(view: View, item: GiftLocker) {
    viewModel.selectProduct(item)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return delegate.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    delegate.onViewCreated(view, savedInstanceState)
    // Each dialog-visibility event is forwarded. selectProduct emits false, so a pick also tells
    // the delegate the dialog is hidden.
    viewModel.dialogVisibleLive.observe(viewLifecycleOwner) {
      delegate.onVisibilityChanged(it.peekContent())
    }
    viewModel.selectedItemLive.observe(viewLifecycleOwner) {
      // Only a null selection releases the delegate: after the clear button or a successful sale.
      // Non-null selections need nothing here.
      if (it == null) {
        delegate.onRelease()
      }
    }
  }
}
