/*
 * Wraps the layout_dynamic_message layout, whose root is itself a DynamicMessageView, so getRoot
 * returns that typed view. inflate creates it and calls bind, which fails only on a null root or a
 * root of another type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import chatroom.core.widget.DynamicMessageView;

/**
 * The layout_dynamic_message layout has no child looked up by id; the binding holds only its root.
 */
public final class LayoutDynamicMessageBinding implements ViewBinding {
  @NonNull
  private final DynamicMessageView rootView;

  private LayoutDynamicMessageBinding(@NonNull DynamicMessageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_dynamic_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDynamicMessageBinding bind(@NonNull View rootView) {
    // Needed because nothing else touches rootView before the cast, and a Java cast of null
    // succeeds, so without this check a null root would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a DynamicMessageView.
    return new LayoutDynamicMessageBinding((DynamicMessageView) rootView);
  }
}
