/*
 * Empty marker interface with no methods to implement.
 */
package fGT;

public interface IComponentable {
}
