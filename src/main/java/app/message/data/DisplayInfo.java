/*
 * A plain record of a device's screen size, density, brand and model strings, plus a submission
 * timestamp.
 */
package app.message.data;

public class DisplayInfo {
    private int width;//显示宽度
    private int height;//显示高度
    private int density;//显示密度
    private String label;//机型品牌
    private String model;//型号
    private long timestamp;//提交时刻

    /**
     * Leaves every field at its default: zero sizes and density, null strings and a zero
     * timestamp.
     */
    public DisplayInfo() {

    }

    /**
     * width, height and density have no setters, so this constructor is the only place they get a
     * value; after the no-argument constructor they stay 0.
     */
    public DisplayInfo(int width, int height, int density, String label, long timestamp) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.model = label;
        this.timestamp = timestamp;
    }

    public int getDensity() {
        return density;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getModel() {
        return model;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
