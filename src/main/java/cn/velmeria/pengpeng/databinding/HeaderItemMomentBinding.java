/*
 * Plain view binding for the moment header. bind looks up the album item and its top text under a
 * LinearLayout root and fails fast if either is absent, and inflate creates the layout before
 * delegating to bind. Nothing here observes data; the class only holds references.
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

public final class HeaderItemMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profileAlbumItem;

  @NonNull
  public final TextView profileAlbumTopText;

  private HeaderItemMomentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profileAlbumItem, @NonNull TextView profileAlbumTopText) {
    this.rootView = rootView;
    this.profileAlbumItem = profileAlbumItem;
    this.profileAlbumTopText = profileAlbumTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root is added by hand below, so bind always receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.header_item_moment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemMomentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves it at the first view that was not
    // found.
    missingId: {
      id = R.id.profile_album_item;
      LinearLayout profileAlbumItem = ViewBindings.findChildViewById(rootView, id);
      if (profileAlbumItem == null) {
        break missingId;
      }

      id = R.id.profile_album_top_text;
      TextView profileAlbumTopText = ViewBindings.findChildViewById(rootView, id);
      if (profileAlbumTopText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must receive the root of header_item_moment and
      // not some other view.
      return new HeaderItemMomentBinding((LinearLayout) rootView, profileAlbumItem,
          profileAlbumTopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the failing view by its resource name. For example, if only
    // profile_album_top_text is missing, the resource name of that id is appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
