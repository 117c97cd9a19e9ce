/*
 * Binds view_message_buy_pet to a LinearLayout root that holds a date TextView, a circular pet
 * image, a pet name TextView and a content TextView. Both inflate overloads end in bind. bind can
 * also be called directly on any view whose root is a LinearLayout and whose hierarchy contains
 * the four ids.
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

import image.view.CircleWebImageProxyView;

public final class ViewMessageBuyPetBinding implements ViewBinding {
  /**
   * Held privately and handed out only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final CircleWebImageProxyView petImage;

  @NonNull
  public final TextView petNameText;

  @NonNull
  public final TextView tvContent;

  private ViewMessageBuyPetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTextDate, @NonNull CircleWebImageProxyView petImage,
      @NonNull TextView petNameText, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.itemTextDate = itemTextDate;
    this.petImage = petImage;
    this.petNameText = petNameText;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageBuyPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageBuyPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView with a
    // NullPointerException after the layout has already been inflated.
    View root = inflater.inflate(R.layout.view_message_buy_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageBuyPetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      id = R.id.pet_image;
      // The generic return type is taken from this assignment, so a view of a different type under
      // pet_image shows up as ClassCastException on this line.
      CircleWebImageProxyView petImage = ViewBindings.findChildViewById(rootView, id);
      if (petImage == null) {
        break missingId;
      }

      id = R.id.pet_name_text;
      TextView petNameText = ViewBindings.findChildViewById(rootView, id);
      if (petNameText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewMessageBuyPetBinding((LinearLayout) rootView, itemTextDate, petImage,
          petNameText, tvContent);
    }
    // id still holds the resource id of the lookup that broke out, for example pet_name_text when
    // petImage was found but the name view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
