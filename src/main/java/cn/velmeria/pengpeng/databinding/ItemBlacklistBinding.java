/*
 * Binds the item_blacklist layout, whose root is a LinearLayout holding an avatar, a
 * gender-and-age text, a location text and a nickname text. inflate creates the view tree and
 * passes its root to bind. bind fetches each child by ID and either returns a binding holding all
 * four or throws NullPointerException for the first one absent. Callers fill the public fields and
 * show getRoot.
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

public final class ItemBlacklistBinding implements ViewBinding {

    /**
     * bind casts the incoming view to LinearLayout, so this layout's top element must be a
     * LinearLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final TextView myGenderAndAge;

    @NonNull
    public final TextView myTorvedorLocation;

    @NonNull
    public final TextView textNickname;

    /**
     * Private and only reached from bind, so all four view fields are guaranteed non-null.
     */
    private ItemBlacklistBinding(@NonNull LinearLayout rootView, @NonNull CircleWebImageProxyView iconAvatar,
            @NonNull TextView myGenderAndAge, @NonNull TextView myTorvedorLocation, @NonNull TextView textNickname) {
        this.rootView = rootView;
        this.iconAvatar = iconAvatar;
        this.myGenderAndAge = myGenderAndAge;
        this.myTorvedorLocation = myTorvedorLocation;
        this.textNickname = textNickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the caller positions the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching, so the addView below is the only place the root
        // joins parent.
        View root = inflater.inflate(R.layout.item_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlacklistBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Each child is searched for beneath rootView, not on rootView itself, and each lookup
        // overwrites id first so the throw below can name whichever lookup failed.
        missingId: {
            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconAvatar == null) {
                break missingId;
            }

            // If icon_avatar was found but this one is not, the break leaves id equal to
            // R.id.my_gender_and_age.
            id = R.id.my_gender_and_age;
            TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
            if (myGenderAndAge == null) {
                break missingId;
            }

            id = R.id.my_torvedor_location;
            TextView myTorvedorLocation = ViewBindings.findChildViewById(rootView, id);
            if (myTorvedorLocation == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = ViewBindings.findChildViewById(rootView, id);
            if (textNickname == null) {
                break missingId;
            }

            // All four lookups succeeded here, so the constructor receives only non-null views.
            return new ItemBlacklistBinding((LinearLayout) rootView, iconAvatar, myGenderAndAge, myTorvedorLocation,
                    textNickname);
        }
        // Turns the failed numeric ID back into its resource name so the error is readable; for
        // my_torvedor_location the message ends in ":id/my_torvedor_location".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
