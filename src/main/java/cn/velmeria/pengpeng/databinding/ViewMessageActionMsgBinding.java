/*
 * Binds view_message_action_msg, a RelativeLayout holding an avatar image, a divider, a bubble
 * container and four TextViews for title, content, detail and date. inflate creates the view
 * hierarchy and passes its root to bind. bind resolves all seven children in a fixed order and
 * only then calls the private constructor, so a binding either holds every child or is never
 * created. The public fields are final and assigned once, so they always point at the views found
 * during bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMessageActionMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Typed as plain View, so callers get only View methods on the divider.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final RelativeLayout layoutBubble;

  @NonNull
  public final TextView messageActionContent;

  @NonNull
  public final TextView messageActionDetail;

  @NonNull
  public final TextView messageActionTitle;

  @NonNull
  public final TextView textDate;

  private ViewMessageActionMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull View dividerLine,
      @NonNull RelativeLayout layoutBubble, @NonNull TextView messageActionContent,
      @NonNull TextView messageActionDetail, @NonNull TextView messageActionTitle,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dividerLine = dividerLine;
    this.layoutBubble = layoutBubble;
    this.messageActionContent = messageActionContent;
    this.messageActionDetail = messageActionDetail;
    this.messageActionTitle = messageActionTitle;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageActionMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageActionMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand keeps the returned View equal to the
    // layout root rather than the parent, which bind relies on. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.view_message_action_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageActionMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the same order as the constructor's arguments. If both divider_line and
    // text_date are absent, for example, the exception names divider_line because that check comes
    // first.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      RelativeLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.message_action_content;
      TextView messageActionContent = ViewBindings.findChildViewById(rootView, id);
      if (messageActionContent == null) {
        break missingId;
      }

      id = R.id.message_action_detail;
      TextView messageActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (messageActionDetail == null) {
        break missingId;
      }

      id = R.id.message_action_title;
      TextView messageActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageActionTitle == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException, but only after all the children were found.
      return new ViewMessageActionMsgBinding((RelativeLayout) rootView, avatar, dividerLine,
          layoutBubble, messageActionContent, messageActionDetail, messageActionTitle, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
