/*
 * Shared base for the app's Robolectric tests. A login helper drives the real Login screen,
 * reached from the main menu's card. The Navegador that Login opens is then used to pick sections
 * by menu id. Wait helpers spin the main looper until progress dialogs close and lists fill, so
 * tests read views only after the requests have finished.
 */
package com.evtevik.untels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evtevik.untels.portal_alumno.Login;
import com.evtevik.untels.portal_alumno.Navegador;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ServidorPortal;

/** What the tests share: the backend stand-in, waiting on the main looper, and a real login. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

    @BeforeClass
    public static void servidor() throws Exception {
        // Started once per test class, before any activity sends its first request.
        ServidorPortal.iniciar();
    }

    @After
    public void glide() {
        // Glide.tearDown after each test means the next test gets a fresh Glide instance, with no
        // loads left over from this one.
        Glide.tearDown();
    }

    /** Runs the main looper (and its clock) until the condition holds, for ten seconds at most. */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Ten seconds in nanoseconds. System.nanoTime measures elapsed time and is not moved by
        // wall-clock changes.
        long fin = System.nanoTime() + 10_000_000_000L;
        while (!condicion.getAsBoolean()) {
            if (System.nanoTime() > fin) {
                throw new AssertionError("la condición no se cumplió a tiempo");
            }
            // Each idle step advances the looper's clock by 20 ms so posted delays fire, and the
            // 10 ms sleep gives other threads real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    public static Intent siguiente() {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void sinRed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connection check reports offline, as
        // MenuPrincipalTest's dialog assertion shows.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lets a fragment transaction run, then waits while its progress dialog shows. */
    public static void cargar() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // If the latest dialog is already dismissed, or no dialog was ever shown, the wait ends at
        // once.
        esperar(() -> {
            Dialog dialogo = ShadowDialog.getLatestDialog();
            return dialogo == null || !dialogo.isShowing();
        });
    }

    /** Menu_principal's Portal Alumno card leads to this activity. */
    public static <T extends Activity> T desdeTarjeta(Class<T> esperada) {
        Menu_principal menu = Robolectric.setupActivity(Menu_principal.class);
        menu.findViewById(R.id.portal_alumno).performClick();
        Intent intent = siguiente();
        // Fails when the card opens a different activity, for example Navegador while a session is
        // still stored.
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(esperada, intent).setup().get();
    }

    public static Login escribir(Login login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.clave)).setText(clave);
        // Returns as soon as the click is made; if the checks passed, the request is still
        // running.
        login.findViewById(R.id.ingresar).performClick();
        return login;
    }

    /** Logs in as a student does and returns the Navegador that Login opens. */
    public static Navegador ingresar(String usuario, String clave) throws InterruptedException {
        Login login = escribir(desdeTarjeta(Login.class), usuario, clave);
        // Login finishes only when success is 1, so a rejected login makes this wait fail after 10
        // s.
        esperar(login::isFinishing);
        return Robolectric.buildActivity(Navegador.class, siguiente()).setup().get();
    }

    /** Picks a section from Navegador's options menu and waits until it has loaded. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T abrir(Navegador navegador, int seccion) throws InterruptedException {
        // seccion is the menu item id, which equals the index in Navegador.secciones, e.g. 4 for
        // Historial Académico.
        shadowOf(navegador).clickMenuItem(seccion);
        cargar();
        return (T) navegador.getSupportFragmentManager().findFragmentById(R.id.content_navegador);
    }

    /** Waits until the list holds that many rows and has laid them out. */
    public static ListView lista(View raiz, int id, int filas) throws InterruptedException {
        ListView lista = raiz.findViewById(id);
        // filas must be at least 1, because the wait also needs a laid-out child and an empty list
        // has none.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == filas && lista.getChildCount() > 0);
        return lista;
    }

    public static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T buscar(View raiz, Class<T> tipo) {
        // Pre-order, depth-first search: the root is checked first, then children in index order.
        // The first match is returned, or null when none matches.
        if (tipo.isInstance(raiz)) {
            return (T) raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                T hallado = buscar(((ViewGroup) raiz).getChildAt(i), tipo);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }
}
