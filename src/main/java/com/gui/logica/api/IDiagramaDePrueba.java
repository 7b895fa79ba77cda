/*
 * Declares no methods; implementers use it purely as a type marker.
 */
package com.gui.logica.api;

public interface IDiagramaDePrueba {

}
