package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import chatroom.luckdraw.widget.LuckyDrawPanelView;

/**
 * Views of the activity_luck layout that callers reach by field. bind either finds all 1 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ActivityLuckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LuckyDrawPanelView luckyDrawPanelView;

  private ActivityLuckBinding(@NonNull ConstraintLayout rootView,
      @NonNull LuckyDrawPanelView luckyDrawPanelView) {
    this.rootView = rootView;
    this.luckyDrawPanelView = luckyDrawPanelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.activity_luck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.lucky_draw_panel_view;
      LuckyDrawPanelView luckyDrawPanelView = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawPanelView == null) {
        break missingId;
      }

      return new ActivityLuckBinding((ConstraintLayout) rootView,
          luckyDrawPanelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
