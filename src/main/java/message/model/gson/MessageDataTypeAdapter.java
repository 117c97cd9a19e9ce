/*
 * Gson serializer and deserializer pair for MessageData that keeps the concrete subclass across a
 * round trip. serialize wraps an object as {"realClass": its class name, "entity": its fields
 * serialized under that runtime class}, and deserialize reads realClass back, loads that class and
 * deserializes entity as it.
 */
package message.model.gson;

import app.message.data.MessageData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MessageDataTypeAdapter implements JsonSerializer<MessageData>,
		JsonDeserializer<MessageData> {

	@Override
	public MessageData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject jsonObject = json.getAsJsonObject();
		String realClass = jsonObject.get("realClass").getAsString();
		JsonElement element = jsonObject.get("entity");
		try {
			// Loading with initialize set to false runs no static initializers; a name that cannot
			// be found and a class that is not a MessageData subtype both end in
			// JsonParseException.
			Class<?> clazz = Class.forName(realClass, false, MessageDataTypeAdapter.class.getClassLoader());
			if (!MessageData.class.isAssignableFrom(clazz)) {
				throw new JsonParseException("Unknown element type: " + realClass);
			}
			return context.deserialize(element, clazz);
		} catch (ClassNotFoundException e) {
			throw new JsonParseException("Unknown element type: " + realClass, e);
		}
	}

	@Override
	public JsonElement serialize(MessageData src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.add("realClass", new JsonPrimitive(src.getClass().getName()));
		// Serializing under the runtime class rather than the declared type keeps fields declared
		// only on the subclass.
		jsonObject.add("entity", context.serialize(src, src.getClass()));
		return jsonObject;
	}

}
