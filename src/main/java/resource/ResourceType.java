/*
 * Assigns three resource kinds the fixed int values 1, 2 and 3, read through getValue.
 */
package resource;

public enum ResourceType {
    RESOURCE_BEAUTY(1),
    RESOURCE_ROOM_ACCOMPANY(2),
    RESOURCE_LOTTIE_NOBLE(3);
    private final int value;

    ResourceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
