package app.ornament;

/**
 * A sticker pack the user holds: pack id, download url, state (1 = downloaded and in use), sort
 * priority, name and the seconds it stays usable. The server sends these as pkg_id, use_state,
 * use_left_dt and pkg_name.
 */
public class Attachment {

    private int id;
    private String url;
    private int state;
    private int priority;
    private String name;
    private int leftTime;

    public Attachment() {
    }

    public Attachment(int id, int state) {
        this.id = id;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStickerId() {
        return id;
    }

    public int getPkgId() {
        return id;
    }

    public void setPkgId(int pkgId) {
        this.id = pkgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return state;
    }

    public int getUseState() {
        return state;
    }

    public void setUseState(int useState) {
        this.state = useState;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return name;
    }

    public void setPkgName(String pkgName) {
        this.name = pkgName;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getUseLeftDt() {
        return leftTime;
    }

    public void setUseLeftDt(int useLeftDt) {
        this.leftTime = useLeftDt;
    }
}
