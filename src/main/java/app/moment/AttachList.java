/*
 * Attachment list plus a count. The count is set separately and is not derived from the list size.
 * getAttachList returns the live final list, which callers fill directly.
 */
package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachList implements Serializable {
    private int count;
    private final List<AttachInfo> attachList = new ArrayList<>();

    public List<AttachInfo> getAttachList() {
        return attachList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
