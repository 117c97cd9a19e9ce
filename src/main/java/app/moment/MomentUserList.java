/*
 * Wraps a user list. setUsers copies the elements into this object's own final list, so a null
 * argument throws NullPointerException. getUsers returns the live list.
 */
package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentUserList implements Serializable {

    private final List<MomentUser> users = new ArrayList<>();

    public void setUsers(List<MomentUser> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    public List<MomentUser> getUsers() {
        return users;
    }
}
