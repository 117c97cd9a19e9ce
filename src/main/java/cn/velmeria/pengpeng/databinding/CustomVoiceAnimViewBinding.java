/*
 * Binds the custom_voice_anim_view layout, whose two shape views are inflated directly into a
 * caller's parent. inflate attaches the layout to parent and binds parent, so the binding's root
 * is that parent. bind can also wrap any view that already contains both ids.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomVoiceAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View voiceAnimViewShape1;

  @NonNull
  public final View voiceAnimViewShape2;

  private CustomVoiceAnimViewBinding(@NonNull View rootView, @NonNull View voiceAnimViewShape1,
      @NonNull View voiceAnimViewShape2) {
    this.rootView = rootView;
    this.voiceAnimViewShape1 = voiceAnimViewShape1;
    this.voiceAnimViewShape2 = voiceAnimViewShape2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVoiceAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_voice_anim_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomVoiceAnimViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Both shapes are kept as plain View, so no cast is applied to them or to the root.
    missingId: {
      id = R.id.voice_anim_view_shape_1;
      View voiceAnimViewShape1 = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimViewShape1 == null) {
        break missingId;
      }

      id = R.id.voice_anim_view_shape_2;
      View voiceAnimViewShape2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimViewShape2 == null) {
        break missingId;
      }

      return new CustomVoiceAnimViewBinding(rootView, voiceAnimViewShape1, voiceAnimViewShape2);
    }
    // On a failed lookup, id still holds that shape's id. For example, it is
    // voice_anim_view_shape_2 when only the first shape was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
