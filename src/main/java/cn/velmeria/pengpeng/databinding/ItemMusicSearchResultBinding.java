/*
 * Binds the item_music_search_result layout to nine typed child views under a ConstraintLayout
 * root. Control always flows from inflate into bind. bind resolves the children one by one in a
 * fixed order, from animCover through tvTitle, and constructs the binding only after every lookup
 * succeeds. The fields are final and assigned once in the private constructor, so a binding keeps
 * pointing at the views it was built from. A missing child ends binding with a
 * NullPointerException naming the first id that was not found.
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
public final class ItemMusicSearchResultBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animCover;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomStroke;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnShowAllMusic;

  /**
   * The lookup result is assigned to this type, so a view with this id but of another class fails
   * with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final WebImageProxyView imgCover;

  @NonNull
  public final LinearLayout layoutShareFrom;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animCover, @NonNull View bottomStroke, @NonNull ImageView btnPlay,
      @NonNull ImageView btnShowAllMusic, @NonNull WebImageProxyView imgCover,
      @NonNull LinearLayout layoutShareFrom, @NonNull TextView tvMasterName,
      @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animCover = animCover;
    this.bottomStroke = bottomStroke;
    this.btnPlay = btnPlay;
    this.btnShowAllMusic = btnShowAllMusic;
    this.imgCover = imgCover;
    this.layoutShareFrom = layoutShareFrom;
    this.tvMasterName = tvMasterName;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and false, so the root is
   * detached and has no parent-derived layout params.
   */
  @NonNull
  public static ItemMusicSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   * The inflater itself never attaches, so the root is added exactly once.
   */
  @NonNull
  public static ItemMusicSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each null result breaks out with id set to the view that failed, and code
    // after the block runs only on that path. For example, if btnPlay is absent, animCover and
    // bottomStroke have already been found, and id holds R.id.btnPlay when the throw runs.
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

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null, so every field of the new binding is
      // set.
      return new ItemMusicSearchResultBinding((ConstraintLayout) rootView, animCover, bottomStroke,
          btnPlay, btnShowAllMusic, imgCover, layoutShareFrom, tvMasterName, tvState, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message, so the report names
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
