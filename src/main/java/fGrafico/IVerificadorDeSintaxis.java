package fGrafico;

/** Verificador que se asocia al texto de una linea editable. */
public interface IVerificadorDeSintaxis {
}
