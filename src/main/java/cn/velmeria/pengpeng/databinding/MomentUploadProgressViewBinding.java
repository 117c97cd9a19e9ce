/*
 * Binds a progress layout that holds a ProgressBar, a WebImageProxyView and a title label under a
 * LinearLayout root. Inflation through either overload leads to bind, which resolves the three
 * children by id. bind returns an instance only when all three exist and otherwise throws with the
 * first missing id, so each public field is non-null once built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MomentUploadProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogOnlineMusicProgressBar;

  @NonNull
  public final WebImageProxyView momentUpdateViewImageview;

  @NonNull
  public final TextView momentUpdateViewTitle;

  /**
   * Private, because bind passes only views it has already confirmed are present.
   */
  private MomentUploadProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogOnlineMusicProgressBar,
      @NonNull WebImageProxyView momentUpdateViewImageview,
      @NonNull TextView momentUpdateViewTitle) {
    this.rootView = rootView;
    this.dialogOnlineMusicProgressBar = dialogOnlineMusicProgressBar;
    this.momentUpdateViewImageview = momentUpdateViewImageview;
    this.momentUpdateViewTitle = momentUpdateViewTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentUploadProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentUploadProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only provides layout params. The branch below adds the view, and
    // it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.moment_upload_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentUploadProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is progress bar, image view, then title. id tracks the current lookup, so the
    // message after the block names the first child not found.
    missingId: {
      id = R.id.dialog_online_music_progressBar;
      ProgressBar dialogOnlineMusicProgressBar =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dialogOnlineMusicProgressBar == null) {
        break missingId;
      }

      id = R.id.moment_update_view_imageview;
      WebImageProxyView momentUpdateViewImageview =
          (WebImageProxyView) ViewBindings.findChildViewById(rootView, id);
      if (momentUpdateViewImageview == null) {
        break missingId;
      }

      id = R.id.moment_update_view_title;
      TextView momentUpdateViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (momentUpdateViewTitle == null) {
        break missingId;
      }

      return new MomentUploadProgressViewBinding((LinearLayout) rootView,
          dialogOnlineMusicProgressBar, momentUpdateViewImageview, momentUpdateViewTitle);
    }
    // Example: a layout lacking moment_update_view_title leaves id at
    // R.id.moment_update_view_title, and the exception message ends with a name such as
    // <package>:id/moment_update_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
