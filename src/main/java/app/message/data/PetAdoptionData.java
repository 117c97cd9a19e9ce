/*
 * Serializes a pet adoption record, with the pet's id and name and the owner's id and type, to
 * JSON under the keys "pid", "pn", "oid" and "ot", and parses the same keys back.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

public class PetAdoptionData extends MessageData {
    private int petId;
    private String petName;
    private int ownerId;
    private int ownerType;

    public PetAdoptionData() {
        super(37);
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    @Override
    public String toJson2() {
        JSONObject json;

        try {
            json = new JSONObject();
            json.put("pid", petId);
            json.put("pn", petName);
            json.put("oid", ownerId);
            json.put("ot", ownerType);

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build PetAdoptionData Error", false);
        }

        // This line is reached only after a JSONException. The fallback here is an empty JSON
        // object, not the empty string that the other builders in this package return.
        return "{}";
    }

    @Override
    public void parseJson(String jsonStr) {
        JSONObject json;

        try {
            json = new JSONObject(jsonStr);
            // All four keys are required. The first one that is missing or wrongly typed stops
            // parsing, which leaves that field and the ones after it unchanged.
            petId = json.getInt("pid");
            petName = json.getString("pn");
            ownerId = json.getInt("oid");
            ownerType = json.getInt("ot");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse PetAdoptionData Error", false);
        }
    }
}
