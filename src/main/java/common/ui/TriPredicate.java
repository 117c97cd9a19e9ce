package common.ui;

/**
 * A predicate over three values.
 */
public interface TriPredicate<A, B, C> {

    boolean test(A a, B b, C c);
}
