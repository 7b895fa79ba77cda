package fGrafico;

/** Un elemento que se presenta con una linea de texto, su firma. */
public interface IFirmable {
	ILineaDeTexto getFirma();

	/** Rehace la firma a partir de los datos del elemento. */
	void firmar();
}
