/*
 * Serializable parameter bag with public fields and fluent with-methods that each set one field
 * and return the same instance. type is fixed by the constructor; timestamp and page fields
 * default to 0, title and body to empty strings, and extra stays null because no with-method sets
 * it.
 */
package app.model7;

import java.io.Serializable;

public class ParamBuilder implements Serializable {
    public int type;
    public long timestamp = 0;

    public int pageSize = 0;
    public int pageIndex = 0;
    public String extra;
    public String title = "";
    public String body = "";

    public ParamBuilder(int type) {
        this.type = type;
    }

    public ParamBuilder withBody(String body) {
        this.body = body;
        return this;
    }

    public ParamBuilder withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ParamBuilder withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ParamBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public ParamBuilder withPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
}
