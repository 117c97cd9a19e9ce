/*
 * Holds typed references to the views of the ui_music_collect_list layout: a header row of buttons
 * and titles, the collection ListView, an included empty-state layout and two action rows. A
 * caller gets an instance from inflate, which inflates the layout and passes its root to bind, or
 * from bind directly on a view tree it already has. bind looks up fourteen children by id in a
 * fixed order and builds the object only when every lookup succeeds and the nested empty-state
 * bind returns. Otherwise it throws, naming the first id it failed to find. All fields are final
 * and set once, so an instance always points at the same views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiMusicCollectListBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the supplied root to that type;
   * outside code reaches it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton commonHeaderIconTitle;

  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderLeftTextBtn;

  @NonNull
  public final ImageButton commonHeaderRightIconBtn;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final LinearLayout commonHeaderTabContainer;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final ImageView commonHeaderTextTitleIcon;

  @NonNull
  public final ImageView commonRightNext;

  @NonNull
  public final ListView musicCollectListview;

  /**
   * This is a nested binding rather than a view, so code reaches the included empty layout's own
   * children through this object.
   */
  @NonNull
  public final MusicModifyListEmptyBinding musicListListviewEmpty;

  @NonNull
  public final TextView musicPlaylistAddToPlayList;

  @NonNull
  public final LinearLayout musicPlaylistCreatCollect;

  @NonNull
  public final ConstraintLayout v5CommonHeader;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned non-null, so
   * no field is ever null.
   */
  private UiMusicCollectListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton commonHeaderIconTitle, @NonNull ImageButton commonHeaderLeftIconBtn,
      @NonNull Button commonHeaderLeftTextBtn, @NonNull ImageButton commonHeaderRightIconBtn,
      @NonNull Button commonHeaderRightTextBtn, @NonNull LinearLayout commonHeaderTabContainer,
      @NonNull TextView commonHeaderTextTitle, @NonNull ImageView commonHeaderTextTitleIcon,
      @NonNull ImageView commonRightNext, @NonNull ListView musicCollectListview,
      @NonNull MusicModifyListEmptyBinding musicListListviewEmpty,
      @NonNull TextView musicPlaylistAddToPlayList, @NonNull LinearLayout musicPlaylistCreatCollect,
      @NonNull ConstraintLayout v5CommonHeader) {
    this.rootView = rootView;
    this.commonHeaderIconTitle = commonHeaderIconTitle;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
    this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTabContainer = commonHeaderTabContainer;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
    this.commonRightNext = commonRightNext;
    this.musicCollectListview = musicCollectListview;
    this.musicListListviewEmpty = musicListListviewEmpty;
    this.musicPlaylistAddToPlayList = musicPlaylistAddToPlayList;
    this.musicPlaylistCreatCollect = musicPlaylistCreatCollect;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the view a caller adds to the screen; the child fields all sit somewhere beneath it.
    return rootView;
  }

  @NonNull
  public static UiMusicCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the layout root's layout_ attributes
    // against, so the caller sets the layout parameters when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done separately below, which means bind always receives the inflated root
    // itself and never the parent.
    View root = inflater.inflate(R.layout.ui_music_collect_list, parent, false);
    if (attachToParent) {
      // Passing true here requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicCollectListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // Any break leaves this block and skips the return, so control reaches the throw with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.common_header_icon_title;
      ImageButton commonHeaderIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderIconTitle == null) {
        break missingId;
      }

      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_left_text_btn;
      Button commonHeaderLeftTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_icon_btn;
      ImageButton commonHeaderRightIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_text_btn;
      Button commonHeaderRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_tab_container;
      LinearLayout commonHeaderTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTabContainer == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.common_header_text_title_icon;
      ImageView commonHeaderTextTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitleIcon == null) {
        break missingId;
      }

      id = R.id.common_right_next;
      ImageView commonRightNext = ViewBindings.findChildViewById(rootView, id);
      if (commonRightNext == null) {
        break missingId;
      }

      id = R.id.music_collect_listview;
      ListView musicCollectListview = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectListview == null) {
        break missingId;
      }

      id = R.id.music_list_listview_empty;
      // The id belongs to an included layout, so its root is fetched as a plain View and then
      // wrapped in its own binding.
      View musicListListviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (musicListListviewEmpty == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included layout and can fail with its own
      // error before the remaining ids here are checked.
      MusicModifyListEmptyBinding binding_musicListListviewEmpty = MusicModifyListEmptyBinding.bind(musicListListviewEmpty);

      id = R.id.music_playlist_add_to_play_list;
      TextView musicPlaylistAddToPlayList = ViewBindings.findChildViewById(rootView, id);
      if (musicPlaylistAddToPlayList == null) {
        break missingId;
      }

      id = R.id.music_playlist_creat_collect;
      LinearLayout musicPlaylistCreatCollect = ViewBindings.findChildViewById(rootView, id);
      if (musicPlaylistCreatCollect == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      ConstraintLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException, and it only does
      // so after every child has been found.
      return new UiMusicCollectListBinding((RelativeLayout) rootView, commonHeaderIconTitle,
          commonHeaderLeftIconBtn, commonHeaderLeftTextBtn, commonHeaderRightIconBtn,
          commonHeaderRightTextBtn, commonHeaderTabContainer, commonHeaderTextTitle,
          commonHeaderTextTitleIcon, commonRightNext, musicCollectListview,
          binding_musicListListviewEmpty, musicPlaylistAddToPlayList, musicPlaylistCreatCollect,
          v5CommonHeader);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // list view produces a message that ends in id/music_collect_listview.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
