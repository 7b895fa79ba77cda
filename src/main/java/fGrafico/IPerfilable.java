package fGrafico;

public interface IPerfilable {
	/** El perfil cargado para el elemento, o null. */
	Object getPerfil();
}
