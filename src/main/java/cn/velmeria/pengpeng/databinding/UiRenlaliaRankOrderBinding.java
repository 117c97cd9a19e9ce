/*
 * Wraps the view tree of the ui_renlalia_rank_order layout: a LinearLayout root and four TextViews
 * held as final fields. The inflate overloads inflate the layout and pass it to bind. bind finds
 * the four children by id in a fixed order and either returns a complete binding or throws, so no
 * instance is ever built with a missing field.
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

/**
 * Binding for ui_renlalia_rank_order. It holds four required TextViews.
 */
public final class UiRenlaliaRankOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomOrderCity;

  @NonNull
  public final TextView roomOrderCityDefine;

  @NonNull
  public final TextView roomOrderDefault;

  @NonNull
  public final TextView roomOrderNoneLocation;

  private UiRenlaliaRankOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView roomOrderCity, @NonNull TextView roomOrderCityDefine,
      @NonNull TextView roomOrderDefault, @NonNull TextView roomOrderNoneLocation) {
    this.rootView = rootView;
    this.roomOrderCity = roomOrderCity;
    this.roomOrderCityDefine = roomOrderCityDefine;
    this.roomOrderDefault = roomOrderDefault;
    this.roomOrderNoneLocation = roomOrderNoneLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaRankOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaRankOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters during inflation. Attaching is a
    // separate step, so the returned root is always the inflated LinearLayout tree rather than
    // parent.
    View root = inflater.inflate(R.layout.ui_renlalia_rank_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaRankOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order city, city define, default, none location, and id is overwritten
    // before each one, so only the first missing child is reported; e.g. if both
    // room_order_default and room_order_none_location are absent, the message names
    // room_order_default.
    missingId: {
      id = R.id.room_order_city;
      TextView roomOrderCity = ViewBindings.findChildViewById(rootView, id);
      if (roomOrderCity == null) {
        break missingId;
      }

      id = R.id.room_order_city_define;
      TextView roomOrderCityDefine = ViewBindings.findChildViewById(rootView, id);
      if (roomOrderCityDefine == null) {
        break missingId;
      }

      id = R.id.room_order_default;
      TextView roomOrderDefault = ViewBindings.findChildViewById(rootView, id);
      if (roomOrderDefault == null) {
        break missingId;
      }

      id = R.id.room_order_none_location;
      TextView roomOrderNoneLocation = ViewBindings.findChildViewById(rootView, id);
      if (roomOrderNoneLocation == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type fails here with
      // ClassCastException after all four children were found.
      return new UiRenlaliaRankOrderBinding((LinearLayout) rootView, roomOrderCity,
          roomOrderCityDefine, roomOrderDefault, roomOrderNoneLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
