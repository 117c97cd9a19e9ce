/*
 * Binds the bank-information form, a ScrollView whose content holds a bank list, bank name,
 * account name and card number fields, their titles and a next button. inflate builds the tree and
 * passes the root to bind, which resolves all eleven children by id in field order. bind either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find, so each field can be used without null checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import talvivan.widget.BankListView;

public final class UiBankInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * BankListView comes from a separate widget package; bind requires a view of that class under
   * the bankListView id.
   */
  @NonNull
  public final BankListView bankListView;

  /**
   * btnNext is typed as TextView, so the clickable element under this id only needs to be a
   * TextView.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView btnShowBankList;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View clickableViewBankName;

  @NonNull
  public final ClearableEditText editAccountName;

  /**
   * The bank name field is a plain EditText, while account name and card id use ClearableEditText.
   */
  @NonNull
  public final EditText editBankName;

  @NonNull
  public final ClearableEditText editCardId;

  /**
   * A ConstraintLayout found under its own id inside the ScrollView root; it is a different object
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleAccountName;

  @NonNull
  public final TextView titleBankName;

  @NonNull
  public final TextView titleCardId;

  private UiBankInfoBinding(@NonNull ScrollView rootView, @NonNull BankListView bankListView,
      @NonNull TextView btnNext, @NonNull ImageView btnShowBankList,
      @NonNull View clickableViewBankName, @NonNull ClearableEditText editAccountName,
      @NonNull EditText editBankName, @NonNull ClearableEditText editCardId,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleAccountName,
      @NonNull TextView titleBankName, @NonNull TextView titleCardId) {
    this.rootView = rootView;
    this.bankListView = bankListView;
    this.btnNext = btnNext;
    this.btnShowBankList = btnShowBankList;
    this.clickableViewBankName = clickableViewBankName;
    this.editAccountName = editAccountName;
    this.editBankName = editBankName;
    this.editCardId = editCardId;
    this.rootLayout = rootLayout;
    this.titleAccountName = titleAccountName;
    this.titleBankName = titleBankName;
    this.titleCardId = titleCardId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned here, which is what bind casts to ScrollView;
    // if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ui_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBankInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and the first one returning null breaks
    // out with id still set to it. For example, if both editBankName and titleCardId were absent,
    // only editBankName would be named.
    missingId: {
      id = R.id.bankListView;
      BankListView bankListView = ViewBindings.findChildViewById(rootView, id);
      if (bankListView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnShowBankList;
      ImageView btnShowBankList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowBankList == null) {
        break missingId;
      }

      id = R.id.clickableViewBankName;
      // findChildViewById searches only the descendants of rootView and returns null when no view
      // carries the id.
      View clickableViewBankName = ViewBindings.findChildViewById(rootView, id);
      if (clickableViewBankName == null) {
        break missingId;
      }

      id = R.id.editAccountName;
      ClearableEditText editAccountName = ViewBindings.findChildViewById(rootView, id);
      if (editAccountName == null) {
        break missingId;
      }

      id = R.id.editBankName;
      EditText editBankName = ViewBindings.findChildViewById(rootView, id);
      if (editBankName == null) {
        break missingId;
      }

      id = R.id.editCardId;
      ClearableEditText editCardId = ViewBindings.findChildViewById(rootView, id);
      if (editCardId == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // rootLayout is found as a descendant, so it must be nested inside the ScrollView rather
      // than being the root itself.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.titleAccountName;
      TextView titleAccountName = ViewBindings.findChildViewById(rootView, id);
      if (titleAccountName == null) {
        break missingId;
      }

      id = R.id.titleBankName;
      TextView titleBankName = ViewBindings.findChildViewById(rootView, id);
      if (titleBankName == null) {
        break missingId;
      }

      id = R.id.titleCardId;
      TextView titleCardId = ViewBindings.findChildViewById(rootView, id);
      if (titleCardId == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new UiBankInfoBinding((ScrollView) rootView, bankListView, btnNext, btnShowBankList,
          clickableViewBankName, editAccountName, editBankName, editCardId, rootLayout,
          titleAccountName, titleBankName, titleCardId);
    }
    // Converts the failing id to its resource name so the exception names the exact view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
