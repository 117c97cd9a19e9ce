package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * A view binding class for the layout ui_account_safety.xml.
 */
public final class UiAccountSafetyBinding implements ViewBinding {
  /**
   * The layout root must be a LinearLayout, because bind casts to it and throws ClassCastException
   * otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final TextView textAccountTitle;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final RelativeLayout layoutModifyPassword;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final RelativeLayout layoutModifyLogoff;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final ImageView iconAccountRight;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final RelativeLayout layoutBindAccount;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final TextView textAccount;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final TextView textModifyPassword;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final ImageView userLoginAccountTypeIcon;

  /**
   * Directly references a view in the layout ui_account_safety.xml.
   */
  @NonNull
  public final TextView userId;

  private UiAccountSafetyBinding(@NonNull LinearLayout rootView, @NonNull TextView textAccountTitle,
      @NonNull RelativeLayout layoutModifyPassword, @NonNull RelativeLayout layoutModifyLogoff,
      @NonNull ImageView iconAccountRight, @NonNull RelativeLayout layoutBindAccount,
      @NonNull TextView textAccount, @NonNull TextView textModifyPassword,
      @NonNull ImageView userLoginAccountTypeIcon, @NonNull TextView userId) {
    this.rootView = rootView;
    this.textAccountTitle = textAccountTitle;
    this.layoutModifyPassword = layoutModifyPassword;
    this.layoutModifyLogoff = layoutModifyLogoff;
    this.iconAccountRight = iconAccountRight;
    this.layoutBindAccount = layoutBindAccount;
    this.textAccount = textAccount;
    this.textModifyPassword = textModifyPassword;
    this.userLoginAccountTypeIcon = userLoginAccountTypeIcon;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding from layout ui_account_safety.xml.
   */
  @NonNull
  public static UiAccountSafetyBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding from layout ui_account_safety.xml.
   */
  @NonNull
  public static UiAccountSafetyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root rather than
    // the parent, so bind searches the right tree. The parent still supplies the layout params.
    final View root = inflater.inflate(R.layout.ui_account_safety, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the inflated views to the layout ui_account_safety.xml into an instance of this class.
   *
   * <p>This method should be used when in certain scenarios where inflation using
   * {@link #inflate(LayoutInflater)} is not possible.
   */
  @NonNull
  public static UiAccountSafetyBinding bind(@NonNull final View rootView) {
    // id always holds the ID of the latest lookup, so when a lookup fails the exception names that
    // view.
    int id;
    // Lookups run in ID-name order and leave the block at the first missing view. Only that view
    // is reported, even if later ones are missing too.
    missingId: {
      id = R.id.icon_account_right;
      final ImageView iconAccountRight = ViewBindings.findChildViewById(rootView, id);
      if (iconAccountRight == null) {
        break missingId;
      }

      id = R.id.layout_bind_account;
      final RelativeLayout layoutBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindAccount == null) {
        break missingId;
      }

      id = R.id.layout_modify_logoff;
      final RelativeLayout layoutModifyLogoff = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyLogoff == null) {
        break missingId;
      }

      id = R.id.layout_modify_password;
      final RelativeLayout layoutModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyPassword == null) {
        break missingId;
      }

      id = R.id.text_account;
      final TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_account_title;
      final TextView textAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAccountTitle == null) {
        break missingId;
      }

      id = R.id.text_modify_password;
      final TextView textModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (textModifyPassword == null) {
        break missingId;
      }

      id = R.id.user_id;
      final TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_login_accountType_icon;
      final ImageView userLoginAccountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (userLoginAccountTypeIcon == null) {
        break missingId;
      }

      // Reached only when all nine views were found, so no field of the binding is null.
      return new UiAccountSafetyBinding((LinearLayout) rootView, textAccountTitle,
          layoutModifyPassword, layoutModifyLogoff, iconAccountRight, layoutBindAccount, textAccount,
          textModifyPassword, userLoginAccountTypeIcon, userId);
    }
    // Any missing view ends in a NullPointerException carrying its resource name. For example, a
    // missing user_id view gives a message ending in "id/user_id".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
