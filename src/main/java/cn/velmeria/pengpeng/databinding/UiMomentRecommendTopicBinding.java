/*
 * Binds the ui_moment_recommend_topic layout, whose LinearLayout root must contain a
 * PtrWithListView with ID list and a TextView with ID search. inflate builds the tree and passes
 * its root to bind. bind looks up both views in that order and throws NullPointerException naming
 * the first one absent; otherwise it builds the instance through the private constructor.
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

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentRecommendTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView list;

  @NonNull
  public final TextView search;

  private UiMomentRecommendTopicBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView list, @NonNull TextView search) {
    this.rootView = rootView;
    this.list = list;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; attaching, when
    // requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_moment_recommend_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMomentRecommendTopicBinding bind(@NonNull View rootView) {
    // Every required child view must be found; otherwise the missing ID is reported.
    int id;
    missingId: {
      id = R.id.list;
      // If list is absent, search is never looked up, and the message names only list.
      PtrWithListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UiMomentRecommendTopicBinding((LinearLayout) rootView, list, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
