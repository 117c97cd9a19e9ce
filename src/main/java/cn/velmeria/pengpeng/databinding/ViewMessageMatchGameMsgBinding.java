/*
 * Binds the view_message_match_game_msg layout to final, typed fields: a RelativeLayout root
 * holding a bubble RelativeLayout, an ImageView, a title TextView, a date TextView and a
 * CircleWebImageProxyView avatar. Both inflate methods build the view tree and then pass it to
 * bind, and bind can also be called on a root inflated elsewhere. bind resolves each child by ID
 * exactly once and stops at the first ID it cannot find, naming it in the exception, so a returned
 * binding never holds a null view.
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

import image.view.CircleWebImageProxyView;

public final class ViewMessageMatchGameMsgBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed to match the cast that bind applies to
   * the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBubble;

  @NonNull
  public final ImageView leftNewIcon;

  @NonNull
  public final TextView messageMatchGameCallTitle;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final CircleWebImageProxyView userAvatar;

  private ViewMessageMatchGameMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBubble, @NonNull ImageView leftNewIcon,
      @NonNull TextView messageMatchGameCallTitle, @NonNull TextView textDate,
      @NonNull CircleWebImageProxyView userAvatar) {
    this.rootView = rootView;
    this.layoutBubble = layoutBubble;
    this.leftNewIcon = leftNewIcon;
    this.messageMatchGameCallTitle = messageMatchGameCallTitle;
    this.textDate = textDate;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageMatchGameMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageMatchGameMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so inflate returns the layout's own root while a non-null parent
    // still supplies its layout params; the attaching happens separately below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_message_match_game_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageMatchGameMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before it searches, so breaking out of this block leaves id holding
    // the first view that was not found; the lookup order therefore decides which ID is reported
    // when several are absent.
    missingId: {
      id = R.id.layout_bubble;
      RelativeLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.left_new_icon;
      ImageView leftNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftNewIcon == null) {
        break missingId;
      }

      id = R.id.message_match_game_call_title;
      TextView messageMatchGameCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageMatchGameCallTitle == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new ViewMessageMatchGameMsgBinding((RelativeLayout) rootView, layoutBubble, leftNewIcon,
          messageMatchGameCallTitle, textDate, userAvatar);
    }
    // For example, if text_date is absent but the three views before it exist, id still holds
    // R.id.text_date and the message ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
