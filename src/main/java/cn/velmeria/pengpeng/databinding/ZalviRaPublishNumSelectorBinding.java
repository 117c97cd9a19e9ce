/*
 * Wraps the chat_hall_publish_num_selector layout, a LinearLayout root containing a
 * NumSelectorView with id num_selector. inflate builds the tree and calls bind, which looks up
 * that one view and returns a holder for it and the root. When the view is absent, bind throws a
 * NullPointerException that names the id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.NumSelectorView;

public final class ZalviRaPublishNumSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumSelectorView numSelector;

  private ZalviRaPublishNumSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull NumSelectorView numSelector) {
    this.rootView = rootView;
    this.numSelector = numSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalviRaPublishNumSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalviRaPublishNumSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params. Attaching happens manually
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_hall_publish_num_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalviRaPublishNumSelectorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported below.
    int id;
    missingId: {
      id = R.id.num_selector;
      // NumSelectorView comes from the common widget package. A different class at num_selector
      // throws a ClassCastException at this assignment instead of reaching the missing-view path.
      NumSelectorView numSelector = ViewBindings.findChildViewById(rootView, id);
      if (numSelector == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and it runs only after num_selector was found.
      return new ZalviRaPublishNumSelectorBinding((LinearLayout) rootView, numSelector);
    }
    // Only num_selector is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
