/*
 * Binds the widget_guard_entrance_view layout, whose ConstraintLayout root holds an avatar image,
 * a space, a type image and a type text: inflate builds the layout and bind resolves each child by
 * ID into a field, failing fast if one is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * 守护入口控件
 **/
public final class WidgetGuardEntranceViewBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, returned by getRoot; the child fields are all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView avatarView;

  /**
   * The Space draws nothing but is still required by bind, so a layout without it fails like any
   * other missing view.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final WebImageProxyView typeImageView;

  @NonNull
  public final AppCompatTextView typeTextView;

  private WidgetGuardEntranceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView avatarView, @NonNull Space space,
      @NonNull WebImageProxyView typeImageView, @NonNull AppCompatTextView typeTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.space = space;
    this.typeImageView = typeImageView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and carries no container layout params.
   */
  @NonNull
  public static WidgetGuardEntranceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params and attaches by addView when asked, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WidgetGuardEntranceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_guard_entrance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves avatarView, space, typeImageView and typeTextView in that order, updating id before
   * each lookup; the first null jumps past the return to the throw, whose message carries that
   * view's resource name, and a root that is not a ConstraintLayout fails the cast.
   */
  @NonNull
  public static WidgetGuardEntranceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      WebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.typeImageView;
      WebImageProxyView typeImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeImageView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      AppCompatTextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      return new WidgetGuardEntranceViewBinding((ConstraintLayout) rootView, avatarView, space,
          typeImageView, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
