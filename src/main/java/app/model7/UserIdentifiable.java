/*
 * Supplies the user id that UserInfoDispatcher compares incoming card and honor data against.
 */
package app.model7;

public interface UserIdentifiable {
    int getUserID();
}
