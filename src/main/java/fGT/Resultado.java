package fGT;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de una compilacion o de una corrida, tal como lo muestran las consolas.
 */
public class Resultado {
	/** Los lectores de la salida; null mientras la accion no produjo nada que mostrar. */
	public BufferedReader[] resultado;
	/** Toda la salida, en trozos que traen sus propios saltos de linea. */
	public List<String> salidaAcumulada = new ArrayList<String>();
	/** La salida que la consola aun no mostro. */
	public String salidaFinal = "";
	public boolean ejecutoAccion;
	/** La accion no se pudo hacer (p.e. no se encontro el compilador); ver mensajeDeLaAccion. */
	public boolean falloAccion;
	public String mensajeDeLaAccion;
	/** El archivo tiene errores de compilacion. */
	public boolean errorEnElArchivo;
}
