/*
 * Gives typed access to the root and three child views of the profile label details layout.
 * inflate builds the view tree from the layout resource, adds it to a parent only on request, and
 * passes the root to bind. bind looks up each child by id under that root and builds the binding
 * only when all three exist; otherwise it throws, naming the first missing id. The object keeps
 * only these view references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_profile_label_details layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutProfileLabelDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout labelFlexBoxLayout;

  @NonNull
  public final TextView tvLabelTitle;

  private LayoutProfileLabelDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull FrameLayout labelFlexBoxLayout,
      @NonNull TextView tvLabelTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.labelFlexBoxLayout = labelFlexBoxLayout;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_profile_label_details, parent, false);
    // attachToParent set to true needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw, with
    // id still holding the id just searched. If iv_close is found but label_flex_box_layout is
    // not, id equals R.id.label_flex_box_layout and the message names that view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.label_flex_box_layout;
      FrameLayout labelFlexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelFlexBoxLayout == null) {
        break missingId;
      }

      id = R.id.tv_label_title;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutProfileLabelDetailsBinding((ConstraintLayout) rootView,
          ivClose,
          labelFlexBoxLayout,
          tvLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
