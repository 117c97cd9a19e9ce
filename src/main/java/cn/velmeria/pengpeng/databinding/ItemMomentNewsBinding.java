/*
 * Binds a LinearLayout news row made of an avatar, a commit date text, a content text, a picture,
 * a RecordView and a user name text. An inflate overload builds the view tree and passes it to
 * bind. bind checks the six children in a fixed order: avatar, commit_dt, content, picture,
 * record_view, user_name. The first absent child ends the lookup and its resource name goes into
 * the thrown exception, so the children after it are never searched.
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

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import moment.widget.RecordView;

public final class ItemMomentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView commitDt;

  @NonNull
  public final TextView content;

  @NonNull
  public final WebImageProxyView picture;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ItemMomentNewsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView commitDt,
      @NonNull TextView content, @NonNull WebImageProxyView picture,
      @NonNull RecordView recordView, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commitDt = commitDt;
    this.content = content;
    this.picture = picture;
    this.recordView = recordView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentNewsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks to the same exit. For example, if content and picture are both
    // absent, id was last set to R.id.content, and only that name is reported.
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

      id = R.id.picture;
      WebImageProxyView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would be
      // noticed.
      return new ItemMomentNewsBinding((LinearLayout) rootView, avatar, commitDt, content, picture,
          recordView, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
