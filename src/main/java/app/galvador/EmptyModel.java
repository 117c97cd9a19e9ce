/*
 * Declares a class with no fields, no methods and only the default constructor.
 */
package app.galvador;

public class EmptyModel {
}
