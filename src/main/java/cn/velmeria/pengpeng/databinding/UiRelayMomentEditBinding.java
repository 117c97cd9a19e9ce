/*
 * Turns the ui_relay_moment_edit layout into an object holding its LinearLayout root and ten child
 * views as typed final fields. Callers use one of two paths: call inflate to build a new view
 * tree, or call bind on a tree that has already been inflated. Both paths end in bind. bind looks
 * up every required child by ID and creates an instance only when all of them are found. A missing
 * child stops construction with an exception that names the view, so a caller never gets an
 * instance with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.widget.RecordView;

public final class UiRelayMomentEditBinding implements ViewBinding {
  /**
   * The root is kept private and returned only through getRoot, so the public fields cover just
   * the children looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView avatar;

  @NonNull
  public final TextView deletedTip;

  @NonNull
  public final ImageView itemGifImg;

  @NonNull
  public final WebImageProxyView picture;

  @NonNull
  public final FrameLayout pictureLayout;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final LinearLayout relayMoment;

  @NonNull
  public final TextView upContent;

  @NonNull
  public final TextView upUserName;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Private, so bind is the only way to build an instance, and the constructor only receives views
   * that bind has already checked are non-null.
   */
  private UiRelayMomentEditBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView avatar, @NonNull TextView deletedTip,
      @NonNull ImageView itemGifImg, @NonNull WebImageProxyView picture,
      @NonNull FrameLayout pictureLayout, @NonNull RecordView recordView,
      @NonNull LinearLayout relayMoment, @NonNull TextView upContent,
      @NonNull TextView upUserName, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deletedTip = deletedTip;
    this.itemGifImg = itemGifImg;
    this.picture = picture;
    this.pictureLayout = pictureLayout;
    this.recordView = recordView;
    this.relayMoment = relayMoment;
    this.upContent = upContent;
    this.upUserName = upUserName;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRelayMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the layout_* attributes on the layout's root
    // element, so the returned root has no layout params until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRelayMomentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that parent type, but false
    // keeps the inflater from attaching it; attaching is done just below, only when asked.
    View root = inflater.inflate(R.layout.ui_relay_moment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRelayMomentEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a break leaves the block it names the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      WebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.deleted_tip;
      TextView deletedTip = ViewBindings.findChildViewById(rootView, id);
      if (deletedTip == null) {
        break missingId;
      }

      id = R.id.item_gif_img;
      ImageView itemGifImg = ViewBindings.findChildViewById(rootView, id);
      if (itemGifImg == null) {
        break missingId;
      }

      id = R.id.picture;
      WebImageProxyView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_layout;
      FrameLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.relay_moment;
      LinearLayout relayMoment = ViewBindings.findChildViewById(rootView, id);
      if (relayMoment == null) {
        break missingId;
      }

      id = R.id.up_content;
      TextView upContent = ViewBindings.findChildViewById(rootView, id);
      if (upContent == null) {
        break missingId;
      }

      id = R.id.up_user_name;
      TextView upUserName = ViewBindings.findChildViewById(rootView, id);
      if (upUserName == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new UiRelayMomentEditBinding((LinearLayout) rootView, avatar, deletedTip, itemGifImg,
          picture, pictureLayout, recordView, relayMoment, upContent, upUserName, videoIcon);
    }
    // Converts the numeric ID into its resource name so the exception message identifies the view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
