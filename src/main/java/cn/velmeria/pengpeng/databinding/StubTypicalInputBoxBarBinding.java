/*
 * Binds an input box bar layout whose root LinearLayout holds left, center and right shortcut
 * areas, an edit bar, an emoji text field and a tips label. The inflate overloads create the view
 * tree and delegate to bind. bind casts the root, checks each required child in turn and either
 * builds the binding or throws with the first missing id. Callers use the public fields, or
 * getRoot for the container.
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

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;

public final class StubTypicalInputBoxBarBinding implements ViewBinding {
  /**
   * Same object as inputBoxBar; both come from the single cast of the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputBoxBar;

  @NonNull
  public final LinearLayout inputBoxCenterShortcut;

  @NonNull
  public final LinearLayout inputBoxEditBar;

  @NonNull
  public final EmojiEditText inputBoxEditText;

  @NonNull
  public final TextView inputBoxEditTips;

  @NonNull
  public final LinearLayout inputBoxLeftShortcut;

  @NonNull
  public final LinearLayout inputBoxRightShortcut;

  private StubTypicalInputBoxBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputBoxBar, @NonNull LinearLayout inputBoxCenterShortcut,
      @NonNull LinearLayout inputBoxEditBar, @NonNull EmojiEditText inputBoxEditText,
      @NonNull TextView inputBoxEditTips, @NonNull LinearLayout inputBoxLeftShortcut,
      @NonNull LinearLayout inputBoxRightShortcut) {
    this.rootView = rootView;
    this.inputBoxBar = inputBoxBar;
    this.inputBoxCenterShortcut = inputBoxCenterShortcut;
    this.inputBoxEditBar = inputBoxEditBar;
    this.inputBoxEditText = inputBoxEditText;
    this.inputBoxEditTips = inputBoxEditTips;
    this.inputBoxLeftShortcut = inputBoxLeftShortcut;
    this.inputBoxRightShortcut = inputBoxRightShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTypicalInputBoxBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTypicalInputBoxBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attach is false; the explicit
    // addView below attaches the view when requested and throws if the parent is null.
    View root = inflater.inflate(R.layout.stub_typical_input_box_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTypicalInputBoxBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block gives one exit point for every failed lookup; id always holds the id of
    // the lookup that just ran. If the edit bar and the tips label were both absent, only
    // R.id.input_box_edit_bar would be reported, because it is checked first.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with a
      // ClassCastException before any missing child can be reported.
      LinearLayout inputBoxBar = (LinearLayout) rootView;
      id = R.id.input_box_center_shortcut;
      LinearLayout inputBoxCenterShortcut = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxCenterShortcut == null) {
        break missingId;
      }

      id = R.id.input_box_edit_bar;
      LinearLayout inputBoxEditBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditBar == null) {
        break missingId;
      }

      id = R.id.input_box_edit_text;
      EmojiEditText inputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditText == null) {
        break missingId;
      }

      id = R.id.input_box_edit_tips;
      TextView inputBoxEditTips = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditTips == null) {
        break missingId;
      }

      id = R.id.input_box_left_shortcut;
      LinearLayout inputBoxLeftShortcut = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxLeftShortcut == null) {
        break missingId;
      }

      id = R.id.input_box_right_shortcut;
      LinearLayout inputBoxRightShortcut = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxRightShortcut == null) {
        break missingId;
      }

      // rootView is cast a second time only to match the constructor's parameter type; it is the
      // same object as inputBoxBar.
      return new StubTypicalInputBoxBarBinding((LinearLayout) rootView, inputBoxBar,
          inputBoxCenterShortcut, inputBoxEditBar, inputBoxEditText, inputBoxEditTips,
          inputBoxLeftShortcut, inputBoxRightShortcut);
    }
    // Only a break reaches this point, and id is then a resource id that findChildViewById did not
    // find under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
