package fGT;

/**
 * Un marco grafico o textual; su pizarra es un ICambiable.
 */
public interface IMarco_GT {
	Object getPizarra();
}
