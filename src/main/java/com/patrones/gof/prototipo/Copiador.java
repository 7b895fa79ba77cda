/*
 * Deep-copies an object by writing it to an in-memory object stream and reading it back. While
 * writing, any object other than the original that has a field holding the original is swapped for
 * a Compartido marker carrying its index in a shared list. While reading, each marker resolves
 * back to that same listed object, so the copy shares those objects instead of duplicating them.
 */
package com.patrones.gof.prototipo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Copia por serialización a un copiable; lo que apunta a él se comparte en vez de copiarse.
 */
final class Copiador {

	/** Marca, en el flujo, de un objeto compartido. */
	private static class Compartido implements Serializable {
		private static final long serialVersionUID = 1L;
		final int indice;

		Compartido(int indice) {
			this.indice = indice;
		}
	}

	private Copiador() {
	}

	static Object copiar(Object original) {
		List<Object> compartidos = new ArrayList<>();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream salida = new ObjectOutputStream(bytes) {
				{
					enableReplaceObject(true);
				}

				@Override
				protected Object replaceObject(Object obj) {
					// The root is excluded because a field of the original pointing to itself
					// would otherwise turn the whole copy into a marker.
					if (obj != original && apuntaA(obj, original)) {
						compartidos.add(obj);
						// The index is the position just filled; for example, the third shared
						// object gets 2, which resolveObject uses to fetch it.
						return new Compartido(compartidos.size() - 1);
					}
					return obj;
				}
			}) {
				salida.writeObject(original);
			}
			try (ObjectInputStream entrada = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
				{
					enableResolveObject(true);
				}

				@Override
				protected Object resolveObject(Object obj) {
					return obj instanceof Compartido ? compartidos.get(((Compartido) obj).indice) : obj;
				}
			}) {
				return entrada.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			// Both stream failures become one unchecked exception naming the original's class.
			throw new IllegalStateException("No se pudo copiar " + original.getClass().getName(), e);
		}
	}

	/** Dice si algún campo del objeto apunta al dado. */
	private static boolean apuntaA(Object obj, Object dado) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static, primitive and non-accessible fields are skipped; inherited fields are
				// covered by walking superclasses.
				if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() || !f.trySetAccessible())
					continue;
				try {
					if (f.get(obj) == dado)
						return true;
				} catch (IllegalAccessException e) {
					// inaccesible: no cuenta
				}
			}
		}
		return false;
	}
}
