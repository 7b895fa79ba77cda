/*
 * Empty marker interface, returned by IExplorable as its explorer.
 */
package fGT;

public interface IArbolable {
}
