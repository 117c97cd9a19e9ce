/*
 * Holds one page of a paged response, with its items and the values needed to request the next
 * page. Those values are cursor, nextToken and hasMore, alongside pageSize and a status code.
 */
package app.model6;

import java.util.ArrayList;
import java.util.List;

public class PageResult<T> {
    private String cursor = "0";
    private boolean hasMore;
    /**
     * The list is final and has no setter, so callers fill it through getItems.
     */
    private final List<T> items = new ArrayList();
    private String nextToken = "";
    private int pageSize;
    private int status;

    public PageResult() {
    }

    public List<T> getItems() {
        return this.items;
    }

    public String getNextToken() {
        return this.nextToken;
    }

    public String getCursor() {
        return this.cursor;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * status starts at 0, so a new page reports not ready until setStatus(1) is called.
     */
    public boolean isReady() {
        return this.status == 1;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets only pageSize, and the other fields keep their defaults.
     */
    public PageResult(int pageSize) {
        this.pageSize = pageSize;
    }
}
