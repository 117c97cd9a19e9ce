/*
 * Binds a dialog layout with a ConstraintLayout root holding a background image, a confirm button
 * frame with its label, a close icon, a spacer, a star image, a content text and two titles.
 * inflate creates the tree from the layout resource and passes it to bind. bind requires all nine
 * children in a fixed order and throws a NullPointerException naming the first one it fails to
 * find. A returned binding therefore has every child field filled, and callers set texts or click
 * listeners on these fields directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class SwipedCardAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout btnConfirm;

  @NonNull
  public final TextView btnConfirmText;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private SwipedCardAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull FrameLayout btnConfirm,
      @NonNull TextView btnConfirmText, @NonNull ImageView closeImg, @NonNull Space space,
      @NonNull ImageView starImage, @NonNull TextView tvContent, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.background = background;
    this.btnConfirm = btnConfirm;
    this.btnConfirmText = btnConfirmText;
    this.closeImg = closeImg;
    this.space = space;
    this.starImage = starImage;
    this.tvContent = tvContent;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipedCardAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipedCardAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent provide layout params; the view joins the parent
    // only through the addView call below. A null parent combined with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.swiped_card_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipedCardAlertDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id, so breaking out leaves id at the failed view. Tracing one
    // case: if background, btnConfirm, btnConfirmText and closeImg are found but space is not, the
    // fifth lookup breaks with id equal to R.id.space, and the message names that resource.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      FrameLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnConfirmText;
      TextView btnConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmText == null) {
        break missingId;
      }

      id = R.id.closeImg;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      // The spacer is required like every other child; a layout without it cannot be bound.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so if the root is not a
      // ConstraintLayout a missing child is reported first and the ClassCastException appears only
      // when every child is present.
      return new SwipedCardAlertDialogBinding((ConstraintLayout) rootView, background, btnConfirm,
          btnConfirmText, closeImg, space, starImage, tvContent, tvTitle1, tvTitle2);
    }
    // getResourceName converts the failed id into its resource name so the exception shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
