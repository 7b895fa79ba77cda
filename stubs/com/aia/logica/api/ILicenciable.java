// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.api;

/**
 * Marks a loaded module that carries a licence.
 */
public interface ILicenciable {
}
