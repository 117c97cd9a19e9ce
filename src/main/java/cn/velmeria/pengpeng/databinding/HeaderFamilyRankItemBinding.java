/*
 * Declares the binding for one family ranking row: seven view references from
 * header_family_rank_item and a bindable FamilySimple model whose setter the implementation
 * provides. The ranking header binding creates three of these through its includes and sets each
 * model from its top list. The static inflate and bind overloads also let a row be created alone,
 * with either the default binding component or one the caller supplies.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class HeaderFamilyRankItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView familyRankingTop;

  @NonNull
  public final AppCompatTextView familyRankingTopLevel;

  @NonNull
  public final WebImageProxyView familyRankingTopLevelIc;

  @NonNull
  public final AppCompatTextView familyRankingTopName;

  @NonNull
  public final View guideLine0;

  @NonNull
  public final AppCompatImageView icTagPower;

  @NonNull
  public final AppCompatTextView power;

  /**
   * Null when unset, and when the header has no list entry for this row, such as row three with a
   * two-entry list.
   */
  @Bindable
  protected FamilySimple mModel;

  /**
   * Receives views already found by the implementation; the constructor only stores them and makes
   * no null checks of its own.
   */
  protected HeaderFamilyRankItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView familyRankingTop,
      AppCompatTextView familyRankingTopLevel, WebImageProxyView familyRankingTopLevelIc,
      AppCompatTextView familyRankingTopName, View guideLine0, AppCompatImageView icTagPower,
      AppCompatTextView power) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyRankingTop = familyRankingTop;
    this.familyRankingTopLevel = familyRankingTopLevel;
    this.familyRankingTopLevelIc = familyRankingTopLevelIc;
    this.familyRankingTopName = familyRankingTopName;
    this.guideLine0 = guideLine0;
    this.icTagPower = icTagPower;
    this.power = power;
  }

  /**
   * The header's executeBindings calls this on every pass where its top bit or rebind-everything
   * bit is set, possibly with null.
   */
  public abstract void setModel(@Nullable FamilySimple model);

  @Nullable
  public FamilySimple getModel() {
    return mModel;
  }

  @NonNull
  public static HeaderFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates header_family_rank_item; when attachToRoot is true the row is added to root.
    return ViewDataBinding.<HeaderFamilyRankItemBinding>inflateInternal(inflater, R.layout.header_family_rank_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HeaderFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderFamilyRankItemBinding>inflateInternal(inflater, R.layout.header_family_rank_item, null, false, component);
  }

  public static HeaderFamilyRankItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderFamilyRankItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library binds view as a header_family_rank_item row; the
    // result is cast to this type.
    return (HeaderFamilyRankItemBinding)bind(component, view, R.layout.header_family_rank_item);
  }
}
