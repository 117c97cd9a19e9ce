/*
 * Binds the ui_chat_room_distribute_gift_result layout, whose RelativeLayout root holds a
 * PtrWithListView, a FrameLayout and a header view. bind looks these three up in order and throws
 * on the first one that is absent. For the header it does not store the view itself; it passes
 * that view to ProfileCommonHeaderBinding.bind and keeps the nested binding, so code reaches the
 * header's own children through that object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiChatRoomDistributeGiftResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PtrWithListView distributeFlowerStatList;

  /**
   * A nested binding rather than a view, built in bind from the view found under
   * profile_common_header.
   */
  @NonNull
  public final ProfileCommonHeaderBinding profileCommonHeader;

  @NonNull
  public final FrameLayout v5CommonHeader;

  private UiChatRoomDistributeGiftResultBinding(@NonNull RelativeLayout rootView,
      @NonNull PtrWithListView distributeFlowerStatList,
      @NonNull ProfileCommonHeaderBinding profileCommonHeader, @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.distributeFlowerStatList = distributeFlowerStatList;
    this.profileCommonHeader = profileCommonHeader;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distribute_flower_stat_list;
      PtrWithListView distributeFlowerStatList = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerStatList == null) {
        break missingId;
      }

      id = R.id.profile_common_header;
      // Found as a plain View because it is only handed to the nested bind below and not stored.
      View profileCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileCommonHeader == null) {
        break missingId;
      }
      // Runs before the v5_common_header lookup; if this call throws, the exception leaves bind
      // from here and the later check never runs.
      ProfileCommonHeaderBinding binding_profileCommonHeader = ProfileCommonHeaderBinding.bind(profileCommonHeader);

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, so a layout whose root is of another class fails
      // even when all three children were found.
      return new UiChatRoomDistributeGiftResultBinding((RelativeLayout) rootView,
          distributeFlowerStatList, binding_profileCommonHeader, v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
