/*
 * Binds the dialog_rookie_friends layout, exposing its content container, count and title texts
 * and two image views as fields. inflate produces the root, optionally adds it to a parent, then
 * delegates to bind. bind checks the five children in a fixed order, stops at the first missing
 * one and reports its resource name in a NullPointerException. The views are captured once, so
 * later changes to the tree are not reflected in these fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogRookieFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView recommendCount;

  @NonNull
  public final ImageView rookieExit;

  @NonNull
  public final ImageView rookieSubmit;

  @NonNull
  public final TextView title;

  private DialogRookieFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView recommendCount,
      @NonNull ImageView rookieExit, @NonNull ImageView rookieSubmit, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.recommendCount = recommendCount;
    this.rookieExit = rookieExit;
    this.rookieSubmit = rookieSubmit;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRookieFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRookieFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because inflating with attachToRoot true returns
    // the parent instead of the layout root. Adding the root by hand afterwards keeps bind working
    // on the layout's own root.
    View root = inflater.inflate(R.layout.dialog_rookie_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRookieFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run content, recommend_count, rookie_exit, rookie_submit, title; if both rookie_exit
    // and title are missing, only rookie_exit is reported.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recommend_count;
      TextView recommendCount = ViewBindings.findChildViewById(rootView, id);
      if (recommendCount == null) {
        break missingId;
      }

      id = R.id.rookie_exit;
      ImageView rookieExit = ViewBindings.findChildViewById(rootView, id);
      if (rookieExit == null) {
        break missingId;
      }

      id = R.id.rookie_submit;
      ImageView rookieSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rookieSubmit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all five lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new DialogRookieFriendsBinding((RelativeLayout) rootView, content, recommendCount,
          rookieExit, rookieSubmit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
