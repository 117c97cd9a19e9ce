/*
 * Binds the view_lucky_record_list layout and exposes its back ImageView and a PtrWithListView as
 * typed fields. Callers can inflate, which loads the layout and then delegates to bind, or they
 * can call bind on a root that is already inflated. Either way, bind checks that both children
 * exist before the private constructor runs, so the fields are never null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class ViewLuckyRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLuckyRecordBack;

  @NonNull
  public final PtrWithListView luckyList;

  private ViewLuckyRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLuckyRecordBack, @NonNull PtrWithListView luckyList) {
    this.rootView = rootView;
    this.ivLuckyRecordBack = ivLuckyRecordBack;
    this.luckyList = luckyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lucky_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyRecordListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // A missing child breaks out of this labeled block while id still holds the id of the failed
    // lookup, so the code after the block can name it. Reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.iv_lucky_record_back;
      ImageView ivLuckyRecordBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyRecordBack == null) {
        break missingId;
      }

      id = R.id.lucky_list;
      PtrWithListView luckyList = ViewBindings.findChildViewById(rootView, id);
      if (luckyList == null) {
        break missingId;
      }

      return new ViewLuckyRecordListBinding((LinearLayout) rootView, ivLuckyRecordBack, luckyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
