/*
 * Turns the nft_bid_dialog layout into one object with typed references to its root and four child
 * views: a TextView, a RecyclerView, a StatusView and an ImageView. Both inflate overloads lead to
 * bind, which checks each id in turn and builds the object only when all are found; otherwise it
 * throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.widget.StatusView;

/**
 * Views of the nft_bid_dialog layout that callers reach by field. bind either finds all 4 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class NftBidDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast to ConstraintLayout in bind makes any other root fail with a
   * ClassCastException once all four lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogRoot;

  @NonNull
  public final RecyclerView rvNftExtractDialog;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final ImageView vNftExtractDialogClose;

  private NftBidDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogRoot,
      @NonNull RecyclerView rvNftExtractDialog,
      @NonNull StatusView statusView,
      @NonNull ImageView vNftExtractDialogClose) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.rvNftExtractDialog = rvNftExtractDialog;
    this.statusView = statusView;
    this.vNftExtractDialogClose = vNftExtractDialogClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftBidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false inflates a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftBidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.nft_bid_dialog, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here, before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftBidDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Each break leaves id set to the lookup that failed. With dialog_root and
    // rv_nft_extract_dialog present but statusView absent, the exception names R.id.statusView.
    missingId: {
      id = R.id.dialog_root;
      TextView dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.rv_nft_extract_dialog;
      RecyclerView rvNftExtractDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvNftExtractDialog == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.v_nft_extract_dialog_close;
      ImageView vNftExtractDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (vNftExtractDialogClose == null) {
        break missingId;
      }

      return new NftBidDialogBinding((ConstraintLayout) rootView,
          dialogRoot,
          rvNftExtractDialog,
          statusView,
          vNftExtractDialogClose);
    }
    // getResourceName expands the int id into its package:type/entry name; the
    // NullPointerException reports an absent view rather than a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
