/*
 * Gives typed access to the view_dynamic_message layout, whose RelativeLayout root holds three
 * message views: defMessageView, enterMessageView and seMessageView. inflate loads the layout and
 * passes its root to bind, which looks each child up by ID in that order and builds the instance.
 * If a child is absent, bind throws NullPointerException naming the first one missing. The public
 * root field refers to the same object that getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.DynamicMessageDefView;
import chatroom.core.widget.DynamicMessageEnterView;
import chatroom.core.widget.DynamicMessageSEView;

import cn.velmeria.pengpeng.R;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewDynamicMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DynamicMessageDefView defMessageView;

  @NonNull
  public final DynamicMessageEnterView enterMessageView;

  /**
   * Holds the same RelativeLayout as rootView, because bind assigns both from the root view passed
   * in.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final DynamicMessageSEView seMessageView;

  private ViewDynamicMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicMessageDefView defMessageView,
      @NonNull DynamicMessageEnterView enterMessageView, @NonNull RelativeLayout root,
      @NonNull DynamicMessageSEView seMessageView) {
    this.rootView = rootView;
    this.defMessageView = defMessageView;
    this.enterMessageView = enterMessageView;
    this.root = root;
    this.seMessageView = seMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated detached and gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params for
    // parent. The root is attached below only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_dynamic_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicMessageBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.defMessageView;
      DynamicMessageDefView defMessageView = ViewBindings.findChildViewById(rootView, R.id.defMessageView);
      if (defMessageView == null) {
        break missingId;
      }

      id = R.id.enterMessageView;
      DynamicMessageEnterView enterMessageView = ViewBindings.findChildViewById(rootView, R.id.enterMessageView);
      if (enterMessageView == null) {
        break missingId;
      }

      // The root field is not looked up as a child. It is the root view itself, cast here, so a
      // root of any other type fails with ClassCastException before seMessageView is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seMessageView;
      DynamicMessageSEView seMessageView = ViewBindings.findChildViewById(rootView, R.id.seMessageView);
      if (seMessageView == null) {
        break missingId;
      }

      return new ViewDynamicMessageBinding((RelativeLayout) rootView, defMessageView,
          enterMessageView, root, seMessageView);
    }
    // Because id is set before each lookup, a layout missing only seMessageView produces a message
    // naming seMessageView, not either of the two views found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
