/*
 * Binds a LinearLayout holding a single MTextView, found by the id view_dm_text. Both inflate
 * overloads end in bind, which throws if that one child is absent, so viewDmText is always set.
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

import moment.widget.MTextView;

public final class MomentVideoDmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView viewDmText;

  private MomentVideoDmViewBinding(@NonNull LinearLayout rootView, @NonNull MTextView viewDmText) {
    this.rootView = rootView;
    this.viewDmText = viewDmText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentVideoDmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentVideoDmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.moment_video_dm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentVideoDmViewBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block lets the shared throw below report the missing
    // id.
    missingId: {
      id = R.id.view_dm_text;
      MTextView viewDmText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDmText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MomentVideoDmViewBinding((LinearLayout) rootView, viewDmText);
    }
    // Example: a root without view_dm_text gives a message ending in a name such as
    // <package>:id/view_dm_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
