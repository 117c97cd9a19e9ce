/*
 * Wraps the dialog_call_permission_prompt layout, exposing five TextViews and two Guidelines under
 * a ConstraintLayout root as typed final fields. The inflate overloads create the tree from that
 * layout and pass it to bind. bind requires all seven children, checked in a fixed order, before
 * it casts the root and constructs the binding. A missing child ends bind with a
 * NullPointerException that names that child's id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogCallPermissionPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioPermissionTv;

  @NonNull
  public final TextView cameraPermissionTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView goToSettingTv;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final TextView message;

  /**
   * Private and called only by bind once all seven lookups succeed, so the fields, guide1 and
   * guide2 included, are never null.
   */
  private DialogCallPermissionPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioPermissionTv, @NonNull TextView cameraPermissionTv,
      @NonNull TextView cancelTv, @NonNull TextView goToSettingTv, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull TextView message) {
    this.rootView = rootView;
    this.audioPermissionTv = audioPermissionTv;
    this.cameraPermissionTv = cameraPermissionTv;
    this.cancelTv = cancelTv;
    this.goToSettingTv = goToSettingTv;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallPermissionPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root has no parent layout params and is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallPermissionPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and addView does the
    // attaching; passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_call_permission_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallPermissionPromptBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audioPermissionTv;
      TextView audioPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (audioPermissionTv == null) {
        break missingId;
      }

      id = R.id.cameraPermissionTv;
      TextView cameraPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionTv == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.goToSettingTv;
      TextView goToSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingTv == null) {
        break missingId;
      }

      id = R.id.guide1;
      // Guidelines are required in the same way as the visible views, so removing guide1 or guide2
      // from the layout makes bind throw.
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCallPermissionPromptBinding((ConstraintLayout) rootView, audioPermissionTv,
          cameraPermissionTv, cancelTv, goToSettingTv, guide1, guide2, message);
    }
    // id is the one whose lookup failed; a missing guide2, for example, produces a message ending
    // in "id/guide2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
