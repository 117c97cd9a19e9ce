/*
 * Binds the two LMVGLSurfaceView children of activity_test_video_call, bigScreen and littleScreen,
 * under a ConstraintLayout root. inflate passes the new tree to bind. bind requires both ids and
 * throws, naming the first one that is absent, before any binding exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

public final class ActivityTestVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LMVGLSurfaceView bigScreen;

  @NonNull
  public final LMVGLSurfaceView littleScreen;

  /**
   * Private; only bind calls it, and only after both surface views were found.
   */
  private ActivityTestVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LMVGLSurfaceView bigScreen, @NonNull LMVGLSurfaceView littleScreen) {
    this.rootView = rootView;
    this.bigScreen = bigScreen;
    this.littleScreen = littleScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it directly after
   * the detached inflate.
   */
  @NonNull
  public static ActivityTestVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestVideoCallBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the missing view; if bigScreen is
    // absent, littleScreen is never looked up.
    int id;
    missingId: {
      id = R.id.bigScreen;
      LMVGLSurfaceView bigScreen = ViewBindings.findChildViewById(rootView, id);
      if (bigScreen == null) {
        break missingId;
      }

      id = R.id.littleScreen;
      LMVGLSurfaceView littleScreen = ViewBindings.findChildViewById(rootView, id);
      if (littleScreen == null) {
        break missingId;
      }

      // Both surface views share one type, so the argument order here alone decides which field
      // each one lands in. The cast requires a ConstraintLayout root.
      return new ActivityTestVideoCallBinding((ConstraintLayout) rootView, bigScreen, littleScreen);
    }
    // The missing id is reported by its full resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
