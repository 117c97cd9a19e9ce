/*
 * Hosts the sticker grid page. onCreate calls StickerManager.ensureStickers, and onViewCreated has
 * the presenter build the grid. Two message bindings then push later updates into the grid.
 * Message 40120301 carries a replacement list in obj, which goes to setStickers. Message 40120302
 * carries a stream id in arg1, which refreshSticker uses to clear the downloading state of one
 * cell.
 */
package chatroom.stickers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import app.sticker.StickerManager;
import app.stream.StreamInfo;

import java.util.List;

public class StickersFragment extends UIFragment<StickersPresenter> {

    public static StickersFragment newInstance(int from) {
        StickersFragment fragment = new StickersFragment();
        Bundle b = new Bundle();
        b.putInt(StickersUI.EXTRA_KEY, from);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        StickerManager.ensureStickers();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle args) {
        super.onViewCreated(view, args);
        presenter.setupGrid();
    }

    @Override
    @NonNull
    protected StickersPresenter providePresenter() {
        // -1 is the fallback origin when no arguments were set, matching the default passed to
        // getInt.
        int from = -1;
        Bundle b = getArguments();
        if(b != null) {
            from = b.getInt(StickersUI.EXTRA_KEY, -1);
        }
        return new StickersPresenter(this, from);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder b) {
        return b
                .bind(40120301, msg -> {
                    //noinspection unchecked
                    List<StreamInfo> list = (List<StreamInfo>) msg.obj;
                    presenter.setStickers(list);
                })
                .bind(40120302, msg -> presenter.refreshSticker(msg.arg1))
                .getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.layout_stickers;
    }
}
