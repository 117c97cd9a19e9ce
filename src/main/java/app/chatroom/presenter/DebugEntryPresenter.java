/*
 * Handles a room's debug entry. A click opens RoomDebugInfoUI when DebugConfig is enabled and
 * otherwise passes the view to an optional quick-click listener. The presenter exposes an
 * observable map as its state.
 */
package app.chatroom.presenter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableMap;

import chatroom.core.BaseRoomUI;
import chatroom.debug.RoomDebugInfoUI;

import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.ui.OnQuickClickListener;

import common.ui.BasePresenter;

public class DebugEntryPresenter extends BasePresenter<BaseRoomUI> {

    @NonNull
    private ObservableMap<String, Object> debugInfoMap;
    private OnQuickClickListener quickClickListener;

    public void onDebugClick(View view) {
        if (DebugConfig.isEnabled()) {
            getContainer().getActivity().startActivity(new Intent(getContainer().getContext(), RoomDebugInfoUI.class));
        } else {
            // With debugging off and no listener set, the click does nothing.
            if (quickClickListener != null) {
                quickClickListener.onClick(view);
            }
        }
    }

    @Override
    public ObservableMap<String, Object> getObservableState() {
        return debugInfoMap;
    }

    @Override
    public int getLayoutResId() {
        return 4;
    }

    @Override
    public int getTitleResId() {
        return 3;
    }

    protected DebugEntryPresenter() {
        super(null);
    }
}
