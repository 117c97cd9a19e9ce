/*
 * Binds the widget_family_more_option layout: inflate builds it and passes the root to bind, which
 * finds the two icons, the red dot view and the title by ID and wraps them with the root, so
 * callers reach each child through a field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

/**
 * 家族名称右侧显示以及icon显示
 **/
public final class WidgetFamilyMoreOptionBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned by getRoot; every child field lies inside it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final RedDotView redDotView;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView titleTv;

  private WidgetFamilyMoreOptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull RedDotView redDotView,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.redDotView = redDotView;
    this.rightIcon = rightIcon;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static WidgetFamilyMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attaching is done by addView
   * afterward, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WidgetFamilyMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_family_more_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in field order; id keeps the last ID tried, so a miss breaks out of the
   * block and throws naming that first absent view, e.g. a layout without redDotView reports its
   * resource name. The root is cast to LinearLayoutCompat, so any other root type fails the cast.
   */
  @NonNull
  public static WidgetFamilyMoreOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.redDotView;
      RedDotView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WidgetFamilyMoreOptionBinding((LinearLayoutCompat) rootView, leftIcon, redDotView,
          rightIcon, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
