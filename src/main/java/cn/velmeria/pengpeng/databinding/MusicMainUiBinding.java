/*
 * Binds the music_main_ui layout to four typed views: a back ImageView, a search TextView, a
 * WebImageProxyView background and an RtlViewPager. The RtlViewPager comes from an open-source
 * library, and the WebImageProxyView from the project's image package. inflate creates the tree
 * and passes it to bind. bind resolves the children in a fixed order and wraps them with the
 * RelativeLayout root. If any child is missing, bind throws instead of returning, so every public
 * field of a binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import image.view.WebImageProxyView;

public final class MusicMainUiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnSearchMusic;

    @NonNull
    public final WebImageProxyView chatRoomBgmPlayerBg;

    @NonNull
    public final RtlViewPager musicMainContainerViewpager;

    private MusicMainUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
                               @NonNull TextView btnSearchMusic, @NonNull WebImageProxyView chatRoomBgmPlayerBg,
            @NonNull RtlViewPager musicMainContainerViewpager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearchMusic = btnSearchMusic;
        this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
        this.musicMainContainerViewpager = musicMainContainerViewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicMainUiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout params and the result is
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicMainUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params while attachToRoot stays false. With attachToParent true,
        // addView attaches the view and requires parent to be non-null.
        View root = inflater.inflate(R.layout.music_main_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicMainUiBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // id is set before every lookup. For example, when btnBack and btnSearchMusic exist
            // but chat_room_bgm_player_bg does not, the break leaves id at
            // R.id.chat_room_bgm_player_bg.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSearchMusic;
            TextView btnSearchMusic = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchMusic == null) {
                break missingId;
            }

            id = R.id.chat_room_bgm_player_bg;
            WebImageProxyView chatRoomBgmPlayerBg = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomBgmPlayerBg == null) {
                break missingId;
            }

            id = R.id.music_main_container_viewpager;
            // The generic lookup result is cast to RtlViewPager at this assignment, so a plain
            // ViewPager or any other class under this id throws ClassCastException.
            RtlViewPager musicMainContainerViewpager = ViewBindings.findChildViewById(rootView, id);
            if (musicMainContainerViewpager == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root and runs only after all four children were
            // found.
            return new MusicMainUiBinding((RelativeLayout) rootView, btnBack, btnSearchMusic,
                    chatRoomBgmPlayerBg, musicMainContainerViewpager);
        }
        // getResourceName converts the failed id into the name used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
