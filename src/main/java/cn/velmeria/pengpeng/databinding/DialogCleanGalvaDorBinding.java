/*
 * Binds a dialog layout with a ConstraintLayout root: a nested ConstraintLayout used as btnClean,
 * two ImageViews, and content, button-content and title TextViews. The inflated layout is
 * dialog_clean_cp_house, whose name does not match the class name, so searching for the layout by
 * class name will not find it. inflate routes into bind, which checks six ids in order. Only then
 * does bind build an instance whose fields are all non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogCleanGalvaDorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout exposed as the clean button, so callers attach behaviour to a layout rather
   * than a Button widget.
   */
  @NonNull
  public final ConstraintLayout btnClean;

  @NonNull
  public final ImageView iconOfBtn;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentOfBtn;

  @NonNull
  public final TextView tvTitle;

  private DialogCleanGalvaDorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnClean, @NonNull ImageView iconOfBtn,
      @NonNull ImageView iconView, @NonNull TextView tvContent, @NonNull TextView tvContentOfBtn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.iconOfBtn = iconOfBtn;
    this.iconView = iconView;
    this.tvContent = tvContent;
    this.tvContentOfBtn = tvContentOfBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCleanGalvaDorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCleanGalvaDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the return value is the layout root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_clean_cp_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCleanGalvaDorBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. Order is btnClean, iconOfBtn, iconView, tvContent,
    // tvContentOfBtn, tvTitle, and the first one absent ends the search.
    int id;
    // These ids use camelCase names, unlike the snake_case ids in the other dialogs. Renaming an
    // id in the layout changes the R.id constant these lines reference.
    missingId: {
      id = R.id.btnClean;
      ConstraintLayout btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.iconOfBtn;
      ImageView iconOfBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconOfBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentOfBtn;
      TextView tvContentOfBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvContentOfBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise ClassCastException is thrown here.
      return new DialogCleanGalvaDorBinding((ConstraintLayout) rootView, btnClean, iconOfBtn,
          iconView, tvContent, tvContentOfBtn, tvTitle);
    }
    // Reached only through a break. With iconView missing, the message ends in id/iconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
