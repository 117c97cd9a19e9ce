/*
 * Binds item_music_comment_loadmore to typed final fields: a FrameLayout root with an image, a
 * LinearLayout, a progress bar and a text view. Every instance comes from bind, called directly or
 * from inflate. bind returns only once all four children have been found by id; otherwise it
 * throws with the resource name of the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemAlnoMexLoadmoreBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return the narrower type; the four public fields are the
   * children found in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alnoMexReplyCountArrow;

  @NonNull
  public final LinearLayout alnoMexReplyLoadMoreRoot;

  @NonNull
  public final ProgressBar alnoMexReplyLoading;

  @NonNull
  public final TextView musicReplyLoadMore;

  private ItemAlnoMexLoadmoreBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alnoMexReplyCountArrow,
      @NonNull LinearLayout alnoMexReplyLoadMoreRoot,
      @NonNull ProgressBar alnoMexReplyLoading, @NonNull TextView musicReplyLoadMore) {
    this.rootView = rootView;
    this.alnoMexReplyCountArrow = alnoMexReplyCountArrow;
    this.alnoMexReplyLoadMoreRoot = alnoMexReplyLoadMoreRoot;
    this.alnoMexReplyLoading = alnoMexReplyLoading;
    this.musicReplyLoadMore = musicReplyLoadMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlnoMexLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlnoMexLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and the attaching happens below. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_music_comment_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlnoMexLoadmoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // id always holds the id of the lookup in progress, so at a break it still names the child
    // that was not found. For example, it holds music_comment_reply_loading when the progress bar
    // is absent.
    missingId: {
      id = R.id.music_comment_reply_count_arrow;
      ImageView alnoMexReplyCountArrow = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyCountArrow == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_load_more_root;
      LinearLayout alnoMexReplyLoadMoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyLoadMoreRoot == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_loading;
      ProgressBar alnoMexReplyLoading = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyLoading == null) {
        break missingId;
      }

      id = R.id.music_reply_load_more;
      TextView musicReplyLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (musicReplyLoadMore == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new ItemAlnoMexLoadmoreBinding((FrameLayout) rootView, alnoMexReplyCountArrow,
          alnoMexReplyLoadMoreRoot, alnoMexReplyLoading, musicReplyLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
