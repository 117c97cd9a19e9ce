/*
 * Binds a header bar whose ConstraintLayout root holds a back button and a search icon. inflate
 * creates it from the layout resource and passes it to bind, which requires both children, casts
 * the root and builds the binding, or throws with the first missing id. v5CommonHeader and the
 * private root field refer to the same view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class TopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnTopicDetailBack;

  @NonNull
  public final ImageView btnTopicDetailSearch;

  @NonNull
  public final ConstraintLayout v5CommonHeader;

  private TopicDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnTopicDetailBack, @NonNull ImageView btnTopicDetailSearch,
      @NonNull ConstraintLayout v5CommonHeader) {
    this.rootView = rootView;
    this.btnTopicDetailBack = btnTopicDetailBack;
    this.btnTopicDetailSearch = btnTopicDetailSearch;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only for layout params; attaching is done by the
    // addView below, which throws if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.topic_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id records each lookup before it runs, so a break reports the view that was missing. The
    // back button is checked first, so if both are absent the message names btn_topic_detail_back.
    missingId: {
      id = R.id.btn_topic_detail_back;
      ImageButton btnTopicDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicDetailBack == null) {
        break missingId;
      }

      id = R.id.btn_topic_detail_search;
      ImageView btnTopicDetailSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicDetailSearch == null) {
        break missingId;
      }

      // The root is taken as this field by a cast; a root that is not a ConstraintLayout throws a
      // ClassCastException here, after both children are found.
      ConstraintLayout v5CommonHeader = (ConstraintLayout) rootView;

      return new TopicDetailHeaderBinding((ConstraintLayout) rootView, btnTopicDetailBack,
          btnTopicDetailSearch, v5CommonHeader);
    }
    // Reached only after a break, with id holding the child the lookup did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
