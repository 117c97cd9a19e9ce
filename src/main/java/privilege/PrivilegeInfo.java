package privilege;

/**
 * A privilege the user was granted, as kept in t_privilege_info: its type, the notice text and
 * the privilege's data.
 */
public class PrivilegeInfo {
    private int type;
    private String content;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
