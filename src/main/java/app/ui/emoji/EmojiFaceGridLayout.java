/*
 * Shows a grid of ShopItem entries and passes taps and long presses to the inherited messageInput
 * listener. The constructor inflates the layout, sets the column count from FaceManager, then
 * attaches the adapter and listeners. A tap reports the item as added and, if history updating is
 * on, saves it asynchronously. A long press reports the item as updated and sets a flag. The touch
 * listener then reports that same item as removed when the gesture ends or is cancelled, and
 * clears the flag.
 */
package app.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ornament.ShopItem;

import app.face.FaceManager;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.layout.EmojiBaseLayout;

import app.emoji2.InputListener;

import java.util.List;

import ui.adapter.EmojiItemAdapter;

/**
 * emoji face grid layout
 */
public class EmojiFaceGridLayout extends EmojiBaseLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnTouchListener {
    private GridView grid;
    private List<ShopItem> items;
    /**
     * The last tapped or long-pressed item; onTouch reports it as removed when a long press ends.
     */
    private ShopItem selItem;
    private boolean updateToHistory = false;
    /**
     * True from an accepted long press until the next ACTION_UP or ACTION_CANCEL.
     */
    private boolean longPressed = false;

    public EmojiFaceGridLayout(Context context, List<ShopItem> items) {
        super(context);
        this.items = items;
        // Must run before setupGrid, because bindViews assigns the grid that setupGrid configures.
        initView(context, null);
        setupGrid();
    }

    private void initView(Context context, AttributeSet atts) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_emoji_face_item, this);
        bindViews(view);
    }

    private void setupGrid() {
        EmojiItemAdapter adapter = new EmojiItemAdapter(items);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        grid.setOnTouchListener(this);
    }

    private void bindViews(View view) {
        grid = view.findViewById(R.id.grid);
        final int gridNum = FaceManager.getGridColumns();
        grid.setNumColumns(gridNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
        selItem = items.get(pos);
        // Read once into a local, so the null check and the call use the same reference.
        InputListener listener = messageInput;
        if (null != listener) {
            listener.onItemAdded(selItem);
        }
        if (updateToHistory) {
            saveMessageAsync(selItem);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long arg3) {
        // With no listener, returning false leaves the long press unconsumed, so normal click
        // handling can follow.
        if (null != messageInput) {
            selItem = items.get(pos);
            messageInput.onItemUpdated(selItem);
            longPressed = true;
            // Consuming the long press keeps onItemClick from also firing for the same touch.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputListener input = messageInput;
        if (null != input && longPressed) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_UP) {
                input.onItemRemoved(selItem);
                longPressed = false;
            }
        }
        // Returning false lets the GridView keep handling the event for scrolling, clicks and long
        // presses.
        return false;
    }

    public void setUpdateToHistory(boolean updateToHistory) {
        this.updateToHistory = updateToHistory;
    }
}
