/*
 * Holds a list of entries, each an integer id, an optional name and an integer type, and converts
 * it to and from a bare JSON array of objects keyed "ai", "an" and "alttype". Entries come in
 * either through addEntry or through parseJson, which appends to the same list that toJson2 writes
 * out and getEntries exposes.
 */
package app.message.data;

import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式:
 *  [                     直接是数组<br>
 *      {                 数组元素<br>
 *          "ai" : 0,     序号<br>
 *          "an" : ""     昵称<br>
 *          "alttype": 0  类型<br>
 *      }
 *  ]<br>
 */
public class AltData extends MessageData {
    /**
     * Shared by toJson2, parseJson and getEntries; it is never cleared, so parsing twice into one
     * instance leaves both sets of entries in the list.
     */
    private List<AltEntry> entries = new ArrayList<>();

    public AltData() {
        super(3);
    }

    @Override
    public String toJson2() {
        try {
            JSONArray root = new JSONArray();
            for(AltEntry entry : entries) {
                JSONObject ju = new JSONObject();
                ju.put("ai", entry.id);
                // A null name is dropped from the element; parseJson reads "an" as optional.
                ju.put("an", entry.name);
                ju.put("alttype", entry.altType);
                root.put(ju);
            }

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build AltData Error",false);
        }
        // Reached only after a JSONException; callers get an empty string, not null.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONArray root = new JSONArray(jsonStr);
            JSONObject ju = null;
            AltEntry   ue = null;
            for(int i = 0; i < root.length(); ++i) {
                ju = root.getJSONObject(i);
                ue = new AltEntry();
                // "ai" is required: a missing or non-integer value throws, which ends the loop
                // while entries already added stay in the list.
                ue.id = ju.getInt("ai");
                ue.name = ju.optString("an", null);
                // Without "alttype" the entry keeps its default type 0.
                if(ju.has("alttype"))
                    ue.altType = ju.getInt("alttype");
                entries.add(ue);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Parse AltData Error",false);
        }
    }

    public void addEntry(AltEntry entry) {
        entries.add(entry);
    }

    public List<AltEntry> getEntries() {
        return entries;
    }

    public static class AltEntry {
        public int      id      = 0;
        public String   name;
        public int altType = 0;

        public AltEntry() {
        }

        public AltEntry(int id, String name) {
            this.id   = id;
            this.name = name;
        }
    }
}
