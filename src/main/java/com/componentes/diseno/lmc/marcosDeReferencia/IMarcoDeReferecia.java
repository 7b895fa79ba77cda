package com.componentes.diseno.lmc.marcosDeReferencia;

/**
 * Marco de referencia de un modelo; lo producen los diagramas que lo tienen.
 */
public interface IMarcoDeReferecia {
}
