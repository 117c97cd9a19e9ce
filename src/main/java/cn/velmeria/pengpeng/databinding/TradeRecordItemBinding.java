/*
 * Binds one row of the trade_record_item layout, whose RelativeLayout root holds two LinearLayout
 * groups and five TextViews. inflate builds the row and attaches it to parent only when asked.
 * bind resolves the seven ids in a fixed order. The private constructor is reached only from bind
 * once all seven are found; otherwise bind throws, naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class TradeRecordItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRedEnvelop;

  @NonNull
  public final LinearLayout llTradeRecordReason;

  @NonNull
  public final TextView tradeRecordChange;

  @NonNull
  public final TextView tradeRecordDate;

  @NonNull
  public final TextView tradeRecordExpireTip;

  @NonNull
  public final TextView tradeRecordReason;

  @NonNull
  public final TextView tradeRedEnvelopName;

  /**
   * Stores the seven references as given; bind is the sole caller, so none of them is null.
   */
  private TradeRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llRedEnvelop, @NonNull LinearLayout llTradeRecordReason,
      @NonNull TextView tradeRecordChange, @NonNull TextView tradeRecordDate,
      @NonNull TextView tradeRecordExpireTip, @NonNull TextView tradeRecordReason,
      @NonNull TextView tradeRedEnvelopName) {
    this.rootView = rootView;
    this.llRedEnvelop = llRedEnvelop;
    this.llTradeRecordReason = llTradeRecordReason;
    this.tradeRecordChange = tradeRecordChange;
    this.tradeRecordDate = tradeRecordDate;
    this.tradeRecordExpireTip = tradeRecordExpireTip;
    this.tradeRecordReason = tradeRecordReason;
    this.tradeRedEnvelopName = tradeRedEnvelopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes give no layout params until the
    // row is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent shape the root's layout params, while the
    // inflater still returns the row root, which is what bind must receive.
    View root = inflater.inflate(R.layout.trade_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_red_envelop;
      // Null comes back both when no view below the root has this id and when the root is not a
      // ViewGroup; either way the block is left and this id is reported.
      LinearLayout llRedEnvelop = ViewBindings.findChildViewById(rootView, id);
      if (llRedEnvelop == null) {
        break missingId;
      }

      id = R.id.ll_trade_record_reason;
      LinearLayout llTradeRecordReason = ViewBindings.findChildViewById(rootView, id);
      if (llTradeRecordReason == null) {
        break missingId;
      }

      id = R.id.trade_record_change;
      TextView tradeRecordChange = ViewBindings.findChildViewById(rootView, id);
      if (tradeRecordChange == null) {
        break missingId;
      }

      id = R.id.trade_record_date;
      TextView tradeRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tradeRecordDate == null) {
        break missingId;
      }

      id = R.id.trade_record_expire_tip;
      TextView tradeRecordExpireTip = ViewBindings.findChildViewById(rootView, id);
      if (tradeRecordExpireTip == null) {
        break missingId;
      }

      id = R.id.trade_record_reason;
      TextView tradeRecordReason = ViewBindings.findChildViewById(rootView, id);
      if (tradeRecordReason == null) {
        break missingId;
      }

      id = R.id.trade_red_envelop_name;
      TextView tradeRedEnvelopName = ViewBindings.findChildViewById(rootView, id);
      if (tradeRedEnvelopName == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new TradeRecordItemBinding((RelativeLayout) rootView, llRedEnvelop,
          llTradeRecordReason, tradeRecordChange, tradeRecordDate, tradeRecordExpireTip,
          tradeRecordReason, tradeRedEnvelopName);
    }
    // Example: with trade_record_date absent, the first three lookups pass, id is left at
    // trade_record_date's value, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
