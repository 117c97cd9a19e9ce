/*
 * Binds match_game_voice_changer, a LinearLayout root holding four TextViews with ids kid_voice,
 * no_voice, sister_voice and uncle_voice. Construction runs inflate, then bind. bind checks the
 * ids in that order and either returns a holder with all four views or throws, naming the first
 * missing id.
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

public final class MatchGameVoiceChangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kidVoice;

  @NonNull
  public final TextView noVoice;

  @NonNull
  public final TextView sisterVoice;

  @NonNull
  public final TextView uncleVoice;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private MatchGameVoiceChangerBinding(@NonNull LinearLayout rootView, @NonNull TextView kidVoice,
      @NonNull TextView noVoice, @NonNull TextView sisterVoice, @NonNull TextView uncleVoice) {
    this.rootView = rootView;
    this.kidVoice = kidVoice;
    this.noVoice = noVoice;
    this.sisterVoice = sisterVoice;
    this.uncleVoice = uncleVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no layout params from a container until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent supply layout params while addView controls when
    // the view joins it. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.match_game_voice_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameVoiceChangerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block; id still holds the id that was being checked.
    missingId: {
      id = R.id.kid_voice;
      TextView kidVoice = ViewBindings.findChildViewById(rootView, id);
      if (kidVoice == null) {
        break missingId;
      }

      id = R.id.no_voice;
      TextView noVoice = ViewBindings.findChildViewById(rootView, id);
      if (noVoice == null) {
        break missingId;
      }

      id = R.id.sister_voice;
      TextView sisterVoice = ViewBindings.findChildViewById(rootView, id);
      if (sisterVoice == null) {
        break missingId;
      }

      id = R.id.uncle_voice;
      TextView uncleVoice = ViewBindings.findChildViewById(rootView, id);
      if (uncleVoice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown
      // after all four lookups have succeeded.
      return new MatchGameVoiceChangerBinding((LinearLayout) rootView, kidVoice, noVoice,
          sisterVoice, uncleVoice);
    }
    // Turns the numeric id into its full resource name, so the exception message names the view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
