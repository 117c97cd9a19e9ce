/*
 * Hosts the beauty-level picker page. newInstance stores the caller's origin code in the
 * arguments, and providePresenter reads it back to build a BeautyPresenter. onViewCreated shows
 * the saved level, then wires five option views to levels 0 through 4. Each tap goes through the
 * presenter, which both checks the matching view and saves the level, so the page and the settings
 * stay in step.
 */
package chatroom.stickers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import app.settings.SettingsStore;

import java.util.List;

public class BeautyFragment extends UIFragment<BeautyPresenter> {

    public static BeautyFragment newInstance(int from) {
        BeautyFragment fragment = new BeautyFragment();
        Bundle b = new Bundle();
        b.putInt(StickersUI.EXTRA_KEY, from);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle args) {
        super.onViewCreated(view, args);

        // Restores the saved level first so the matching option is checked when the page appears;
        // this call also writes the same value back to settings.
        presenter.selectBeauty(SettingsStore.getVideoBeautyLevel());

        presenter.bindClickHandlers(
                groupHandles(
                        makeHandle(R.id.beauty_none, (View v) -> presenter.selectBeauty(0)),
                        makeHandle(R.id.beauty_1, (View v) -> presenter.selectBeauty(1)),
                        makeHandle(R.id.beauty_2, (View v) -> presenter.selectBeauty(2)),
                        makeHandle(R.id.beauty_3, (View v) -> presenter.selectBeauty(3)),
                        makeHandle(R.id.beauty_4, (View v) -> presenter.selectBeauty(4))
                )
        );
    }

    @Override
    @NonNull
    protected BeautyPresenter providePresenter() {
        // -1 is the fallback when no arguments were set, the same default getInt uses when the key
        // is missing.
        int from = -1;
        Bundle b = getArguments();
        if(b != null) {
            from = b.getInt(StickersUI.EXTRA_KEY, -1);
        }
        return new BeautyPresenter(this, from);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder b) {
        return b.getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.layout_beauty;
    }
}
