package fGrafico;

public interface IGrabable {
	void grabar(String ruta);
}
