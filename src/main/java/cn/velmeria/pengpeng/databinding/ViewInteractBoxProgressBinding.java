/*
 * Binds the interaction-box progress layout, pairing the chatroom RangeSeekBar with a TextView.
 * inflate builds the tree from R.layout.view_interact_box_progress and attaches it if asked. bind
 * then looks up both children by id and throws on the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.widget.progress.RangeSeekBar;

import cn.velmeria.pengpeng.R;

public final class ViewInteractBoxProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar proInteractTime;

  @NonNull
  public final TextView tvInteractGiftProgressTime;

  private ViewInteractBoxProgressBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSeekBar proInteractTime, @NonNull TextView tvInteractGiftProgressTime) {
    this.rootView = rootView;
    this.proInteractTime = proInteractTime;
    this.tvInteractGiftProgressTime = tvInteractGiftProgressTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInteractBoxProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root element are not applied and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInteractBoxProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating never attaches. With attachToParent true, the next line adds the view and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_interact_box_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInteractBoxProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seek bar is looked up first, so if both ids are absent the message names
      // pro_interact_time.
      id = R.id.pro_interact_time;
      RangeSeekBar proInteractTime = ViewBindings.findChildViewById(rootView, id);
      if (proInteractTime == null) {
        break missingId;
      }

      id = R.id.tv_interact_gift_progress_time;
      TextView tvInteractGiftProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractGiftProgressTime == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root element is not a LinearLayout.
      return new ViewInteractBoxProgressBinding((LinearLayout) rootView, proInteractTime,
          tvInteractGiftProgressTime);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
