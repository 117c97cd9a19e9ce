/*
 * Abstract base that the bubble, server and sticker ornaments in this package extend. It supplies
 * identity and content checks for list diffs, an expiry test, visibility by get type, and getSpec.
 * getSpec turns a subclass's visibility, selectable, enabled, free and get-type answers into an
 * OrnamentDisplayInfo holding a bubble flag, a bubble type and an animation type.
 */
package app.ornament2;

import app.data.DiffItem;

public abstract class Ornament implements app.ornament.Ornament {
    @Override
    public boolean isSameItem(DiffItem item) {
        if (!(item instanceof Ornament)) return false;
        app.ornament.Ornament other = (app.ornament.Ornament) item;
        // Identity is kind plus id. A BubbleOrnament whose id falls to 0 on expiry therefore no
        // longer matches its earlier self.
        return this.getKind() == other.getKind() && this.getId() == other.getId();
    }

    @Override
    public boolean hasSameContent(DiffItem item) {
        if (!(item instanceof Ornament)) return false;
        app.ornament.Ornament other = (app.ornament.Ornament) item;
        boolean sameSelection = this.isSelected() == other.isSelected();
        // only server ornaments can have the same content
        boolean same = false;
        // Server pairs also need equal selection, used time and valid-until. Every other pair
        // reports different content, so list diffs always treat it as changed.
        if ((this instanceof ServerOrnament) && (item instanceof ServerOrnament)) {
            same = sameSelection && ((ServerOrnament) this).getUsedTime() == ((ServerOrnament) item).getUsedTime() && ((ServerOrnament) this).getValidUntil() == ((ServerOrnament) item).getValidUntil();
        }
        return same;
    }

    /**
     * An ornament with an expiry time is a timed one.
     */
    @Override
    public boolean isExpirable() {
        return getExpireTime() > 0;
    }

    @Override
    public OrnamentDisplayInfo getSpec() {
        OrnamentDisplayInfo info = new OrnamentDisplayInfo();
        // Visible case: the bubble shows with animation 4 and type 9. Selectable switches to
        // animation 5 and type 8, and enabled then hides the bubble with type 10.
        if (isVisible()) {
            info.setShowBubble(true);
            info.setAnimationType(4);
            info.setBubbleType(9);

            if (isSelectable()) {
                info.setAnimationType(5);
                info.setBubbleType(8);
                if (isEnabled()) {
                    info.setBubbleType(10);
                    info.setShowBubble(false);
                }
            }
        } else {
            // Hidden case: type 13 for get type 3, else 7, with animation 1. Selectable gives
            // animation 2 and type 8, or type 10 with the bubble hidden when enabled. Otherwise a
            // free ornament that is not type 3 shows type 12. For example, get type 2, not
            // selectable and free gives a shown bubble, animation 1, type 12.
            info.showBubble = false;
            info.animationType = 1;
            if (this.getGetType() == 3) {
                info.bubbleType = 13;
            } else {
                info.bubbleType = 7;
            }

            if (isSelectable()) {
                info.showBubble = true;
                info.animationType = 2;
                info.bubbleType = 8;
                if (isEnabled()) {
                    info.bubbleType = 10;
                    info.showBubble = false;
                }
            } else if (isFree() && getGetType() != 3) {
                info.showBubble = true;
                info.bubbleType = 12;
            }
        }
        return info;
    }

    @Override
    public boolean isVisible() {
        return getGetType() == 1 || getGetType() == 8;
    }

    @Override
    public String getName() {
        return "";
    }
}
