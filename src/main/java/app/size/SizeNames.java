/*
 * Exposes one shared static array of six short size label strings.
 */
package app.size;

public class SizeNames {
   public static final String[] sizes={"xxs","xs","s","m","xm","l"};
}
