/*
 * Inflates or wraps the dialog_lm_whack_mole_game_reward layout and exposes eleven of its views,
 * including library widget types, as typed fields over a FrameLayout root. The inflate overloads
 * create the view tree and pass its root to bind. bind resolves each id in declaration order and
 * builds the binding through the private constructor only when every lookup is non-null. Callers
 * then fill the reward text and image fields directly. A missing view ends binding at the first
 * gap with a NullPointerException carrying that view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public final class DialogLmSolneRoGameRewardBinding implements ViewBinding {
  /**
   * Set from a cast of the bound view. A non-FrameLayout root fails with ClassCastException once
   * the eleven lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayoutCompat found under the id background. It is distinct from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat background;

  @NonNull
  public final AppCompatTextView btnOk;

  /**
   * Typed as the WebImageProxyView widget class, so callers use that class's own API to set the
   * image.
   */
  @NonNull
  public final WebImageProxyView imgReward;

  @NonNull
  public final AppCompatImageView moleBgView;

  /**
   * An RTextView from the com.ruffian widget library, held beside the plain and AppCompat text
   * fields.
   */
  @NonNull
  public final RTextView rewardNumTv;

  @NonNull
  public final TextView rewardStatusText;

  @NonNull
  public final AppCompatImageView titleBgView;

  /**
   * A Space view draws nothing. Its only effect is the room it takes up in the layout.
   */
  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvReward;

  @NonNull
  public final AppCompatTextView tvRewardValue;

  /**
   * Private, so instances come only from bind, after each of the eleven views has been checked for
   * null.
   */
  private DialogLmSolneRoGameRewardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat background, @NonNull AppCompatTextView btnOk,
      @NonNull WebImageProxyView imgReward, @NonNull AppCompatImageView moleBgView,
      @NonNull RTextView rewardNumTv, @NonNull TextView rewardStatusText,
      @NonNull AppCompatImageView titleBgView, @NonNull Space topSpace,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvReward,
      @NonNull AppCompatTextView tvRewardValue) {
    this.rootView = rootView;
    this.background = background;
    this.btnOk = btnOk;
    this.imgReward = imgReward;
    this.moleBgView = moleBgView;
    this.rewardNumTv = rewardNumTv;
    this.rewardStatusText = rewardStatusText;
    this.titleBgView = titleBgView;
    this.topSpace = topSpace;
    this.tvContent = tvContent;
    this.tvReward = tvReward;
    this.tvRewardValue = tvRewardValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLmSolneRoGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLmSolneRoGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the inflater returns this layout's root and not
    // parent.
    View root = inflater.inflate(R.layout.dialog_lm_whack_mole_game_reward, parent, false);
    // When true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLmSolneRoGameRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The block checks background, btnOk, imgReward, moleBgView, rewardNumTv, rewardStatusText,
    // titleBgView, topSpace, tvContent, tvReward and tvRewardValue in that order. If rewardNumTv
    // is missing, id remains R.id.rewardNumTv, the six later lookups are skipped, and that name
    // goes into the exception.
    missingId: {
      id = R.id.background;
      LinearLayoutCompat background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgReward;
      WebImageProxyView imgReward = ViewBindings.findChildViewById(rootView, id);
      if (imgReward == null) {
        break missingId;
      }

      id = R.id.moleBgView;
      AppCompatImageView moleBgView = ViewBindings.findChildViewById(rootView, id);
      if (moleBgView == null) {
        break missingId;
      }

      id = R.id.rewardNumTv;
      RTextView rewardNumTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumTv == null) {
        break missingId;
      }

      id = R.id.rewardStatusText;
      TextView rewardStatusText = ViewBindings.findChildViewById(rootView, id);
      if (rewardStatusText == null) {
        break missingId;
      }

      id = R.id.titleBgView;
      AppCompatImageView titleBgView = ViewBindings.findChildViewById(rootView, id);
      if (titleBgView == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvReward;
      AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvRewardValue;
      AppCompatTextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardValue == null) {
        break missingId;
      }

      // Only reachable once all eleven locals are non-null.
      return new DialogLmSolneRoGameRewardBinding((FrameLayout) rootView, background, btnOk,
          imgReward, moleBgView, rewardNumTv, rewardStatusText, titleBgView, topSpace, tvContent,
          tvReward, tvRewardValue);
    }
    // Converts the recorded id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
