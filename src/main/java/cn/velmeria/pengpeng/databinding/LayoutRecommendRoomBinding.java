/*
 * Holds the views of the recommend-room layout: a LinearLayout root with two TextViews and a
 * RecyclerView. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order. It then either builds the binding through the private constructor or throws, so every
 * public field is non-null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutRecommendRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView momentSubscribeEmptyBtn;

  @NonNull
  public final RecyclerView momentSubscribeEmptyRecommendUser;

  @NonNull
  public final TextView momentSubscribeRecommendRefresh;

  private LayoutRecommendRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView momentSubscribeEmptyBtn,
      @NonNull RecyclerView momentSubscribeEmptyRecommendUser,
      @NonNull TextView momentSubscribeRecommendRefresh) {
    this.rootView = rootView;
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
  public static LayoutRecommendRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToRoot stays false so attaching is
    // done by hand below; attachToParent true with a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_recommend_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The order of lookups decides which id the exception names: if the button and the list are
      // both missing, only moment_subscribe_empty_btn is reported.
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

      // The cast happens only after all three views are found, so a root that holds them but is
      // not a LinearLayout fails here with ClassCastException.
      return new LayoutRecommendRoomBinding((LinearLayout) rootView, momentSubscribeEmptyBtn,
          momentSubscribeEmptyRecommendUser, momentSubscribeRecommendRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
