/*
 * Binds fragment_family_create, a ConstraintLayout root with a text view, a button and an included
 * header whose own binding is nested as a field. bind checks codi, then submit, then
 * v5_common_header, and throws a NullPointerException naming the first missing id. Once all three
 * are present, the header view is wrapped by CommonHeaderNewBinding.bind before the outer binding
 * is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView codi;

  @NonNull
  public final AppCompatButton submit;

  /**
   * Holds the nested binding for the included header rather than a View, so the header's children
   * are reached through this object.
   */
  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  private FragmentFamilyCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView codi, @NonNull AppCompatButton submit,
      @NonNull CommonHeaderNewBinding v5CommonHeader) {
    this.rootView = rootView;
    this.codi = codi;
    this.submit = submit;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the returned view is the layout root, and it is added to
    // parent below only when asked.
    View root = inflater.inflate(R.layout.fragment_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyCreateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.codi;
      AppCompatTextView codi = ViewBindings.findChildViewById(rootView, id);
      if (codi == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Looked up as a plain View, because only the nested binding knows the types of the header's
      // children.
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header view is found, so it never receives null. Nothing here catches
      // exceptions, so any exception thrown inside it propagates out of this method rather than
      // through the missingId path.
      CommonHeaderNewBinding binding_v5CommonHeader = CommonHeaderNewBinding.bind(v5CommonHeader);

      return new FragmentFamilyCreateBinding((ConstraintLayout) rootView, codi, submit,
          binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
