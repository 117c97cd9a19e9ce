/*
 * Binds the moment details layout to typed fields. Its root is an InputMethodRelativeLayout that
 * also serves as inputRoot and holds a FrameLayout container and a TypicalInputBox. inflate builds
 * R.layout.ui_moment_details_new and hands its root to bind. bind looks up the two children in
 * order and casts the root once for inputRoot and again for the constructor. It throws, naming the
 * first child id it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.TypicalInputBox;

public final class UiMomentDetailsNewBinding implements ViewBinding {
  @NonNull
  private final InputMethodRelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Refers to the same object as rootView, so getRoot and inputRoot return one view.
   */
  @NonNull
  public final InputMethodRelativeLayout inputRoot;

  @NonNull
  public final TypicalInputBox momentInputBox;

  private UiMomentDetailsNewBinding(@NonNull InputMethodRelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull InputMethodRelativeLayout inputRoot,
      @NonNull TypicalInputBox momentInputBox) {
    this.rootView = rootView;
    this.container = container;
    this.inputRoot = inputRoot;
    this.momentInputBox = momentInputBox;
  }

  @Override
  @NonNull
  public InputMethodRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. Any attach is done below with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_moment_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMomentDetailsNewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root view itself serves as the input root.
      InputMethodRelativeLayout inputRoot = (InputMethodRelativeLayout) rootView;

      // id is set only for the two child lookups. The root cast before this line uses no id, so a
      // wrong root type fails with ClassCastException, not with the missing-view error.
      id = R.id.moment_input_box;
      TypicalInputBox momentInputBox = ViewBindings.findChildViewById(rootView, id);
      if (momentInputBox == null) {
        break missingId;
      }

      return new UiMomentDetailsNewBinding((InputMethodRelativeLayout) rootView, container,
          inputRoot, momentInputBox);
    }
    // Only the container or moment_input_box lookup can break out to this line, so the message
    // names one of those two ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
