/*
 * Pairs an edge anchor with an int offset; both are fixed at construction, since no setters exist.
 */
package layout.anchor;

public class AnchorOffset {
    private EdgeAnchor edge;
    private int offset;

    public AnchorOffset(EdgeAnchor edge, int offset) {
        this.edge = edge;
        this.offset = offset;
    }

    public EdgeAnchor getEdge() {
        return edge;
    }

    public int getOffset() {
        return offset;
    }
}
