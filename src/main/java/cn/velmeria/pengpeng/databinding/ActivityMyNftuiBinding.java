/*
 * Holds the views of the activity_my_nftui layout: a refresh layout, a RecyclerView, a StatusView
 * and two TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which is
 * also the entry point for a view inflated elsewhere, so every path runs the same id checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.widget.StatusView;
import ui.refresh.VstSmartRefreshLayout;

/**
 * Views of the activity_my_nftui layout that callers reach by field. bind either finds all 5 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ActivityMyNftuiBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyNft;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextView tvExtractMyNft;

  @NonNull
  public final TextView tvSaveMyNft;

  private ActivityMyNftuiBinding(@NonNull ConstraintLayout rootView,
      @NonNull VstSmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyNft,
      @NonNull StatusView statusView,
      @NonNull TextView tvExtractMyNft,
      @NonNull TextView tvSaveMyNft) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMyNft = rvMyNft;
    this.statusView = statusView;
    this.tvExtractMyNft = tvExtractMyNft;
    this.tvSaveMyNft = tvSaveMyNft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNftuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNftuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.activity_my_nftui, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNftuiBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      VstSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_nft;
      RecyclerView rvMyNft = ViewBindings.findChildViewById(rootView, id);
      if (rvMyNft == null) {
        break missingId;
      }

      // Example: if the refresh layout and the list are found but the status view is not, id is
      // R.id.statusView when the block exits, and the exception names that resource.
      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_extract_my_nft;
      TextView tvExtractMyNft = ViewBindings.findChildViewById(rootView, id);
      if (tvExtractMyNft == null) {
        break missingId;
      }

      id = R.id.tv_save_my_nft;
      TextView tvSaveMyNft = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMyNft == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when all
      // five children exist.
      return new ActivityMyNftuiBinding((ConstraintLayout) rootView,
          refreshLayout,
          rvMyNft,
          statusView,
          tvExtractMyNft,
          tvSaveMyNft);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
