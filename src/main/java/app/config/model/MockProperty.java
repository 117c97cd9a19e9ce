package app.config.model;

/**
 * A prop of the gift notices as the config file lists it: id, name and icon.
 */
public class MockProperty {

    private final int id;
    private final String name;
    private final String icon;

    public MockProperty(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDrawableName() {
        return icon;
    }

    public String getAvatarName() {
        return icon;
    }
}
