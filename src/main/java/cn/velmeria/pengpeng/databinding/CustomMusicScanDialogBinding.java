/*
 * Binds the custom_music_scan_dialog layout, a FrameLayout with a close label, a light image and a
 * status text, to typed fields. Both inflate overloads create the view and call bind. bind throws,
 * naming the first of the three ids it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomMusicScanDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView musicScanClose;

  @NonNull
  public final ImageView musicScanLight;

  @NonNull
  public final TextView musicScanText;

  private CustomMusicScanDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView musicScanClose, @NonNull ImageView musicScanLight,
      @NonNull TextView musicScanText) {
    this.rootView = rootView;
    this.musicScanClose = musicScanClose;
    this.musicScanLight = musicScanLight;
    this.musicScanText = musicScanText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMusicScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout parameters until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMusicScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.custom_music_scan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMusicScanDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.music_scan_close;
      TextView musicScanClose = ViewBindings.findChildViewById(rootView, id);
      if (musicScanClose == null) {
        break missingId;
      }

      id = R.id.music_scan_light;
      ImageView musicScanLight = ViewBindings.findChildViewById(rootView, id);
      if (musicScanLight == null) {
        break missingId;
      }

      id = R.id.music_scan_text;
      TextView musicScanText = ViewBindings.findChildViewById(rootView, id);
      if (musicScanText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The FrameLayout cast fails with
      // ClassCastException if bind is given a root of another type.
      return new CustomMusicScanDialogBinding((FrameLayout) rootView, musicScanClose,
          musicScanLight, musicScanText);
    }
    // If only music_scan_text is missing, the first two lookups pass, and this line resolves
    // R.id.music_scan_text into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
