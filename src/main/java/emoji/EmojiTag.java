/*
 * Holds an emoji's type and code plus an optional tag; toString joins type, code and tag with
 * underscores, so type 2, code 15 and tag "x" give "2_15_x", and an unset tag prints as null.
 */
package emoji;

public class EmojiTag {
    private int type;
    private int code;

    private String tag;
    private int extra;

    public EmojiTag(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return type + "_" + code + "_" + tag;
    }
}
