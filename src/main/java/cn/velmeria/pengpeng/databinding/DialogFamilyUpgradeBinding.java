/*
 * Wraps an inflated dialog_family_upgrade view tree so callers reach its badge image, confirm text
 * and title by field instead of repeated lookups. Both inflate overloads end in bind. bind looks
 * up each child id under the root, casts the root to ConstraintLayout and passes everything to the
 * private constructor. After that the instance only returns what it was given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the dialog_family_upgrade layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogFamilyUpgradeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it was given, so a root that is not a
   * ConstraintLayout fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView badgeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private DialogFamilyUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView badgeIv,
      @NonNull TextView confirmTv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.badgeIv = badgeIv;
    this.confirmTv = confirmTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_family_upgrade, parent, false);
    // A caller that sets attachToParent must pass a non-null parent, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyUpgradeBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.badgeIv;
      WebImageProxyView badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogFamilyUpgradeBinding((ConstraintLayout) rootView,
          badgeIv,
          confirmTv,
          titleTv);
    }
    // Example: with badgeIv present but confirm_tv absent, id still holds R.id.confirm_tv at the
    // break, so the message names that id and title_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
