/*
 * Wraps the ui_shop_income_bean layout in a typed holder; its root is a LinearLayout that holds
 * one RtlViewPager. Both inflate overloads create the root and pass it to bind. bind looks the
 * pager up under the root, then either builds the holder or throws an exception that names the
 * missing id.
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

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiShopIncomeBeanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlViewPager beanIncomeRecordViewPager;

  private UiShopIncomeBeanBinding(@NonNull LinearLayout rootView,
      @NonNull RtlViewPager beanIncomeRecordViewPager) {
    this.rootView = rootView;
    this.beanIncomeRecordViewPager = beanIncomeRecordViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiShopIncomeBeanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiShopIncomeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent while forcing attach to false lets the inflater size the root with the
    // parent's layout params. Attaching, when asked for, is done separately through addView, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.ui_shop_income_bean, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiShopIncomeBeanBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bean_income_record_view_pager;
      RtlViewPager beanIncomeRecordViewPager = ViewBindings.findChildViewById(rootView, id);
      if (beanIncomeRecordViewPager == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new UiShopIncomeBeanBinding((LinearLayout) rootView, beanIncomeRecordViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
