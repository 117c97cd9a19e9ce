/*
 * Wraps an inflated dialog_roulette_notice tree and exposes its notice text and two button texts
 * as fields, all typed TextView. Control runs from inflate to bind to the private constructor.
 * bind checks each id in turn and throws NullPointerException naming the first absent one, so a
 * partly filled binding is never built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the dialog_roulette_notice layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogRouletteNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nagativeBtnText;

  @NonNull
  public final TextView noticeContent;

  @NonNull
  public final TextView positiveBtnText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogRouletteNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nagativeBtnText,
      @NonNull TextView noticeContent,
      @NonNull TextView positiveBtnText) {
    this.rootView = rootView;
    this.nagativeBtnText = nagativeBtnText;
    this.noticeContent = noticeContent;
    this.positiveBtnText = positiveBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_roulette_notice, parent, false);
    // When attachToParent is false the parent may be null: it is dereferenced only in this branch,
    // and otherwise only the inflater reads it, for LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteNoticeBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      // findChildViewById searches the views under rootView, so each id must belong to a view
      // inside this layout's tree.
      id = R.id.nagative_btn_text;
      TextView nagativeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (nagativeBtnText == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.positive_btn_text;
      TextView positiveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtnText == null) {
        break missingId;
      }

      return new DialogRouletteNoticeBinding((ConstraintLayout) rootView,
          nagativeBtnText,
          noticeContent,
          positiveBtnText);
    }
    // For example, if notice_content is missing, id holds R.id.notice_content and the thrown
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
