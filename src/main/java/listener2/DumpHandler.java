/*
 * Declares a single callback that receives an eid string and returns a boolean.
 */
package listener2;

public interface DumpHandler {

    boolean dump(String eid);

}
