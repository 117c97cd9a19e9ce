/*
 * Shows the user's sticker packs in a vertical RecyclerView and reacts to app-wide messages.
 * onCreateView inflates the layout, registers four message ids and builds the views. It then fills
 * the adapter from StickerCache.getStickerPacks(), passing the packs through the same doGetList
 * path that a 40300019 message takes. Later messages do one of three things: replace the adapter
 * list (doGetList, doAfterChange), update one item's status (doSetState), or open the ordering
 * screen with the orderable packs (doOrder, triggered by MyOrnamentUI's header button).
 */
package ornament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.LogHelper2;

import app.model8.OrnamentCache;
import app.model8.StickerCache;
import app.ornament.Attachment;
import app.ornament.SelectableItem;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import ornament.adapter.MyOrnamentStickerAdapter;
import ornament.widget.ItemTouchHelperCallback;

/**
 * 我的贴纸
 */
public class MyOrnamentStickerFragment extends BaseFragment {

    private View                    mRootView;
    private RecyclerView            mRecyclerView;
    private LinearLayout            mEmptyView;
    private MyOrnamentStickerAdapter mAdapter;
    private ItemTouchHelperCallback mItemTouchHelperCallback;

    /**
     * Message ids registered in onCreateView; each one has a matching branch in handleMessage.
     */
    private int[] messages = {
            40300017,
            40300019,
            40300022,
            40300023, };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_ornament_texture, container, false);

        // Order matters: initView must find mRecyclerView and mEmptyView before initData sets the
        // adapter and doGetList toggles the empty view.
        registerMessages(messages);
        initView();
        initData();

        return mRootView;
    }

    public static MyOrnamentStickerFragment getInstance() {
        return new MyOrnamentStickerFragment();
    }

    private void initView() {
        mRecyclerView = mRootView.findViewById(R.id.list);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        TextView textBtnReturnStore = mRootView.findViewById(R.id.text_button_return_store);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Returning to the store starts OrnamentNewUI and finishes the hosting activity. It is
        // skipped when the fragment is detached and getActivity() is null.
        textBtnReturnStore.setOnClickListener(v -> {
            if (getActivity() == null) return;
            startActivity(new Intent(getActivity(), OrnamentNewUI.class));
            getActivity().finish();
        });
    }

    private void initData() {
        mAdapter = new MyOrnamentStickerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The cached packs are wrapped in a Message so the first load reuses doGetList, including
        // its empty-view handling.
        Message message = Message.obtain();
        message.obj = StickerCache.getStickerPacks();
        doGetList(message);
        mItemTouchHelperCallback = new ItemTouchHelperCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // The touch helper is attached with dragging switched off, so rows start out
        // non-draggable.
        mItemTouchHelperCallback.setDragEnabled(false);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40300017:
                doOrder();
                break;
            case 40300019:
                doGetList(message);
                break;
            case 40300023:
                doAfterChange(message);
                break;
            case 40300022:
                doSetState(message);
                break;
        }
        return false;
    }

    @SuppressWarnings ("unchecked")
    private void doAfterChange(Message message) {
        Object data = message.obj;
        // A null payload leaves the current list untouched.
        if (data == null) return;

        List<Attachment> ornamentPacks = (List<Attachment>) data;
        List<SelectableItem> sel_packs = new ArrayList<>();
        // Each pack's name is overwritten with the cached name for its id before it is wrapped.
        // Unlike doGetList, this path does not change the empty view.
        for (Attachment ornamentPack : ornamentPacks) {
            ornamentPack.setName(OrnamentCache.getCachedName(ornamentPack.getId()));
            sel_packs.add(new SelectableItem(1, ornamentPack));
        }
        mAdapter.setStickers(sel_packs);
    }

    @SuppressWarnings ("unchecked")
    private void doGetList(Message message) {
        List<Attachment> ornamentPacks = (List<Attachment>) message.obj;

        // Null and empty both show the empty view. For example, a list of 3 packs hides it, while
        // an empty list shows it and the adapter receives an empty list instead of keeping the old
        // items.
        if (ornamentPacks != null && ornamentPacks.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        List<SelectableItem> sel_packs = new ArrayList<>();
        if (ornamentPacks != null) {
            for (Attachment ornamentPack : ornamentPacks) {
                sel_packs.add(new SelectableItem(1, ornamentPack));
            }
        }
        mAdapter.setStickers(sel_packs);
    }

    private void doOrder() {
        LogHelper2.logTraceTempDefault(102);
        ArrayList<SelectableItem> orderPacks = new ArrayList<>();
        for (SelectableItem pack : mAdapter.getData()) {
            // Only packs with a non-zero item id and a non-zero attachment type are sent to
            // ordering. Each kept item is marked selected in place, so the adapter's own objects
            // change too.
            if (pack.getItemId() != 0 && pack.getAttachment().getType() != 0) {
                pack.setSelected(true);
                orderPacks.add(pack);
            }
        }
        StickerOrderUI.start(getActivity(), orderPacks);
    }

    private void doSetState(Message message) {
        // arg1 carries the new status and arg2 the sticker id; both go straight to the adapter.
        int status = message.arg1;
        int id = message.arg2;
        mAdapter.updateStickerStatus(status, id);
    }

}
