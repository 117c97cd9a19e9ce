/*
 * One pet tip: the key that PetConditionTips uses as its map key, and the text returned for it.
 * toString labels it "PetConditionTipsInfo".
 */
package app.config.model;

public class PetTip {
    private String key;                            //宠物key
    private String text;                          //宠物文案

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setKey(String mKey) {
        this.key = mKey;
    }

    public void setText(String mText) {
        this.text = mText;
    }

    @Override
    public String toString() {
        return "PetConditionTipsInfo{" +
                "mKey=" + key +
                ", mText=" + text +
                '}';
    }

}
