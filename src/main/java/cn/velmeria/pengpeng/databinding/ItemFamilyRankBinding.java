/*
 * Declares the data-binding base for item_family_rank, with four child view fields and two
 * bindable variables: a FamilySimple model and a master family rank string. The inflate and bind
 * factories route through ViewDataBinding helpers with the layout id, and those helpers produce
 * the concrete binding. Views are filled by the concrete subclass's setModel and
 * setMasterFamilyRank implementations when the framework executes bindings.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import family.model.FamilySimple;

import image.view.WebImageProxyView;

public abstract class ItemFamilyRankBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView familyRankingMasterIcon;

  @NonNull
  public final View guideLine0;

  @NonNull
  public final AppCompatImageView icFamilyPower;

  @NonNull
  public final WebImageProxyView level;

  /**
   * Backing field for the master family rank text; getMasterFamilyRank returns it as stored, and
   * only the subclass setter writes it.
   */
  @Bindable
  protected String mMasterFamilyRank;

  /**
   * Backing field for the ranked family; getModel returns it as stored, and it may be null.
   */
  @Bindable
  protected FamilySimple mModel;

  /**
   * Stores views the subclass has already located, and passes the count of tracked observable
   * fields to the base class.
   */
  protected ItemFamilyRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView familyRankingMasterIcon, View guideLine0,
      AppCompatImageView icFamilyPower, WebImageProxyView level) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyRankingMasterIcon = familyRankingMasterIcon;
    this.guideLine0 = guideLine0;
    this.icFamilyPower = icFamilyPower;
    this.level = level;
  }

  /**
   * Abstract, so subclasses decide how a new rank string, including null, is stored and how it
   * triggers a rebind.
   */
  public abstract void setMasterFamilyRank(@Nullable String masterFamilyRank);

  @Nullable
  public String getMasterFamilyRank() {
    return mMasterFamilyRank;
  }

  public abstract void setModel(@Nullable FamilySimple model);

  @Nullable
  public FamilySimple getModel() {
    return mModel;
  }

  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default DataBindingComponent, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_family_rank with the given parent and attach flag,
    // and returns the binding created for it.
    return ViewDataBinding.<ItemFamilyRankBinding>inflateInternal(inflater, R.layout.item_family_rank, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFamilyRankBinding>inflateInternal(inflater, R.layout.item_family_rank, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ItemFamilyRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFamilyRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view was inflated from item_family_rank, because the static bind
    // resolves the binding by that layout id.
    return (ItemFamilyRankBinding)bind(component, view, R.layout.item_family_rank);
  }
}
