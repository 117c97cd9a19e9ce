package app.message.data;

import java.io.Serializable;

public class TypedItem implements Serializable {
    private int type;
    /**
     * Never null after any constructor; equals calls name.equals on it.
     */
    private String name = "";
    private String extra;

    public TypedItem() {
    }

    @Override
    public boolean equals(Object o) {
        // Two infos are equal when type and name match; extra is not compared.
        if (this != o && o instanceof TypedItem) {
            TypedItem info = (TypedItem) o;
            if (info.type == type && info.name.equals(name))
                return true;
        }
        return super.equals(o);
    }

    public TypedItem(int type, String name) {
        this.type = type;
        this.name = name == null ? "" : name;
    }

    public TypedItem(int type, String name, String extra) {
        this(type, name);
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
