/*
 * Binds a layout whose views are inflated straight into a caller-given parent, exposing its single
 * required LinearLayout. The parent itself becomes the binding's root, so getRoot returns the
 * container passed to inflate rather than a newly created view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewEmojiTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout root;

  private ViewEmojiTypeBinding(@NonNull View rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its ID and jump past the return to one shared
    // throw, where the ID is turned into a resource name of the package:id/root form for the
    // message.
    missingId: {
      LinearLayout root = ViewBindings.findChildViewById(rootView, R.id.root);
      if (root == null) {
        id = R.id.root;
        break missingId;
      }
      return new ViewEmojiTypeBinding(rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_emoji_type, parent);
    return bind(parent);
  }
}
