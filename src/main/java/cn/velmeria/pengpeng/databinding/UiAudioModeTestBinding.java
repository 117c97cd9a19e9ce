/*
 * Binds the audio-mode test layout: a centre guide, icon and tip, two bottom rows, and left, right
 * and save buttons, all held as typed fields. inflate builds the tree and passes its root to bind;
 * bind looks up the eight children by id in field order. It returns a binding only when every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first id not found, so
 * code using the fields never has to null-check them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiAudioModeTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerGuide;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView centerTip;

  @NonNull
  public final RelativeLayout layoutBottom1;

  @NonNull
  public final RelativeLayout layoutBottom2;

  /**
   * leftBtn, rightBtn and saveBtn are declared as TextView, so the views under those ids may be
   * any TextView subclass.
   */
  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView saveBtn;

  private UiAudioModeTestBinding(@NonNull LinearLayout rootView, @NonNull TextView centerGuide,
      @NonNull ImageView centerIcon, @NonNull TextView centerTip,
      @NonNull RelativeLayout layoutBottom1, @NonNull RelativeLayout layoutBottom2,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.centerGuide = centerGuide;
    this.centerIcon = centerIcon;
    this.centerTip = centerTip;
    this.layoutBottom1 = layoutBottom1;
    this.layoutBottom2 = layoutBottom2;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAudioModeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is supplied and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAudioModeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually below instead of being passed through, because inflating
    // with true would return the parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.ui_audio_mode_test, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAudioModeTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a lookup returns null and breaks out, id identifies
    // exactly that view for the error path below.
    missingId: {
      id = R.id.center_guide;
      TextView centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.center_tip;
      TextView centerTip = ViewBindings.findChildViewById(rootView, id);
      if (centerTip == null) {
        break missingId;
      }

      // Ids layout_bottom_1 and layout_bottom_2 map to fields layoutBottom1 and layoutBottom2.
      id = R.id.layout_bottom_1;
      RelativeLayout layoutBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom1 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_2;
      RelativeLayout layoutBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom2 == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // All eight children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new UiAudioModeTestBinding((LinearLayout) rootView, centerGuide, centerIcon, centerTip,
          layoutBottom1, layoutBottom2, leftBtn, rightBtn, saveBtn);
    }
    // Only reachable through a break, so id is the first id in lookup order that had no matching
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
