/*
 * Exposes the IDepurador that debugs, runs instructions and can stop.
 */
package fGT;

import fTextual.IDepurador;

public interface IObtenedorDeDepurador {
	IDepurador getDepurador();
}
