/*
 * Single-method contract in which presentar takes the pizarra untyped, as an Object.
 */
package com.gui.logica.api;

	public interface IWizardDePatron {

	public void presentar(Object pizarra);
}
