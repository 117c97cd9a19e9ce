/*
 * Inflates the chat room frame layout, or takes one that is already inflated, and holds typed
 * references to thirteen of its child views plus the RelativeLayout root. Both inflate overloads
 * end in bind. bind looks up each view by ID in a fixed order and builds an instance only when
 * every lookup has found a view. A missing view stops the lookups at that point and is reported by
 * its resource name in a NullPointerException. All references are final and set once, so they stay
 * tied to the hierarchy they were found in.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.WebImageProxyView;

/**
 * Instances come only from bind, because the constructor is private, so every non-null field has
 * already been checked.
 */
public final class ViewUiChatRoomFrameworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatRoomReconnect;

  /**
   * Holds the ViewStub object as it was found. Inflating a ViewStub replaces it in the hierarchy,
   * so after that this field still points at the stub and not at the content it produced.
   */
  @NonNull
  public final ViewStub chatRoomShareScreenCountdownStubview;

  @NonNull
  public final TextView chatRoomVideoId;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final TextView chatRoomWarning;

  @NonNull
  public final ProgressBar movieProgressBar;

  @NonNull
  public final RelativeLayout movieVideoLayout;

  @NonNull
  public final WebImageProxyView roomFrameworkBlurAvatar;

  @NonNull
  public final RelativeLayout roomFrameworkBlurAvatarLayout;

  @NonNull
  public final BaseSVGAImageView roomFrameworkBlurAvatarSvga;

  @NonNull
  public final ImageView roomFrameworkShareScreenSharingLayout;

  @NonNull
  public final RoomViewPager roomFrameworkViewpager;

  @NonNull
  public final RelativeLayout videoFullView;

  /**
   * Only assigns fields. The arguments are assumed to be already checked and in the same order
   * bind passes them.
   */
  private ViewUiChatRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatRoomReconnect,
      @NonNull ViewStub chatRoomShareScreenCountdownStubview, @NonNull TextView chatRoomVideoId,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull TextView chatRoomWarning, @NonNull ProgressBar movieProgressBar,
      @NonNull RelativeLayout movieVideoLayout,
      @NonNull WebImageProxyView roomFrameworkBlurAvatar,
      @NonNull RelativeLayout roomFrameworkBlurAvatarLayout,
      @NonNull BaseSVGAImageView roomFrameworkBlurAvatarSvga,
      @NonNull ImageView roomFrameworkShareScreenSharingLayout,
      @NonNull RoomViewPager roomFrameworkViewpager, @NonNull RelativeLayout videoFullView) {
    this.rootView = rootView;
    this.chatRoomReconnect = chatRoomReconnect;
    this.chatRoomShareScreenCountdownStubview = chatRoomShareScreenCountdownStubview;
    this.chatRoomVideoId = chatRoomVideoId;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.chatRoomWarning = chatRoomWarning;
    this.movieProgressBar = movieProgressBar;
    this.movieVideoLayout = movieVideoLayout;
    this.roomFrameworkBlurAvatar = roomFrameworkBlurAvatar;
    this.roomFrameworkBlurAvatarLayout = roomFrameworkBlurAvatarLayout;
    this.roomFrameworkBlurAvatarSvga = roomFrameworkBlurAvatarSvga;
    this.roomFrameworkShareScreenSharingLayout = roomFrameworkShareScreenSharingLayout;
    this.roomFrameworkViewpager = roomFrameworkViewpager;
    this.videoFullView = videoFullView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params from the XML are not resolved against any
   * container and the view is returned detached. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ViewUiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. The parent, if given, only supplies layout params, and
    // adding is done separately below. If attachToParent is true with a null parent, the call
    // fails at addView.
    View root = inflater.inflate(R.layout.view_ui_chat_room_framework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, not on parent, so every lookup stays inside this layout.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains all thirteen IDs. Otherwise the missing-ID
   * path or the final cast throws.
   */
  @NonNull
  public static ViewUiChatRoomFrameworkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed. Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in the
      // sequence is named. For example, if chat_room_warning and video_full_view are both absent,
      // the break happens with id set to R.id.chat_room_warning, and the later lookups never run.
      id = R.id.chat_room_reconnect;
      RelativeLayout chatRoomReconnect = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomReconnect == null) {
        break missingId;
      }

      id = R.id.chat_room_share_screen_countdown_stubview;
      ViewStub chatRoomShareScreenCountdownStubview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomShareScreenCountdownStubview == null) {
        break missingId;
      }

      id = R.id.chat_room_video_id;
      TextView chatRoomVideoId = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomVideoId == null) {
        break missingId;
      }

      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomViewpagerPagerindicator == null) {
        break missingId;
      }

      id = R.id.chat_room_warning;
      TextView chatRoomWarning = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomWarning == null) {
        break missingId;
      }

      id = R.id.movie_progress_bar;
      ProgressBar movieProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (movieProgressBar == null) {
        break missingId;
      }

      id = R.id.movie_video_layout;
      RelativeLayout movieVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (movieVideoLayout == null) {
        break missingId;
      }

      id = R.id.room_framework_blur_avatar;
      WebImageProxyView roomFrameworkBlurAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.room_framework_blur_avatar_layout;
      RelativeLayout roomFrameworkBlurAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomFrameworkBlurAvatarLayout == null) {
        break missingId;
      }

      id = R.id.room_framework_blur_avatar_svga;
      BaseSVGAImageView roomFrameworkBlurAvatarSvga = ViewBindings.findChildViewById(rootView, id);
      if (roomFrameworkBlurAvatarSvga == null) {
        break missingId;
      }

      id = R.id.room_framework_share_screen_sharing_layout;
      ImageView roomFrameworkShareScreenSharingLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomFrameworkShareScreenSharingLayout == null) {
        break missingId;
      }

      id = R.id.room_framework_viewpager;
      RoomViewPager roomFrameworkViewpager = ViewBindings.findChildViewById(rootView, id);
      if (roomFrameworkViewpager == null) {
        break missingId;
      }

      id = R.id.video_full_view;
      RelativeLayout videoFullView = ViewBindings.findChildViewById(rootView, id);
      if (videoFullView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even though every
      // lookup has already succeeded by this point.
      return new ViewUiChatRoomFrameworkBinding((RelativeLayout) rootView, chatRoomReconnect,
          chatRoomShareScreenCountdownStubview, chatRoomVideoId, chatRoomViewpagerPagerindicator,
          chatRoomWarning, movieProgressBar, movieVideoLayout, roomFrameworkBlurAvatar,
          roomFrameworkBlurAvatarLayout, roomFrameworkBlurAvatarSvga,
          roomFrameworkShareScreenSharingLayout, roomFrameworkViewpager, videoFullView);
    }
    // getResourceName turns the int ID back into its full package:type/entry name. A missing
    // warning view therefore produces a message ending in ":id/chat_room_warning".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
