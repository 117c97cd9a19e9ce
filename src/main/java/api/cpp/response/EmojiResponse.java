/*
 * Parses the emoji list callback into a list of emoji ids and hands it to a FaceListener, ignoring
 * failed results and printing JSON errors.
 */
package api.cpp.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.face.NoOpFaceListener;
import app.face.FaceListener;

/**
 * 表情相关请求回调
 */
public class EmojiResponse {

    /**
     * Starts as a no-op listener; the field is not final.
     */
    private static FaceListener sIEmojiResponse = new NoOpFaceListener();

    /**
     * 获取表情列表请求回调
     *
     * @param result 回调结果，0：请求成功。
     * @param info   查询结果，json 数据
     */
    public static void onGetEmojiList(int result,String info) {
        if(result== 0){
            try {
                List<Integer> emojiIdList = new ArrayList<>();
                JSONObject snapshot=new  JSONObject(info);
                // Entries without "emoji_id" become -10, so list positions still match array
                // positions.
                final int defVal = -10;
                JSONArray emojis = snapshot.getJSONArray("_list");
                for (int i = 0; i < emojis.length(); i++) {
                    emojiIdList.add(emojis.getJSONObject(i).optInt("emoji_id", defVal));
                }
                sIEmojiResponse.onFaceChanged(result,emojiIdList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
