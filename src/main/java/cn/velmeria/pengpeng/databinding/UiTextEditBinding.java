/*
 * Binds the ui_text_edit layout to typed fields: two ClearableEditText views and one TextView.
 * Either inflate overload loads the layout and passes its root to bind. bind resolves each
 * required child once by id and either builds the binding or throws, naming the first id it could
 * not find.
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

public final class UiTextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText editorMultiLineEditText;

  @NonNull
  public final TextView editorNumOfChar;

  @NonNull
  public final ClearableEditText editorSingleLineEditText;

  private UiTextEditBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText editorMultiLineEditText, @NonNull TextView editorNumOfChar,
      @NonNull ClearableEditText editorSingleLineEditText) {
    this.rootView = rootView;
    this.editorMultiLineEditText = editorMultiLineEditText;
    this.editorNumOfChar = editorNumOfChar;
    this.editorSingleLineEditText = editorSingleLineEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent. The parent still supplies the root's layout params. With attachToParent
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.ui_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor, while id still holds the
    // failed id. For example, if only editor_num_of_char is absent, the first lookup passes, the
    // second breaks, and the exception names editor_num_of_char.
    missingId: {
      id = R.id.editor_multi_line_edit_text;
      ClearableEditText editorMultiLineEditText = ViewBindings.findChildViewById(rootView, id);
      if (editorMultiLineEditText == null) {
        break missingId;
      }

      id = R.id.editor_num_of_char;
      TextView editorNumOfChar = ViewBindings.findChildViewById(rootView, id);
      if (editorNumOfChar == null) {
        break missingId;
      }

      id = R.id.editor_single_line_edit_text;
      ClearableEditText editorSingleLineEditText = ViewBindings.findChildViewById(rootView, id);
      if (editorSingleLineEditText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException is raised.
      return new UiTextEditBinding((LinearLayout) rootView, editorMultiLineEditText, editorNumOfChar,
          editorSingleLineEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
