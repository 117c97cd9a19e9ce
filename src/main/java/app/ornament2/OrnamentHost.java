package app.ornament2;

/**
 * One ornament category of the shop (headwear, mounts, bubbles ...): its type id, its display name
 * and its sort weight.
 */
public class OrnamentHost {

    private int id;
    private String name;
    private int weight;

    public OrnamentHost() {
    }

    public OrnamentHost(int id, String name, int weight) {
        this.id = id;
        this.name = name;
        this.weight = weight;
    }

    public int getId() {
        return id;
    }

    public int getHostId() {
        return id;
    }

    public void setOrnamentType(int type) {
        this.id = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrnamentTypeName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setOrnamentTypeWeight(int weight) {
        this.weight = weight;
    }
}
