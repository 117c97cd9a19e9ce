/*
 * Inflates or wraps the item_room_skin layout and holds typed references to seven of its child
 * views, with the root as a ConstraintLayout. Both inflate overloads end in bind, which looks up
 * each child by ID in a fixed order. It returns a binding only when all seven are found, and
 * otherwise throws naming the first ID it could not find. The constructor is private, so bind is
 * the only way to get an instance, and every field is final, so a binding keeps the views it found
 * when it was created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemRoomSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final WebImageProxyView lockImg;

  @NonNull
  public final RView lockImgBg;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references in the layout, so
   * toggling this one field can show or hide several views at once.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final WebImageProxyView skinImage;

  @NonNull
  public final TextView skinNameText;

  private ItemRoomSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgressBar, @NonNull TextView downloadProgressText,
      @NonNull WebImageProxyView lockImg, @NonNull RView lockImgBg, @NonNull Group progressGroup,
      @NonNull WebImageProxyView skinImage, @NonNull TextView skinNameText) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressText = downloadProgressText;
    this.lockImg = lockImg;
    this.lockImgBg = lockImgBg;
    this.progressGroup = progressGroup;
    this.skinImage = skinImage;
    this.skinNameText = skinNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container, so the root
    // element's layout_ attributes do not take effect from inflation alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because passing true would make inflate return the parent
    // instead of the inflated root, and bind would then search the wrong view; a non-null parent
    // still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.item_room_skin, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here, after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSkinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadProgressText;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.lockImg;
      WebImageProxyView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.lockImgBg;
      RView lockImgBg = ViewBindings.findChildViewById(rootView, id);
      if (lockImgBg == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.skinImage;
      WebImageProxyView skinImage = ViewBindings.findChildViewById(rootView, id);
      if (skinImage == null) {
        break missingId;
      }

      id = R.id.skinNameText;
      TextView skinNameText = ViewBindings.findChildViewById(rootView, id);
      if (skinNameText == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      return new ItemRoomSkinBinding((ConstraintLayout) rootView, downloadProgressBar,
          downloadProgressText, lockImg, lockImgBg, progressGroup, skinImage, skinNameText);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so a missing
    // skinNameText gives a message ending in ":id/skinNameText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
