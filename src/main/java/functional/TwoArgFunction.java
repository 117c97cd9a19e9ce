/*
 * Combines one T1 and one T2 input into a single R result.
 */
package functional;

public interface TwoArgFunction<T1, T2, R> {

    R apply(T1 t1, T2 t2);
}
