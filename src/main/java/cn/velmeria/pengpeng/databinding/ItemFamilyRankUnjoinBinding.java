/*
 * Wraps the unjoined-family rank row. It inflates item_family_rank_unjoin, finds the icon and the
 * submit button under the root, and exposes them as fields. Inflation always goes through bind,
 * which fails at once if either view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemFamilyRankUnjoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView familyRankingMasterIcon;

  @NonNull
  public final AppCompatButton submit;

  private ItemFamilyRankUnjoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView familyRankingMasterIcon, @NonNull AppCompatButton submit) {
    this.rootView = rootView;
    this.familyRankingMasterIcon = familyRankingMasterIcon;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemFamilyRankUnjoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankUnjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_family_rank_unjoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankUnjoinBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of the block leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.family_ranking_master_icon;
      AppCompatImageView familyRankingMasterIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyRankingMasterIcon == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ItemFamilyRankUnjoinBinding((ConstraintLayout) rootView, familyRankingMasterIcon,
          submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
