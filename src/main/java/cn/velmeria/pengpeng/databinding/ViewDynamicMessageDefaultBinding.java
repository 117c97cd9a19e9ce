/*
 * Gives typed access to the view_dynamic_message_default layout. inflate loads the layout and
 * passes its root to bind, which finds the msg_content text view and the newsIcon image view and
 * keeps them with the RelativeLayout root. If either child is missing, bind throws
 * NullPointerException naming its ID.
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

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewDynamicMessageDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final ImageView newsIcon;

  private ViewDynamicMessageDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView msgContent, @NonNull ImageView newsIcon) {
    this.rootView = rootView;
    this.msgContent = msgContent;
    this.newsIcon = newsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicMessageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params, and it is
    // left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicMessageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take layout params suited to parent, while attaching
    // waits for the flag. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_message_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicMessageDefaultBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // Lookups run msg_content first, then newsIcon. If both are missing, id still holds
    // msg_content when the block is left, so the message names that one.
    missingId: {
      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, R.id.msg_content);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.newsIcon;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, R.id.newsIcon);
      if (newsIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and any other root type throws
      // ClassCastException here.
      return new ViewDynamicMessageDefaultBinding((RelativeLayout) rootView, msgContent, newsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
