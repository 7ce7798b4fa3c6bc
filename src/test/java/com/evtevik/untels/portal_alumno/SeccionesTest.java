/*
 * Robolectric tests of the portal's sections after login: the profile, the password change, the
 * loading dialogs, and the two sections that show web pages. Each test logs in with ingresar and
 * opens a section by its menu position with abrir. It then drives that fragment's views, or its
 * WebView's clients, directly through Robolectric shadows. The password tests change what the
 * server accepts, and each one ends by logging in with the password its account has at that point.
 * The checks for the two web-page sections share the helper paginaWeb, which is called with each
 * section's view ids and expected URLs.
 */
package com.evtevik.untels.portal_alumno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtevik.untels.Prueba;
import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.fragments.contrasena;
import com.evtevik.untels.portal_alumno.fragments.fragment_inicial;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SeccionesTest extends Prueba {

    @Test
    public void perfilMuestraYGuardaLosDatosDelAlumno() throws Exception {
        // Position 0 is the profile. Its fields fill in only after the server replies, so the test
        // waits for a non-empty name before reading any field.
        View vista = abrir(ingresar("jperez", "untels2017"), 0).getView();
        esperar(() -> texto(vista, R.id.nombre).length() > 0);
        assertEquals("JUAN CARLOS PEREZ ROJAS", texto(vista, R.id.nombre));
        assertEquals("70112233", texto(vista, R.id.documento));
        assertEquals("jperez@example.edu", texto(vista, R.id.email));
        assertEquals("VILLA EL SALVADOR", texto(vista, R.id.idTipDisDomicilio));
        assertEquals("2016", texto(vista, R.id.agnoFin));
        // Besides showing the data, the profile section stores the email in palum_datos_alumno,
        // which is read back through the application's preferences.
        assertEquals("jperez@example.edu", RuntimeEnvironment.getApplication()
                .getSharedPreferences("palum_datos_alumno", Context.MODE_PRIVATE).getString("email", ""));
    }

    /**
     * Sets all three password fields on every call, so values from an earlier call never carry
     * over, and then presses the change button.
     */
    private static void cambiar(View vista, String actual, String nueva, String repetida) {
        ((EditText) vista.findViewById(R.id.contra_actual)).setText(actual);
        ((EditText) vista.findViewById(R.id.contra_nueva)).setText(nueva);
        ((EditText) vista.findViewById(R.id.contra_repetida)).setText(repetida);
        vista.findViewById(R.id.cambiar_contra).performClick();
    }

    @Test
    public void miContrasenaCambiaLaClaveEnElServidor() throws Exception {
        // No other test logs in with this account, so changing its password does not affect their
        // logins.
        Navegador navegador = ingresar("rquispe", "clave2019");
        cambiar(abrir(navegador, 7).getView(), "clave2019", "nueva2019", "nueva2019");
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Contraseña actualizada", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs the return to fragment_inicial that follows a successful
        // change, before the container is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(navegador.getSupportFragmentManager().findFragmentById(R.id.content_navegador) instanceof fragment_inicial);

        shadowOf(navegador).clickMenuItem(10);
        // Clearing the recorded toasts makes the next wait stop on the login reply and not on the
        // earlier "Contraseña actualizada" toast.
        ShadowToast.reset();
        escribir(desdeTarjeta(Login.class), "rquispe", "clave2019");
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        // The old password is now refused and the new one accepted, which shows the change reached
        // the server.
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        ingresar("rquispe", "nueva2019");
    }

    @Test
    public void miContrasenaRechazaCamposVaciosDistintosYClaveActualErrada() throws Exception {
        Navegador navegador = ingresar("mlopez", "clave2018");
        View vista = abrir(navegador, 7).getView();
        // Each field is validated separately: an empty current password gets the login screen's
        // "Ingrese usuario" text, while an empty new or repeated password gets "ingrese
        // Contraseña".
        cambiar(vista, "", "a", "a");
        assertEquals("Ingrese usuario", ((EditText) vista.findViewById(R.id.contra_actual)).getError().toString());
        cambiar(vista, "clave2018", "", "a");
        assertEquals("ingrese Contraseña", ((EditText) vista.findViewById(R.id.contra_nueva)).getError().toString());
        cambiar(vista, "clave2018", "a", "");
        assertEquals("ingrese Contraseña", ((EditText) vista.findViewById(R.id.contra_repetida)).getError().toString());
        cambiar(vista, "clave2018", "nueva1", "nueva2");
        // A mismatch is reported at once, with no waiting, and the latest dialog is not showing
        // afterwards.
        assertEquals("La Contraseña nueva no coincide", ShadowToast.getTextOfLatestToast());
        assertFalse("nothing was posted", ShadowDialog.getLatestDialog().isShowing());

        // Cleared so that the wait below catches the server's reply to the wrong current password.
        ShadowToast.reset();
        cambiar(vista, "errada", "nueva1", "nueva1");
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("La contraseña actual no es correcta", ShadowToast.getTextOfLatestToast());
        // Logging out and back in with the unchanged password shows that the refused attempt left
        // the password as it was.
        shadowOf(navegador).clickMenuItem(10);
        ingresar("mlopez", "clave2018");
    }

    @Test
    public void dejarUnaSeccionAntesDeSuRespuestaCierraSuDialogo() throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        // Positions 0, 3, 4 and 5 are the profile, the enrolment sheet, the history and the study
        // plan; each shows a loading dialog that must close when the user switches to position 7.
        for (int seccion : new int[]{0, 3, 4, 5}) {
            shadowOf(navegador).clickMenuItem(seccion);
            // Running the pending transaction at once shows the section and its dialog without
            // idling the looper, which could deliver the reply too early.
            navegador.getSupportFragmentManager().executePendingTransactions();
            Dialog cargando = ShadowDialog.getLatestDialog();
            assertTrue(cargando.isShowing());
            shadowOf(navegador).clickMenuItem(7); // before the looper can hand the answer over
            navegador.getSupportFragmentManager().executePendingTransactions();
            assertFalse("section " + seccion, cargando.isShowing());
            // This wait is bounded only by time, half a second for each of the four sections, so
            // the loop takes about two seconds.
            long fin = System.currentTimeMillis() + 500;
            esperar(() -> System.currentTimeMillis() > fin); // the answer arrives after the section has gone
        }
    }

    /** Pulls to refresh: SwipeRefreshLayout hands the gesture to the listener the fragment set. */
    private static void refrescar(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the listener is read from
        // the private field mListener by reflection.
        Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");
        oyente.setAccessible(true);
        // The layout is put in the refreshing state first, so the later isRefreshing check can see
        // the fragment switch it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) oyente.get(swipe)).onRefresh();
    }

    /**
     * Checks one web-page section at menu position seccion. webView and swipe are that section's
     * view ids, and refrescada is the URL a refresh must load, which may differ from inicial.
     */
    private static void paginaWeb(int seccion, int webView, int swipe, String inicial, String refrescada) throws Exception {
        Navegador navegador = ingresar("jperez", "untels2017");
        Fragment fragmento = abrir(navegador, seccion);
        WebView web = fragmento.getView().findViewById(webView);
        assertEquals(inicial, shadowOf(web).getLastLoadedUrl());

        // A mail link goes to the mail app; the WebView does not try to load it too.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:mesadepartes@example.edu"));
        assertEquals(Intent.ACTION_SENDTO, siguiente().getAction());
        // A download keeps the file's own name.
        shadowOf(web).getDownloadListener().onDownloadStart("http://surveys.example/archivos/horario.pdf", "",
                "attachment; filename=horario.pdf", "application/pdf", 100);
        DownloadManager descargas = (DownloadManager) navegador.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequestCount() - 1 selects the last request queued with the DownloadManager shadow,
        // which is the download just started.
        DownloadManager.Request pedido = shadowOf(descargas).getRequest(shadowOf(descargas).getRequestCount() - 1);
        assertTrue(shadowOf(pedido).getDestination().getPath().endsWith("/horario.pdf"));

        // Loading about:blank first means the next assertion can only pass if the refresh itself
        // loaded refrescada.
        web.loadUrl("about:blank");
        refrescar(fragmento.getView().findViewById(swipe));
        assertEquals(refrescada, shadowOf(web).getLastLoadedUrl());

        web.loadUrl("about:blank");
        // With the network off, a refresh stops the spinner, shows an alert, and leaves
        // about:blank as the last loaded URL, so nothing new was requested.
        sinRed();
        SwipeRefreshLayout deslizar = fragmento.getView().findViewById(swipe);
        refrescar(deslizar);
        assertFalse(deslizar.isRefreshing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // Leaving the section while the next page loads closes its progress dialog; late progress is ignored.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso.isShowing());
        shadowOf(navegador).clickMenuItem(7);
        // Idling the main looper after the menu click lets the section switch run before the
        // dialog is checked; the progress of 80 then reaches the client of a section that has
        // already been left.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progreso.isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 80);
        assertFalse(progreso.isShowing());
    }

    @Test
    public void encuestaCargaLaPaginaYRefresca() throws Exception {
        // The survey reloads the same address on refresh.
        paginaWeb(8, R.id.webView_encuesta, R.id.swipe_encuesta, "http://surveys.example/encuesta/", "http://surveys.example/encuesta/");
    }

    @Test
    public void librosElectronicosAbreConLosDatosDelAlumnoYRefresca() throws Exception {
        // The e-book section opens a URL carrying the student's first names (with the space
        // encoded as %20), surname and code, and on refresh it goes to a different fixed address.
        paginaWeb(9, R.id.webView, R.id.swipe_libros_electronicos,
                "http://sigu.untels.edu.pe/portalAlumno/pearson/URLReferida.html?stName=JUAN%20CARLOS&stLName=PEREZ&stCodigo=2017100101",
                "https://www.biblionline.pearson.com/Pages/Default.aspx");
    }
}
