/*
 * Empty marker interface; implementers need provide no methods.
 */
package fGT;

public interface ILogueable {
}
