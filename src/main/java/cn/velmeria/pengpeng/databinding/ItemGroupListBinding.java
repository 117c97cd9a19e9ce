/*
 * Declares the views and the three bindable variables (locale, group model, master id) of the
 * item_group_list row, and leaves the setters to a subclass that recomputes the views. The static
 * inflate and bind helpers go through ViewDataBinding using either the default component or one
 * supplied by the caller, and return the result as this type.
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

import app.family.notify.GroupModel;

import image.view.WebImageProxyView;

import java.util.Locale;

public abstract class ItemGroupListBinding extends ViewDataBinding {
  @NonNull
  public final TextView family;

  @NonNull
  public final WebImageProxyView ivGroupImage;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPeopleNum;

  /**
   * Used only as the locale for formatting the member count text. A null value means String.format
   * applies no localization.
   */
  @Bindable
  protected Locale mLocale;

  @Bindable
  protected GroupModel mMyGroup;

  /**
   * Boxed so that it can be null; the implementation unboxes null to 0 before comparing it with
   * the group's master id.
   */
  @Bindable
  protected Integer mMyMasterId;

  /**
   * _localFieldCount is how many observable fields the subclass registers. The views arrive
   * already found, in the order listed here.
   */
  protected ItemGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView family, WebImageProxyView ivGroupImage, ImageView ivMute, TextView mark,
      TextView tvGroupName, TextView tvPeopleNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.family = family;
    this.ivGroupImage = ivGroupImage;
    this.ivMute = ivMute;
    this.mark = mark;
    this.tvGroupName = tvGroupName;
    this.tvPeopleNum = tvPeopleNum;
  }

  @Nullable
  public Locale getLocale() {
    return mLocale;
  }

  public abstract void setLocale(@Nullable Locale locale);

  @Nullable
  public GroupModel getMyGroup() {
    return mMyGroup;
  }

  public abstract void setMyGroup(@Nullable GroupModel myGroup);

  @Nullable
  public Integer getMyMasterId() {
    return mMyMasterId;
  }

  public abstract void setMyMasterId(@Nullable Integer myMasterId);

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, null, false, component);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through, so the root can take the parent's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from item_group_list using the default component, and casts the
   * result to this type.
   */
  public static ItemGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupListBinding)bind(component, view, R.layout.item_group_list);
  }
}
