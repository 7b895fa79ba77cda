package fGrafico;

/** Un grafo que se traduce a una clase: su nombre y su codigo fuente. */
public interface IClaseable {
	String getNombreDeLaClase();

	String getCodigoDeLaClase();
}
