/*
 * Gives typed access to the roulette game layout, whose three children are included sub-layouts,
 * so each field is another binding rather than a view. bind finds each included root by id, then
 * hands it to that sub-layout's own bind, which checks its own children before the next sibling is
 * searched. A missing view anywhere in that tree therefore makes this bind throw, either with this
 * file's message or with the one from a nested bind.
 */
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

/**
 * Views of the layout_roulette_game layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutRouletteGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRouletteGameBottomJoinedBinding bottomJoinedLayout;

  @NonNull
  public final LayoutRouletteGamePanBinding panFrame;

  @NonNull
  public final LayoutRouletteGameRaiseCountDownBinding rouletteGameRaiseCountDown;

  private LayoutRouletteGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRouletteGameBottomJoinedBinding bottomJoinedLayout,
      @NonNull LayoutRouletteGamePanBinding panFrame,
      @NonNull LayoutRouletteGameRaiseCountDownBinding rouletteGameRaiseCountDown) {
    this.rootView = rootView;
    this.bottomJoinedLayout = bottomJoinedLayout;
    this.panFrame = panFrame;
    this.rouletteGameRaiseCountDown = rouletteGameRaiseCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouletteGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouletteGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_roulette_game, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouletteGameBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // A break leaves id set to the last id searched, and the throw below reports it. Failures
    // inside a nested bind do not reach this code; they throw from the nested method with that
    // layout's id.
    missingId: {
      id = R.id.bottom_joined_layout;
      // The included view is fetched as a plain View because its own binding class does the typed
      // cast.
      View bottomJoinedLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomJoinedLayout == null) {
        break missingId;
      }
      // LayoutRouletteGameBottomJoinedBinding.bind only rejects null, which the check above
      // already rules out. It still casts this view to ConstraintLayout and throws
      // ClassCastException if the included root has another type.
      LayoutRouletteGameBottomJoinedBinding binding_bottomJoinedLayout = LayoutRouletteGameBottomJoinedBinding.bind(bottomJoinedLayout);

      id = R.id.pan_frame;
      View panFrame = ViewBindings.findChildViewById(rootView, id);
      if (panFrame == null) {
        break missingId;
      }
      // LayoutRouletteGamePanBinding.bind searches below the pan frame and may throw its own
      // NullPointerException. If roulette_game_pan_view is missing inside the pan layout, that id
      // is the one reported, and roulette_game_raise_count_down is never looked up.
      LayoutRouletteGamePanBinding binding_panFrame = LayoutRouletteGamePanBinding.bind(panFrame);

      id = R.id.roulette_game_raise_count_down;
      View rouletteGameRaiseCountDown = ViewBindings.findChildViewById(rootView, id);
      if (rouletteGameRaiseCountDown == null) {
        break missingId;
      }
      // The nested bind throws, naming roulette_raise_count_down_text, if the included count-down
      // layout lacks that view.
      LayoutRouletteGameRaiseCountDownBinding binding_rouletteGameRaiseCountDown = LayoutRouletteGameRaiseCountDownBinding.bind(rouletteGameRaiseCountDown);

      // The three nested bindings are stored as given. Their roots are the same views found under
      // rootView, so both bindings reach the same view objects.
      return new LayoutRouletteGameBinding((ConstraintLayout) rootView,
          binding_bottomJoinedLayout,
          binding_panFrame,
          binding_rouletteGameRaiseCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
