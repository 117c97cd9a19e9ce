/*
 * Gives typed access to the item_entertainment layout: a LinearLayout root with a
 * WebImageProxyView and a text view. inflate produces the tree and passes it to bind. bind finds
 * the image, then the text, and returns a binding holding both or throws, naming the first missing
 * id.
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

import image.view.WebImageProxyView;

public final class ItemEntertainmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as WebImageProxyView from image.view, so the found view must be of that type for the
   * assignment in bind to hold.
   */
  @NonNull
  public final WebImageProxyView entertainmentImg;

  @NonNull
  public final TextView entertainmentTextItem;

  private ItemEntertainmentBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView entertainmentImg, @NonNull TextView entertainmentTextItem) {
    this.rootView = rootView;
    this.entertainmentImg = entertainmentImg;
    this.entertainmentTextItem = entertainmentTextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntertainmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntertainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_entertainment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntertainmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.entertainment_img;
      WebImageProxyView entertainmentImg = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentImg == null) {
        break missingId;
      }

      id = R.id.entertainment_text_item;
      // Checked only after the image was found, so a failure here means the image exists but the
      // text id is absent.
      TextView entertainmentTextItem = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentTextItem == null) {
        break missingId;
      }

      return new ItemEntertainmentBinding((LinearLayout) rootView, entertainmentImg,
          entertainmentTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
