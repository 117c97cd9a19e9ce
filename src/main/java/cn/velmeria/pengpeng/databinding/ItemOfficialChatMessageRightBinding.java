/*
 * Holds typed references to seven child views of item_official_chat_message_right, under a
 * RelativeLayout root. Callers get an instance either through inflate, which creates the views and
 * forwards the root to bind, or by calling bind on an existing view. bind checks the IDs one at a
 * time and stops at the first missing view, throwing a NullPointerException that names it. Only
 * when all seven resolve does it construct the binding. Because the fields are final, a binding
 * keeps referring to the views that were present when it was made.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemOfficialChatMessageRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MessageRightLayout layoutBubble;

  @NonNull
  public final MessageShareLinkView layoutShare;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textState;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ItemOfficialChatMessageRightBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull LinearLayout contentLayout,
      @NonNull MessageRightLayout layoutBubble, @NonNull MessageShareLinkView layoutShare,
      @NonNull WebImageProxyView nobleIcon, @NonNull TextView textDate,
      @NonNull TextView textState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.layoutBubble = layoutBubble;
    this.layoutShare = layoutShare;
    this.nobleIcon = nobleIcon;
    this.textDate = textDate;
    this.textState = textState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false; the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the attachToParent flag below decides whether the root is
    // added to parent.
    View root = inflater.inflate(R.layout.item_official_chat_message_right, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialChatMessageRightBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the failing ID; a successful run
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      MessageRightLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.layout_share;
      MessageShareLinkView layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      // This lookup uses the ID nobleIcon exactly as it is declared, and the field keeps the same
      // spelling.
      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_state;
      TextView textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ItemOfficialChatMessageRightBinding((RelativeLayout) rootView, avatar,
          contentLayout, layoutBubble, layoutShare, nobleIcon, textDate, textState);
    }
    // Converts the numeric ID into its full resource name for the message; for example, a missing
    // text_state is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
