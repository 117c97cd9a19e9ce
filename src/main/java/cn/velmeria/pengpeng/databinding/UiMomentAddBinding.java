/*
 * Binds the moment-add layout's close button and two text views to typed fields under a
 * RelativeLayout root. inflate builds R.layout.ui_moment_add and passes its root to bind. bind
 * finds the three children in order and throws, naming the first one missing. A complete set goes
 * to the private constructor, and getRoot returns the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiMomentAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button momentAddClose;

  @NonNull
  public final TextView momentAddRecord;

  @NonNull
  public final TextView momentTextPicture;

  private UiMomentAddBinding(@NonNull RelativeLayout rootView, @NonNull Button momentAddClose,
      @NonNull TextView momentAddRecord, @NonNull TextView momentTextPicture) {
    this.rootView = rootView;
    this.momentAddClose = momentAddClose;
    this.momentAddRecord = momentAddRecord;
    this.momentTextPicture = momentTextPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root view itself comes back. When attaching is asked for,
    // it happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_moment_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMomentAddBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, if moment_add_close and moment_text_picture are both absent, only moment_add_close
    // is reported.
    missingId: {
      id = R.id.moment_add_close;
      Button momentAddClose = ViewBindings.findChildViewById(rootView, id);
      if (momentAddClose == null) {
        break missingId;
      }

      id = R.id.moment_add_record;
      TextView momentAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (momentAddRecord == null) {
        break missingId;
      }

      id = R.id.moment_text_picture;
      TextView momentTextPicture = ViewBindings.findChildViewById(rootView, id);
      if (momentTextPicture == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout. Any other root type throws ClassCastException here,
      // after all three children were found.
      return new UiMomentAddBinding((RelativeLayout) rootView, momentAddClose, momentAddRecord,
          momentTextPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
