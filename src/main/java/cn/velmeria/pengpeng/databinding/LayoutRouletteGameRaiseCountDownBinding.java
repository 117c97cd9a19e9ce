package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_roulette_game_raise_count_down layout that callers reach by field. bind either finds all 1 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutRouletteGameRaiseCountDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rouletteRaiseCountDownText;

  private LayoutRouletteGameRaiseCountDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rouletteRaiseCountDownText) {
    this.rootView = rootView;
    this.rouletteRaiseCountDownText = rouletteRaiseCountDownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouletteGameRaiseCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouletteGameRaiseCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_roulette_game_raise_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouletteGameRaiseCountDownBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.roulette_raise_count_down_text;
      TextView rouletteRaiseCountDownText = ViewBindings.findChildViewById(rootView, id);
      if (rouletteRaiseCountDownText == null) {
        break missingId;
      }

      return new LayoutRouletteGameRaiseCountDownBinding((ConstraintLayout) rootView,
          rouletteRaiseCountDownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
