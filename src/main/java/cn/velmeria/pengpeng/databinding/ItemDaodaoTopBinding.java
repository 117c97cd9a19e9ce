/*
 * Binds three ViewStub placeholders from the item_daodao_top layout, whose contents are inflated
 * straight into a caller's parent rather than under a root of their own. inflate adds the layout
 * to that parent, and bind then searches the parent for the stubs, so the binding's root is the
 * caller's ViewGroup. The stubs are held unexpanded; nothing here inflates them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemDaodaoTopBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewStub stubDaodaoTopAllRoomMsg;

    @NonNull
    public final ViewStub stubDaodaoTopGift;

    @NonNull
    public final ViewStub stubDaodaoTopSpread;

    private ItemDaodaoTopBinding(@NonNull View rootView, @NonNull ViewStub stubDaodaoTopAllRoomMsg,
            @NonNull ViewStub stubDaodaoTopGift, @NonNull ViewStub stubDaodaoTopSpread) {
        this.rootView = rootView;
        this.stubDaodaoTopAllRoomMsg = stubDaodaoTopAllRoomMsg;
        this.stubDaodaoTopGift = stubDaodaoTopGift;
        this.stubDaodaoTopSpread = stubDaodaoTopSpread;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDaodaoTopBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate below attaches to parent, so a parent is required. This check
        // fails with the message "parent" before anything is inflated, even though the parameter
        // is annotated @NonNull.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this overload adds the inflated contents into parent; its return
        // value is not used.
        inflater.inflate(R.layout.item_daodao_top, parent);
        // bind receives parent, not a new root, so getRoot later returns the caller's own
        // ViewGroup.
        return bind(parent);
    }

    @NonNull
    public static ItemDaodaoTopBinding bind(@NonNull View rootView) {
        // Unlike bindings with a typed root, this accepts any View as root and does no cast.
        int id;
        // The break leaves in id the first stub not found, in the order all-room message, gift,
        // spread.
        missingId: {
            id = R.id.stub_daodao_top_all_room_msg;
            ViewStub stubDaodaoTopAllRoomMsg = ViewBindings.findChildViewById(rootView, id);
            if (stubDaodaoTopAllRoomMsg == null) {
                break missingId;
            }

            id = R.id.stub_daodao_top_gift;
            ViewStub stubDaodaoTopGift = ViewBindings.findChildViewById(rootView, id);
            if (stubDaodaoTopGift == null) {
                break missingId;
            }

            id = R.id.stub_daodao_top_spread;
            ViewStub stubDaodaoTopSpread = ViewBindings.findChildViewById(rootView, id);
            if (stubDaodaoTopSpread == null) {
                break missingId;
            }

            return new ItemDaodaoTopBinding(rootView, stubDaodaoTopAllRoomMsg, stubDaodaoTopGift, stubDaodaoTopSpread
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
