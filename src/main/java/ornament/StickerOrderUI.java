/*
 * Lets the user drag their stickers into a new order and sends that order to the server on
 * confirm. start passes the sticker list as a parcelable extra; onPreInitView reads it into
 * mModelList, onInitView sets up the header and the list, and onInitData attaches a drag-enabled
 * touch helper and fills the adapter in reorder mode. Confirming walks the adapter's current list
 * and sends each sticker id with its position through StickerRequest before closing.
 */
package ornament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ornament.Attachment;
import app.ornament.SelectableItem;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.StickerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.adapter.MyOrnamentStickerAdapter;
import ornament.widget.ItemTouchHelperCallback;

public class StickerOrderUI extends BaseActivity {


    private static final String EXTRA_LIST = "EXTRA_LIST";


    private RecyclerView mList;
    private MyOrnamentStickerAdapter mAdapter;

    private List<SelectableItem> mModelList;

    /**
     * Returns without launching when either argument is null.
     */
    public static void start(Context context, ArrayList<SelectableItem> list) {
        if (context == null || list == null) {
            return;
        }
        Intent intent = new Intent(context, StickerOrderUI.class);
        intent.putParcelableArrayListExtra(EXTRA_LIST, list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_sticker_order);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // This is the adapter's own list, so it already holds the order produced by dragging.
        List<SelectableItem> data = mAdapter.getData();
        JSONArray json = new JSONArray();
        try {
            // The order value is the adapter position, which also counts rows without an
            // attachment; if row 0 has none, the first sticker gets order 1.
            for (int i = 0; i < data.size(); i++) {
                Attachment attachment = data.get(i).getAttachment();
                if (attachment != null) {
                    JSONObject object = new JSONObject();
                    object.put("sticker_id", attachment.getStickerId());
                    object.put("order", i);
                    json.put(object);
                }
            }
            StickerRequest.changeListOrder(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onInitData() {
        // Needs mList from onInitView and mModelList from onPreInitView to be set before this
        // runs.
        mAdapter = new MyOrnamentStickerAdapter(this);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mList);
        ((ItemTouchHelperCallback) callback).setDragEnabled(true);
        mList.setAdapter(mAdapter);
        mAdapter.setStickers(mModelList);
        // Mode 1: reorder stickers
        mAdapter.setMode(1);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(AppContext.getString(R.string.vst_string_ornament_texture_mine));
        getHeader().getRightTextButton().setText(AppContext.getString(R.string.ok));
        mList = findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled here.
        return false;
    }

    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        mModelList = intent.getParcelableArrayListExtra(EXTRA_LIST);
    }


}
