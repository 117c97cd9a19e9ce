/*
 * Carries the three display choices that Ornament.getSpec computes. The fields are public and also
 * have setters, and they default to false and 0.
 */
package app.ornament2;

public class OrnamentDisplayInfo {
    public boolean showBubble;
    public int bubbleType;
    public int animationType;

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }
}
