/*
 * Binds the moment comment input layout, whose InputMethodRelativeLayout root also serves as the
 * inputRoot field. inflate creates the tree and optionally attaches it. bind requires two
 * children, the TypicalInputBox and the FrameLayout input space, and throws with the missing ID if
 * either is absent.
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

public final class MomentCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final InputMethodRelativeLayout rootView;

  /**
   * The same object as the private root, because bind fills both from one cast of the root view.
   */
  @NonNull
  public final InputMethodRelativeLayout inputRoot;

  @NonNull
  public final TypicalInputBox momentInputBox;

  @NonNull
  public final FrameLayout momentInputSpace;

  private MomentCommentLayoutBinding(@NonNull InputMethodRelativeLayout rootView,
      @NonNull InputMethodRelativeLayout inputRoot, @NonNull TypicalInputBox momentInputBox,
      @NonNull FrameLayout momentInputSpace) {
    this.rootView = rootView;
    this.inputRoot = inputRoot;
    this.momentInputBox = momentInputBox;
    this.momentInputSpace = momentInputSpace;
  }

  @Override
  @NonNull
  public InputMethodRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but attaching is deferred to addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.moment_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is done before any lookup, so a root of the wrong type throws ClassCastException
      // even if both children exist.
      InputMethodRelativeLayout inputRoot = (InputMethodRelativeLayout) rootView;

      id = R.id.moment_input_box;
      TypicalInputBox momentInputBox = ViewBindings.findChildViewById(rootView, id);
      if (momentInputBox == null) {
        break missingId;
      }

      id = R.id.moment_input_space;
      FrameLayout momentInputSpace = ViewBindings.findChildViewById(rootView, id);
      if (momentInputSpace == null) {
        break missingId;
      }

      return new MomentCommentLayoutBinding((InputMethodRelativeLayout) rootView, inputRoot,
          momentInputBox, momentInputSpace);
    }
    // Example: with the input box present but moment_input_space missing, id holds
    // R.id.moment_input_space when this line runs, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
