package fGrafico;

/** Un elemento que puede ser abstracto, como una operacion sin cuerpo. */
public interface IAbstraible {
	boolean isAbstracta();
}
