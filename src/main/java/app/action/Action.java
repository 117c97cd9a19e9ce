/*
 * A single operation that takes no arguments and is run through execute.
 */
package app.action;

public interface Action {

	void execute();
	
}
