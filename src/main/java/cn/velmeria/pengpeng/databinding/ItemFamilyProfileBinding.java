/*
 * Declares the data-binding base for item_family_profile: ten child view fields, plus one bindable
 * FamilySimple variable that drives what those views show. The inflate and bind factories all
 * route through ViewDataBinding helpers with the layout id. Those helpers create the concrete
 * binding subclass, which implements setModel and fills the views from the model. Callers create
 * the binding, call setModel, and leave the rebind to the data-binding framework.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import family.model.FamilySimple;

import image.view.WebImageProxyView;

public abstract class ItemFamilyProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView familyId;

  @NonNull
  public final AppCompatTextView familyMember;

  @NonNull
  public final Space guideLine0;

  @NonNull
  public final View guideLine1;

  @NonNull
  public final WebImageProxyView icLevel;

  @NonNull
  public final AppCompatImageView icTagPower;

  @NonNull
  public final WebImageProxyView icon;

  @NonNull
  public final LinearLayout level;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView power;

  /**
   * Backing field for the bindable model; getModel returns it unchanged. It is written only by the
   * setModel implementation in the subclass, which also marks the bindings dirty.
   */
  @Bindable
  protected FamilySimple mModel;

  /**
   * Receives views that the subclass has already located, so this constructor only stores them;
   * _localFieldCount is passed to the base class as the number of observable fields tracked.
   */
  protected ItemFamilyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView familyId, AppCompatTextView familyMember, Space guideLine0, View guideLine1,
      WebImageProxyView icLevel, AppCompatImageView icTagPower, WebImageProxyView icon,
      LinearLayout level, AppCompatTextView name, AppCompatTextView power) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyId = familyId;
    this.familyMember = familyMember;
    this.guideLine0 = guideLine0;
    this.guideLine1 = guideLine1;
    this.icLevel = icLevel;
    this.icTagPower = icTagPower;
    this.icon = icon;
    this.level = level;
    this.name = name;
    this.power = power;
  }

  /**
   * Implementations must store the model and request a rebind; passing null is allowed and makes
   * the views show default values.
   */
  public abstract void setModel(@Nullable FamilySimple model);

  @Nullable
  public FamilySimple getModel() {
    return mModel;
  }

  @NonNull
  public static ItemFamilyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form but with the default component, so callers do not need to
    // supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_family_profile and returns the binding created for
    // that layout, honouring parent and attachToParent.
    return ViewDataBinding.<ItemFamilyProfileBinding>inflateInternal(inflater, R.layout.item_family_profile, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFamilyProfileBinding>inflateInternal(inflater, R.layout.item_family_profile, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static ItemFamilyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFamilyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for the given layout id; the cast holds
    // as long as view was inflated from item_family_profile.
    return (ItemFamilyProfileBinding)bind(component, view, R.layout.item_family_profile);
  }
}
