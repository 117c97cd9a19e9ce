/*
 * Gives typed access to the item_dialog_video_choose layout, a RelativeLayout root with one
 * ImageView and one TextView. Creating through inflate always routes through bind, so both paths
 * share the same lookups: the image first, then the text. A NullPointerException names the first
 * id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemDialogVideoChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDialogChooseRadiobtn;

  @NonNull
  public final TextView itemDialogChooseTxt;

  /**
   * Private: instances come only from bind, which has already checked that both views were found
   * under the root.
   */
  private ItemDialogVideoChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemDialogChooseRadiobtn, @NonNull TextView itemDialogChooseTxt) {
    this.rootView = rootView;
    this.itemDialogChooseRadiobtn = itemDialogChooseRadiobtn;
    this.itemDialogChooseTxt = itemDialogChooseTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogVideoChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVideoChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // The single-argument inflate passes null, so the root then gets none from a parent.
    View root = inflater.inflate(R.layout.item_dialog_video_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVideoChooseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.item_dialog_choose_radiobtn;
      ImageView itemDialogChooseRadiobtn = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogChooseRadiobtn == null) {
        break missingId;
      }

      // Reached only once the image was found, so a layout missing both views reports
      // item_dialog_choose_radiobtn, not the text id.
      id = R.id.item_dialog_choose_txt;
      TextView itemDialogChooseTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogChooseTxt == null) {
        break missingId;
      }

      return new ItemDialogVideoChooseBinding((RelativeLayout) rootView, itemDialogChooseRadiobtn,
          itemDialogChooseTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
