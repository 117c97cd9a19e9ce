/*
 * Serializable tip with an id and a name set through setters; toString labels it
 * "SingleMatchTipsModel" with m-prefixed field names.
 */
package app.config.model;

import java.io.Serializable;

public class MatchTipsModel implements Serializable {
    private String tipsName;
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public void setTipsName(String tipsName) {
        this.tipsName = tipsName;
    }

    @Override
    public String toString() {
        return "SingleMatchTipsModel{" +
                "mTipsName='" + tipsName + '\'' +
                ", mId=" + id +
                '}';
    }
}
