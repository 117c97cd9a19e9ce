/*
 * Binds the custom_notification_calling layout: a RelativeLayout root with an avatar image and two
 * text views for the name and the talking duration. inflate builds the view tree and passes it to
 * bind. bind finds the three children in that order and only then creates the binding; otherwise
 * it throws NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomNotificationCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callNotificationAvatar;

  @NonNull
  public final TextView callNotificationName;

  @NonNull
  public final TextView callTalkingDuration;

  private CustomNotificationCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callNotificationAvatar, @NonNull TextView callNotificationName,
      @NonNull TextView callTalkingDuration) {
    // Stores the root and the three children found by bind; the fields are final, so a binding
    // always points at one view tree.
    this.rootView = rootView;
    this.callNotificationAvatar = callNotificationAvatar;
    this.callNotificationName = callNotificationName;
    this.callTalkingDuration = callTalkingDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_notification_calling, parent, false);
    // Added by hand because inflate always passes false to the inflater; with attachToParent true
    // a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationCallingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_notification_avatar;
      ImageView callNotificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationAvatar == null) {
        break missingId;
      }

      id = R.id.call_notification_name;
      TextView callNotificationName = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationName == null) {
        break missingId;
      }

      id = R.id.call_talking_duration;
      TextView callTalkingDuration = ViewBindings.findChildViewById(rootView, id);
      if (callTalkingDuration == null) {
        break missingId;
      }

      // The root cast follows the three checks, so a non-RelativeLayout root fails with
      // ClassCastException only when all children are present.
      return new CustomNotificationCallingBinding((RelativeLayout) rootView, callNotificationAvatar,
          callNotificationName, callTalkingDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
