/*
 * Binds the ui_setup_edittext layout to two typed views: a ClearableEditText and a TextView.
 * inflate creates the tree from R.layout.ui_setup_edittext and passes its root to bind. bind looks
 * up edittext2 and then text_num_of_char, and builds the binding only if both exist. If either is
 * missing, bind throws a NullPointerException naming the first ID that failed.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiSetupEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type ClearableEditText comes from cn.velmeria.lmkit.widget. The view found under edittext2
   * must be cast-compatible with it, or binding throws ClassCastException.
   */
  @NonNull
  public final ClearableEditText edittext2;

  @NonNull
  public final TextView textNumOfChar;

  private UiSetupEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText edittext2, @NonNull TextView textNumOfChar) {
    this.rootView = rootView;
    this.edittext2 = edittext2;
    this.textNumOfChar = textNumOfChar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSetupEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSetupEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is left to addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_setup_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSetupEdittextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // edittext2 is looked up first, so if both views are missing, the error names edittext2.
      id = R.id.edittext2;
      ClearableEditText edittext2 = ViewBindings.findChildViewById(rootView, id);
      if (edittext2 == null) {
        break missingId;
      }

      id = R.id.text_num_of_char;
      TextView textNumOfChar = ViewBindings.findChildViewById(rootView, id);
      if (textNumOfChar == null) {
        break missingId;
      }

      // The two views come from lookups below the root, and the root itself must be a LinearLayout
      // for this cast to succeed.
      return new UiSetupEdittextBinding((LinearLayout) rootView, edittext2, textNumOfChar);
    }
    // Only a break reaches this line, with id set to the lookup that returned null.
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
