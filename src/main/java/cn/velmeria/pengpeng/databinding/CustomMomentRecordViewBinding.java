/*
 * Binds the custom_moment_record_view layout, a RelativeLayout with a web image, a play-count
 * label, a play/stop icon and a tip label, to typed fields. inflate routes to bind, which resolves
 * the four children in order and throws on the first one it does not find.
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

import image.view.WebImageProxyView;

public final class CustomMomentRecordViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView momentRecordImage;

  @NonNull
  public final TextView momentRecordPlayCount;

  @NonNull
  public final ImageView playOrStop;

  @NonNull
  public final TextView textTip;

  private CustomMomentRecordViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView momentRecordImage, @NonNull TextView momentRecordPlayCount,
      @NonNull ImageView playOrStop, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.momentRecordImage = momentRecordImage;
    this.momentRecordPlayCount = momentRecordPlayCount;
    this.playOrStop = playOrStop;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that attach the view themselves; the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMomentRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout parameters matching parent's type.
    // The add happens only under attachToParent, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_moment_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMomentRecordViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.moment_record_image;
      // The result is cast to WebImageProxyView on assignment, so a view with this id but a
      // different class throws ClassCastException instead of being reported as missing.
      WebImageProxyView momentRecordImage = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordImage == null) {
        break missingId;
      }

      id = R.id.moment_record_play_count;
      TextView momentRecordPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayCount == null) {
        break missingId;
      }

      id = R.id.play_or_stop;
      ImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      return new CustomMomentRecordViewBinding((RelativeLayout) rootView, momentRecordImage,
          momentRecordPlayCount, playOrStop, textTip);
    }
    // For example, if moment_record_image and moment_record_play_count resolve but play_or_stop
    // does not, id still holds R.id.play_or_stop, and text_tip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
