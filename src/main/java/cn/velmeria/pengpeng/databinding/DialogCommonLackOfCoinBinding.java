/*
 * Binds the dialog_common_lack_of_coin layout: a ConstraintLayout root with an ImageView exit
 * control, an AppCompatTextView and a notice TextView. inflate creates the view tree and passes it
 * to bind. bind finds all three children by id, or throws a NullPointerException naming the first
 * missing one, before calling the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogCommonLackOfCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final AppCompatTextView goToBuyCoinText;

  @NonNull
  public final TextView noticeContent;

  private DialogCommonLackOfCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExit, @NonNull AppCompatTextView goToBuyCoinText,
      @NonNull TextView noticeContent) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.goToBuyCoinText = goToBuyCoinText;
    this.noticeContent = noticeContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLackOfCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLackOfCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root as the return value. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_lack_of_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonLackOfCoinBinding bind(@NonNull View rootView) {
    // Checks run btn_exit, goToBuyCoinText, notice_content. The id variable keeps the last one
    // tried for the error message.
    int id;
    missingId: {
      id = R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours are snake_case. The R.id constant follows the
      // name in the layout exactly.
      id = R.id.goToBuyCoinText;
      AppCompatTextView goToBuyCoinText = ViewBindings.findChildViewById(rootView, id);
      if (goToBuyCoinText == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogCommonLackOfCoinBinding((ConstraintLayout) rootView, btnExit,
          goToBuyCoinText, noticeContent);
    }
    // Only reached by a break. If notice_content alone is missing, the message ends in
    // id/notice_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
