/*
 * Base class for message payloads: each subclass fixes its type code and writes and reads its own
 * JSON text. Each payload carries an id, 0 by default, that Message2 lookups match.
 */
package app.message.data;

import java.io.Serializable;

public abstract class MessageData implements Serializable {

    private int type;
    private int id;

    public MessageData(int type) {
        this.type = type;
    }

    public abstract String toJson2();

    public final int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
    public abstract void parseJson(String json);

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
