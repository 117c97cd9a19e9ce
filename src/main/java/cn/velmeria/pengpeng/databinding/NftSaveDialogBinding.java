/*
 * Gives typed access to the nft_save_dialog layout. inflate builds the view tree and hands its
 * root to bind, which looks up five child views by id and passes them, with the root, to the
 * private constructor. No binding is built with a null view: if any id is absent, bind throws
 * instead. getRoot returns the same ConstraintLayout that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

public final class NftSaveDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RTextView tvNftSaveDialogAddress;

    @NonNull
    public final RTextView tvNftSaveDialogCopy;

    @NonNull
    public final RView vNftSaveDialogBg;

    @NonNull
    public final ImageView vNftSaveDialogClose;

    @NonNull
    public final View vNftSaveDialogDismiss;

    /**
     * Private, so instances come only from bind after every view has been found; the fields are
     * final and never change afterwards.
     */
    private NftSaveDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RTextView tvNftSaveDialogAddress, @NonNull RTextView tvNftSaveDialogCopy,
            @NonNull RView vNftSaveDialogBg, @NonNull ImageView vNftSaveDialogClose,
            @NonNull View vNftSaveDialogDismiss) {
        this.rootView = rootView;
        this.tvNftSaveDialogAddress = tvNftSaveDialogAddress;
        this.tvNftSaveDialogCopy = tvNftSaveDialogCopy;
        this.vNftSaveDialogBg = vNftSaveDialogBg;
        this.vNftSaveDialogClose = vNftSaveDialogClose;
        this.vNftSaveDialogDismiss = vNftSaveDialogDismiss;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NftSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NftSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false so the inflater uses parent, when given, only to build
        // the root's layout params; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.nft_save_dialog, parent, false);
        // Passing true with a null parent ends in a NullPointerException from addView, so callers
        // asking to attach must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NftSaveDialogBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding that lookup's id, so the
        // code after it names the first missing view in lookup order, which follows the id names
        // alphabetically.
        missingId: {
            id = R.id.tv_nft_save_dialog_address;
            RTextView tvNftSaveDialogAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvNftSaveDialogAddress == null) {
                break missingId;
            }
            id = R.id.tv_nft_save_dialog_copy;
            RTextView tvNftSaveDialogCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvNftSaveDialogCopy == null) {
                break missingId;
            }
            id = R.id.v_nft_save_dialog_bg;
            RView vNftSaveDialogBg = ViewBindings.findChildViewById(rootView, id);
            if (vNftSaveDialogBg == null) {
                break missingId;
            }
            id = R.id.v_nft_save_dialog_close;
            ImageView vNftSaveDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (vNftSaveDialogClose == null) {
                break missingId;
            }
            id = R.id.v_nft_save_dialog_dismiss;
            View vNftSaveDialogDismiss = ViewBindings.findChildViewById(rootView, id);
            if (vNftSaveDialogDismiss == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, even after all five lookups succeeded.
            return new NftSaveDialogBinding((ConstraintLayout) rootView, tvNftSaveDialogAddress,
                    tvNftSaveDialogCopy, vNftSaveDialogBg, vNftSaveDialogClose,
                    vNftSaveDialogDismiss);
        }
        // Example: if the address view is found but the copy view is not, id equals
        // R.id.tv_nft_save_dialog_copy, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
