/*
 * Binds the item_music_share layout to ten typed child views under a ConstraintLayout root. Its
 * view set matches the search-result row except that tvRank and tvShareCnt appear here instead of
 * tvState. inflate always hands the new tree to bind. bind looks up each child by id in
 * declaration order and builds the binding only after all lookups succeed. If any child is absent,
 * it throws a NullPointerException that names the first missing id, so no partly filled binding is
 * ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

@SuppressWarnings("unused")
public final class ItemMusicShareBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animCover;

  /**
   * Typed as View, so this lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View bottomStroke;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnShowAllMusic;

  /**
   * Assigning the lookup result to this type checks the class at runtime, so a view of another
   * class with this id throws ClassCastException rather than being treated as missing.
   */
  @NonNull
  public final WebImageProxyView imgCover;

  @NonNull
  public final LinearLayout layoutShareFrom;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvShareCnt;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animCover,
      @NonNull View bottomStroke, @NonNull ImageView btnPlay, @NonNull ImageView btnShowAllMusic,
      @NonNull WebImageProxyView imgCover, @NonNull LinearLayout layoutShareFrom,
      @NonNull TextView tvMasterName, @NonNull TextView tvRank, @NonNull TextView tvShareCnt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animCover = animCover;
    this.bottomStroke = bottomStroke;
    this.btnPlay = btnPlay;
    this.btnShowAllMusic = btnShowAllMusic;
    this.imgCover = imgCover;
    this.layoutShareFrom = layoutShareFrom;
    this.tvMasterName = tvMasterName;
    this.tvRank = tvRank;
    this.tvShareCnt = tvShareCnt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a null parent and no attaching: the root comes back detached, without layout
   * params taken from any container.
   */
  @NonNull
  public static ItemMusicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only for layout params, and attaching is done here with
   * addView. A true attachToParent therefore requires a non-null parent.
   */
  @NonNull
  public static ItemMusicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out at once, so later lookups are skipped and id keeps the failing
    // view's id. If tvRank and tvTitle are both absent, the report names only tvRank, because
    // tvRank is checked first.
    missingId: {
      id = R.id.animCover;
      ImageView animCover = ViewBindings.findChildViewById(rootView, id);
      if (animCover == null) {
        break missingId;
      }

      id = R.id.bottomStroke;
      View bottomStroke = ViewBindings.findChildViewById(rootView, id);
      if (bottomStroke == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnShowAllMusic;
      ImageView btnShowAllMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllMusic == null) {
        break missingId;
      }

      id = R.id.imgCover;
      WebImageProxyView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layoutShareFrom;
      LinearLayout layoutShareFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareFrom == null) {
        break missingId;
      }

      id = R.id.tvMasterName;
      TextView tvMasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvShareCnt;
      TextView tvShareCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCnt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reachable after all ten lookups succeed, so the constructor never receives a null
      // view.
      return new ItemMusicShareBinding((ConstraintLayout) rootView, animCover, bottomStroke, btnPlay,
          btnShowAllMusic, imgCover, layoutShareFrom, tvMasterName, tvRank, tvShareCnt, tvTitle);
    }
    // Resolves the failing numeric id to its resource name for the exception text, so the report
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
