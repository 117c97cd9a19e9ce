/*
 * Wraps the dialog_music_comment_delete layout in typed view fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up the two TextView children by id
 * and hands them, with the root, to the private constructor. A binding object therefore exists
 * only when both required views were found.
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

public final class DialogAlnoMexDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root to LinearLayout for both
   * arguments.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView alnoMexDelete;

  @NonNull
  public final TextView alnoMexReportCancel;

  private DialogAlnoMexDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBg, @NonNull TextView alnoMexDelete,
      @NonNull TextView alnoMexReportCancel) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.alnoMexDelete = alnoMexDelete;
    this.alnoMexReportCancel = alnoMexReportCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlnoMexDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlnoMexDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The add below runs only on request and needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.dialog_music_comment_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlnoMexDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If the inflated root is not a LinearLayout, this cast throws ClassCastException before any
      // child lookup runs.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.music_comment_delete;
      TextView alnoMexDelete = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexDelete == null) {
        break missingId;
      }

      id = R.id.music_comment_report_cancel;
      TextView alnoMexReportCancel = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReportCancel == null) {
        break missingId;
      }

      return new DialogAlnoMexDeleteBinding((LinearLayout) rootView, llBg, alnoMexDelete,
          alnoMexReportCancel);
    }
    // getResourceName turns the numeric id held at the break into its resource name, so the
    // message shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
