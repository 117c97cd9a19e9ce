/*
 * Chat panel helpers: builds the ordered list of toolbar item view ids from friendship and flower
 * flags, stores keyword lists as JSON in a private SharedPreferences file keyed by the caller's
 * md5 string, and builds a keyword request URL from the server base URL. loadKeywords reads back
 * what saveKeywords wrote under the same key. Gson with a TypeToken is used so the elements come
 * back as ParcelItem rather than generic maps.
 */
package app.format;

import app.config.ServerConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.velmeria.pengpeng.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.emoji2.ParcelItem;

import app.context.AppContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatExpressionStore {
    private static final String KEYWORDS_STORE = "keywords_expression_key";

    public static HashMap<String, String> stringCache = new HashMap<>();
    public static HashMap<String, List<ParcelItem>> keywordCache = new HashMap<>();


    /**
     * The order is fixed: face, image, optional flower, red envelope, optional limit. For example,
     * isFriend=true and hasFlowerCount=false gives four ids, with limit last.
     */
    public static List<Integer> getToolbarItemIds(boolean isFriend, boolean hasFlowerCount) {
        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.id.chat_daodao_face);
        resIds.add(R.id.chat_daodao_image);
        if (hasFlowerCount) {
            resIds.add(R.id.chat_daodao_flower);
        }
        resIds.add(R.id.chat_red_envelop);
        if (isFriend) {
            resIds.add(R.id.chat_daodao_limit);
        }
        return resIds;
    }


    public static List<ParcelItem> loadKeywords(String md5) {
        // Returns null, not an empty list, when nothing is stored under the key.
        List<ParcelItem> keywords = null;
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(KEYWORDS_STORE, Context.MODE_PRIVATE);
        String data = sp.getString(md5, "");

        if(!TextUtils.isEmpty(data)){
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ParcelItem>>(){}.getType();
            keywords = gson.fromJson(data,listType);
        }

        return keywords;
    }

    public static void saveKeywords(String md5, List<ParcelItem> keywords) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(KEYWORDS_STORE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String data = gson.toJson(keywords);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(md5, data);
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public static String buildKeywordUrl(String code){
        return ServerConfig.getBaseUrl() + "7041/17/" + code + "/1/1/1";
    }

}
