/*
 * Inflates the trading-classify item layout, or attaches to one already inflated, and exposes its
 * card, image and text views as final fields alongside a bindable TransClassifies entity. Every
 * static factory funnels into the deprecated overloads that take a component, which pass the fixed
 * layout id to ViewDataBinding.inflateInternal or bind; the public short forms only supply
 * DataBindingUtil's default component. A caller inflates or binds first, then hands an entity to
 * setEntity, whose body lives in the concrete subclass that also fills the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import trans.TransClassifies;

public abstract class ItemTradingClassifyBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final WebImageProxyView icon;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Read back by getEntity; only the subclass setter writes it, and that setter also marks the
   * binding dirty so the views refresh.
   */
  @Bindable
  protected TransClassifies mEntity;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the concrete
   * subclass passes 0.
   */
  protected ItemTradingClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, WebImageProxyView icon, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.icon = icon;
    this.name = name;
  }

  public abstract void setEntity(@Nullable TransClassifies entity);

  @Nullable
  public TransClassifies getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTradingClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTradingClassifyBinding>inflateInternal(inflater, R.layout.item_trading_classify, root, attachToRoot, component);
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and its layout params are not
    // resolved against any container.
    return ViewDataBinding.<ItemTradingClassifyBinding>inflateInternal(inflater, R.layout.item_trading_classify, null, false, component);
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemTradingClassifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemTradingClassifyBinding)bind(component, view, R.layout.item_trading_classify);
  }
}
