/*
 * Robolectric tests for the app's entry flow and main menu. One test follows the launch chain from
 * Splash_screen through FullScreenActivity and MainActivity to Menu_principal, then checks that
 * the eight cards fit inside their parents. The others check the construction toasts, the offline
 * dialog, the double-Back exit window, and where the Portal Alumno card leads with and without a
 * stored session. Each started activity is taken from the application's queue with siguiente,
 * which removes it from the queue.
 */
package com.evtevik.untels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evtevik.untels.portal_alumno.Login;
import com.evtevik.untels.portal_alumno.Navegador;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuPrincipalTest extends Prueba {

    /**
     * Only portal_alumno is skipped by the construction test, because it opens an activity instead
     * of a toast.
     */
    private static final int[] TARJETAS = {R.id.biblioteca, R.id.repositorio, R.id.portal_alumno, R.id.portal_docente,
            R.id.aula_virtual, R.id.bolsa_de_trabajo, R.id.obu, R.id.transparencia};

    @Test
    public void elLanzadorPasaPorLaPortadaHastaElMenu() throws Exception {
        Splash_screen splash = Robolectric.setupActivity(Splash_screen.class);
        // The splash is already finishing right after setup, with the next activity queued.
        assertTrue(splash.isFinishing());
        Intent portada = siguiente();
        assertEquals(FullScreenActivity.class.getName(), portada.getComponent().getClassName());

        FullScreenActivity completa = Robolectric.buildActivity(FullScreenActivity.class, portada).setup().get();
        assertNotNull(((ImageView) completa.findViewById(R.id.imglogo)).getAnimation());
        // After 3 s of real time nothing has started yet. esperar then polls until the delayed
        // start appears, within its 10 s limit.
        Thread.sleep(3000);
        assertNull("the logo stays about 4 s", siguiente());
        // peekNextStartedActivity looks without removing, so the siguiente call below still gets
        // the intent.
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent principal = siguiente();
        assertEquals(MainActivity.class.getName(), principal.getComponent().getClassName());
        // With CLEAR_TASK set, MainActivity starts a fresh task and Back cannot lead back to the
        // splash screens.
        assertTrue((principal.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MainActivity relevo = Robolectric.buildActivity(MainActivity.class, principal).setup().get();
        assertTrue(relevo.isFinishing());
        Intent menu = siguiente();
        assertEquals(Menu_principal.class.getName(), menu.getComponent().getClassName());

        Menu_principal pantalla = Robolectric.buildActivity(Menu_principal.class, menu).setup().visible().get();
        // Idling 100 ms lets the layout pass run, so heights and bottoms hold real values for the
        // checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int tarjeta : TARJETAS) {
            View vista = pantalla.findViewById(tarjeta);
            assertTrue(vista.isShown());
            // Each card must have a height and end within its parent's height, so none is cut off.
            assertTrue(vista.getHeight() > 0 && vista.getBottom() <= ((View) vista.getParent()).getHeight());
        }
    }

    @Test
    public void lasTarjetasEnConstruccionLoAvisanYSinRedMuestranElDialogo() {
        Menu_principal menu = Robolectric.setupActivity(Menu_principal.class);
        for (int tarjeta : TARJETAS) {
            if (tarjeta == R.id.portal_alumno) {
                continue;
            }
            ShadowToast.reset();
            menu.findViewById(tarjeta).performClick();
            assertEquals("Plataforma en Construcción", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once sinRed runs, a card click shows the connection dialog instead of the toast, and the
        // Portal Alumno card starts nothing.
        sinRed();
        ShadowToast.reset();
        menu.findViewById(R.id.biblioteca).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Porfavor comprueba tu Conexión a Internet", shadowOf(dialogo).getMessage().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.portal_alumno).performClick();
        assertNull(siguiente());
    }

    @Test
    public void atrasDosVecesEnDosSegundosCierraLaApp() throws InterruptedException {
        Menu_principal menu = Robolectric.setupActivity(Menu_principal.class);
        menu.onBackPressed();
        assertEquals("Pulse Otra Vez para Salir", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // A second press after the window only warns again.
        Thread.sleep(2100);
        // Resetting makes the assertion below see a toast from this press, not the one left by the
        // first press.
        ShadowToast.reset();
        menu.onBackPressed();
        assertEquals("Pulse Otra Vez para Salir", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // This press comes straight after the previous one, inside the window, so the activity
        // finishes.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void portalAlumnoAbreLoginSinSesionYNavegadorConSesion() {
        desdeTarjeta(Login.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("palum_login", Context.MODE_PRIVATE)
                .edit().putString("idUsuario", "101").commit();
        desdeTarjeta(Navegador.class);
    }
}
