/*
 * Gives typed access to the music room frame layout: its RelativeLayout root, a pager, the pager's
 * indicator, a blurred avatar image and an SVGA background view. inflate creates the root and
 * leaves it unattached unless asked. bind then looks up the four child IDs in order and builds the
 * instance only when all four are found. The indicator uses the chat_room_viewpager_pagerindicator
 * ID, and lookups search only inside this root, so this layout must define that ID itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.WebImageProxyView;

public final class ViewUiMusicRoomFrameworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final WebImageProxyView musicRoomFrameworkBlurAvatar;

  @NonNull
  public final BaseSVGAImageView musicRoomFrameworkSvgaBackground;

  @NonNull
  public final RoomViewPager musicRoomFrameworkViewpager;

  /**
   * Private, so the only route to an instance is bind, which never passes a null view.
   */
  private ViewUiMusicRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull WebImageProxyView musicRoomFrameworkBlurAvatar,
      @NonNull BaseSVGAImageView musicRoomFrameworkSvgaBackground,
      @NonNull RoomViewPager musicRoomFrameworkViewpager) {
    this.rootView = rootView;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.musicRoomFrameworkBlurAvatar = musicRoomFrameworkBlurAvatar;
    this.musicRoomFrameworkSvgaBackground = musicRoomFrameworkSvgaBackground;
    this.musicRoomFrameworkViewpager = musicRoomFrameworkViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which means root layout params from the XML are dropped and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, then adds the view below. A null
    // parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_ui_music_room_framework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id set to the ID that was not found, and the code after the block uses it
    // to build the error message.
    missingId: {
      // The indicator is checked first. If it and the pager are both missing, the error names
      // chat_room_viewpager_pagerindicator.
      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomViewpagerPagerindicator == null) {
        break missingId;
      }

      id = R.id.music_room_framework_blur_avatar;
      WebImageProxyView musicRoomFrameworkBlurAvatar = ViewBindings.findChildViewById(rootView, id);
      if (musicRoomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.music_room_framework_svga_background;
      BaseSVGAImageView musicRoomFrameworkSvgaBackground = ViewBindings.findChildViewById(rootView, id);
      if (musicRoomFrameworkSvgaBackground == null) {
        break missingId;
      }

      id = R.id.music_room_framework_viewpager;
      RoomViewPager musicRoomFrameworkViewpager = ViewBindings.findChildViewById(rootView, id);
      if (musicRoomFrameworkViewpager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all four lookups have
      // succeeded.
      return new ViewUiMusicRoomFrameworkBinding((RelativeLayout) rootView,
          chatRoomViewpagerPagerindicator, musicRoomFrameworkBlurAvatar,
          musicRoomFrameworkSvgaBackground, musicRoomFrameworkViewpager);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
