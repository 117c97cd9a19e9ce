/*
 * Binds the label-setting dialog layout, whose FrameLayout root holds eight required children,
 * from buttonLayout to tvContent. inflate creates the tree, optionally attaches it to a parent,
 * and passes the root to bind. bind looks up each child by ID in declaration order and returns a
 * holder only when all eight are found. Otherwise it throws an exception naming the first missing
 * ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class MindSetLabelDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout customContent;

  @NonNull
  public final RTextView dialogPositiveButton;

  /**
   * Declared as plain View, so bind accepts a view of any class that carries this ID.
   */
  @NonNull
  public final View emptyView1;

  @NonNull
  public final View emptyView4;

  @NonNull
  public final ImageView ivClose;

  /**
   * A child found by ID, distinct from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final RLinearLayout llDialogRoot;

  @NonNull
  public final TextView tvContent;

  private MindSetLabelDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout customContent,
      @NonNull RTextView dialogPositiveButton, @NonNull View emptyView1, @NonNull View emptyView4,
      @NonNull ImageView ivClose, @NonNull RLinearLayout llDialogRoot, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.customContent = customContent;
    this.dialogPositiveButton = dialogPositiveButton;
    this.emptyView1 = emptyView1;
    this.emptyView4 = emptyView4;
    this.ivClose = ivClose;
    this.llDialogRoot = llDialogRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MindSetLabelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MindSetLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at this point; the view joins
    // the parent through addView below. A null parent together with attachToParent set to true
    // makes addView throw.
    View root = inflater.inflate(R.layout.mind_set_label_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MindSetLabelDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the child that failed.
    int id;
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.custom_content;
      LinearLayout customContent = ViewBindings.findChildViewById(rootView, id);
      if (customContent == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      RTextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.empty_view_1;
      View emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.empty_view_4;
      View emptyView4 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView4 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog_root;
      RLinearLayout llDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRoot == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException even
      // when all eight children were found.
      return new MindSetLabelDialogBinding((FrameLayout) rootView, buttonLayout, customContent,
          dialogPositiveButton, emptyView1, emptyView4, ivClose, llDialogRoot, tvContent);
    }
    // Example: if only iv_close is missing, the first five lookups succeed and id holds
    // R.id.iv_close, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
