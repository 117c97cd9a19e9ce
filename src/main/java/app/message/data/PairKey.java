package app.message.data;

import android.text.TextUtils;

@Deprecated
public class PairKey {

    private int id;
    private String name;

    public PairKey(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (! (o instanceof PairKey)) {
            return false;
        }
        PairKey obj = (PairKey) o;
        // Two keys match when both the id and the name are the same, e.g. id 3 with name "x"
        // matches only id 3 with name "x".
        return super.equals(o) || (obj.id == id && TextUtils.equals(obj.name, name));
    }

    public PairKey() {}

    public int getId() {
        return id;
    }

    /**
     * Invalid means a negative id or a null or empty name.
     */
    public final boolean isInvalid() {
        return id < 0 || TextUtils.isEmpty(name);
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Every invalid key prints as "", so all invalid keys share one hash.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (isInvalid()) {
            return "";
        }
        return id + ":" + name;
    }
}
