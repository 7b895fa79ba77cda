// Stand-in of the platform that loads this module: not part of com.gui.
package com.admin;

import com.aia.logica.plataforma.conectables.componente.Descripcion;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component registry of the platform. Each name is filled by a class, built anew on every
 * request; the description of a class is what its licence is made from.
 */
public class AdministradorDeComponentes {
	private final Map<String, Info> elementos = new LinkedHashMap<String, Info>();
	private final Map<Class, Descripcion> descripciones = new HashMap<Class, Descripcion>();

	public void registrar(String nombre, Class clase, Descripcion descripcion) {
		elementos.put(nombre, new Info(nombre, clase));
		if (descripcion != null)
			describir(clase, descripcion);
	}

	/**
	 * Describes a class that is not asked for by name, such as the work frame of a loaded module.
	 */
	public void describir(Class clase, Descripcion descripcion) {
		descripciones.put(clase, descripcion);
	}

	public Descripcion getDescripcion(Class clase) {
		return descripciones.get(clase);
	}

	/**
	 * Null when nothing is registered under the name.
	 */
	public Class getClase(String nombre) {
		Info info = elementos.get(nombre);
		return info == null ? null : info.clase;
	}

	public boolean existeElElemento(String nombre) {
		return elementos.containsKey(nombre);
	}

	public boolean existeAlgunElementoQueInicieCon(String prefijo) {
		return !getInfosDeElementosQueInicienCon(prefijo).isEmpty();
	}

	/**
	 * In registration order.
	 */
	public List getInfosDeElementosQueInicienCon(String prefijo) {
		List<Info> infos = new ArrayList<Info>();
		for (Info info : elementos.values())
			if (info.nombre.startsWith(prefijo))
				infos.add(info);
		return infos;
	}

	/**
	 * Null when nothing is registered under the name. Without parameters the no-argument
	 * constructor is used; a class that has none is built with its first public constructor and
	 * neutral values (null, 0, false), as a licence is all such a request needs.
	 */
	public Object getElemento(String nombre) {
		Info info = elementos.get(nombre);
		if (info == null)
			return null;
		try {
			return info.clase.getConstructor().newInstance();
		} catch (NoSuchMethodException e) {
			return construirConValoresNeutros(info.clase);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No se pudo crear el elemento " + nombre, e);
		}
	}

	public Object getElemento(String nombre, Class[] tiposDeParametros, Object[] parametros) {
		if (tiposDeParametros == null)
			return getElemento(nombre);
		Info info = elementos.get(nombre);
		if (info == null)
			return null;
		try {
			return info.clase.getConstructor(tiposDeParametros).newInstance(parametros);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No se pudo crear el elemento " + nombre, e);
		}
	}

	private static Object construirConValoresNeutros(Class clase) {
		Constructor constructor = clase.getConstructors()[0];
		Class[] tipos = constructor.getParameterTypes();
		Object[] valores = new Object[tipos.length];
		for (int i = 0; i < tipos.length; i++)
			if (tipos[i].isPrimitive())
				valores[i] = Array.get(Array.newInstance(tipos[i], 1), 0);
		try {
			return constructor.newInstance(valores);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No se pudo crear " + clase.getName(), e);
		}
	}
}
