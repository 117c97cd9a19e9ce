/*
 * Binds the dialog_music_comment_report layout. inflate creates the tree and bind resolves the
 * cancel TextView and the report FrameLayout by id. bind then returns a binding holding the root
 * and both children. If either child is absent, no binding is built and the missing view's
 * resource name is reported in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Binding for dialog_music_comment_report. llBg aliases the root LinearLayout, while
 * alnoMexReportRoot is a separate FrameLayout child, not the root.
 */
public final class DialogAlnoMexReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView alnoMexReportCancel;

  @NonNull
  public final FrameLayout alnoMexReportRoot;

  private DialogAlnoMexReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBg, @NonNull TextView alnoMexReportCancel,
      @NonNull FrameLayout alnoMexReportRoot) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.alnoMexReportCancel = alnoMexReportCancel;
    this.alnoMexReportRoot = alnoMexReportRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlnoMexReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent or attachment, leaving the caller to
    // place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlnoMexReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be derived; attaching is done separately so
    // bind always receives the layout's own root. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_music_comment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlnoMexReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast fails with ClassCastException if the layout's root is not a LinearLayout, and it
      // happens before the id checks.
      LinearLayout llBg = (LinearLayout) rootView;

      // The cancel view is checked first. If both children are absent, the exception names
      // music_comment_report_cancel rather than music_comment_report_root.
      id = R.id.music_comment_report_cancel;
      TextView alnoMexReportCancel = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReportCancel == null) {
        break missingId;
      }

      id = R.id.music_comment_report_root;
      FrameLayout alnoMexReportRoot = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReportRoot == null) {
        break missingId;
      }

      return new DialogAlnoMexReportBinding((LinearLayout) rootView, llBg,
          alnoMexReportCancel, alnoMexReportRoot);
    }
    // id still holds the last id assigned before the break, which is the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
