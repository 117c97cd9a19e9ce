/*
 * Binds the item_meet_moment layout: a ConstraintLayout root holding an icon ImageView and a
 * WebImageProxyView. Both inflate overloads build the tree and hand it to bind. bind fetches each
 * child by id, then either returns the filled binding or throws for the first id it does not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMeetMomentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPublishIcon;

  @NonNull
  public final WebImageProxyView publishAlbum;

  private ItemMeetMomentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPublishIcon, @NonNull WebImageProxyView publishAlbum) {
    this.rootView = rootView;
    this.ivPublishIcon = ivPublishIcon;
    this.publishAlbum = publishAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params. Attaching
    // happens on the next lines, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_meet_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetMomentBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the throw after the block can report whichever one failed.
    int id;
    missingId: {
      id = R.id.ivPublishIcon;
      ImageView ivPublishIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPublishIcon == null) {
        break missingId;
      }

      id = R.id.publishAlbum;
      WebImageProxyView publishAlbum = ViewBindings.findChildViewById(rootView, id);
      if (publishAlbum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException.
      return new ItemMeetMomentBinding((ConstraintLayout) rootView, ivPublishIcon, publishAlbum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
