/*
 * Binds the custom_recording_view2 layout to typed fields: a RelativeLayout root, a LinearLayout
 * and a FrameLayout container, one TextView and two ImageViews for cancel and send tips. inflate
 * creates the view tree and passes it to bind, which resolves the five children in field order.
 * The binding is built only once every child is found, so no field is ever null; the first missing
 * id stops the lookups and is reported by a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomRecordingView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout recordingViewLay;

  @NonNull
  public final TextView recordingViewText;

  @NonNull
  public final ImageView recordingViewTipCancel;

  @NonNull
  public final FrameLayout recordingViewTipLay;

  @NonNull
  public final ImageView recordingViewTipSend;

  private CustomRecordingView2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout recordingViewLay, @NonNull TextView recordingViewText,
      @NonNull ImageView recordingViewTipCancel, @NonNull FrameLayout recordingViewTipLay,
      @NonNull ImageView recordingViewTipSend) {
    // Fields are final and set only here from bind's results, so they stay tied to the root passed
    // to bind.
    this.rootView = rootView;
    this.recordingViewLay = recordingViewLay;
    this.recordingViewText = recordingViewText;
    this.recordingViewTipCancel = recordingViewTipCancel;
    this.recordingViewTipLay = recordingViewTipLay;
    this.recordingViewTipSend = recordingViewTipSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRecordingView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRecordingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_recording_view2, parent, false);
    // Attached by hand because the inflater call above never attaches; with a null parent and
    // attachToParent true this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRecordingView2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recording_view_lay;
      LinearLayout recordingViewLay = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewLay == null) {
        break missingId;
      }

      id = R.id.recording_view_text;
      TextView recordingViewText = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewText == null) {
        break missingId;
      }

      id = R.id.recording_view_tip_cancel;
      ImageView recordingViewTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewTipCancel == null) {
        break missingId;
      }

      // Checked between the cancel and send images; a layout lacking all three tip views reports
      // recording_view_tip_cancel, the first in order.
      id = R.id.recording_view_tip_lay;
      FrameLayout recordingViewTipLay = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewTipLay == null) {
        break missingId;
      }

      id = R.id.recording_view_tip_send;
      ImageView recordingViewTipSend = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewTipSend == null) {
        break missingId;
      }

      return new CustomRecordingView2Binding((RelativeLayout) rootView, recordingViewLay,
          recordingViewText, recordingViewTipCancel, recordingViewTipLay, recordingViewTipSend);
    }
    // Only reached by a break, with id set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
