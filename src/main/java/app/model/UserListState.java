/*
 * Public fields for one page of a member list and its paging state.
 */
package app.model;

import java.util.List;

public class UserListState {
    public List<MemberInfo> users;
    public int pageIndex;
    public int pageCount;
    public boolean hasMore;
    public long updatedAt;
}
