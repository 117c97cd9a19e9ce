/*
 * Declares the data-binding holder for item_show_off_video, a ConstraintLayout card with avatar
 * images, text labels, a loading image and a YwVideoPlayer. It also declares three bindable
 * variables: gender, age and hasVideo. Setters for the variables are abstract and getters read the
 * protected fields, so a subclass supplies the storage logic. Every inflate and bind overload ends
 * in ViewDataBinding's inflateInternal or bind, using the default component when none is given.
 * Those calls return the concrete subclass chosen for this layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.video.YwVideoPlayer;

public abstract class ItemShowOffVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSemiTransparentBg;

  @NonNull
  public final TextView genderAndAge;

  @NonNull
  public final ImageView loadingAnimImage;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView sayHello;

  @NonNull
  public final WebImageProxyView userAvatar;

  @NonNull
  public final WebImageProxyView userAvatarBackground;

  @NonNull
  public final TextView userDistance;

  @NonNull
  public final TextView userMood;

  @NonNull
  public final TextView userName;

  @NonNull
  public final YwVideoPlayer ywVideoPlayer;

  /**
   * The three protected fields are written by the subclass setters and read back through the
   * getters below. All three are boxed and nullable, so a getter returns null until a value is
   * set.
   */
  @Bindable
  protected Boolean mGender;

  @Bindable
  protected Integer mAge;

  @Bindable
  protected Boolean mHasVideo;

  /**
   * Receives the already found child views in a fixed order. The field named root is the layout's
   * ConstraintLayout, separate from the _root view handed to the superclass.
   */
  protected ItemShowOffVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSemiTransparentBg, TextView genderAndAge, ImageView loadingAnimImage,
      ConstraintLayout root, TextView sayHello, WebImageProxyView userAvatar,
      WebImageProxyView userAvatarBackground, TextView userDistance, TextView userMood,
      TextView userName, YwVideoPlayer ywVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSemiTransparentBg = bottomSemiTransparentBg;
    this.genderAndAge = genderAndAge;
    this.loadingAnimImage = loadingAnimImage;
    this.root = root;
    this.sayHello = sayHello;
    this.userAvatar = userAvatar;
    this.userAvatarBackground = userAvatarBackground;
    this.userDistance = userDistance;
    this.userMood = userMood;
    this.userName = userName;
    this.ywVideoPlayer = ywVideoPlayer;
  }

  /**
   * Abstract so the subclass decides what setting gender does beyond storing it.
   */
  public abstract void setGender(@Nullable Boolean gender);

  @Nullable
  public Boolean getGender() {
    return mGender;
  }

  public abstract void setAge(@Nullable Integer age);

  @Nullable
  public Integer getAge() {
    return mAge;
  }

  public abstract void setHasVideo(@Nullable Boolean hasVideo);

  @Nullable
  public Boolean getHasVideo() {
    return mHasVideo;
  }

  @NonNull
  public static ItemShowOffVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShowOffVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemShowOffVideoBinding>inflateInternal(inflater, R.layout.item_show_off_video, null, false, component);
  }

  @NonNull
  public static ItemShowOffVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShowOffVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding in one step. It attaches to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemShowOffVideoBinding>inflateInternal(inflater, R.layout.item_show_off_video, root, attachToRoot, component);
  }

  public static ItemShowOffVideoBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShowOffVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast from the general binding that bind returns for this layout ID.
    return (ItemShowOffVideoBinding)bind(component, view, R.layout.item_show_off_video);
  }
}
