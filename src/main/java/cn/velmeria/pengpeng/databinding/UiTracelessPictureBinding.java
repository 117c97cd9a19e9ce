/*
 * Binds the ui_traceless_picture layout, rooted in a RelativeLayout, to its two buttons, one
 * image, a nested bottom RelativeLayout and two TextViews. Both inflate paths end in bind. bind
 * finds each of the six children by id in turn, constructs the binding only when none is missing,
 * and otherwise throws with the first absent id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiTracelessPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView tipSetDuration;

  private UiTracelessPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk, @NonNull ImageView imgPicture,
      @NonNull RelativeLayout layoutBottom, @NonNull TextView textDuration,
      @NonNull TextView tipSetDuration) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.imgPicture = imgPicture;
    this.layoutBottom = layoutBottom;
    this.textDuration = textDuration;
    this.tipSetDuration = tipSetDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTracelessPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTracelessPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is not asked to attach, so the returned view is the layout's root, which bind then
    // casts. When attachToParent is true, the root is added to parent here, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.ui_traceless_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTracelessPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of the block, leaving id set to the view that was missing. For
    // example, if img_picture is absent after both buttons are found, the exception names
    // img_picture.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      // layout_bottom is itself a RelativeLayout inside the root. Its lookup is typed as such, so
      // the view with that id must be a RelativeLayout.
      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.tip_set_duration;
      TextView tipSetDuration = ViewBindings.findChildViewById(rootView, id);
      if (tipSetDuration == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a RelativeLayout for this cast
      // to hold.
      return new UiTracelessPictureBinding((RelativeLayout) rootView, buttonCancel, buttonOk,
          imgPicture, layoutBottom, textDuration, tipSetDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
