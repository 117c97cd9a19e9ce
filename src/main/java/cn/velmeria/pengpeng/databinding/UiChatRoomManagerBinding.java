/*
 * Binds the views of the ui_chat_room_manager layout, a LinearLayout root holding two ImageViews,
 * two RelativeLayouts and two TextViews, to final fields. Instances are created only through bind,
 * reached directly or through either inflate overload. bind checks all six children by ID before
 * creating the instance and throws on the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRoomIntro;

  @NonNull
  public final ImageView iconRoomName;

  @NonNull
  public final RelativeLayout roomManagerIntroduce;

  @NonNull
  public final RelativeLayout roomManagerRoomName;

  @NonNull
  public final TextView textRoomIntro;

  @NonNull
  public final TextView textRoomName;

  /**
   * Private so every instance comes from bind, which has already checked that all six arguments
   * are non-null.
   */
  private UiChatRoomManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconRoomIntro,
      @NonNull ImageView iconRoomName, @NonNull RelativeLayout roomManagerIntroduce,
      @NonNull RelativeLayout roomManagerRoomName, @NonNull TextView textRoomIntro,
      @NonNull TextView textRoomName) {
    this.rootView = rootView;
    this.iconRoomIntro = iconRoomIntro;
    this.iconRoomName = iconRoomName;
    this.roomManagerIntroduce = roomManagerIntroduce;
    this.roomManagerRoomName = roomManagerRoomName;
    this.textRoomIntro = textRoomIntro;
    this.textRoomName = textRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added separately,
    // which keeps the returned binding anchored on the layout's root rather than on the parent.
    View root = inflater.inflate(R.layout.ui_chat_room_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching rootView's descendants. A null result breaks
    // out of this block and skips the constructor below.
    missingId: {
      id = R.id.icon_room_intro;
      ImageView iconRoomIntro = ViewBindings.findChildViewById(rootView, id);
      if (iconRoomIntro == null) {
        break missingId;
      }

      id = R.id.icon_room_name;
      ImageView iconRoomName = ViewBindings.findChildViewById(rootView, id);
      if (iconRoomName == null) {
        break missingId;
      }

      id = R.id.room_manager_introduce;
      RelativeLayout roomManagerIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (roomManagerIntroduce == null) {
        break missingId;
      }

      id = R.id.room_manager_room_name;
      RelativeLayout roomManagerRoomName = ViewBindings.findChildViewById(rootView, id);
      if (roomManagerRoomName == null) {
        break missingId;
      }

      id = R.id.text_room_intro;
      TextView textRoomIntro = ViewBindings.findChildViewById(rootView, id);
      if (textRoomIntro == null) {
        break missingId;
      }

      id = R.id.text_room_name;
      TextView textRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textRoomName == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new UiChatRoomManagerBinding((LinearLayout) rootView, iconRoomIntro, iconRoomName,
          roomManagerIntroduce, roomManagerRoomName, textRoomIntro, textRoomName);
    }
    // The message uses the resource name of the ID still held in id; for example, if only the last
    // lookup failed, it names the text_room_name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
