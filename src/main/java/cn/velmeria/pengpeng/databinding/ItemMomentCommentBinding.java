/*
 * Holds references into the item_moment_comment row: a ConstraintLayout root with a circular
 * avatar, a commit date text and a content text. inflate creates the row and calls bind. bind
 * finds the three children in order and throws a NullPointerException naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemMomentCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView commitDt;

  @NonNull
  public final TextView content;

  private ItemMomentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView commitDt,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commitDt = commitDt;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because addView is called on parent
    // directly.
    View root = inflater.inflate(R.layout.item_moment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCommentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that failed, so the message names exactly that
    // view.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commit_dt;
      TextView commitDt = ViewBindings.findChildViewById(rootView, id);
      if (commitDt == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemMomentCommentBinding((ConstraintLayout) rootView, avatar, commitDt, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
