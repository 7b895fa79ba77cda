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

/**
 * Maps action codes to launchers: 1 creation, 2 specification, 3 deletion, 4 movement, 5 forward,
 * 6 back, 7 alignment, 8 paste, 9 copy, 10 load, 11 resource. The same codes are used by
 * TIPO_DE_ACCION and both dispatch switches.
 */
public class AdminMomentos {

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
		
		Pizarra pizarra;
		/**
		 * Each launcher field holds whatever aprobrar() returns. The administrar methods treat a
		 * null field as "no effect" and take crearMomentoSinEfecto instead.
		 */
		public AdminMomentos(Pizarra pizarra) {
			this.pizarra=pizarra;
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
		 * Picks the board that records the moment. It is the main board unless the node's graph
		 * sits inside a Pizarrita or an IAnidador; then the Pizarrita's lookup decides. A null
		 * lookup result keeps the main board.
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
			// The action code is stamped on the chosen receiver, which may differ from the field
			// pizarra the callers also stamp.
			pizarraReceptoraDelMomento.TIPO_DE_ACCION=tipoDeAccion;
			return pizarraReceptoraDelMomento;
		}
		/**
		 * Sends one synthetic mouseUp, tagged "miEventoFalso", first to escuchaCreador and then to
		 * mouse. This closes states left open by the real event.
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
		 * Hands the moment to the launcher for tipoDeMomento. An unknown code does nothing.
		 */
		private void crearMomentoConEfecto(Pizarra pizarraPrincipal,Pizarra pizarraReceptoraDelMomento,Pizarra pizarraDePizarrita,List<Nodo>nodosAfectados,List<Arco>arcosAfectados,int tipoDeMomento,int opciones){
			
			switch (tipoDeMomento) {
			case 1:
					creador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case 2://SOLO ES PARA NODOS
				((LanzadorDeEspecificacion)especificador).crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados,arcosAfectados, opciones);
				break;	
			case 3:
				((LanzadorDeBorrado)borrador).crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, pizarraDePizarrita,nodosAfectados, arcosAfectados);
				break;
			case 4:
				// Movement alone passes the receiver first and null second.
				movedor.crearEfecto(pizarraReceptoraDelMomento, null, nodosAfectados, null);
				break;
			case 5:
				adelantador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case 6:
				atrazador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case 7:
				aliniador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				// Only alignment refreshes the main board's environment here.
				pizarraPrincipal.actualizarElAmbiente();
				break;
			case 8://AQUI SOLO SE LE PASA LOS NODOS Y ARCOS PEGADOS
					// Paste and load ignore the receiver and use the main board for both board
					// arguments.
					pegador.crearEfecto(pizarraPrincipal, pizarraPrincipal, nodosAfectados, arcosAfectados);
				break;
			case 9:
					copiador.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			case 10:
				cargador.crearEfecto(pizarraPrincipal, pizarraPrincipal, nodosAfectados, arcosAfectados);
				break;	
			case 11:
				recursor.crearEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, nodosAfectados, null);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Expects at least two entries: index 0 is the moment name, index 1 the icon path.
		 */
		protected void darNombreYRutaParaElMomento(Pizarra pizarraPrincipal,String[]nombre_icono) {
			pizarraPrincipal.nombreDelMomento=nombre_icono[0];
			pizarraPrincipal.rutaDelIconoDelMomento=nombre_icono[1];
		}
		/**
		 * Performs the action directly when its launcher is null. tipoDeMomento must be 1 to 11,
		 * since any other code leaves cads null for darNombreYRutaParaElMomento. Paste and load
		 * reach here with a null node list, and their cases do not touch it.
		 */
		private void crearMomentoSinEfecto(Pizarra pizarraPrincipal,Pizarra pizarraReceptoraDelMomento,Pizarra pizarraDePizarrita,List<Nodo>nodosAfectados,int tipoDeMomento,int opciones){
			pizarraPrincipal.actualizar();
			String[] cads=null; 
			
			switch (tipoDeMomento) {
			case 1:
				// Creation shows the dialog of the single node only.
				nodosAfectados.get(0).presentarDialogo(pizarra, nodosAfectados.get(0),-1);
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Creado"), null };
				break;
			case 2:
			
				for (Nodo nodo : nodosAfectados) {
					nodo.presentarDialogo(pizarraPrincipal, nodo, opciones);
				}
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Especificado"), null };
				break;
			case 3:
				// Nodes are deleted from the Pizarrita's board when one is given, otherwise from
				// the main board, and that same board is passed to borrarNodo.
				Pizarra pizarraFuenteDeBorrado= pizarraDePizarrita==null?pizarraPrincipal:pizarraDePizarrita;
			
				for(Nodo nodo:nodosAfectados)pizarraFuenteDeBorrado.borrarNodo(nodo, pizarraFuenteDeBorrado);
				cads = new String[]{MarcoDeTrabajo.tooltips.getString( "Borrado"), null };
				break;
			case 4:
				cads = new String[]{MarcoDeTrabajo.tooltips.getString("Movimido"), null };
				break;
			case 5:
					pizarraPrincipal.ordenador.traerAdelante();
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Adelantado"), null };
				break;
			case 6:
					pizarraPrincipal.ordenador.enviarAtras();
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Atrasado"), null };
				break;
			case 7:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Alineado"), null };
				break;	
			case 8:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Pegado"), null };
				break;
			case 9:
					cads = new String[]{MarcoDeTrabajo.tooltips.getString("Copiado"), null };
				break;
			case 10:
				cads = new String[]{MarcoDeTrabajo.tooltips.getString("Cargado"), null };
				break;
			case 11:
				// Opens one resource dialog per node, each in a new Shell. The name here is the
				// literal "recurso", not a tooltip string.
				for (Nodo nodo : nodosAfectados) new DialogoDeRecurso(new Shell(), 0, nodo).mostrar();
				cads = new String[]{"recurso", null};
				break;
			default:
				break;
			}
			// Every case leaves the icon path null. The name is stored on the receiving board
			// before its hilador runs.
			darNombreYRutaParaElMomento(pizarraReceptoraDelMomento,cads);
			pizarraReceptoraDelMomento.hilador.correrHilado();
			pizarraPrincipal.actualizarElAmbiente();
			// Must stay last, after the environment refresh, so the synthetic mouseUp closes the
			// states this action left open.
			finalizarEventoConUnEventoFantasmaQueEvitaIncosistenciasEnLosEstadosIniciados(pizarraPrincipal);
		}
		
        
		
	
		/**
		 * Paste and load skip receiver lookup and record the moment on the field pizarra.
		 */
		void administraPegue(List nodosPegados,List arcosPegados) {
			pizarra.TIPO_DE_ACCION=8;
			if(pegador!=null)crearMomentoConEfecto(pizarra, pizarra,null, nodosPegados,arcosPegados,8,-1);
			else crearMomentoSinEfecto(pizarra, pizarra, null,null,8,-1);
		}
		void administraCargue(List nodosPegados,List arcosPegados) {
			pizarra.TIPO_DE_ACCION=10;
			if(cargador!=null)crearMomentoConEfecto(pizarra, pizarra,null, nodosPegados,arcosPegados,10,-1);
			else crearMomentoSinEfecto(pizarra, pizarra, null,null,10,-1);
		}
		
		
		/**
		 * All administrar methods below read element 0, so the node list must be non-empty.
		 */
		void administrarCopia(Pizarra pizarraPrincipal,List<Nodo> nodosCopiados ) {
			pizarra.TIPO_DE_ACCION=9;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosCopiados.get(0),9);
			if(copiador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosCopiados,null,9,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosCopiados,9,-1);
		}
		void administrarAliniamniento(List<Nodo>nodosAlineados) {
			pizarra.TIPO_DE_ACCION=7;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosAlineados.get(0),7);
			if(aliniador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosAlineados,null,7,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosAlineados,7,-1);
		}
		
		
		void administrarAdelante(Pizarra pizarraPrincipal,List<Nodo> nodosParaAdelantar) {
			pizarra.TIPO_DE_ACCION=5;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosParaAdelantar.get(0),5);
			if(adelantador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosParaAdelantar,null,5,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosParaAdelantar,5,-1);	
		}
		
		void administrarAtras(Pizarra pizarraPrincipal,List<Nodo> nodosParaAdelantar) {
			pizarra.TIPO_DE_ACCION=6;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosParaAdelantar.get(0),6);
			if(atrazador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosParaAdelantar,null,6,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosParaAdelantar,6,-1);	
		}
		
		void administrarEspecificacion(List<Nodo> nodosEspecificados,int opciones) {
			pizarra.TIPO_DE_ACCION=2;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosEspecificados.get(0),2);
			if(especificador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosEspecificados,null,2,opciones);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosEspecificados,2,opciones);	
		}
		
		void administrarRecurso(List<Nodo> nodosConRecurso) {
			pizarra.TIPO_DE_ACCION=11;
		
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosConRecurso.get(0),11);
			if(recursor!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosConRecurso,null,11,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosConRecurso,11,-1);	
		}
		
		void administrarBorrado(Pizarra pizarraPrincipal,List<Nodo>nodosBorrados,List<Arco>arcosAfectados) {
			pizarraPrincipal.TIPO_DE_ACCION=3;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosBorrados.get(0),3);
			// The field pizarra is passed as the Pizarrita board, so deletion without an effect
			// removes nodes from it.
			if(borrador!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,pizarra, nodosBorrados,arcosAfectados,3,-1);
			else{
				
				crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, pizarra, nodosBorrados,3,-1);
			}
		}

		/**
		 * Wraps the single node in a list so creation follows the same path as the other actions.
		 */
		void administrarCreacion(Nodo nodo) {
	    	List<Nodo> nodosAfectados=new ArrayList<Nodo>();
	    	nodosAfectados.add(nodo);
	    	pizarra.TIPO_DE_ACCION=1;
			
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodo,1);
			if(creador!=null)crearMomentoConEfecto(pizarra, pizarraReceptoraDelMomento,null, nodosAfectados,null,1,-1);
			else crearMomentoSinEfecto(pizarra, pizarraReceptoraDelMomento, null,nodosAfectados,1,-1);
		}

		


		 void administrarMovimiento(Pizarra pizarraPrincipal,List<Nodo> nodosQueSeMovieron) {
			 pizarra.TIPO_DE_ACCION=4;
			Pizarra pizarraReceptoraDelMomento=definirLaPizarraReceptoraDelMomento(nodosQueSeMovieron.get(0),4);
			if(movedor!=null)crearMomentoConEfecto(pizarraPrincipal, pizarraReceptoraDelMomento,null, nodosQueSeMovieron,null,4,-1);
			else crearMomentoSinEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, null,nodosQueSeMovieron,4,-1);
		}
		 
		 
		 /**
		  * @param pizarraPrincipal lugar desde donde se invoco el efecto
		  * @param arcos en caso de ser pegador
		  */
		 public void correrEfecto(Pizarra pizarraPrincipal,List<Nodo>nodosConEfecto ,List<Arco>arcos ,int tipoDeEfecto) {
				// An empty node list runs no effect and only refreshes the environment.
				if(!nodosConEfecto.isEmpty())
				switch (tipoDeEfecto) {	
				case 1:
					creador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
				
			case 2://SOLO ES PARA NODOS
				especificador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 4:
					// Movement and copy receive the field pizarra as the second board; the others
					// receive null.
					movedor.correrEfecto(pizarraPrincipal,pizarra,nodosConEfecto,null);
				break;	
			case 3:
				borrador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 5:
				adelantador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 6:
				atrazador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 7:
				aliniador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 8://AQUI SOLO SE LE PASA LOS NODOS Y ARCOS PEGADOS
				// Only paste receives the arcs.
				pegador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,arcos);
				break;
			case 9:
				copiador.correrEfecto(pizarraPrincipal, pizarra,nodosConEfecto,null);
				break;
			case 10:
				cargador.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			case 11:
				recursor.correrEfecto(pizarraPrincipal, null,nodosConEfecto,null);
				break;
			default:
				break;
			}
				else pizarra.actualizarElAmbiente();
			}
}
