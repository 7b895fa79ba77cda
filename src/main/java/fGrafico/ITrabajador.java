package fGrafico;

/** Tiene un gesto en curso (arrastre, redimension) que otros no deben interrumpir. */
public interface ITrabajador {
	boolean isTrabajando();

	void setTrabajando(boolean trabajando);
}
