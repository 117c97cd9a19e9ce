/*
 * Binds the ui_chat_room_distribute_gift_result_fragment layout, which has a LinearLayout root and
 * needs just one child, the FrameLayout under distribute_gift_list_header_container. inflate
 * creates the view and hands it to bind. bind either returns a binding that holds both references
 * or throws, naming the id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomDistributeGiftResultFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout so callers can add views to it directly; nothing in this class puts
   * anything inside it.
   */
  @NonNull
  public final FrameLayout distributeGiftListHeaderContainer;

  private UiChatRoomDistributeGiftResultFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout distributeGiftListHeaderContainer) {
    this.rootView = rootView;
    this.distributeGiftListHeaderContainer = distributeGiftListHeaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching builds layout params from parent but returns the
    // inflated view, which bind needs as its root.
    View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_fragment, parent, false);
    // parent must be non-null when attachToParent is true. The root is added before bind checks
    // the child, so a failed check leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distribute_gift_list_header_container;
      FrameLayout distributeGiftListHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftListHeaderContainer == null) {
        break missingId;
      }

      return new UiChatRoomDistributeGiftResultFragmentBinding((LinearLayout) rootView,
          distributeGiftListHeaderContainer);
    }
    // With a single lookup in the block, id here is always the container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
