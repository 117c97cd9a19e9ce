/*
 * Declares the typed binding for the layout item_message_invite_family_rec. Each public final
 * field is one view from that layout, handed in once by a subclass constructor. mMetadata holds
 * the FamilyMsg the views display. Callers get an instance through an inflate overload or bind,
 * and both routes end in the data binding library with this layout id. After that, the message
 * goes in through setMetadata, which a concrete subclass implements to schedule the view updates.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import app.family2.FamilyMsg;

public abstract class ItemMessageInviteFamilyRecBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView accept;

  @NonNull
  public final WebImageProxyView familyAvatar;

  @NonNull
  public final AppCompatTextView familyName;

  @NonNull
  public final ConstraintLayout itemInviteView;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final AppCompatImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final View lh;

  @NonNull
  public final View lv;

  @NonNull
  public final View nobleHorLine;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final View nobleVerLine;

  @NonNull
  public final AppCompatTextView refuse;

  @NonNull
  public final AppCompatTextView result;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected FamilyMsg mMetadata;

  /**
   * Only a subclass can call this, passing views it has already located; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ItemMessageInviteFamilyRecBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView accept, WebImageProxyView familyAvatar,
      AppCompatTextView familyName, ConstraintLayout itemInviteView,
      CircleWebImageProxyView leftIconAvatar, AppCompatImageView leftLayoutSuperAccountIcon,
      View lh, View lv, View nobleHorLine, WebImageProxyView nobleIcon, View nobleVerLine,
      AppCompatTextView refuse, AppCompatTextView result, AppCompatTextView textDate,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.familyAvatar = familyAvatar;
    this.familyName = familyName;
    this.itemInviteView = itemInviteView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.lh = lh;
    this.lv = lv;
    this.nobleHorLine = nobleHorLine;
    this.nobleIcon = nobleIcon;
    this.nobleVerLine = nobleVerLine;
    this.refuse = refuse;
    this.result = result;
    this.textDate = textDate;
    this.title = title;
  }

  /**
   * Abstract so the concrete binding decides how storing a new message marks the views for a
   * rebind; null is accepted.
   */
  public abstract void setMetadata(@Nullable FamilyMsg metadata);

  @Nullable
  public FamilyMsg getMetadata() {
    return mMetadata;
  }

  /**
   * Shortest form: no parent, not attached, default binding component. It delegates to the
   * overload that takes inflater and component.
   */
  @NonNull
  public static ItemMessageInviteFamilyRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageInviteFamilyRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload below, and both inflate
   * item_message_invite_family_rec through ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ItemMessageInviteFamilyRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageInviteFamilyRecBinding>inflateInternal(inflater, R.layout.item_message_invite_family_rec, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMessageInviteFamilyRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is never attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ItemMessageInviteFamilyRecBinding>inflateInternal(inflater, R.layout.item_message_invite_family_rec, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ItemMessageInviteFamilyRecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageInviteFamilyRecBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts what ViewDataBinding.bind returns for this layout id, so the view must come from the
    // matching layout.
    return (ItemMessageInviteFamilyRecBinding)bind(component, view, R.layout.item_message_invite_family_rec);
  }
}
