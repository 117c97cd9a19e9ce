/*
 * Binds the view_moment_record layout, a RelativeLayout root, to ten descendant views: two
 * WebImageProxyView images, an avatar RelativeLayout, a change-image TextView with an
 * AppCompatImageView mask, three ImageViews for delete and play, a play-time TextView, and an
 * inner RelativeLayout. The inflate methods create the tree and pass it to bind, which walks the
 * ten IDs in order and stops at the first one that is missing. recordRoot is found among the
 * root's descendants, so it is a separate view from the one getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewMomentRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the inflated top view, unlike recordRoot, which bind finds below
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView momentRecordAvatar;

  @NonNull
  public final RelativeLayout momentRecordAvatarRl;

  @NonNull
  public final WebImageProxyView momentRecordBg;

  @NonNull
  public final TextView momentRecordChangeImage;

  /**
   * Declared as AppCompatImageView, so a view of another class at this ID makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView momentRecordChangeImageMask;

  @NonNull
  public final ImageView momentRecordDelete;

  @NonNull
  public final ImageView momentRecordPlayAnmi;

  @NonNull
  public final ImageView momentRecordPlayBtn;

  @NonNull
  public final TextView momentRecordPlayTime;

  /**
   * Found by ID among descendants, so it refers to an inner layout and not to rootView.
   */
  @NonNull
  public final RelativeLayout recordRoot;

  private ViewMomentRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView momentRecordAvatar,
      @NonNull RelativeLayout momentRecordAvatarRl, @NonNull WebImageProxyView momentRecordBg,
      @NonNull TextView momentRecordChangeImage,
      @NonNull AppCompatImageView momentRecordChangeImageMask,
      @NonNull ImageView momentRecordDelete, @NonNull ImageView momentRecordPlayAnmi,
      @NonNull ImageView momentRecordPlayBtn, @NonNull TextView momentRecordPlayTime,
      @NonNull RelativeLayout recordRoot) {
    this.rootView = rootView;
    this.momentRecordAvatar = momentRecordAvatar;
    this.momentRecordAvatarRl = momentRecordAvatarRl;
    this.momentRecordBg = momentRecordBg;
    this.momentRecordChangeImage = momentRecordChangeImage;
    this.momentRecordChangeImageMask = momentRecordChangeImageMask;
    this.momentRecordDelete = momentRecordDelete;
    this.momentRecordPlayAnmi = momentRecordPlayAnmi;
    this.momentRecordPlayBtn = momentRecordPlayBtn;
    this.momentRecordPlayTime = momentRecordPlayTime;
    this.recordRoot = recordRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMomentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMomentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root itself; when attachToParent is
    // true the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_moment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMomentRecordBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share this block, and each sets id first, so a break carries out the ID that
    // failed. Example: if moment_record_play_btn is missing, the first seven lookups succeed, the
    // eighth returns null, and the message names moment_record_play_btn.
    missingId: {
      id = R.id.moment_record_avatar;
      WebImageProxyView momentRecordAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordAvatar == null) {
        break missingId;
      }

      id = R.id.moment_record_avatar_rl;
      RelativeLayout momentRecordAvatarRl = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordAvatarRl == null) {
        break missingId;
      }

      id = R.id.moment_record_bg;
      WebImageProxyView momentRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordBg == null) {
        break missingId;
      }

      id = R.id.moment_record_change_image;
      TextView momentRecordChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordChangeImage == null) {
        break missingId;
      }

      id = R.id.moment_record_change_image_mask;
      AppCompatImageView momentRecordChangeImageMask = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordChangeImageMask == null) {
        break missingId;
      }

      id = R.id.moment_record_delete;
      ImageView momentRecordDelete = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordDelete == null) {
        break missingId;
      }

      id = R.id.moment_record_play_anmi;
      ImageView momentRecordPlayAnmi = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayAnmi == null) {
        break missingId;
      }

      id = R.id.moment_record_play_btn;
      ImageView momentRecordPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayBtn == null) {
        break missingId;
      }

      id = R.id.moment_record_play_time;
      TextView momentRecordPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayTime == null) {
        break missingId;
      }

      id = R.id.record_root;
      RelativeLayout recordRoot = ViewBindings.findChildViewById(rootView, id);
      if (recordRoot == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several parameters share a type
      // (three ImageViews, two WebImageProxyViews, two RelativeLayouts, two TextViews), so a swap
      // among them would still compile.
      return new ViewMomentRecordBinding((RelativeLayout) rootView, momentRecordAvatar,
          momentRecordAvatarRl, momentRecordBg, momentRecordChangeImage,
          momentRecordChangeImageMask, momentRecordDelete, momentRecordPlayAnmi, momentRecordPlayBtn,
          momentRecordPlayTime, recordRoot);
    }
    // Reached only through a break; the resource name makes the failing ID readable in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
