/*
 * Tests the list sections of the portal after a real login. They cover Mis Cursos with its
 * expandable details and evaluations dialog, Comedor with and without records, the Ficha de
 * Matrícula text and totals, and Trámite with the route dialog of one file. Each test opens a
 * section by its Navegador menu id and waits for the list before reading rows.
 */
package com.evtevik.untels.portal_alumno;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.evtevik.untels.Prueba;
import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.evaluaciones_objeto;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListasTest extends Prueba {

    /** The root of the shown dialog that holds that view (a progress dialog may have opened after it). */
    private static View dialogo(int id) {
        // Dialogs are checked in the order they were shown and the first one holding the id wins.
        // getRootView returns that dialog's whole window, so sibling views can be read.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo.findViewById(id) != null) {
                return dialogo.findViewById(id).getRootView();
            }
        }
        throw new AssertionError("no dialog holds that view");
    }

    @Test
    public void misCursosListaLosCursosDelProcesoYMuestraSusEvaluaciones() throws Exception {
        // Menu id 1 is Mis Cursos, where jperez has two courses.
        View vista = abrir(ingresar("jperez", "untels2017"), 1).getView();
        View fila = lista(vista, R.id.listview_cursos, 2).getChildAt(0);
        assertEquals("MATEMATICA II", ((androidx.appcompat.widget.Toolbar) fila.findViewById(R.id.toolbarCard)).getTitle());
        assertEquals("ROSA QUISPE", texto(fila, R.id.nomDocente));

        View detalles = fila.findViewById(R.id.linearLayoutDetails);
        // Each click toggles the details panel: a GONE panel expands and a VISIBLE one collapses,
        // so these three clicks end with it expanded.
        fila.findViewById(R.id.linear_detalles).performClick();
        // A height above 0 shows that the expand animation ran and the layout pass applied its
        // height.
        esperar(() -> detalles.getVisibility() == View.VISIBLE && detalles.getHeight() > 0);
        fila.findViewById(R.id.linear_detalles).performClick();
        // Collapse sets GONE only when its animation ends, so this wait covers the animation's
        // duration.
        esperar(() -> detalles.getVisibility() == View.GONE);
        fila.findViewById(R.id.linear_detalles).performClick();
        esperar(() -> detalles.getVisibility() == View.VISIBLE && detalles.getHeight() > 0);

        fila.findViewById(R.id.btn_evaluaciones).performClick();
        // The evaluations open in a dialog that loads its own list of three grades.
        View eva = dialogo(R.id.list_evaluaciones);
        ListView notas = lista(eva, R.id.list_evaluaciones, 3);
        assertEquals("MATEMATICA II", texto(eva, R.id.curso));
        assertEquals("MAT102", texto(eva, R.id.codigo_curso));
        assertEquals("3", texto(eva, R.id.horaTeoria));
        assertEquals("90", texto(eva, R.id.porcAsistencia));
        assertEquals("MATRICULADO", texto(eva, R.id.estado));
        // Each weight, a percent sign and the bracketed description are joined with no separators
        // between terms.
        assertEquals("30%[Parcial]40%[Final]30%[Practicas]", texto(eva, R.id.formula));
        assertEquals("13", texto(eva, R.id.promedio));
        assertEquals("12", texto(notas.getChildAt(0), R.id.evaluaciones_nota));
        assertEquals("a grade the server leaves null shows empty", "",
                ((evaluaciones_objeto) notas.getAdapter().getItem(2)).getNota());
    }

    @Test
    public void comedorMuestraLosConsumosDelProcesoOAvisaQueNoHay() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        View vista = abrir(navegador, 2).getView();
        View fila = lista(vista, R.id.listview_comedor, 2).getChildAt(0);
        assertEquals("Almuerzo", texto(fila, R.id.comedor_descripcion));
        assertEquals("2022-04-04", texto(fila, R.id.comedor_fecha_consumo));

        // Menu id 10 ends the session, so the next ingresar goes through Login again, this time as
        // mlopez.
        shadowOf(navegador).clickMenuItem(10);
        ShadowToast.reset();
        abrir(ingresar("mlopez", "clave2018"), 2);
        // mlopez has no canteen records, and the section reports that with a toast instead of
        // rows.
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No hay Datos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fichaDeMatriculaMuestraElTextoLosCreditosYLosCursos() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        View vista = abrir(navegador, 3).getView();
        View fila = lista(vista, R.id.listview_ficha_de_matricula, 3).getChildAt(0);
        assertEquals("MATEMATICA II", texto(fila, R.id.ficha_asignatura));
        assertEquals("8", texto(vista, R.id.creditos_totales_ficha));
        assertEquals("3", texto(vista, R.id.cantidad_cursos_ficha));
        assertEquals("INGENIERIA DE SISTEMAS", texto(vista, R.id.ficha_escuela));
        // The name line is parrafo1, the full name padded by two spaces on each side, parrafo2, a
        // space, the code, two spaces and parrafo3.
        assertEquals(navegador.getString(R.string.parrafo1_ficha_matricula) + "  JUAN CARLOS PEREZ ROJAS  "
                + navegador.getString(R.string.parrafo2_ficha_matricula) + " 2017100101  "
                + navegador.getString(R.string.parrafo3_ficha_matricula), texto(vista, R.id.ficha_nombres));
        assertEquals(navegador.getString(R.string.parrafo4_ficha_matricula), texto(vista, R.id.ficha_final));
    }

    @Test
    public void tramiteListaLosExpedientesYAbreSuRuta() throws Exception {
        View vista = abrir(ingresar("jperez", "untels2017"), 6).getView();
        ListView tramites = lista(vista, R.id.listview_tramite, 2);
        assertEquals("2022-0154", texto(tramites.getChildAt(0), R.id.expediente));
        assertEquals("CONSTANCIA DE ESTUDIOS", texto(tramites.getChildAt(0), R.id.descripcion));

        // Clicking row 0 opens the route dialog of file 2022-0154, whose two steps load into
        // lista_tramite_detalle.
        tramites.performItemClick(tramites.getChildAt(0), 0, 0);
        View paso = lista(dialogo(R.id.lista_tramite_detalle), R.id.lista_tramite_detalle, 2).getChildAt(0);
        assertEquals("MESA DE PARTES", texto(paso, R.id.oOrigen));
        assertEquals("REGISTROS ACADEMICOS", texto(paso, R.id.oDestino));
        assertEquals("2022-0154", texto(paso, R.id.tdocumento));
        assertEquals("2", texto(paso, R.id.folios));
        assertEquals("2022-03-10 09:15:00", texto(paso, R.id.fecha_envio));
        assertEquals("2022-03-10 11:40:00", texto(paso, R.id.fecha_recepcion));
        assertEquals("CONSTANCIA DE ESTUDIOS", texto(paso, R.id.dAsunto));
    }
}
