/*
 * Declares the family ranking header binding: three included row bindings for the top three
 * entries, plus a bindable list mTop whose setter is left to the implementation. All the static
 * inflate and bind overloads resolve to the header_family_rank layout. They use either the default
 * binding component or one the caller supplies.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import family.model.FamilySimple;

import java.util.List;

public abstract class HeaderFamilyRankBinding extends ViewDataBinding {
  /**
   * Child bindings for the three included rows. HeaderFamilyRankBindingImpl gives them list
   * entries 0, 1 and 2, in that order.
   */
  @NonNull
  public final HeaderFamilyRankItemBinding familyRankingTop1;

  @NonNull
  public final HeaderFamilyRankItemBinding familyRankingTop2;

  @NonNull
  public final HeaderFamilyRankItemBinding familyRankingTop3;

  /**
   * Written by setTop in HeaderFamilyRankBindingImpl, and read by getTop and by its rebind pass.
   */
  @Bindable
  protected List<FamilySimple> mTop;

  protected HeaderFamilyRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderFamilyRankItemBinding familyRankingTop1, HeaderFamilyRankItemBinding familyRankingTop2,
      HeaderFamilyRankItemBinding familyRankingTop3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyRankingTop1 = familyRankingTop1;
    this.familyRankingTop2 = familyRankingTop2;
    this.familyRankingTop3 = familyRankingTop3;
  }

  /**
   * HeaderFamilyRankBindingImpl stores the list, marks it dirty and schedules a rebind. Null is
   * accepted and leaves all three row models null.
   */
  public abstract void setTop(@Nullable List<FamilySimple> top);

  @Nullable
  public List<FamilySimple> getTop() {
    return mTop;
  }

  @NonNull
  public static HeaderFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the binding library's inflateInternal, which inflates the layout and returns
    // its binding cast to this type.
    return ViewDataBinding.<HeaderFamilyRankBinding>inflateInternal(inflater, R.layout.header_family_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HeaderFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderFamilyRankBinding>inflateInternal(inflater, R.layout.header_family_rank, null, false, component);
  }

  public static HeaderFamilyRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderFamilyRankBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library binds view as a header_family_rank root; the result
    // is cast to this type.
    return (HeaderFamilyRankBinding)bind(component, view, R.layout.header_family_rank);
  }
}
