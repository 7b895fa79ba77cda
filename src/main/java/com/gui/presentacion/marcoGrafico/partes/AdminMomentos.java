/*
 * AdminMomentos sends each editing action on a board (creating, moving, deleting, specifying,
 * bringing forward or back, aligning, copying, pasting, loading and resources) to the effect
 * launcher held for that action. Each administrar* method first writes the action type on the
 * owned Pizarra and picks a receiving board from the first affected node. It then calls
 * crearMomentoConEfecto when that action's launcher is non-null, or crearMomentoSinEfecto
 * otherwise. The fallback does the work directly, labels the moment, runs the receiving board's
 * hilador, refreshes the main board and ends with a synthetic mouse release. correrEfecto replays
 * an action through its launcher when the node list is non-empty.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.presentacion.dialogosDeNodo.DialogoDeRecurso;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ILanzadorDeEfecto;
import com.gui.logica.componentes.efectos.LanzadorDeAdelante;
import com.gui.logica.componentes.efectos.LanzadorDeAliniamiento;
import com.gui.logica.componentes.efectos.LanzadorDeAtras;
import com.gui.logica.componentes.efectos.LanzadorDeBorrado;
import com.gui.logica.componentes.efectos.LanzadorDeCarga;
import com.gui.logica.componentes.efectos.LanzadorDeCopia;
import com.gui.logica.componentes.efectos.LanzadorDeCreacion;
import com.gui.logica.componentes.efectos.LanzadorDeEspecificacion;
import com.gui.logica.componentes.efectos.LanzadorDeMovimiento;
import com.gui.logica.componentes.efectos.LanzadorDePegue;
import com.gui.logica.componentes.efectos.LanzadorDeRecurso;

import fGrafico.IAnidador;
import fGrafico.IPizarra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

public class AdminMomentos {

		/**
		 * One launcher per action kind. Each administrar* method tests its own field for null:
		 * null sends that action down crearMomentoSinEfecto, non-null sends it down
		 * crearMomentoConEfecto.
		 */
		ILanzadorDeEfecto creador;
	    ILanzadorDeEfecto movedor;
	    ILanzadorDeEfecto borrador;
		ILanzadorDeEfecto recursor;
	    ILanzadorDeEfecto especificador;
	    ILanzadorDeEfecto atrazador;
	    ILanzadorDeEfecto adelantador;
	    ILanzadorDeEfecto aliniador;
	    ILanzadorDeEfecto copiador;
	    ILanzadorDeEfecto pegador;
		ILanzadorDeEfecto cargador;
		
		/**
		 * The board this manager belongs to. It is the default receiving board, the deletion
		 * source handed down by administrarBorrado, and the second argument when correrEfecto
		 * replays a move or a copy.
		 */
		Pizarra pizarra;
		public AdminMomentos(Pizarra pizarra) {
			this.pizarra=pizarra;
			  // The result of aprobrar() is cast and stored as is, so whatever it returns decides
			  // which of the two paths every later call for that action takes.
			  creador=  (ILanzadorDeEfecto) new LanzadorDeCreacion().aprobrar();
			  movedor=  (ILanzadorDeEfecto) new LanzadorDeMovimiento().aprobrar();
			  borrador= (ILanzadorDeEfecto) new LanzadorDeBorrado().aprobrar();
			  recursor=(ILanzadorDeEfecto) new LanzadorDeRecurso().aprobrar();
			  especificador= (ILanzadorDeEfecto) new LanzadorDeEspecificacion().aprobrar();
			  atrazador=(ILanzadorDeEfecto) new LanzadorDeAtras().aprobrar();
			  adelantador=(ILanzadorDeEfecto)  new LanzadorDeAdelante().aprobrar();
			  aliniador=  (ILanzadorDeEfecto) new LanzadorDeAliniamiento().aprobrar();
			  copiador= (ILanzadorDeEfecto) new LanzadorDeCopia().aprobrar();
			  pegador=  (ILanzadorDeEfecto) new LanzadorDePegue().aprobrar();
			  cargador= (ILanzadorDeEfecto) new LanzadorDeCarga().aprobrar();
			  
		}
		/**
		 * Starts from this.pizarra. If the node's graph sits inside a visual element, it resolves
		 * a Pizarrita, either the element itself or the container of an IAnidador. That Pizarrita
		 * then supplies the board of the nearest viewer above it, or the main board; a null answer
		 * keeps the default. Precondition: nodo and its graph are non-null.
		 */
		Pizarra definirLaPizarraReceptoraDelMomento(Nodo nodo,int tipoDeAccion) {
			
			Pizarra pizarraReceptoraDelMomento=pizarra;
			AElementoVisual elementoVisual=nodo.getGrafo().getElementoVisualEnElQueEstaContenido();
			if(elementoVisual!=null) {
				Pizarrita piz= null;
				if(elementoVisual instanceof Pizarrita)piz=(Pizarrita)elementoVisual;
				else if(elementoVisual instanceof IAnidador)piz=(Pizarrita)((IAnidador)elementoVisual).getContenedor();
				
				Pizarra p=(piz).sacarLaPizarraDelPrimerVisorQueEncuentreEnLaContencionHaciaArribaOLaPizarraPrincipalDondeRecideELPropietarioDeEstaPizarrita();
				pizarraReceptoraDelMomento=p!=null?p:pizarraReceptoraDelMomento;
			}
			// The action type is written on whichever board was chosen. When that board is not
			// this.pizarra, both boards end up carrying the type, because every caller has already
			// set it on its own board.
			pizarraReceptoraDelMomento.TIPO_DE_ACCION=tipoDeAccion;
			return pizarraReceptoraDelMomento;
		}
		/**
		 * The parameter is an IPizarra but is cast to Pizarra, so it must be that class. The event
		 * targets the board's composite and is tagged with a marker string in data. It is
		 * delivered as a mouseUp first to escuchaCreador and then to the mouse listener, in that
		 * order.
		 */
		private void finalizarEventoConUnEventoFantasmaQueEvitaIncosistenciasEnLosEstadosIniciados(IPizarra pizarraPrincipal) {
			// ESTO EVITA QUE EL OTRO EVENTO SASTURE LA PIZARRA HACIENDO QUE SE PONGA EN ESDO DE SELECCION
			Event e=new Event() ;
			e.widget=((Pizarra)pizarraPrincipal).getComposite();
			e.data="miEventoFalso";

			((Pizarra)pizarraPrincipal).escuchaCreador.mouseUp(new MouseEvent(e));
			((Pizarra)pizarraPrincipal).mouse.mouseUp(new MouseEvent(e));
			
		}
		
		
		
		/**
		 * Most cases pass the main board, the receiving board and the nodes. Specification and
		 * deletion cast to their concrete launcher classes to reach overloads that also take arcs
		 * and options, or the nested board. An unknown action type does nothing.
		 */
		private void crearMomentoConEfecto(Pizarra pizarraPrincipal,Pizarra pizarraReceptoraDelMomento,Pizarra pizarraDePizarrita,List<Nodo>nodosAfectados,List<Arco>arcosAfectados,int tipoDeMomento,int opciones){
			
			switch (tipoDeMomento) {
			case Pizarra.ACCION_CREACION:
					creador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case Pizarra.ACCION_ESPECIFICACION://SOLO ES PARA NODOS
				((LanzadorDeEspecificacion)especificador).crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados,arcosAfectados, opciones);
				break;	
			case Pizarra.ACCION_BORRADO:
				((LanzadorDeBorrado)borrador).crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, pizarraDePizarrita,nodosAfectados, arcosAfectados);
				break;
			case Pizarra.ACCION_MOVIMIENTO:
				// Movement is the one case that passes the receiving board first and null as the
				// second board.
				movedor.crearEfecto(pizarraReceptoraDelMomento, null, nodosAfectados, null);
				break;
			case Pizarra.ACCION_ADELANTANDO:
				adelantador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case Pizarra.ACCION_ATRAZANDO:
				atrazador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case Pizarra.ACCION_ALINIAMIENTO:
				aliniador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				// Only alignment refreshes the main board's surroundings right after its effect
				// here.
				pizarraPrincipal.actualizarElAmbiente();
				break;
			case Pizarra.ACCION_PEGUE://AQUI SOLO SE LE PASA LOS NODOS Y ARCOS PEGADOS
					// Paste ignores the receiving board and passes the main board twice, together
					// with the pasted arcs; loading below does the same.
					pegador.crearEfecto(pizarraPrincipal, pizarraPrincipal, nodosAfectados, arcosAfectados);
				break;
			case Pizarra.ACCION_COPIA:
					copiador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case Pizarra.ACCION_CARGUE:
				cargador.crearEfecto(pizarraPrincipal, pizarraPrincipal, nodosAfectados, arcosAfectados);
				break;	
			case Pizarra.ACCION_RECURSO:
				recursor.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Index 0 becomes the moment's name and index 1 its icon path. The array must be non-null
		 * with at least two entries; every shown caller passes null as the icon path.
		 */
		protected void darNombreYRutaParaElMomento(Pizarra pizarraPrincipal,String[]nombre_icono) {
			pizarraPrincipal.nombreDelMomento=nombre_icono[0];
			pizarraPrincipal.rutaDelIconoDelMomento=nombre_icono[1];
		}
		/**
		 * Refreshes the main board first, then performs the action directly or only labels it.
		 * Creation, specification and resource open dialogs; deletion removes nodes; forward and
		 * back reorder through ordenador. The remaining types only get a label. The label is set
		 * on the receiving board before its hilador runs, and the phantom release comes last,
		 * after the refresh.
		 */
		private void crearMomentoSinEfecto(Pizarra pizarraPrincipal,Pizarra pizarraReceptoraDelMomento,Pizarra pizarraDePizarrita,List<Nodo>nodosAfectados,int tipoDeMomento,int opciones){
			pizarraPrincipal.actualizar();
			String[] cads=null; 
			
			switch (tipoDeMomento) {
			case Pizarra.ACCION_CREACION:
				// Only the first node is shown, with this.pizarra as the board and -1 as options,
				// whatever main board was passed in.
				nodosAfectados.get(0).presentarDialogo(pizarra, nodosAfectados.get(0),-1);
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Creado"), null };
				break;
			case Pizarra.ACCION_ESPECIFICACION:
			
				for (Nodo nodo : nodosAfectados) {
					nodo.presentarDialogo(pizarraPrincipal, nodo, opciones);
				}
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Especificado"), null };
				break;
			case Pizarra.ACCION_BORRADO:
				// The nested board wins when given. administrarBorrado always passes this.pizarra
				// here, so on that route deletions come from the owned board.
				Pizarra pizarraFuenteDeBorrado= pizarraDePizarrita==null?pizarraPrincipal:pizarraDePizarrita;
			
				// Each node is deleted with the same board as both receiver and argument.
				for(Nodo nodo:nodosAfectados)pizarraFuenteDeBorrado.borrarNodo(nodo, pizarraFuenteDeBorrado);
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Borrado"), null };
				break;
			case Pizarra.ACCION_MOVIMIENTO:
				cads = new String[]{MarcoDeTrabajo.tooltips.getString("Movimido"), null };
				break;
			case Pizarra.ACCION_ADELANTANDO:
					pizarraPrincipal.ordenador.traerAdelante();
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Adelantado"), null };
				break;
			case Pizarra.ACCION_ATRAZANDO:
					pizarraPrincipal.ordenador.enviarAtras();
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Atrasado"), null };
				break;
			case Pizarra.ACCION_ALINIAMIENTO:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Alineado"), null };
				break;	
			case Pizarra.ACCION_PEGUE:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Pegado"), null };
				break;
			case Pizarra.ACCION_COPIA:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Copiado"), null };
				break;
			case Pizarra.ACCION_CARGUE:
				cads = new String[]{MarcoDeTrabajo.tooltips.getString("Cargado"), null };
				break;
			case Pizarra.ACCION_RECURSO:
				// One resource dialog per node, each on a fresh Shell. The label is the literal
				// "recurso", not a tooltip lookup.
				for (Nodo nodo : nodosAfectados) new DialogoDeRecurso(new Shell(), 0, nodo).mostrar();
				cads = new String[]{"recurso", null};
				break;
			default:
				break;
			}
			darNombreYRutaParaElMomento(pizarraReceptoraDelMomento,cads);
			pizarraReceptoraDelMomento.hilador.correrHilado();
			pizarraPrincipal.actualizarElAmbiente();
			finalizarEventoConUnEventoFantasmaQueEvitaIncosistenciasEnLosEstadosIniciados(pizarraPrincipal);
		}
		
        
		
	
		/**
		 * Every board argument is this.pizarra. The fallback passes null nodes, which the paste
		 * case never reads.
		 */
		void administraPegue(List nodosPegados,List arcosPegados) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_PEGUE;
			if(pegador!=null)crearMomentoConEfecto(pizarra, pizarra,null, nodosPegados,arcosPegados,Pizarra.ACCION_PEGUE,-1);
			else crearMomentoSinEfecto(pizarra, pizarra, null,null,Pizarra.ACCION_PEGUE,-1);
		}
		/**
		 * Same shape as paste, but with the loading type and launcher.
		 */
		void administraCargue(List nodosCargados,List arcosCargados) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_CARGUE;
			if(cargador!=null)crearMomentoConEfecto(pizarra, pizarra,null, nodosCargados,arcosCargados,Pizarra.ACCION_CARGUE,-1);
			else crearMomentoSinEfecto(pizarra, pizarra, null,null,Pizarra.ACCION_CARGUE,-1);
		}
		
		
		/**
		 * The type is set on this.pizarra while the caller's board becomes the main one. get(0)
		 * makes an empty list throw IndexOutOfBoundsException.
		 */
		void administrarCopia(Pizarra pizarraPrincipal,List<Nodo> nodosCopiados ) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_COPIA;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosCopiados.get(0),Pizarra.ACCION_COPIA);
			if(copiador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosCopiados,null,Pizarra.ACCION_COPIA,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosCopiados,Pizarra.ACCION_COPIA,-1);
		}
		/**
		 * Uses this.pizarra as the main board; the list must be non-empty.
		 */
		void administrarAliniamniento(List<Nodo>nodosAlineados) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_ALINIAMIENTO;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosAlineados.get(0),Pizarra.ACCION_ALINIAMIENTO);
			if(aliniador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosAlineados,null,Pizarra.ACCION_ALINIAMIENTO,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosAlineados,Pizarra.ACCION_ALINIAMIENTO,-1);
		}
		
		
		/**
		 * The caller supplies the main board. In the fallback, traerAdelante is called on that
		 * board's ordenador, not per node.
		 */
		void administrarAdelante(Pizarra pizarraPrincipal,List<Nodo> nodosParaAdelantar) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_ADELANTANDO;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosParaAdelantar.get(0),Pizarra.ACCION_ADELANTANDO);
			if(adelantador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosParaAdelantar,null,Pizarra.ACCION_ADELANTANDO,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosParaAdelantar,Pizarra.ACCION_ADELANTANDO,-1);	
		}
		
		/**
		 * Mirror of administrarAdelante, calling enviarAtras.
		 */
		void administrarAtras(Pizarra pizarraPrincipal,List<Nodo> nodosParaAtrasar) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_ATRAZANDO;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosParaAtrasar.get(0),Pizarra.ACCION_ATRAZANDO);
			if(atrazador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosParaAtrasar,null,Pizarra.ACCION_ATRAZANDO,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosParaAtrasar,Pizarra.ACCION_ATRAZANDO,-1);	
		}
		
		/**
		 * The only administrar* method that forwards a real options value; all others pass -1.
		 */
		void administrarEspecificacion(List<Nodo> nodosEspecificados,int opciones) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_ESPECIFICACION;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosEspecificados.get(0),Pizarra.ACCION_ESPECIFICACION);
			if(especificador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosEspecificados,null,Pizarra.ACCION_ESPECIFICACION,opciones);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosEspecificados,Pizarra.ACCION_ESPECIFICACION,opciones);	
		}
		
		/**
		 * The receiving board comes from the first node; the fallback opens a dialog for every
		 * node.
		 */
		void administrarRecurso(List<Nodo> nodosConRecurso) {
			pizarra.TIPO_DE_ACCION=Pizarra.ACCION_RECURSO;
		
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosConRecurso.get(0),Pizarra.ACCION_RECURSO);
			if(recursor!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosConRecurso,null,Pizarra.ACCION_RECURSO,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosConRecurso,Pizarra.ACCION_RECURSO,-1);	
		}
		
		/**
		 * Unlike the other methods, this one writes the type on the passed main board rather than
		 * this.pizarra. It hands this.pizarra down as the nested board used for deletion.
		 */
		void administrarBorrado(Pizarra pizarraPrincipal,List<Nodo>nodosBorrados,List<Arco>arcosAfectados) {
			pizarraPrincipal.TIPO_DE_ACCION=Pizarra.ACCION_BORRADO;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosBorrados.get(0),Pizarra.ACCION_BORRADO);
			if(borrador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,pizarra, nodosBorrados,arcosAfectados,Pizarra.ACCION_BORRADO,-1);
			else{
				
				crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, pizarra, nodosBorrados,Pizarra.ACCION_BORRADO,-1);
			}
		}

		/**
		 * The single node is wrapped in a new list so it can share the list-based dispatch with
		 * the other actions.
		 */
		void administrarCreacion(Nodo nodo) {
	    	List<Nodo> nodosAfectados=new ArrayList<Nodo>();
	    	nodosAfectados.add(nodo);
	    	pizarra.TIPO_DE_ACCION=Pizarra.ACCION_CREACION;
			
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodo,Pizarra.ACCION_CREACION);
			if(creador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosAfectados,null,Pizarra.ACCION_CREACION,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosAfectados,Pizarra.ACCION_CREACION,-1);
		}

		


		 /**
		  * The caller's board is main, but crearMomentoConEfecto hands the movement launcher only
		  * the receiving board.
		  */
		 void administrarMovimiento(Pizarra pizarraPrincipal,List<Nodo> nodosQueSeMovieron) {
			 pizarra.TIPO_DE_ACCION=Pizarra.ACCION_MOVIMIENTO;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosQueSeMovieron.get(0),Pizarra.ACCION_MOVIMIENTO);
			if(movedor!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosQueSeMovieron,null,Pizarra.ACCION_MOVIMIENTO,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosQueSeMovieron,Pizarra.ACCION_MOVIMIENTO,-1);
		}
		 
		 
		 /**
		  * @param pizarraPrincipal lugar desde donde se invoco el efecto
		  * @param arcos en caso de ser pegador
		  */
		 public void correrEfecto(Pizarra pizarraPrincipal,List<Nodo>nodosConEfecto ,List<Arco>arcos ,int tipoDeEfecto) {
				// An empty list skips dispatch and only refreshes this.pizarra's surroundings.
				// Launchers are dereferenced here without the null checks used by the administrar*
				// methods. Move and copy get this.pizarra as the second board, and paste is the
				// only case given the arcs.
				if(!nodosConEfecto.isEmpty())
				switch (tipoDeEfecto) {	
				case Pizarra.ACCION_CREACION:
					creador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
				
			case Pizarra.ACCION_ESPECIFICACION://SOLO ES PARA NODOS
				especificador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_MOVIMIENTO:
					movedor.correrEfecto(pizarraPrincipal,pizarra,nodosConEfecto,null);
				break;	
			case Pizarra.ACCION_BORRADO:
				borrador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_ADELANTANDO:
				adelantador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_ATRAZANDO:
				atrazador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_ALINIAMIENTO:
				aliniador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_PEGUE://AQUI SOLO SE LE PASA LOS NODOS Y ARCOS PEGADOS
				pegador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,arcos);
				break;
			case Pizarra.ACCION_COPIA:
				copiador.correrEfecto(pizarraPrincipal, pizarra,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_CARGUE:
				cargador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case Pizarra.ACCION_RECURSO:
				recursor.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			default:
				break;
			}
				else pizarra.actualizarElAmbiente();
			}
}
