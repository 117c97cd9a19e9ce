/*
 * Declares the view handles for the couple header layout and the static entry points that create
 * or attach a binding for R.layout.header_item_couple. The inflate and bind overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads.
 * Those overloads hand the layout id to ViewDataBinding. Each view field is final and set once in
 * the constructor, so an instance always refers to the same views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public abstract class HeaderItemCoupleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final CircleWebImageProxyView header;

  @NonNull
  public final CircleWebImageProxyView header2;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final View headerBorder;

  @NonNull
  public final View headerBorder2;

  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNoData;

  /**
   * Subclasses pass in the views they have already located, and _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  protected HeaderItemCoupleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flHeader, CircleWebImageProxyView header, CircleWebImageProxyView header2,
      ImageView headerBg, View headerBorder, View headerBorder2, LinearLayout llHaveData,
      TextView tvCount, TextView tvName, TextView tvName2, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHeader = flHeader;
    this.header = header;
    this.header2 = header2;
    this.headerBg = headerBg;
    this.headerBorder = headerBorder;
    this.headerBorder2 = headerBorder2;
    this.llHaveData = llHaveData;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component; to supply a specific component, call the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates header_item_couple and returns the binding for it, typed by the
    // generic argument.
    return ViewDataBinding.<HeaderItemCoupleBinding>inflateInternal(inflater, R.layout.header_item_couple, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and never attaches, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<HeaderItemCoupleBinding>inflateInternal(inflater, R.layout.header_item_couple, null, false, component);
  }

  public static HeaderItemCoupleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderItemCoupleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from header_item_couple, since bind resolves the binding
    // through that layout id.
    return (HeaderItemCoupleBinding)bind(component, view, R.layout.header_item_couple);
  }
}
