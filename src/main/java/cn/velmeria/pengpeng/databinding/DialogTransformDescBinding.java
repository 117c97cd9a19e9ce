/*
 * Binds the dialog_transform_desc layout, rooted in a CardView, to a holder with three AppCompat
 * image views and one AppCompat text view. Either inflate overload builds the tree and hands it to
 * bind. bind looks up each child by id and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it returns a holder that never changes, whose getRoot
 * is that CardView.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogTransformDescBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView content1;

  @NonNull
  public final AppCompatTextView content2;

  @NonNull
  public final AppCompatImageView del;

  @NonNull
  public final AppCompatImageView icon;

  private DialogTransformDescBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView content1, @NonNull AppCompatTextView content2,
      @NonNull AppCompatImageView del, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.del = del;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransformDescBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes and returns the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransformDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_transform_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransformDescBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // Each result is assigned to its declared AppCompat type. A view of another class under that
    // id fails with ClassCastException rather than with the missing-view message.
    missingId: {
      id = R.id.content1;
      AppCompatImageView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      AppCompatTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.del;
      AppCompatImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DialogTransformDescBinding((CardView) rootView, content1, content2, del, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
