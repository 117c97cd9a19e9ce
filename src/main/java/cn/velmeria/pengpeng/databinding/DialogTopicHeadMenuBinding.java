/*
 * Binds the dialog_topic_head_menu layout to a holder that exposes three text options and a
 * divider view. The root is an RLinearLayout from an external widget library. inflate creates the
 * tree and defers to bind, which needs all four children before it builds the holder. A missing
 * child ends binding with a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;

public final class DialogTopicHeadMenuBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * line1 is typed as a plain View, so a view of any class with the id line_1 satisfies the
   * lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView openAlbumTv;

  @NonNull
  public final TextView savePhotoTv;

  private DialogTopicHeadMenuBinding(@NonNull RLinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull View line1, @NonNull TextView openAlbumTv, @NonNull TextView savePhotoTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.line1 = line1;
    this.openAlbumTv = openAlbumTv;
    this.savePhotoTv = savePhotoTv;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicHeadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicHeadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the layout root. Attaching afterwards with addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_topic_head_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicHeadMenuBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // The lookup order is cancel_tv, line_1, open_album_tv, save_photo_tv. If, say, open_album_tv
    // is absent, save_photo_tv is never searched and the message names open_album_tv.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.open_album_tv;
      TextView openAlbumTv = ViewBindings.findChildViewById(rootView, id);
      if (openAlbumTv == null) {
        break missingId;
      }

      id = R.id.save_photo_tv;
      TextView savePhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (savePhotoTv == null) {
        break missingId;
      }

      // The root must be an RLinearLayout, or this cast throws ClassCastException.
      return new DialogTopicHeadMenuBinding((RLinearLayout) rootView, cancelTv, line1, openAlbumTv,
          savePhotoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
