/*
 * Binds layout_gift_series_select to typed fields. Its LinearLayoutCompat root holds a
 * WebImageProxyView, a RecyclerView, two RelativeLayouts, a RatioRelativeLayout and a TextView.
 * inflate builds the tree and passes it to bind, which looks up the six children in field order
 * and constructs the binding only if each one is present. The first absent child ends the lookups
 * and raises a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutGiftSeriesSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WebImageProxyView ivSeriesXzIcon;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * rlSeriesHz and rlSeriesLock are both RelativeLayout children, told apart only by their ids
   * rl_series_hz and rl_series_lock.
   */
  @NonNull
  public final RelativeLayout rlSeriesHz;

  @NonNull
  public final RelativeLayout rlSeriesLock;

  /**
   * Declared as RatioRelativeLayout, so the view under send_gift_bg must be that type or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RatioRelativeLayout sendGiftBg;

  @NonNull
  public final TextView tvSeriesInfo;

  private LayoutGiftSeriesSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WebImageProxyView ivSeriesXzIcon, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlSeriesHz, @NonNull RelativeLayout rlSeriesLock,
      @NonNull RatioRelativeLayout sendGiftBg, @NonNull TextView tvSeriesInfo) {
    this.rootView = rootView;
    this.ivSeriesXzIcon = ivSeriesXzIcon;
    this.recyclerview = recyclerview;
    this.rlSeriesHz = rlSeriesHz;
    this.rlSeriesLock = rlSeriesLock;
    this.sendGiftBg = sendGiftBg;
    this.tvSeriesInfo = tvSeriesInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftSeriesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftSeriesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used for layout params. attachToParent is applied below
    // and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_gift_series_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftSeriesSelectBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // Each null lookup breaks to the throw with id left at that lookup. If iv_series_xz_icon and
    // recyclerview are found but rl_series_hz is missing, the error names rl_series_hz and the
    // last three ids are never searched.
    missingId: {
      id = R.id.iv_series_xz_icon;
      WebImageProxyView ivSeriesXzIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesXzIcon == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_series_hz;
      RelativeLayout rlSeriesHz = ViewBindings.findChildViewById(rootView, id);
      if (rlSeriesHz == null) {
        break missingId;
      }

      id = R.id.rl_series_lock;
      RelativeLayout rlSeriesLock = ViewBindings.findChildViewById(rootView, id);
      if (rlSeriesLock == null) {
        break missingId;
      }

      id = R.id.send_gift_bg;
      RatioRelativeLayout sendGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBg == null) {
        break missingId;
      }

      id = R.id.tv_series_info;
      TextView tvSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesInfo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new LayoutGiftSeriesSelectBinding((LinearLayoutCompat) rootView, ivSeriesXzIcon,
          recyclerview, rlSeriesHz, rlSeriesLock, sendGiftBg, tvSeriesInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
