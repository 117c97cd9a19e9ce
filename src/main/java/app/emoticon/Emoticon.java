/*
 * Holds one emoticon's id, name, picture name and price, built either directly from an id and name
 * or from a server JSON object by fromJson. EmoticonManager uses fromJson to turn each entry of an
 * order list into an Emoticon.
 */
package app.emoticon;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Emoticon {

    private int id;
    private String name;
    private String pictureName;
    private String price;

    /**
     * Resolved once, when the class is first loaded, from the application context's string
     * resources, so that context must already be available then.
     */
    public final static String defaultLabel = AppContext.getAppContext().getString(R.string.mylafe);

    public Emoticon(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns null when the object has no emoticon_id, so callers must check before use; the name
     * starts as "" and price and picture name stay null unless their keys are present. On a
     * JSONException the half-built object is still returned.
     */
    public static Emoticon fromJson(JSONObject json) {
        Emoticon emoticon = null;
        try {
            if (json.has("emoticon_id")) {
                emoticon = new Emoticon(json.getInt("emoticon_id"), "");
                if (json.has("emoticon_price")) {
                    emoticon.setPrice(json.getString("emoticon_price"));
                }
                if (json.has("emoticon_name")) {
                    emoticon.setName(json.getString("emoticon_name"));
                }
                if (json.has("picture_name")) {
                    emoticon.setPictureName(json.getString("picture_name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emoticon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
