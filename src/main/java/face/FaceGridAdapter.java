package face;

import android.content.Context;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Arrays;

import ui.adapter.EmojiAdapter;

/**
 * One page of the built-in faces: the page's 20 faces, then the delete button.
 */
public class FaceGridAdapter extends EmojiAdapter {

    public FaceGridAdapter(Context context, int page) {
        super(pageFaces(page));
    }

    /**
     * Page n holds faces 20n to 20n + 19; a short last page holds what is left.
     */
    private static ArrayList<Integer> pageFaces(int page) {
        Integer[] ids = FaceList.getBThumbIds();
        int start = Math.min(page * 20, ids.length);
        int end = Math.min(start + 20, ids.length);
        ArrayList<Integer> faces = new ArrayList<>(Arrays.asList(ids).subList(start, end));
        faces.add(R.drawable.message_emoji_delete);
        return faces;
    }
}
