package fTextual;

import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IProceso;

import java.util.List;

public interface IDepurador {
	void depurar(Object[] info, List<String> librerias);

	boolean isDepurando();

	void pararElDepurador();

	/** El proceso del depurador. */
	IProceso getPD();

	boolean hayDumpEnProgreso();

	/** Envia una instruccion al depurador, p.e. "dump x" o "set x = 5". */
	void correrInstruccion(String instruccion);

	/** La vista a avisar cuando la depuracion termina. */
	void setVistaDeDepuracion(IParadorDeDepuracion vista);
}
