/*
 * Binds the item_message_emoji_content layout: a LinearLayout root containing a LinearLayout with
 * id layout_emoji_point and an RtlViewPager with id viewpager_emoji. inflate builds the view tree
 * and delegates to bind, which resolves both children in that order and constructs the holder
 * through the private constructor. A missing child ends in a NullPointerException whose message
 * carries the resource name of that id.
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

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class ItemMessageEmojiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmojiPoint;

  /**
   * Typed as RtlViewPager from the imported library, so the view under viewpager_emoji must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RtlViewPager viewpagerEmoji;

  private ItemMessageEmojiContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmojiPoint, @NonNull RtlViewPager viewpagerEmoji) {
    this.rootView = rootView;
    this.layoutEmojiPoint = layoutEmojiPoint;
    this.viewpagerEmoji = viewpagerEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageEmojiContentBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_emoji_point;
      LinearLayout layoutEmojiPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmojiPoint == null) {
        break missingId;
      }

      id = R.id.viewpager_emoji;
      RtlViewPager viewpagerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerEmoji == null) {
        break missingId;
      }

      return new ItemMessageEmojiContentBinding((LinearLayout) rootView, layoutEmojiPoint,
          viewpagerEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
