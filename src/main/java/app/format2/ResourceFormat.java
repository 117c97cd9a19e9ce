/*
 * Resource file formats keyed by extension, with a matching temporary name such as ".temp.zip" for
 * ZIP.
 */
package app.format2;

public enum ResourceFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    ResourceFormat(String extension) {
        this.extension = extension;
    }

    public String getTempName() {
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
