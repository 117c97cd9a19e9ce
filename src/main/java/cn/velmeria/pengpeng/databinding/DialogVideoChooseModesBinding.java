/*
 * Binds the dialog_video_choose_modes layout to a holder with its LinearLayout root and one
 * WrapHeightListView. inflate creates the tree and passes it to bind, which needs that single list
 * view. If the list view is absent, binding fails with a NullPointerException naming
 * dialog_video_choose_modes_listview.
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

import common.widget.WrapHeightListView;

public final class DialogVideoChooseModesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapHeightListView dialogVideoChooseModesListview;

  private DialogVideoChooseModesBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightListView dialogVideoChooseModesListview) {
    this.rootView = rootView;
    this.dialogVideoChooseModesListview = dialogVideoChooseModesListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoChooseModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoChooseModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. The later addView needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_video_choose_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoChooseModesBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // With only one required child, any failure here always reports
    // dialog_video_choose_modes_listview.
    missingId: {
      id = R.id.dialog_video_choose_modes_listview;
      WrapHeightListView dialogVideoChooseModesListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoChooseModesListview == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type throws ClassCastException.
      return new DialogVideoChooseModesBinding((LinearLayout) rootView,
          dialogVideoChooseModesListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
