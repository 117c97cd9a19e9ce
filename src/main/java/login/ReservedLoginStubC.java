/*
 * Declares an empty final class with no fields or methods.
 */
package login;

public final class ReservedLoginStubC {
}
