/*
 * Wraps an inflated dialog_withdraw_confirm tree and exposes its six text views: two buttons plus
 * the account name, bank name, card id and money lines. inflate creates the tree detached,
 * optionally adds it to the parent and passes it to bind. bind looks up the six ids in order and
 * either builds the binding or throws, naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the dialog_withdraw_confirm layout that callers reach by field. bind either finds all 6 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogWithdrawConfirmBinding implements ViewBinding {
  /**
   * Held so getRoot returns the layout's top view; each child field refers to a view somewhere
   * below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvCardId;

  @NonNull
  public final TextView tvMoney;

  /**
   * Private, so the only instances are those bind builds after all six lookups succeed; the
   * argument order matches the lookup order.
   */
  private DialogWithdrawConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm,
      @NonNull TextView tvAccountName,
      @NonNull TextView tvBankName,
      @NonNull TextView tvCardId,
      @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvAccountName = tvAccountName;
    this.tvBankName = tvBankName;
    this.tvCardId = tvCardId;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_withdraw_confirm, parent, false);
    // Since the inflater never attaches, this branch is the only place the root joins parent, and
    // parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawConfirmBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Lookups continue in declaration order. If both tv_account_name and tv_money are absent,
      // the break here reports tv_account_name and tv_money is never checked.
      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_card_id;
      TextView tvCardId = ViewBindings.findChildViewById(rootView, id);
      if (tvCardId == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      return new DialogWithdrawConfirmBinding((ConstraintLayout) rootView,
          btnCancel,
          btnConfirm,
          tvAccountName,
          tvBankName,
          tvCardId,
          tvMoney);
    }
    // The message is built only on failure, so a successful bind never reads resources for a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
