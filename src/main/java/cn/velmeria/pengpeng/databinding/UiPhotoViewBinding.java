/*
 * Binds the ui_photo_view layout, rooted at a RelativeLayout, to typed fields: seven child views
 * plus a nested CommonHeaderBinding for the view under v5_common_header. inflate inflates the
 * layout and passes its root to bind, and bind can also be called on an existing root. bind
 * resolves each id in turn and throws on the first one missing, so a constructed instance has
 * every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import profile.AlbumPictureViewPager;

public final class UiPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pictureViewBottomControl;

  @NonNull
  public final Button pictureViewBottomControlEditBtn;

  @NonNull
  public final RecyclerView pictureViewBottomControlRecyclerview;

  @NonNull
  public final TextView pictureViewBottomControlSelectText;

  @NonNull
  public final Button pictureViewBottomControlVideoEditBtn;

  @NonNull
  public final TextView pictureViewBottomControlVideoEditText;

  @NonNull
  public final AlbumPictureViewPager pictureViewPagerLarge;

  /**
   * Holds a binding, not a View. bind finds this view by id and wraps it with
   * CommonHeaderBinding.bind, so the header's children are reached through this object.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  /**
   * Private so that only bind creates instances, after it has found every view; the constructor
   * just stores the references.
   */
  private UiPhotoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pictureViewBottomControl,
      @NonNull Button pictureViewBottomControlEditBtn,
      @NonNull RecyclerView pictureViewBottomControlRecyclerview,
      @NonNull TextView pictureViewBottomControlSelectText,
      @NonNull Button pictureViewBottomControlVideoEditBtn,
      @NonNull TextView pictureViewBottomControlVideoEditText,
      @NonNull AlbumPictureViewPager pictureViewPagerLarge,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.pictureViewBottomControl = pictureViewBottomControl;
    this.pictureViewBottomControlEditBtn = pictureViewBottomControlEditBtn;
    this.pictureViewBottomControlRecyclerview = pictureViewBottomControlRecyclerview;
    this.pictureViewBottomControlSelectText = pictureViewBottomControlSelectText;
    this.pictureViewBottomControlVideoEditBtn = pictureViewBottomControlVideoEditBtn;
    this.pictureViewBottomControlVideoEditText = pictureViewBottomControlVideoEditText;
    this.pictureViewPagerLarge = pictureViewPagerLarge;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and attaching is done by addView below. parent is
    // dereferenced only when attachToParent is true, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.ui_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPhotoViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the throw after the block reports the first view
    // that was absent.
    int id;
    // Any break skips the rest of the lookups and the constructor and lands on the exception
    // below.
    missingId: {
      id = R.id.picture_view_bottom_control;
      LinearLayout pictureViewBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControl == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_edit_btn;
      Button pictureViewBottomControlEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControlEditBtn == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_recyclerview;
      RecyclerView pictureViewBottomControlRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControlRecyclerview == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_select_text;
      TextView pictureViewBottomControlSelectText = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControlSelectText == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_video_edit_btn;
      Button pictureViewBottomControlVideoEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControlVideoEditBtn == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_video_edit_text;
      TextView pictureViewBottomControlVideoEditText = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewBottomControlVideoEditText == null) {
        break missingId;
      }

      id = R.id.picture_view_pager_large;
      // A custom view type is resolved the same way as the platform views; the assignment fails
      // with ClassCastException if the view under this id has another type.
      AlbumPictureViewPager pictureViewPagerLarge = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewPagerLarge == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Looked up as a plain View because only its presence is checked here; it is then wrapped by
      // the nested bind call.
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header view was found, so the nested bind never receives null.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new UiPhotoViewBinding((RelativeLayout) rootView, pictureViewBottomControl,
          pictureViewBottomControlEditBtn, pictureViewBottomControlRecyclerview,
          pictureViewBottomControlSelectText, pictureViewBottomControlVideoEditBtn,
          pictureViewBottomControlVideoEditText, pictureViewPagerLarge, binding_v5CommonHeader);
    }
    // getResourceName gives a package:type/entry name, so the NullPointerException names the
    // missing view rather than printing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
