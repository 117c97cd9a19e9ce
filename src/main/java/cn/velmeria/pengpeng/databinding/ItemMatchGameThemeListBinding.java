/*
 * Wraps the item_match_game_theme_list layout, a LinearLayout root with a single WebImageProxyView
 * child. inflate inflates the layout unattached, adds it to parent only when attachToParent is
 * true, and passes the root to bind. bind finds match_game_theme_image and throws a
 * NullPointerException naming that id if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMatchGameThemeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView matchGameThemeImage;

  private ItemMatchGameThemeListBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView matchGameThemeImage) {
    this.rootView = rootView;
    this.matchGameThemeImage = matchGameThemeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the item root as the inflate result, while the parent still provides
    // layout parameters.
    View root = inflater.inflate(R.layout.item_match_game_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameThemeListBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the block has a single exit, and the id set here is what the
    // error reports.
    missingId: {
      id = R.id.match_game_theme_image;
      WebImageProxyView matchGameThemeImage = ViewBindings.findChildViewById(rootView, R.id.match_game_theme_image);
      if (matchGameThemeImage == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only while the layout's root element is one.
      return new ItemMatchGameThemeListBinding((LinearLayout) rootView, matchGameThemeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
