/*
 * Holds three ints fixed at construction. The constructor's x, y and z map to first, second and
 * third, which the getters read back.
 */
package app.galvador;

public class Triple {

    private int first;
    private int second;
    private int third;

    public Triple(int x, int y, int z) {
        this.first = x;
        this.second = y;
        this.third = z;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    public int getSecond() {
        return second;
    }
}
