/*
 * Binds the dialog_nft_bid_nft layout, a FrameLayout root holding a price input and cancel and
 * confirm buttons. inflate creates the tree and hands the root to bind. bind finds the three
 * children by id, in the order price, cancel, confirm. It constructs the binding only when all are
 * present, else throws a NullPointerException with the missing view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.REditText;

public final class DialogNftBidNftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as REditText from the com.ruffian widget library, so the layout's view with this id must
   * be of that class for the lookup to succeed.
   */
  @NonNull
  public final REditText etNftBidDialogPrice;

  @NonNull
  public final AppCompatButton nftBidCancel;

  @NonNull
  public final AppCompatButton nftBidConfirm;

  private DialogNftBidNftBinding(@NonNull FrameLayout rootView,
      @NonNull REditText etNftBidDialogPrice, @NonNull AppCompatButton nftBidCancel,
      @NonNull AppCompatButton nftBidConfirm) {
    this.rootView = rootView;
    this.etNftBidDialogPrice = etNftBidDialogPrice;
    this.nftBidCancel = nftBidCancel;
    this.nftBidConfirm = nftBidConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNftBidNftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNftBidNftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root itself. The parent only provides
    // layout params, and attaching, done next, needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nft_bid_nft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNftBidNftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The price field is checked first, so when it and a button are both missing the error names
      // et_nft_bid_dialog_price.
      id = R.id.et_nft_bid_dialog_price;
      REditText etNftBidDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (etNftBidDialogPrice == null) {
        break missingId;
      }

      id = R.id.nft_bid_cancel;
      // A view with this id whose class is not AppCompatButton causes ClassCastException on
      // assignment instead of the missing-view exception.
      AppCompatButton nftBidCancel = ViewBindings.findChildViewById(rootView, id);
      if (nftBidCancel == null) {
        break missingId;
      }

      id = R.id.nft_bid_confirm;
      AppCompatButton nftBidConfirm = ViewBindings.findChildViewById(rootView, id);
      if (nftBidConfirm == null) {
        break missingId;
      }

      // The FrameLayout cast is applied to the root only here, after all three lookups have
      // passed.
      return new DialogNftBidNftBinding((FrameLayout) rootView, etNftBidDialogPrice, nftBidCancel,
          nftBidConfirm);
    }
    // The id captured before the failed lookup becomes a resource name so the exception identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
