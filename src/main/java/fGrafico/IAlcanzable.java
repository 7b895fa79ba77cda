package fGrafico;

/** Un miembro cuyo alcance puede ser el del clasificador (estatico) o el de la instancia. */
public interface IAlcanzable {
	boolean isAlcanceDeClasificador();
}
