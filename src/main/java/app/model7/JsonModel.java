/*
 * Base for response models: subclasses fill their fields in parseJson from a JSON string, and a
 * code of 0 means success.
 */
package app.model7;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel implements Serializable {
    private int code;

    /**
     * Malformed JSON is caught and only printed, so subclass fields keep their defaults and no
     * error reaches the caller.
     */
    public void parse(String content) {
        try {
            parseJson(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseJson(JSONObject json);

    public JsonModel() {

    }

    /**
     * Parsing runs before code is assigned; the no-arg constructor leaves code at 0, which
     * isSuccess reports as success.
     */
    public JsonModel(int code, String content) {
        this.parse(content);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
