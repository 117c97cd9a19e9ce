/*
 * Provides the FrameLayout root of the item_meet_card_moment_pic layout and its one
 * WebImageProxyView child, publishAlbum. Both inflate overloads end in bind, which requires
 * publishAlbum to be present; the single-argument overload leaves the root without a parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMeetCardMomentPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageProxyView publishAlbum;

  private ItemMeetCardMomentPicBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageProxyView publishAlbum) {
    this.rootView = rootView;
    this.publishAlbum = publishAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetCardMomentPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetCardMomentPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root; if attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_meet_card_moment_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetCardMomentPicBinding bind(@NonNull View rootView) {
    int id;
    // Only publishAlbum is required, so a missing child always reports that id.
    missingId: {
      id = R.id.publishAlbum;
      WebImageProxyView publishAlbum = ViewBindings.findChildViewById(rootView, R.id.publishAlbum);
      if (publishAlbum == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is another type.
      return new ItemMeetCardMomentPicBinding((FrameLayout) rootView, publishAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
