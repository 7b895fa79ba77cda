package fGT;

/**
 * Una pizarra que dice, con un codigo, por que cambio: las vistas solo reaccionan a sus codigos
 * (2 metrica, 16/32 ejecucion, 48/80 prueba, 64/128 depuracion).
 */
public interface ICambiable {
	int getEstadoDeCambiado();

	void setEstadoDeCambiado(int estado);
}
