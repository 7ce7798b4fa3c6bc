/*
 * Hosts the portal sections in one container and switches between them from the options menu. Each
 * menu item's id and order equal its index in secciones. onOptionsItemSelected maps ids 0 to 9 to
 * a new fragment that replaces whatever content_navegador holds. Id 10 clears both preference
 * files that Login writes and closes the activity.
 */
package com.evtevik.untels.portal_alumno;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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

/**
 * The student portal: fragment_inicial first, then one options-menu item per section, each
 * shown in content_navegador. The last item ends the session.
 */
public class Navegador extends AppCompatActivity {

    /**
     * Indexes here are the menu item ids, and the switch below matches on those numbers.
     * Reordering this array changes which fragment each title opens.
     */
    static final String[] secciones = {"Perfil", "Mis Cursos", "Comedor", "Ficha de Matrícula",
            "Historial Académico", "Plan de Estudios", "Trámite", "Mi Contraseña", "Encuesta",
            "Libros Electrónicos", "Cerrar Sesión"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palum_navegador);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // section that was showing, and replacing it here would drop that section.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_navegador, new fragment_inicial()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < secciones.length; i++) {
            // Using i as both id and order keeps the menu in array order and lets the switch match
            // by index, e.g. id 4 is Historial Académico.
            menu.add(Menu.NONE, i, i, secciones[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment seccion;
        switch (item.getItemId()) {
            case 0: seccion = new perfil(); break;
            case 1: seccion = new cursos(); break;
            case 2: seccion = new comedor(); break;
            case 3: seccion = new ficha_matricula(); break;
            case 4: seccion = new historial(); break;
            case 5: seccion = new plan_estudios(); break;
            case 6: seccion = new tramite(); break;
            case 7: seccion = new contrasena(); break;
            case 8: seccion = new encuesta(); break;
            case 9: seccion = new libros_electronicos(); break;
            case 10:
                // Clearing both files ends the stored session. The tests rely on this when they
                // log in as another student after menu id 10.
                getSharedPreferences("palum_login", Context.MODE_PRIVATE).edit().clear().apply();
                getSharedPreferences("ultimo_proceso", Context.MODE_PRIVATE).edit().clear().apply();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Each selection builds a new fragment, so choosing the same section again reloads its
        // data. Without addToBackStack, Back leaves the activity rather than returning to the
        // previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_navegador, seccion).commit();
        return true;
    }
}
