/*
 * Robolectric tests of logging in to the student portal and moving around its navigation drawer.
 * Each test logs in with the Prueba helpers and gets back the Navegador that ingresar returns. It
 * then checks what the login stored in the palum_login and ultimo_proceso preference files, which
 * fragment is in content_navegador, and the activity title. The tests also cover the ways Login
 * can refuse to open the portal, and a logout that must clear both preference files before
 * desdeTarjeta is asked for Login again.
 */
package com.evtevik.untels.portal_alumno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtevik.untels.Prueba;
import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.fragments.comedor;
import com.evtevik.untels.portal_alumno.fragments.contrasena;
import com.evtevik.untels.portal_alumno.fragments.cursos;
import com.evtevik.untels.portal_alumno.fragments.encuesta;
import com.evtevik.untels.portal_alumno.fragments.ficha_matricula;
import com.evtevik.untels.portal_alumno.fragments.fragment_inicial;
import com.evtevik.untels.portal_alumno.fragments.historial;
import com.evtevik.untels.portal_alumno.fragments.libros_electronicos;
import com.evtevik.untels.portal_alumno.fragments.perfil;
import com.evtevik.untels.portal_alumno.fragments.plan_estudios;
import com.evtevik.untels.portal_alumno.fragments.tramite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginNavegadorTest extends Prueba {

    /**
     * Opens a named preferences file of the running test application in private mode, so the tests
     * read the values Login and Navegador wrote there.
     */
    private static SharedPreferences preferencias(String nombre) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    @Test
    public void conLaClaveCorrectaGuardaLaSesionYAbreElNavegador() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        // The fallback "0" differs from every expected value, so a missing key makes the assertion
        // fail instead of passing quietly.
        assertEquals("101", preferencias("palum_login").getString("idUsuario", "0"));
        assertEquals("70112233", preferencias("palum_login").getString("documento", "0"));
        assertEquals("2017100101", preferencias("palum_login").getString("codigo", "0"));
        // The process id is kept in a separate file, ultimo_proceso, so the login has to write two
        // files and the test checks both.
        assertEquals("22", preferencias("ultimo_proceso").getString("idProceso", "0"));
        // After a successful login the drawer's container, content_navegador, starts out holding
        // fragment_inicial.
        assertTrue(navegador.getSupportFragmentManager().findFragmentById(R.id.content_navegador) instanceof fragment_inicial);
        // While a session is stored, desdeTarjeta is asked for Navegador; the logout test asks it
        // for Login once the session is gone.
        desdeTarjeta(Navegador.class);
    }

    @Test
    public void camposVaciosClaveErradaYSinRedNoAbrenElPortal() throws Exception {
        // An empty user name with a valid password has to be stopped by the field error alone, and
        // the same goes for an empty password in the next call.
        Login login = escribir(desdeTarjeta(Login.class), "", "untels2017");
        assertEquals("Ingrese usuario", ((EditText) login.findViewById(R.id.usuario)).getError().toString());
        escribir(login, "jperez", "");
        assertEquals("ingrese Contraseña", ((EditText) login.findViewById(R.id.clave)).getError().toString());
        // Neither validation failure opened any dialog, so getLatestDialog is still null at this
        // point.
        assertNull("nothing was posted", ShadowDialog.getLatestDialog());

        escribir(login, "jperez", "otra");
        // The reply to a wrong password arrives asynchronously, so the test waits until some toast
        // exists before reading its text.
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        // A rejected login leaves Login open and writes neither preference file.
        assertFalse(login.isFinishing());
        assertFalse(preferencias("palum_login").contains("idUsuario"));
        assertFalse(preferencias("ultimo_proceso").contains("idProceso"));

        // With the network off, the same valid credentials only bring up an alert dialog, and
        // Login stays open.
        sinRed();
        escribir(login, "jperez", "untels2017");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void elInicioMuestraElPerfilYCadaSeccionSeAbreDesdeElMenu() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        TextView texto = navegador.findViewById(R.id.perfil_texto);
        // The start screen shows the label and the full name on two lines; clicking that text
        // opens the perfil fragment and changes the title.
        assertEquals("PERFIL :\nJUAN CARLOS PEREZ ROJAS", texto.getText().toString());
        assertEquals("Portal Alumno", navegador.getTitle().toString());
        texto.performClick();
        cargar();
        assertTrue(navegador.getSupportFragmentManager().findFragmentById(R.id.content_navegador) instanceof perfil);
        assertEquals("Perfil del Alumno", navegador.getTitle().toString());

        // Index i of secciones and titulos is the menu position passed to abrir, so both arrays
        // must stay in menu order; for example, position 7 must give contrasena with the title "Mi
        // Contraseña".
        Class<?>[] secciones = {perfil.class, cursos.class, comedor.class, ficha_matricula.class, historial.class,
                plan_estudios.class, tramite.class, contrasena.class, encuesta.class, libros_electronicos.class};
        String[] titulos = {"Perfil del Alumno", "Mis Cursos", "Comedor", "Ficha de Matricula", "Historial Académico",
                "Plan de Estudios", "Trámite", "Mi Contraseña", "Encuesta", "Libros Electrónicos"};
        for (int i = 0; i < secciones.length; i++) {
            Fragment seccion = abrir(navegador, i);
            assertEquals(secciones[i], seccion.getClass());
            assertEquals(titulos[i], navegador.getTitle().toString());
        }
    }

    @Test
    public void cerrarSesionBorraLaSesionYLaTarjetaVuelveAlLogin() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        // Menu item 10 logs out: afterwards the activity is finishing and the user keys and the
        // process key are both gone.
        shadowOf(navegador).clickMenuItem(10);
        assertTrue(navegador.isFinishing());
        assertFalse(preferencias("palum_login").contains("idUsuario"));
        assertFalse(preferencias("ultimo_proceso").contains("idProceso"));
        desdeTarjeta(Login.class);
    }
}
