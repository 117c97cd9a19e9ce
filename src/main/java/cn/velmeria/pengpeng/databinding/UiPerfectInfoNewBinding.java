/*
 * Binds the views of the ui_perfect_info_new layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either use inflate, which inflates the layout and hands its
 * root to bind, or call bind on a root they already hold. bind resolves seventeen child ids in a
 * fixed order and also takes the root itself as rootLayout. It throws on the first id it cannot
 * find, so every public field is non-null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiPerfectInfoNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind fills it with the same object it stores in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final ImageView commonHeaderLeftIconBtn;

  @NonNull
  public final EditText editInviteCode;

  @NonNull
  public final EditText editName;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final FrameLayout flBirthdayContainer;

  @NonNull
  public final FrameLayout flInviteCode;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ConstraintLayout llNickNameContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvAgeTips;

  @NonNull
  public final TextView tvInviteTips;

  @NonNull
  public final TextView tvSensitive;

  /**
   * Private so that instances come only from bind, which has already checked each argument; the
   * constructor only stores references and does no checks of its own.
   */
  private UiPerfectInfoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView btnNextStep,
      @NonNull ImageView commonHeaderLeftIconBtn, @NonNull EditText editInviteCode,
      @NonNull EditText editName, @NonNull FrameLayout flAvatar,
      @NonNull FrameLayout flBirthdayContainer, @NonNull FrameLayout flInviteCode,
      @NonNull ImageView ivChange, @NonNull ImageView ivClose, @NonNull ImageView ivDate,
      @NonNull ConstraintLayout llNickNameContainer, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textBirthday, @NonNull TextView textView21, @NonNull TextView tvAgeTips,
      @NonNull TextView tvInviteTips, @NonNull TextView tvSensitive) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnNextStep = btnNextStep;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.editInviteCode = editInviteCode;
    this.editName = editName;
    this.flAvatar = flAvatar;
    this.flBirthdayContainer = flBirthdayContainer;
    this.flInviteCode = flInviteCode;
    this.ivChange = ivChange;
    this.ivClose = ivClose;
    this.ivDate = ivDate;
    this.llNickNameContainer = llNickNameContainer;
    this.rootLayout = rootLayout;
    this.textBirthday = textBirthday;
    this.textView21 = textView21;
    this.tvAgeTips = tvAgeTips;
    this.tvInviteTips = tvInviteTips;
    this.tvSensitive = tvSensitive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPerfectInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPerfectInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; parent only supplies layout params for the root. Attaching,
    // when asked, happens through the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ui_perfect_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPerfectInfoNewBinding bind(@NonNull View rootView) {
    // id always holds the last resource id tried, so when a lookup fails, the exception below
    // names exactly that view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw. Lookups after the first missing view are never attempted.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below rootView, and its result is cast to the declared type at
      // this assignment. A view with this id but another type fails here with a
      // ClassCastException.
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.common_header_left_icon_btn;
      ImageView commonHeaderLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.edit_invite_code;
      EditText editInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (editInviteCode == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.flBirthdayContainer;
      FrameLayout flBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBirthdayContainer == null) {
        break missingId;
      }

      id = R.id.fl_invite_code;
      FrameLayout flInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (flInviteCode == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.llNickNameContainer;
      ConstraintLayout llNickNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNickNameContainer == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up by id. This cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout, before the remaining
      // lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tvAgeTips;
      TextView tvAgeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTips == null) {
        break missingId;
      }

      id = R.id.tvInviteTips;
      TextView tvInviteTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTips == null) {
        break missingId;
      }

      id = R.id.tv_sensitive;
      TextView tvSensitive = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitive == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast again for the private
      // rootView field, so it is the same object as rootLayout.
      return new UiPerfectInfoNewBinding((ConstraintLayout) rootView, avatar, btnNextStep,
          commonHeaderLeftIconBtn, editInviteCode, editName, flAvatar, flBirthdayContainer,
          flInviteCode, ivChange, ivClose, ivDate, llNickNameContainer, rootLayout, textBirthday,
          textView21, tvAgeTips, tvInviteTips, tvSensitive);
    }
    // getResourceName returns a qualified name of the form package:type/entry, for example one
    // ending in id/tv_sensitive if that lookup failed. The message therefore identifies which
    // required view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so bind and both inflate overloads need no throws clause;
    // it surfaces at bind time when the inflated layout lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
