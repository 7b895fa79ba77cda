/*
 * Declares a marco that converts in both directions between itself and source code held in
 * StringBuffers. It also exposes its criterio, its containing adder, and flags for execution
 * errors, language and selection while debugging.
 */
package com.gui.logica.api.lmc;

import fGrafico.IPerfilable;

public interface IMarcoConceptual extends IPerfilable
{
	/**
	 * Takes the partitura name and an int kind, and returns the generated source in a
	 * StringBuffer.
	 */
	public StringBuffer convertirDeMarcoACodigoFuente(String nombreDeLaPartitura,int tipoDePartitura);
	/**
	 * Returns Object, so callers must cast the result of the conversion themselves.
	 */
	public Object convertirDeCodigoFuenteAMarco(StringBuffer buffer);
	public StringBuffer getCriterio();
	public String getCriterioPresentable();
	public IAdicionadorDeMarcos getMarcoConceptualContenedor();
	public boolean hayErrorEnLaEjecucionDelMarco();
	public boolean isEspanol();
	public boolean escogidoDepurando();
}
