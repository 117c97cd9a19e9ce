/*
 * Wraps an inflated view_lucky_notice layout and holds direct references to its two TextView
 * children, tvLuckName and tvLuckPrize. Both inflate overloads lead into bind, which finds the
 * children once so callers don't have to repeat findViewById calls. Instances can only come from
 * bind, because the constructor is private.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewLuckyNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLuckName;

  @NonNull
  public final TextView tvLuckPrize;

  private ViewLuckyNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLuckName,
      @NonNull TextView tvLuckPrize) {
    this.rootView = rootView;
    this.tvLuckName = tvLuckName;
    this.tvLuckPrize = tvLuckPrize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it generate layout params for the root, while attach false keeps the
    // return value as the layout root that bind needs. An attachToParent of true therefore
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_lucky_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_luck_name;
      TextView tvLuckName = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckName == null) {
        break missingId;
      }

      id = R.id.tv_luck_prize;
      TextView tvLuckPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckPrize == null) {
        break missingId;
      }

      return new ViewLuckyNoticeBinding((LinearLayout) rootView, tvLuckName, tvLuckPrize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
