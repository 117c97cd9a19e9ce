/*
 * Declares the bindable surface of the item_lv_bubble layout: a title TextView, a RecyclerView,
 * and a typeName value held in mTypeName. Every static inflate and bind overload passes through
 * ViewDataBinding with this layout id, using the default DataBindingComponent when none is given.
 * Callers change the displayed value through setTypeName, whose implementation in
 * ItemLvBubbleBindingImpl marks it dirty and schedules the rebind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

public abstract class ItemLvBubbleBinding extends ViewDataBinding {
  /**
   * Written only by setTypeName in the implementing class; getTypeName reads it back without
   * taking the lock that guards the dirty flags.
   */
  @Bindable
  protected String mTypeName;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView typedOrnamentRecyclerView;

  protected ItemLvBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RecyclerView typedOrnamentRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.typedOrnamentRecyclerView = typedOrnamentRecyclerView;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind; a null value is
   * accepted and reaches the title as null text.
   */
  public abstract void setTypeName(@Nullable String typeName);

  @Nullable
  public String getTypeName() {
    return mTypeName;
  }

  @NonNull
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLvBubbleBinding>inflateInternal(inflater, R.layout.item_lv_bubble, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLvBubbleBinding>inflateInternal(inflater, R.layout.item_lv_bubble, null, false, component);
  }

  public static ItemLvBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLvBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_lv_bubble, the layout id passed
    // here.
    return (ItemLvBubbleBinding)bind(component, view, R.layout.item_lv_bubble);
  }
}
