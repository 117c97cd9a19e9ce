/*
 * Binds the item_room_meet layout to typed fields: a FrameLayout root holding one
 * WebImageProxyView and three TextViews. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and either constructs the binding or throws, naming the
 * first view it could not find. Callers then read the public fields or call getRoot, and never
 * construct the class directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemRoomMeetBinding implements ViewBinding {
  /**
   * The layout's own root view. It stays private and is reachable only through getRoot. Its type
   * is FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageProxyView ivMeetRoomIcon;

  @NonNull
  public final TextView ivRoomName;

  @NonNull
  public final TextView tvMeetRoomTag;

  @NonNull
  public final TextView tvMeetRoomUserCount;

  private ItemRoomMeetBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageProxyView ivMeetRoomIcon, @NonNull TextView ivRoomName,
      @NonNull TextView tvMeetRoomTag, @NonNull TextView tvMeetRoomUserCount) {
    this.rootView = rootView;
    this.ivMeetRoomIcon = ivMeetRoomIcon;
    this.ivRoomName = ivRoomName;
    this.tvMeetRoomTag = tvMeetRoomTag;
    this.tvMeetRoomUserCount = tvMeetRoomUserCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout_ attributes into
    // LayoutParams. Use the three-argument overload when the item will sit inside a known
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the add is done
    // by hand below. Calling this with attachToParent true and a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_room_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMeetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the error path
    // below. When it does, id still holds the id that was just tried.
    missingId: {
      id = R.id.iv_meet_room_icon;
      WebImageProxyView ivMeetRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetRoomIcon == null) {
        break missingId;
      }

      id = R.id.iv_room_name;
      TextView ivRoomName = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomName == null) {
        break missingId;
      }

      id = R.id.tv_meet_room_tag;
      TextView tvMeetRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetRoomTag == null) {
        break missingId;
      }

      id = R.id.tv_meet_room_user_count;
      TextView tvMeetRoomUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetRoomUserCount == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // view passed in is not a FrameLayout.
      return new ItemRoomMeetBinding((FrameLayout) rootView, ivMeetRoomIcon, ivRoomName,
          tvMeetRoomTag, tvMeetRoomUserCount);
    }
    // Example: if iv_meet_room_icon is found but iv_room_name is not, id is R.id.iv_room_name
    // here. The message then ends with that view's full resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
