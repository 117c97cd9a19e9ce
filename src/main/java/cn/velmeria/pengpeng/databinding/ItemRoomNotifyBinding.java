/*
 * Binds the item_room_notify layout: a LinearLayout root with a nested LinearLayout, an avatar
 * view, four TextViews and a plain View. The inflate overloads create the tree and forward it to
 * bind. bind fetches the seven children in a fixed order and returns a binding only when all are
 * present, otherwise it throws with the first missing view's resource name. After binding, the
 * fields give direct access to the views without further id searches.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRoomNotifyBinding implements ViewBinding {
  /**
   * Root view of the layout, exposed through getRoot. bind casts it to LinearLayout, so a root of
   * another class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final TextView leftTextDetail;

  /**
   * Declared as a plain View, so a view of any class with the line id satisfies the lookup and the
   * binding.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvBtnCancelRemind;

  @NonNull
  public final TextView tvBtnJoinRoom;

  /**
   * Private, so bind is the only creator; all seven children have already been checked for null
   * when it runs.
   */
  private ItemRoomNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutButtons, @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull TextView leftTextDate, @NonNull TextView leftTextDetail, @NonNull View line,
      @NonNull TextView tvBtnCancelRemind, @NonNull TextView tvBtnJoinRoom) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.leftIconAvatar = leftIconAvatar;
    this.leftTextDate = leftTextDate;
    this.leftTextDetail = leftTextDetail;
    this.line = line;
    this.tvBtnCancelRemind = tvBtnCancelRemind;
    this.tvBtnJoinRoom = tvBtnJoinRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only if asked. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_room_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomNotifyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The labeled block is the failure exit: each break skips the return below, keeping in id the
    // identifier whose lookup came back null.
    missingId: {
      id = R.id.layout_buttons;
      // The generic result is cast to LinearLayout on assignment. A view of a different class
      // carrying this id would throw ClassCastException here rather than reaching the missing-view
      // path.
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = ViewBindings.findChildViewById(rootView, id);
      if (leftTextDate == null) {
        break missingId;
      }

      id = R.id.left_text_detail;
      TextView leftTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (leftTextDetail == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel_remind;
      TextView tvBtnCancelRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancelRemind == null) {
        break missingId;
      }

      id = R.id.tv_btn_join_room;
      TextView tvBtnJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnJoinRoom == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast then decides whether binding
      // completes.
      return new ItemRoomNotifyBinding((LinearLayout) rootView, layoutButtons, leftIconAvatar,
          leftTextDate, leftTextDetail, line, tvBtnCancelRemind, tvBtnJoinRoom);
    }
    // Example: if tv_btn_join_room is the only absent view, the first six lookups pass. id is
    // R.id.tv_btn_join_room, and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
