/*
 * Binds ui_single_match_impressions: a RelativeLayout root that contains an exit area, a
 * WrapHeightGridView and a TextView. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an existing root to bind. Both paths end in bind, which checks the three
 * children in order and fails fast on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiSingleMatchImpressionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imperssionExit;

  @NonNull
  public final WrapHeightGridView itemSingleMatchImpressionsGridview;

  @NonNull
  public final TextView singleMatchImpressionsSelected;

  private UiSingleMatchImpressionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imperssionExit,
      @NonNull WrapHeightGridView itemSingleMatchImpressionsGridview,
      @NonNull TextView singleMatchImpressionsSelected) {
    this.rootView = rootView;
    this.imperssionExit = imperssionExit;
    this.itemSingleMatchImpressionsGridview = itemSingleMatchImpressionsGridview;
    this.singleMatchImpressionsSelected = singleMatchImpressionsSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The root is inflated against parent only for its layout params. The boolean is applied
    // through addView, so the returned binding's root is the same whether or not it was attached.
    View root = inflater.inflate(R.layout.ui_single_match_impressions, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block acts as a single exit. Each failed lookup breaks out with id still holding
    // the id just tried; for example, a missing grid view leaves id as
    // item_single_match_impressions_gridview for the message below.
    missingId: {
      id = R.id.imperssion_exit;
      RelativeLayout imperssionExit = ViewBindings.findChildViewById(rootView, id);
      if (imperssionExit == null) {
        break missingId;
      }

      id = R.id.item_single_match_impressions_gridview;
      WrapHeightGridView itemSingleMatchImpressionsGridview = ViewBindings.findChildViewById(rootView, id);
      if (itemSingleMatchImpressionsGridview == null) {
        break missingId;
      }

      id = R.id.single_match_impressions_selected;
      TextView singleMatchImpressionsSelected = ViewBindings.findChildViewById(rootView, id);
      if (singleMatchImpressionsSelected == null) {
        break missingId;
      }

      return new UiSingleMatchImpressionsBinding((RelativeLayout) rootView, imperssionExit,
          itemSingleMatchImpressionsGridview, singleMatchImpressionsSelected);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
