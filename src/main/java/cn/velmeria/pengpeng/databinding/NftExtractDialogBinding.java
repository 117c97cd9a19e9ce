/*
 * Turns the nft_extract_dialog layout into one object with typed references to its root and eight
 * child views: two EditTexts, a RecyclerView, a StatusView, two TextViews, an ImageView and a
 * plain View. Callers inflate through either overload or pass an existing root to bind. bind
 * checks the eight ids in a set order and constructs the object only when every one resolves, so a
 * partly bound object cannot exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Views of the nft_extract_dialog layout that callers reach by field. bind either finds all 8 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class NftExtractDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, the only root type this
   * class accepts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNftExtractDialog;

  @NonNull
  public final EditText etNftExtractDialogInfo2;

  @NonNull
  public final RecyclerView rvNftExtractDialog;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextView tvNftExtractDialogCommit;

  @NonNull
  public final TextView tvNftExtractDialogTransFee;

  @NonNull
  public final ImageView vNftExtractDialogClose;

  /**
   * Typed as plain View, so any view class with this id passes bind's lookup.
   */
  @NonNull
  public final View vNftExtractDialogDismiss;

  private NftExtractDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNftExtractDialog,
      @NonNull EditText etNftExtractDialogInfo2,
      @NonNull RecyclerView rvNftExtractDialog,
      @NonNull StatusView statusView,
      @NonNull TextView tvNftExtractDialogCommit,
      @NonNull TextView tvNftExtractDialogTransFee,
      @NonNull ImageView vNftExtractDialogClose,
      @NonNull View vNftExtractDialogDismiss) {
    this.rootView = rootView;
    this.etNftExtractDialog = etNftExtractDialog;
    this.etNftExtractDialogInfo2 = etNftExtractDialogInfo2;
    this.rvNftExtractDialog = rvNftExtractDialog;
    this.statusView = statusView;
    this.tvNftExtractDialogCommit = tvNftExtractDialogCommit;
    this.tvNftExtractDialogTransFee = tvNftExtractDialogTransFee;
    this.vNftExtractDialogClose = vNftExtractDialogClose;
    this.vNftExtractDialogDismiss = vNftExtractDialogDismiss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftExtractDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftExtractDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.nft_extract_dialog, parent, false);
    // When attaching, the parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching comes first, a failed bind leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static NftExtractDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.et_nft_extract_dialog;
      // The found view is assigned to an EditText local, so a view of another class with this id
      // fails with a ClassCastException rather than with the exception thrown for an absent id.
      EditText etNftExtractDialog = ViewBindings.findChildViewById(rootView, id);
      if (etNftExtractDialog == null) {
        break missingId;
      }

      id = R.id.et_nft_extract_dialog_info2;
      EditText etNftExtractDialogInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (etNftExtractDialogInfo2 == null) {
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

      id = R.id.tv_nft_extract_dialog_commit;
      TextView tvNftExtractDialogCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvNftExtractDialogCommit == null) {
        break missingId;
      }

      id = R.id.tv_nft_extract_dialog_trans_fee;
      TextView tvNftExtractDialogTransFee = ViewBindings.findChildViewById(rootView, id);
      if (tvNftExtractDialogTransFee == null) {
        break missingId;
      }

      id = R.id.v_nft_extract_dialog_close;
      ImageView vNftExtractDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (vNftExtractDialogClose == null) {
        break missingId;
      }

      id = R.id.v_nft_extract_dialog_dismiss;
      // This is the last lookup. If the first seven ids resolve and only this one is absent, id is
      // R.id.v_nft_extract_dialog_dismiss when the break lands.
      View vNftExtractDialogDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vNftExtractDialogDismiss == null) {
        break missingId;
      }

      // All eight views are found, so the ConstraintLayout cast is the final check before
      // construction.
      return new NftExtractDialogBinding((ConstraintLayout) rootView,
          etNftExtractDialog,
          etNftExtractDialogInfo2,
          rvNftExtractDialog,
          statusView,
          tvNftExtractDialogCommit,
          tvNftExtractDialogTransFee,
          vNftExtractDialogClose,
          vNftExtractDialogDismiss);
    }
    // Resolves the failing int id into its package:type/entry name for the message; the exception
    // type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
