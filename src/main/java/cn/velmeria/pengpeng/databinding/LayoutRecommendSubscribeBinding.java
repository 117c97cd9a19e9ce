/*
 * Holds the views of the recommend-subscribe layout: a LinearLayout root with an ImageView, two
 * TextViews and a RecyclerView. The last three use the same ids as the recommend-room binding, and
 * ivApp is looked up first. Both inflate overloads route through bind, which either returns a
 * binding with all four fields non-null or throws, naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutRecommendSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final TextView momentSubscribeEmptyBtn;

  @NonNull
  public final RecyclerView momentSubscribeEmptyRecommendUser;

  @NonNull
  public final TextView momentSubscribeRecommendRefresh;

  private LayoutRecommendSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivApp, @NonNull TextView momentSubscribeEmptyBtn,
      @NonNull RecyclerView momentSubscribeEmptyRecommendUser,
      @NonNull TextView momentSubscribeRecommendRefresh) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.momentSubscribeEmptyBtn = momentSubscribeEmptyBtn;
    this.momentSubscribeEmptyRecommendUser = momentSubscribeEmptyRecommendUser;
    this.momentSubscribeRecommendRefresh = momentSubscribeRecommendRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root keeps default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params shape the root, but attachToRoot is false and addView
    // is called separately; a null parent with attachToParent true fails at that addView call.
    View root = inflater.inflate(R.layout.layout_recommend_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // ivApp is checked first, so when it is missing the message names iv_app even if later views
      // are absent too.
      id = R.id.iv_app;
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.moment_subscribe_empty_btn;
      TextView momentSubscribeEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (momentSubscribeEmptyBtn == null) {
        break missingId;
      }

      id = R.id.moment_subscribe_empty_recommend_user;
      RecyclerView momentSubscribeEmptyRecommendUser = ViewBindings.findChildViewById(rootView, id);
      if (momentSubscribeEmptyRecommendUser == null) {
        break missingId;
      }

      id = R.id.moment_subscribe_recommend_refresh;
      TextView momentSubscribeRecommendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (momentSubscribeRecommendRefresh == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once every lookup succeeds, so a root of another type that
      // contains all four ids throws ClassCastException here.
      return new LayoutRecommendSubscribeBinding((LinearLayout) rootView, ivApp,
          momentSubscribeEmptyBtn, momentSubscribeEmptyRecommendUser,
          momentSubscribeRecommendRefresh);
    }
    // Reached only by a break, so id still holds the resource that was not found; getResourceName
    // renders it as a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
