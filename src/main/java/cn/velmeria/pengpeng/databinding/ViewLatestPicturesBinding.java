/*
 * Binds the latest-picture layout: a LinearLayout root holding one SimpleDraweeView. inflate
 * builds the tree from R.layout.view_latest_pictures. bind checks only that image id, since the
 * other field is the root itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewLatestPicturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView popLatestImg;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout popLatestPictureLayout;

  private ViewLatestPicturesBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView popLatestImg, @NonNull LinearLayout popLatestPictureLayout) {
    this.rootView = rootView;
    this.popLatestImg = popLatestImg;
    this.popLatestPictureLayout = popLatestPictureLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatestPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLatestPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflating. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_latest_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLatestPicturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so pop_latest_img is the only id the exception can ever name.
      id = R.id.pop_latest_img;
      SimpleDraweeView popLatestImg = ViewBindings.findChildViewById(rootView, id);
      if (popLatestImg == null) {
        break missingId;
      }

      // The root is cast instead of looked up because ViewBindings.findChildViewById searches only
      // the children of rootView. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout popLatestPictureLayout = (LinearLayout) rootView;

      return new ViewLatestPicturesBinding((LinearLayout) rootView, popLatestImg,
          popLatestPictureLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
