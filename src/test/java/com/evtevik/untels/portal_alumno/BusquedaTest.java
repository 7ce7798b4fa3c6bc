/*
 * Tests the search box that the Historial Académico and Plan de Estudios sections add to
 * Navegador's action bar. Each test logs in, opens the section by menu id and waits for the list.
 * It then types queries and checks that the row count and the totals above the list follow the
 * filter and return once the query is cleared. One test types the query before the data has
 * arrived.
 */
package com.evtevik.untels.portal_alumno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.evtevik.untels.Prueba;
import com.evtevik.untels.R;

import java.time.Duration;

import org.junit.Test;

public class BusquedaTest extends Prueba {

    /** Opens the section and waits for its list; returns the search box it puts in the action bar. */
    private static SearchView abrirConBuscador(Navegador navegador, int seccion, int lista, int filas) throws Exception {
        lista(abrir(navegador, seccion).getView(), lista, filas);
        // The search view appears only after the section loads, so the lookup keeps searching the
        // whole window until it is there.
        esperar(() -> buscar(navegador.getWindow().getDecorView(), SearchView.class) != null);
        return buscar(navegador.getWindow().getDecorView(), SearchView.class);
    }

    @Test
    public void historialCalculaElPromedioYFiltraPorPeriodo() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        // Menu id 4 is Historial Académico, where jperez has six rows.
        SearchView buscador = abrirConBuscador(navegador, 4, R.id.listview_historial_academico, 6);
        View vista = navegador.findViewById(R.id.content_navegador);
        ListView lista = vista.findViewById(R.id.listview_historial_academico);
        // The header fields fill in after the list, so the wait is for the student code before any
        // of them is read.
        esperar(() -> texto(vista, R.id.historial_codigo).length() > 0);
        assertEquals("2017100101", texto(vista, R.id.historial_codigo));
        assertEquals("JUAN CARLOS PEREZ ROJAS", texto(vista, R.id.historial_alumno));
        assertEquals("INGENIERIA DE SISTEMAS", texto(vista, R.id.historial_escuela));
        assertEquals("2", texto(vista, R.id.historial_ciclo));
        // (15*4 + 8*3 + 13*4 + 12*3) / 14: another curriculum and considerarNota 0 stay out.
        assertEquals("12.29", texto(vista, R.id.promedio_ponderado));
        // 11 is the 14 averaged credits minus the 3 credits of the course graded 8.
        assertEquals("11", texto(vista, R.id.total_creditos_aprobados));

        // Filtering by 2022-I keeps three rows and recomputes both totals over those rows only.
        buscador.setQuery("2022-I", false);
        assertEquals(3, lista.getAdapter().getCount());
        assertEquals("12.57", texto(vista, R.id.promedio_ponderado));
        assertEquals("7", texto(vista, R.id.total_creditos_aprobados));
        // Column 1 of the suggestions cursor holds the period text. With 2022-I typed it still
        // holds three entries, the first being 2021-II.
        Cursor sugerencias = buscador.getSuggestionsAdapter().getCursor();
        assertEquals(3, sugerencias.getCount());
        sugerencias.moveToFirst();
        assertEquals("2021-II", sugerencias.getString(1));

        buscador.setQuery("2021-I", false);
        assertEquals("a period with no rows of the student", 0, lista.getAdapter().getCount());
        // An empty result shows an empty average, while the credit total shows 0.
        assertEquals("", texto(vista, R.id.promedio_ponderado));
        assertEquals("0", texto(vista, R.id.total_creditos_aprobados));

        // Clearing the query brings back every row and the unfiltered totals.
        buscador.setQuery("", false);
        assertEquals(6, lista.getAdapter().getCount());
        assertEquals("12.29", texto(vista, R.id.promedio_ponderado));
        assertEquals("11", texto(vista, R.id.total_creditos_aprobados));
    }

    @Test
    public void historialAceptaNotasConDecimalesYUnaBusquedaAntesDeCargar() throws Exception {
        Navegador navegador = ingresar("mlopez", "clave2018");
        // The query is typed 20 ms after the menu click, while the data is still loading. The
        // filter must still apply once the rows arrive, leaving the two 2021-I rows of mlopez.
        shadowOf(navegador).clickMenuItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        buscar(navegador.getWindow().getDecorView(), SearchView.class).setQuery("2021-I", false);
        cargar();
        View vista = navegador.findViewById(R.id.content_navegador);
        lista(vista, R.id.listview_historial_academico, 2);
        // (17*4 + 14.5*3) / 7
        assertEquals("15.93", texto(vista, R.id.promedio_ponderado));
        // Both grades pass, so all 4 + 3 = 7 credits count, and (68 + 43.5) / 7 rounds to 15.93.
        assertEquals("7", texto(vista, R.id.total_creditos_aprobados));
    }

    @Test
    public void planDeEstudiosCuentaYFiltraPorCiclo() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        // Menu id 5 is Plan de Estudios, with five courses totalling 16 credits.
        SearchView buscador = abrirConBuscador(navegador, 5, R.id.listview_plan_de_estudios, 5);
        View vista = navegador.findViewById(R.id.content_navegador);
        ListView lista = vista.findViewById(R.id.listview_plan_de_estudios);
        assertEquals("16", texto(vista, R.id.creditos_totales));
        assertEquals("5", texto(vista, R.id.cantidad_cursos));

        // The query matches the cycle: cycle 2 keeps two courses worth 7 credits.
        buscador.setQuery("2", false);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("7", texto(vista, R.id.creditos_totales));
        assertEquals("2", texto(vista, R.id.cantidad_cursos));

        buscador.setQuery("9", false);
        assertEquals(0, lista.getAdapter().getCount());
        // As in the historial, an empty result shows an empty credit total but a course count of
        // 0.
        assertEquals("", texto(vista, R.id.creditos_totales));
        assertEquals("0", texto(vista, R.id.cantidad_cursos));

        buscador.setQuery("", false);
        assertEquals(5, lista.getAdapter().getCount());
        assertEquals("16", texto(vista, R.id.creditos_totales));
        assertEquals("5", texto(vista, R.id.cantidad_cursos));
    }
}
