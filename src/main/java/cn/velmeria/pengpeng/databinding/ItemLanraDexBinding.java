/*
 * Declares the typed view fields of a ranking item layout and the static entry points that create
 * it; every inflate and bind overload uses the layout item_couple_rank. The short overloads fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take a
 * component. Those call ViewDataBinding's inflateInternal or bind with that layout id. The class
 * is abstract and receives its views from a subclass through the protected constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public abstract class ItemLanraDexBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRankFirst;

  @NonNull
  public final FrameLayout flRankSecond;

  @NonNull
  public final CircleWebImageProxyView head1;

  @NonNull
  public final CircleWebImageProxyView head2;

  @NonNull
  public final View headRoundRankFirst;

  @NonNull
  public final View headRoundRankFirst2;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvAccompanyValue;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observable-field tracking. The view
   * arguments arrive already cast by the subclass and are stored as given.
   */
  protected ItemLanraDexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRankFirst, FrameLayout flRankSecond, CircleWebImageProxyView head1,
      CircleWebImageProxyView head2, View headRoundRankFirst, View headRoundRankFirst2,
      LinearLayout llItem, TextView tvAccompanyValue, TextView tvCount, TextView tvName1,
      TextView tvName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRankFirst = flRankFirst;
    this.flRankSecond = flRankSecond;
    this.head1 = head1;
    this.head2 = head2;
    this.headRoundRankFirst = headRoundRankFirst;
    this.headRoundRankFirst2 = headRoundRankFirst2;
    this.llItem = llItem;
    this.tvAccompanyValue = tvAccompanyValue;
    this.tvCount = tvCount;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @NonNull
  public static ItemLanraDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanraDexBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the inflated root is not attached and gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLanraDexBinding bind(@NonNull View view) {
    // Binds an already inflated item_couple_rank view, using the same default component as the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLanraDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this type directly; root and
    // attachToRoot pass through unchanged.
    return ViewDataBinding.<ItemLanraDexBinding>inflateInternal(inflater, R.layout.item_couple_rank, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLanraDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanraDexBinding>inflateInternal(inflater, R.layout.item_couple_rank, null, false, component);
  }

  @Deprecated
  public static ItemLanraDexBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding, so the result is cast to this type.
    return (ItemLanraDexBinding)bind(component, view, R.layout.item_couple_rank);
  }
}
