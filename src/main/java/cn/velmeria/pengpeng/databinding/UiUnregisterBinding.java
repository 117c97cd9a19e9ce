/*
 * Binds the ui_unregister layout, whose root FrameLayout is also the view exposed as
 * unregisterContainer. There are no child lookups, so bind only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout unregisterContainer;

  private UiUnregisterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout unregisterContainer) {
    this.rootView = rootView;
    this.unregisterContainer = unregisterContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so unregisterContainer and getRoot return the same
    // FrameLayout. A root of any other type fails this cast.
    FrameLayout unregisterContainer = (FrameLayout) rootView;

    return new UiUnregisterBinding((FrameLayout) rootView, unregisterContainer);
  }
}
