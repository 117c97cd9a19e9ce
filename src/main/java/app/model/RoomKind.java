package app.model;

/**
 * Marker interface whose three empty nested classes serve as type tags for room kinds.
 */
public interface RoomKind {
    class RoomKindNormal implements RoomKind {}
    class RoomKindSecret implements RoomKind {}
    class RoomKindVip implements RoomKind {}
}
