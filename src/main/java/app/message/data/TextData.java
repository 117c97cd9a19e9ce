package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message type 1. equals compares text alone for TextData objects and falls back to the base
 * equals for anything else.
 */
public class TextData extends CommonContentMessage {
    private String text;

    public String getText() {
        return DataUtils.ensureStrNonNull(text);
    }

    @Override
    public String toJson2() {
        try {
            super.toJson2();
            JSONObject jsonObject = new JSONObject();
            // A null text drops "t", since put removes a key whose value is null.
            jsonObject.put("t", text);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TextData Error", false);
        }
        return "";
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TextData) {
            return text.equals(((TextData) o).getText());
        }
        return super.equals(o);
    }

    @Override
    public void parseJson(String json) {
        try {
            // The base parse runs on the same string before "t" is read.
            super.parseJson(json);
            JSONObject jsonObject = new JSONObject(json);
            text = jsonObject.getString("t");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TextData Error", false);
        }
    }

    public TextData() {
        super(1);
    }

    public TextData(String text) {
        super(1);
        this.text = text;
    }
}
