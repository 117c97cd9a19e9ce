/*
 * Callback that takes two values of types T1 and T2 and returns nothing.
 */
package functional;

public interface TwoArgConsumer<T1, T2> {

    void accept(T1 t, T2 t2);
}
