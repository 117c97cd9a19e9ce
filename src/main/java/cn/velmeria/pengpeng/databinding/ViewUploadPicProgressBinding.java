/*
 * Inflates a layout directly into a parent the caller supplies and exposes the text view found
 * there. The parent itself becomes the binding's root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewUploadPicProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView uploadPicTextView;

  private ViewUploadPicProgressBinding(@NonNull View rootView,
      @NonNull TextView uploadPicTextView) {
    this.rootView = rootView;
    this.uploadPicTextView = uploadPicTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadPicProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front, so a null parent fails with the plain message "parent" before the inflater
    // is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views directly to parent. bind then runs on
    // parent rather than on a separate root view.
    inflater.inflate(R.layout.view_upload_pic_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUploadPicProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upload_pic_text_view;
      TextView uploadPicTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPicTextView == null) {
        break missingId;
      }

      // No narrowing cast is applied, so any View holding the text view can serve as root.
      return new ViewUploadPicProgressBinding((View) rootView, uploadPicTextView);
    }
    // Only reached when upload_pic_text_view is absent under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
