/*
 * Wraps the view tree of the ui_wallet_trade_record layout: a LinearLayout root holding one
 * RtlViewPager found by id wallet_trade_record_view_pager. inflate builds the tree and passes it
 * to bind, which returns a binding or throws NullPointerException when the pager is absent.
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

public final class UiWalletTradeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlViewPager walletTradeRecordViewPager;

  private UiWalletTradeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RtlViewPager walletTradeRecordViewPager) {
    this.rootView = rootView;
    this.walletTradeRecordViewPager = walletTradeRecordViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWalletTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWalletTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment follows separately, so the returned
    // root is the inflated view.
    View root = inflater.inflate(R.layout.ui_wallet_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWalletTradeRecordBinding bind(@NonNull View rootView) {
    int id;
    // With only one child, the labeled block is kept: a missing pager breaks out with id still set
    // to its id, and the message names wallet_trade_record_view_pager.
    missingId: {
      id = R.id.wallet_trade_record_view_pager;
      RtlViewPager walletTradeRecordViewPager = ViewBindings.findChildViewById(rootView, id);
      if (walletTradeRecordViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UiWalletTradeRecordBinding((LinearLayout) rootView, walletTradeRecordViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
