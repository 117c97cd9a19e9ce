/*
 * One page of the built-in face grid. bind gives it its page number and thumbnail ids, and a
 * tapped cell becomes either a delete or a face string sent to the input listener. The face name
 * is found in the global name list at page number times 20 plus the cell position.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import ui.adapter.EmojiAdapter;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;

public class EmojiDefalutItemLayout extends EmojiBaseLayout implements AdapterView.OnItemClickListener {
    private int pageIndex;
    private GridView gridView;
    private ArrayList<Integer> faceIds;

    /**
     * Uses gridView, which is found during construction. Each call replaces the grid's adapter and
     * click listener.
     */
    public void bind(int pageIndex, ArrayList<Integer> faceIds) {
        this.pageIndex = pageIndex;
        this.faceIds = faceIds;

        EmojiAdapter adapter = new EmojiAdapter(this.faceIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public EmojiDefalutItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View childView = LayoutInflater.from(context).inflate(R.layout.view_emoji_default_item,
                this);
        findViews(childView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while no listener is set.
        if (messageInput != null) {
            // The cell after the 20 faces of a page is the delete button
            if (position == 20) {
                messageInput.onCleared();
            } else {
                // Example: page 1, position 5 gives index 25. An index past the end of the name
                // list falls back to a delete.
                int index = pageIndex * 20 + position;
                if (index < FaceList.getFacenameStr().length) {
                    SpannableStringBuilder span = ParseIOSEmoji.getContainFaceString(getContext(), FaceList.getFacenameStr()[index],
                            ParseIOSEmoji.EmojiType.BIG);
                    messageInput.onTextChanged(0, span);
                } else {
                    messageInput.onCleared();
                }
            }
        }
    }

    private void findViews(View root) {
        gridView = root.findViewById(R.id.grid);
    }
}
