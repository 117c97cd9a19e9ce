/*
 * Wraps the ui_password_error layout, exposing its LinearLayout root and the Button with id
 * common_know. Both inflate overloads end in bind, which throws if the button is absent and
 * otherwise builds the object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiPasswordErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button commonKnow;

  private UiPasswordErrorBinding(@NonNull LinearLayout rootView, @NonNull Button commonKnow) {
    this.rootView = rootView;
    this.commonKnow = commonKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPasswordErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPasswordErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.ui_password_error, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPasswordErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      Button commonKnow = ViewBindings.findChildViewById(rootView, R.id.common_know);
      if (commonKnow == null) {
        id = R.id.common_know;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException.
      return new UiPasswordErrorBinding((LinearLayout) rootView, commonKnow);
    }
    // The int id is turned into its package:type/entry resource name so the exception message can
    // name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
