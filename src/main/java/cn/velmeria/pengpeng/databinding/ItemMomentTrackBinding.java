/*
 * Binds a list-item layout rooted in a LinearLayout to six typed child views: two web-image views
 * (one of them the circular kind), a RecordView and three text views. inflate creates the view
 * tree, attaches it only on request, and hands it to bind. bind looks each child up by id in a
 * fixed order and throws on the first that is absent.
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

public final class ItemMomentTrackBinding implements ViewBinding {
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
   * Reached only from bind, after all six lookups succeed.
   */
  private ItemMomentTrackBinding(@NonNull LinearLayout rootView,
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
  public static ItemMomentTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so that root is the item view and not
    // parent; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_moment_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTrackBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // The search covers rootView's descendants, not rootView; a null here ends the block and
      // reports the avatar id.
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMomentTrackBinding((LinearLayout) rootView, avatar, commitDt, content,
          picture, recordView, userName);
    }
    // For example, a layout without record_view, with the four earlier views present, fails here
    // with that id's full resource name; user_name is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
