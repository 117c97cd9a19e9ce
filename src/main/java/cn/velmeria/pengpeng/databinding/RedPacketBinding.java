/*
 * Binds the red_packet layout, a RelativeLayout holding an icon, a progress bar and a text view,
 * so callers can update the bar and the text through one object. Creation flows from inflate to
 * bind. bind resolves packet_icon, red_packet_bar and red_packet_text in that order and throws on
 * the first one missing, so a returned binding always has all three views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class RedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView packetIcon;

  /**
   * This ProgressBar's range and current value come from the layout or from callers; this class
   * never sets them.
   */
  @NonNull
  public final ProgressBar redPacketBar;

  @NonNull
  public final TextView redPacketText;

  private RedPacketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView packetIcon,
      @NonNull ProgressBar redPacketBar, @NonNull TextView redPacketText) {
    this.rootView = rootView;
    this.packetIcon = packetIcon;
    this.redPacketBar = redPacketBar;
    this.redPacketText = redPacketText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. attachToParent true requires
    // a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      // id tracks the current lookup. If, for example, red_packet_bar is missing, the error names
      // red_packet_bar and red_packet_text is not searched.
      id = R.id.packet_icon;
      ImageView packetIcon = ViewBindings.findChildViewById(rootView, id);
      if (packetIcon == null) {
        break missingId;
      }

      id = R.id.red_packet_bar;
      ProgressBar redPacketBar = ViewBindings.findChildViewById(rootView, id);
      if (redPacketBar == null) {
        break missingId;
      }

      id = R.id.red_packet_text;
      TextView redPacketText = ViewBindings.findChildViewById(rootView, id);
      if (redPacketText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new RedPacketBinding((RelativeLayout) rootView, packetIcon, redPacketBar,
          redPacketText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
