/*
 * Binds the accompany room framework layout, a RelativeLayout holding a RoomViewPager with its
 * YWViewPagerIndicatorLayout, a WebImageProxyView, a BaseSVGAImageView, an ImageView, a ViewStub,
 * a ProgressBar, a nested RelativeLayout and a VideoAnimView. inflate produces the tree, and bind
 * resolves all nine children by id in a fixed order, throwing with the name of the first one
 * missing. Once the binding exists, every public field is non-null. The ViewStub field refers to
 * the stub itself, not to any views it later inflates.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoAnimView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ViewUiAccompanyRoomFrameworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView accompanyRoomFrameworkBlurAvatar;

  @NonNull
  public final ImageView accompanyRoomFrameworkShareScreenSharingLayout;

  @NonNull
  public final BaseSVGAImageView accompanyRoomFrameworkSvgaBackground;

  @NonNull
  public final RoomViewPager accompanyRoomFrameworkViewpager;

  @NonNull
  public final ViewStub chatRoomShareScreenCountdownStubview;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final ProgressBar movieProgressBar;

  @NonNull
  public final RelativeLayout movieVideoLayout;

  @NonNull
  public final VideoAnimView videoAnimView;

  private ViewUiAccompanyRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView accompanyRoomFrameworkBlurAvatar,
      @NonNull ImageView accompanyRoomFrameworkShareScreenSharingLayout,
      @NonNull BaseSVGAImageView accompanyRoomFrameworkSvgaBackground,
      @NonNull RoomViewPager accompanyRoomFrameworkViewpager,
      @NonNull ViewStub chatRoomShareScreenCountdownStubview,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull ProgressBar movieProgressBar, @NonNull RelativeLayout movieVideoLayout,
      @NonNull VideoAnimView videoAnimView) {
    this.rootView = rootView;
    this.accompanyRoomFrameworkBlurAvatar = accompanyRoomFrameworkBlurAvatar;
    this.accompanyRoomFrameworkShareScreenSharingLayout = accompanyRoomFrameworkShareScreenSharingLayout;
    this.accompanyRoomFrameworkSvgaBackground = accompanyRoomFrameworkSvgaBackground;
    this.accompanyRoomFrameworkViewpager = accompanyRoomFrameworkViewpager;
    this.chatRoomShareScreenCountdownStubview = chatRoomShareScreenCountdownStubview;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.movieProgressBar = movieProgressBar;
    this.movieVideoLayout = movieVideoLayout;
    this.videoAnimView = videoAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attaching is forced off; the addView call
    // below does the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ui_accompany_room_framework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in this order: blur avatar, share-screen image, SVGA background, view pager,
    // countdown stub, pager indicator, progress bar, video layout, anim view. The first null stops
    // the search and is the only one reported.
    missingId: {
      id = R.id.accompany_room_framework_blur_avatar;
      WebImageProxyView accompanyRoomFrameworkBlurAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.accompany_room_framework_share_screen_sharing_layout;
      ImageView accompanyRoomFrameworkShareScreenSharingLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomFrameworkShareScreenSharingLayout == null) {
        break missingId;
      }

      id = R.id.accompany_room_framework_svga_background;
      BaseSVGAImageView accompanyRoomFrameworkSvgaBackground = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomFrameworkSvgaBackground == null) {
        break missingId;
      }

      id = R.id.accompany_room_framework_viewpager;
      RoomViewPager accompanyRoomFrameworkViewpager = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomFrameworkViewpager == null) {
        break missingId;
      }

      id = R.id.chat_room_share_screen_countdown_stubview;
      // The stub can only be found while it is still in the tree, so bind has to run before the
      // stub is inflated, or this lookup can come back null and throw.
      ViewStub chatRoomShareScreenCountdownStubview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomShareScreenCountdownStubview == null) {
        break missingId;
      }

      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomViewpagerPagerindicator == null) {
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

      id = R.id.videoAnimView;
      // The view with id videoAnimView must be a VideoAnimView; a view of another class with that
      // id fails at this assignment with ClassCastException.
      VideoAnimView videoAnimView = ViewBindings.findChildViewById(rootView, id);
      if (videoAnimView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, after every child lookup has succeeded, so a root of
      // another type passes all id checks and only then fails.
      return new ViewUiAccompanyRoomFrameworkBinding((RelativeLayout) rootView,
          accompanyRoomFrameworkBlurAvatar, accompanyRoomFrameworkShareScreenSharingLayout,
          accompanyRoomFrameworkSvgaBackground, accompanyRoomFrameworkViewpager,
          chatRoomShareScreenCountdownStubview, chatRoomViewpagerPagerindicator, movieProgressBar,
          movieVideoLayout, videoAnimView);
    }
    // getResourceName turns id back into its package:type/name text, so the exception shows which
    // layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
