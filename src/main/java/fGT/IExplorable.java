/*
 * Gives the explorer object, typed as the IArbolable marker interface.
 */
package fGT;

public interface IExplorable {
	IArbolable getExplorador();
}
