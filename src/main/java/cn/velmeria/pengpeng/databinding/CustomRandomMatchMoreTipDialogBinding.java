/*
 * Binds the custom_random_match_more_tip_dialog layout: a RelativeLayout root with a plain View
 * divider, a message TextView and negative and positive button TextViews. The inflate methods
 * produce the tree and call bind. bind requires all four children and builds the binding only when
 * every lookup succeeds; otherwise it throws NullPointerException naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomRandomMatchMoreTipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view type with the dividing_line id satisfies the lookup.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  private CustomRandomMatchMoreTipDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividingLine, @NonNull TextView message, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRandomMatchMoreTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRandomMatchMoreTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind expects;
    // attachToParent is then honoured with addView.
    View root = inflater.inflate(R.layout.custom_random_match_more_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRandomMatchMoreTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: dividing_line, message, negativeButton, positiveButton; for example, if
    // both buttons are missing, only negativeButton is reported.
    missingId: {
      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new CustomRandomMatchMoreTipDialogBinding((RelativeLayout) rootView, dividingLine,
          message, negativeButton, positiveButton);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
