/*
 * Gives typed access to the view_dynamic_message_se layout. inflate loads the layout and passes
 * its root to bind, which finds the content text view and the vipTag image view and wraps them
 * with the FrameLayout root. If either child is absent, bind throws NullPointerException naming
 * the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
public final class ViewDynamicMessageSeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView vipTag;

  private ViewDynamicMessageSeBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.content = content;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicMessageSeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned detached, with no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicMessageSeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params. It is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_message_se, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicMessageSeBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    missingId: {
      // The search covers rootView and its descendants, so only views inside this inflated layout
      // can satisfy the content and vipTag IDs.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.vipTag;
      ImageView vipTag = ViewBindings.findChildViewById(rootView, R.id.vipTag);
      if (vipTag == null) {
        break missingId;
      }

      return new ViewDynamicMessageSeBinding((FrameLayout) rootView, content, vipTag);
    }
    // The resource name in the message lets a missing view be traced to its layout ID, for example
    // id/content when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
