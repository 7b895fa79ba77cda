package com.hd.api;

public interface IDepuramiento {
	/** La sesion en curso, o null si aun no se lanzo ninguna. */
	ISesionDeDepuracion getDepurador();
}
