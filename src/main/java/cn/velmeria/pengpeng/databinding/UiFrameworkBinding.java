/*
 * Holds typed references to a ConstraintLayout root and seven children: an entry widget and its
 * container, a mask view, a bottom bar, two FrameLayout content areas and a room floating action
 * view. bind looks these up in declaration order and stops at the first absent one, reporting its
 * resource name in a NullPointerException. Only when all seven are found does it build the holder.
 * The inflate overloads inflate without attaching, optionally add the root to a parent, then defer
 * to bind, so every path to an instance passes the same checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.EntryWidgetView;

import home.floatingaction.room.RoomFloatingActionView;

public final class UiFrameworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EntryWidgetView entryWidget;

  @NonNull
  public final RelativeLayout entryWidgetContainer;

  /**
   * Typed as a plain View, so only base View operations are available without a cast.
   */
  @NonNull
  public final View frameWorkMaskIcon;

  @NonNull
  public final LinearLayout frameworkBottomLayout;

  @NonNull
  public final FrameLayout frameworkContentContainer;

  @NonNull
  public final FrameLayout newContentLayout;

  @NonNull
  public final RoomFloatingActionView roomFloatingActionView;

  /**
   * Private; bind is the one place that constructs it, after confirming all seven children are
   * present.
   */
  private UiFrameworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull EntryWidgetView entryWidget, @NonNull RelativeLayout entryWidgetContainer,
      @NonNull View frameWorkMaskIcon, @NonNull LinearLayout frameworkBottomLayout,
      @NonNull FrameLayout frameworkContentContainer, @NonNull FrameLayout newContentLayout,
      @NonNull RoomFloatingActionView roomFloatingActionView) {
    this.rootView = rootView;
    this.entryWidget = entryWidget;
    this.entryWidgetContainer = entryWidgetContainer;
    this.frameWorkMaskIcon = frameWorkMaskIcon;
    this.frameworkBottomLayout = frameworkBottomLayout;
    this.frameworkContentContainer = frameworkContentContainer;
    this.newContentLayout = newContentLayout;
    this.roomFloatingActionView = roomFloatingActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFrameworkBinding bind(@NonNull View rootView) {
    // Each step reassigns id before its search, so on a break id names that step's view. For
    // example, if entry_widget and entry_widget_container are found but frame_work_mask_icon is
    // not, the error reports frame_work_mask_icon and the later IDs are never searched.
    int id;
    missingId: {
      id = R.id.entry_widget;
      EntryWidgetView entryWidget = ViewBindings.findChildViewById(rootView, R.id.entry_widget);
      if (entryWidget == null) {
        break missingId;
      }

      id = R.id.entry_widget_container;
      RelativeLayout entryWidgetContainer = ViewBindings.findChildViewById(rootView, R.id.entry_widget_container);
      if (entryWidgetContainer == null) {
        break missingId;
      }

      id = R.id.frame_work_mask_icon;
      View frameWorkMaskIcon = ViewBindings.findChildViewById(rootView, R.id.frame_work_mask_icon);
      if (frameWorkMaskIcon == null) {
        break missingId;
      }

      id = R.id.framework_bottom_layout;
      LinearLayout frameworkBottomLayout = ViewBindings.findChildViewById(rootView, R.id.framework_bottom_layout);
      if (frameworkBottomLayout == null) {
        break missingId;
      }

      id = R.id.framework_content_container;
      FrameLayout frameworkContentContainer = ViewBindings.findChildViewById(rootView, R.id.framework_content_container);
      if (frameworkContentContainer == null) {
        break missingId;
      }

      id = R.id.newContentLayout;
      FrameLayout newContentLayout = ViewBindings.findChildViewById(rootView, R.id.newContentLayout);
      if (newContentLayout == null) {
        break missingId;
      }

      id = R.id.roomFloatingActionView;
      RoomFloatingActionView roomFloatingActionView = ViewBindings.findChildViewById(rootView, R.id.roomFloatingActionView);
      if (roomFloatingActionView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind received a ConstraintLayout. A child
      // whose runtime type differs from its field type fails at its own lookup assignment instead.
      return new UiFrameworkBinding((ConstraintLayout) rootView, entryWidget, entryWidgetContainer,
          frameWorkMaskIcon, frameworkBottomLayout, frameworkContentContainer, newContentLayout,
          roomFloatingActionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_framework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
