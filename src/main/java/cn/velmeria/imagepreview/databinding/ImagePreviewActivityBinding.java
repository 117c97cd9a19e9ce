package cn.velmeria.imagepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.imagepreview.R;
import cn.velmeria.imagepreview.view.InterceptTouchView;

import com.duolingo.open.rtlviewpager.RtlViewPager;

/**
 * Views of the image_preview_activity layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final InterceptTouchView interceptView;

  /**
   * Same object as rootView_ and getRoot(); the root carries the id rootView itself.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RtlViewPager viewPager;

  private ImagePreviewActivityBinding(@NonNull FrameLayout rootView_,
      @NonNull InterceptTouchView interceptView,
      @NonNull FrameLayout rootView,
      @NonNull RtlViewPager viewPager) {
    this.rootView_ = rootView_;
    this.interceptView = interceptView;
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.intercept_view;
      InterceptTouchView interceptView = ViewBindings.findChildViewById(rootView, id);
      if (interceptView == null) {
        break missingId;
      }

      // rootView is the root itself, which findChildViewById never matches, so it is cast.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImagePreviewActivityBinding(rootView_,
          interceptView,
          rootView_,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
