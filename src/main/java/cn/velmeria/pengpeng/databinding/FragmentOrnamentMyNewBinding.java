/*
 * Declares the data-binding holder for the owned-ornament layout: four child views and a bindable
 * MyOrnamentViewModel. The concrete subclass decides how setViewModel stores the model and
 * refreshes the views. This class only exposes the views, the stored model and the factory
 * methods. Every inflate and bind overload funnels into the ViewDataBinding helpers with
 * R.layout.fragment_ornament_my_new, using the default binding component when none is given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import ornament.MyOrnamentViewModel;

public abstract class FragmentOrnamentMyNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView listViewOrnament;

  @NonNull
  public final ConstraintLayout myOrnamentRootView;

  @NonNull
  public final TextView textButtonReturnStore;

  /**
   * Written by the subclass in setViewModel and read back by getViewModel. It stays null until a
   * model is set.
   */
  @Bindable
  protected MyOrnamentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding can track. The subclass passes
   * 1 for its single LiveData slot.
   */
  protected FragmentOrnamentMyNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyView, RecyclerView listViewOrnament, ConstraintLayout myOrnamentRootView,
      TextView textButtonReturnStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listViewOrnament = listViewOrnament;
    this.myOrnamentRootView = myOrnamentRootView;
    this.textButtonReturnStore = textButtonReturnStore;
  }

  public abstract void setViewModel(@Nullable MyOrnamentViewModel viewModel);

  @Nullable
  public MyOrnamentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrnamentMyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrnamentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout params are applied.
    return ViewDataBinding.<FragmentOrnamentMyNewBinding>inflateInternal(inflater, R.layout.fragment_ornament_my_new, null, false, component);
  }

  @NonNull
  public static FragmentOrnamentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrnamentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflation helper. The binding is returned whether
    // or not the view was attached.
    return ViewDataBinding.<FragmentOrnamentMyNewBinding>inflateInternal(inflater, R.layout.fragment_ornament_my_new, root, attachToRoot, component);
  }

  public static FragmentOrnamentMyNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrnamentMyNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for the given layout id. The cast
    // assumes the view is the root of fragment_ornament_my_new.
    return (FragmentOrnamentMyNewBinding)bind(component, view, R.layout.fragment_ornament_my_new);
  }
}
