/*
 * Binds the ui_red_envelop layout to an object holding its LinearLayout root and seven child
 * views: a Button, three EditTexts and three TextViews, each found by id. The inflate methods
 * build the tree and pass the root to bind. bind checks each child in turn and, on the first one
 * missing, throws NullPointerException with that view's resource name. A returned binding
 * therefore never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiRedEnvelopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRedEnvelopSend;

  @NonNull
  public final EditText etRedEnvelopCount;

  @NonNull
  public final EditText etRedEnvelopPostscript;

  @NonNull
  public final EditText etTotalCoin;

  /**
   * Not a child: this is the root object itself, the same reference that getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvRedEnvelopBuyCoin;

  @NonNull
  public final TextView tvRedEnvelopError;

  @NonNull
  public final TextView tvRedEnvelopMyCoin;

  /**
   * Only stores its arguments; every view passed in has already been found non-null by bind.
   */
  private UiRedEnvelopBinding(@NonNull LinearLayout rootView, @NonNull Button btRedEnvelopSend,
      @NonNull EditText etRedEnvelopCount, @NonNull EditText etRedEnvelopPostscript,
      @NonNull EditText etTotalCoin, @NonNull LinearLayout llContainer,
      @NonNull TextView tvRedEnvelopBuyCoin, @NonNull TextView tvRedEnvelopError,
      @NonNull TextView tvRedEnvelopMyCoin) {
    this.rootView = rootView;
    this.btRedEnvelopSend = btRedEnvelopSend;
    this.etRedEnvelopCount = etRedEnvelopCount;
    this.etRedEnvelopPostscript = etRedEnvelopPostscript;
    this.etTotalCoin = etTotalCoin;
    this.llContainer = llContainer;
    this.tvRedEnvelopBuyCoin = tvRedEnvelopBuyCoin;
    this.tvRedEnvelopError = tvRedEnvelopError;
    this.tvRedEnvelopMyCoin = tvRedEnvelopMyCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRedEnvelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRedEnvelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; parent, if given, only shapes the
    // root's layout parameters unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.ui_red_envelop, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRedEnvelopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the block carrying the id just tried; with
      // both the count and postscript fields missing, the message names et_red_envelop_count
      // because it is checked first.
      id = R.id.bt_red_envelop_send;
      Button btRedEnvelopSend = ViewBindings.findChildViewById(rootView, id);
      if (btRedEnvelopSend == null) {
        break missingId;
      }

      id = R.id.et_red_envelop_count;
      EditText etRedEnvelopCount = ViewBindings.findChildViewById(rootView, id);
      if (etRedEnvelopCount == null) {
        break missingId;
      }

      id = R.id.et_red_envelop_postscript;
      EditText etRedEnvelopPostscript = ViewBindings.findChildViewById(rootView, id);
      if (etRedEnvelopPostscript == null) {
        break missingId;
      }

      id = R.id.et_total_coin;
      EditText etTotalCoin = ViewBindings.findChildViewById(rootView, id);
      if (etTotalCoin == null) {
        break missingId;
      }

      // The root is cast here, without a lookup and without changing id; no break can run before
      // id is reassigned, so every break still reports the right view. A root of another type
      // fails here with ClassCastException, and only after the four earlier lookups passed.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_red_envelop_buy_coin;
      TextView tvRedEnvelopBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopBuyCoin == null) {
        break missingId;
      }

      id = R.id.tv_red_envelop_error;
      TextView tvRedEnvelopError = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopError == null) {
        break missingId;
      }

      id = R.id.tv_red_envelop_my_coin;
      TextView tvRedEnvelopMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopMyCoin == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root field and llContainer always refer to the
      // same LinearLayout.
      return new UiRedEnvelopBinding((LinearLayout) rootView, btRedEnvelopSend, etRedEnvelopCount,
          etRedEnvelopPostscript, etTotalCoin, llContainer, tvRedEnvelopBuyCoin, tvRedEnvelopError,
          tvRedEnvelopMyCoin);
    }
    // Turns the stored int id into its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
