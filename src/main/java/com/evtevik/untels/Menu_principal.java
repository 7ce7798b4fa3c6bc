/*
 * Presents the main menu as eight cards that share one click handler. Each click first checks for
 * a network, and without one a dialog is shown instead. Only the student portal card navigates. It
 * opens Navegador when a user id is saved in the "palum_login" preferences, and otherwise opens
 * Login. The other cards only show an "under construction" toast. Back must be pressed twice
 * within two seconds to leave the app.
 */
package com.evtevik.untels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.evtevik.untels.portal_alumno.Login;
import com.evtevik.untels.portal_alumno.Navegador;

public class Menu_principal extends AppCompatActivity implements View.OnClickListener {
    CardView biblioteca, repositorio, portal_alumno, portal_docente, aula_virtual,bolsa_de_trabajo, obu, transparencia;
    String inicio;
    SharedPreferences sha;
    /**
     * Holds the result of the latest connectivity check made in onClick.
     */
    boolean comprobar_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal);
        biblioteca = (CardView) findViewById(R.id.biblioteca);
        repositorio = (CardView) findViewById(R.id.repositorio);
        portal_alumno = (CardView) findViewById(R.id.portal_alumno);
        portal_docente = (CardView) findViewById(R.id.portal_docente);
        aula_virtual = (CardView) findViewById(R.id.aula_virtual);
        bolsa_de_trabajo = (CardView) findViewById(R.id.bolsa_de_trabajo);
        obu = (CardView) findViewById(R.id.obu);
        transparencia = (CardView) findViewById(R.id.transparencia);

        // Every card uses this activity as its listener, so onClick tells them apart only by view
        // id.
        biblioteca.setOnClickListener(this);
        repositorio.setOnClickListener(this);
        portal_alumno.setOnClickListener(this);
        portal_docente.setOnClickListener(this);
        aula_virtual.setOnClickListener(this);
        bolsa_de_trabajo.setOnClickListener(this);
        obu.setOnClickListener(this);
        transparencia.setOnClickListener(this);

    }

    @Override
    public void onClick(View pressedButton) {
        // Connectivity is checked on every click before the card is identified, so even the cards
        // that only show a toast need a network.
        comprobar_internet = verificar_conexion.verificar(this);

        if (!comprobar_internet) {
            verificar_conexion.dialogo_conexion(this);
        } else {
            switch (pressedButton.getId()) {
                case R.id.biblioteca:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.repositorio:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.portal_alumno:
                    sha = getSharedPreferences("palum_login", MODE_PRIVATE);
                    // "0" is the default when no id was saved, so a stored id of "0" is also
                    // treated as not logged in.
                    inicio = sha.getString("idUsuario", "0");
                    if (!inicio.equals("0")) {
                        Intent intent = new Intent(Menu_principal.this, Navegador.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_back_in, R.anim.zoom_back_out);
                    } else {
                        Intent intent = new Intent(Menu_principal.this, Login.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_back_in, R.anim.zoom_back_out);
                    }
                    break;
                case R.id.portal_docente:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.aula_virtual:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;

                case R.id.bolsa_de_trabajo:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.obu:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.transparencia:

                    Toast.makeText(this, "Plataforma en Construcción", Toast.LENGTH_SHORT).show();

                    break;

            }

        }
    }

    /**
     * Time in milliseconds of the last Back press that showed the toast. Because it starts at 0,
     * the first press always shows the toast.
     */
    private long mLastPress = 0;
    @Override
    public void onBackPressed() {

        Toast toast = Toast.makeText(this, "Pulse Otra Vez para Salir", Toast.LENGTH_SHORT);
        long currentTime = System.currentTimeMillis();

        // Example: a press at t=10000 shows the toast and records 10000. A press at t=11500 gives
        // a gap of 1500, which is not above 2000, so the app exits. A press at t=12500 instead
        // gives 2500, which shows the toast again and restarts the window.
        if (currentTime - mLastPress > 2000) {
            toast.show();
            mLastPress = currentTime;
        } else {
            // Closes this activity and the ones below it in the task that share its affinity. The
            // toast built for this press was never shown, so it is cancelled.
            ActivityCompat.finishAffinity(this);
            toast.cancel();
            super.onBackPressed();

        }

    }

}
