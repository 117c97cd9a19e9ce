/*
 * Binds the ui_emoji_download layout, whose LinearLayout root holds one ListView, listKind.
 * inflate builds the tree and calls bind, which finds the ListView and builds the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiEmojiDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child that bind requires. If it is absent, bind throws instead of returning a
   * binding.
   */
  @NonNull
  public final ListView listKind;

  private UiEmojiDownloadBinding(@NonNull LinearLayout rootView, @NonNull ListView listKind) {
    this.rootView = rootView;
    this.listKind = listKind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attachment is decided below.
    View root = inflater.inflate(R.layout.ui_emoji_download, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiEmojiDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.list_kind;
      ListView listKind = ViewBindings.findChildViewById(rootView, id);
      if (listKind == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after listKind is found.
      return new UiEmojiDownloadBinding((LinearLayout) rootView, listKind);
    }
    // Converts list_kind's numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
