/*
 * Binds the view_emoji_normal layout by inflating it into a caller-supplied parent and binding
 * that parent as the root. bind finds the emoji_point_layout LinearLayout and the view_pager
 * RtlViewPager from the rtlviewpager library. If either is absent, it throws NullPointerException
 * naming the first missing ID.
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

import com.duolingo.open.rtlviewpager.RtlViewPager;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewEmojiNormalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout emojiPointLayout;

  @NonNull
  public final RtlViewPager viewPager;

  private ViewEmojiNormalBinding(@NonNull View rootView,
      @NonNull LinearLayout emojiPointLayout, @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.emojiPointLayout = emojiPointLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiNormalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops with the message parent before inflating, because the layout's views go into parent
    // and parent becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent, so both children are found as descendants of
    // parent. Calling this twice on one parent adds the content twice.
    inflater.inflate(R.layout.view_emoji_normal, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmojiNormalBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // emoji_point_layout is checked before view_pager. When both are missing, the error names
    // emoji_point_layout, because the break happens before id is reassigned.
    missingId: {
      id = R.id.emoji_point_layout;
      LinearLayout emojiPointLayout = ViewBindings.findChildViewById(rootView, R.id.emoji_point_layout);
      if (emojiPointLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewEmojiNormalBinding(rootView, emojiPointLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
