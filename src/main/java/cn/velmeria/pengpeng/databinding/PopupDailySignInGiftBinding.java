/*
 * Declares the data-binding type for popup_daily_sign_in_gift: the golds image, the text view and
 * one bindable String, mGoldText. The static inflate and bind methods pass the layout id to the
 * data-binding library together with a component and cast the result to this type. When no
 * component is given, they use DataBindingUtil's default one. The concrete subclass decides what
 * setGoldText does with the value.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public abstract class PopupDailySignInGiftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView golds;

  @NonNull
  public final TextView text;

  /**
   * A bindable string read back by getGoldText; it starts null until setGoldText stores a value.
   */
  @Bindable
  protected String mGoldText;

  /**
   * _localFieldCount tells the base class how many observable local fields this binding tracks.
   */
  protected PopupDailySignInGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView golds, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.golds = golds;
    this.text = text;
  }

  @Nullable
  public String getGoldText() {
    return mGoldText;
  }

  public abstract void setGoldText(@Nullable String goldText);

  @NonNull
  public static PopupDailySignInGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupDailySignInGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDailySignInGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created detached.
    return ViewDataBinding.<PopupDailySignInGiftBinding>inflateInternal(inflater, R.layout.popup_daily_sign_in_gift, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PopupDailySignInGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupDailySignInGiftBinding>inflateInternal(inflater, R.layout.popup_daily_sign_in_gift, root, attachToRoot, component);
  }

  public static PopupDailySignInGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDailySignInGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike the other factories, this one carries no @NonNull, and the result of the library call
    // is cast directly.
    return (PopupDailySignInGiftBinding)bind(component, view, R.layout.popup_daily_sign_in_gift);
  }
}
