/*
 * Adds a display style, stored under "as", to the attachment JSON, on top of whatever the parent
 * class writes and reads.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

/**
 * 图片附件数据
 */
public class PictureAttachmentData extends AttachmentData {

	public PictureAttachmentData() {
		super(2);
	}

	private int displayStyle;

	public PictureAttachmentData(int type) {
		super(type);
	}

	public int getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	@Override
	public String toJson2() {
		String baseJson = super.toJson2();
		JSONObject json;
		try {
			// Parsing the parent's output again lets "as" sit beside the parent's keys. If that
			// output is not a JSON object, the catch path returns an empty string.
			json = new JSONObject(baseJson);
			json.put("as", displayStyle);

			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			Log2.debug("Message.Data: Build PictureAttachmentData Error", false);
		}

		return "";
	}

	@Override
	public void parseJson(String jsonStr) {
		super.parseJson(jsonStr);
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			// The parent has already parsed its fields by this point, so a missing "as" keeps the
			// old displayStyle and leaves those fields in place.
			displayStyle = json.getInt("as");
		} catch (JSONException e) {
			e.printStackTrace();
			Log2.debug("Message.Data: parse PictureAttachmentData Error", false);
		}
	}

}
