/*
 * Wraps a JSONObject supplied through setJson, together with an integer version held separately.
 */
package json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsonConfig 文件解析类
 */
public class JsonConfig {

    private JSONObject json;
    private int version;

    /**
     * 获取jsonConfig配置文件中对应的key字符串
     * @param key String
     * @return String
     */
    public String getString(String key){

        try {
            // A null or empty key, or a JSONException such as a missing key, returns an empty
            // string; setJson must be called before a non-empty key is looked up.
            if (!TextUtils.isEmpty(key)){
                return json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
