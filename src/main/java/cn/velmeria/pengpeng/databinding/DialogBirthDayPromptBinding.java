/*
 * Wraps the dialog_birth_day_prompt layout so callers reach its message text, notice icon and ok
 * button through typed fields instead of repeated lookups. Both inflate overloads build the view
 * tree from that layout and hand it to bind. bind finds the three required children, casts the
 * root to ConstraintLayout and returns a binding whose fields stay fixed afterwards. bind can also
 * be called directly on a view that was inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogBirthDayPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView ok;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private DialogBirthDayPromptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ImageView noticeIcon, @NonNull TextView ok) {
    this.rootView = rootView;
    this.message = message;
    this.noticeIcon = noticeIcon;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBirthDayPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so whoever adds it
    // somewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBirthDayPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflation can still read the parent's layout params, while the
    // addView below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_birth_day_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBirthDayPromptBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noticeIcon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // though all three children were found.
      return new DialogBirthDayPromptBinding((ConstraintLayout) rootView, message, noticeIcon, ok);
    }
    // id still holds the last id tried, so a missing noticeIcon produces a message ending in the
    // "package:id/noticeIcon" form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
