/*
 * Signs a student into the portal. The button handler checks that both fields are filled and that
 * the device is online, then starts Iniciar_sesion. Iniciar_sesion shows a progress dialog, posts
 * the typed user and password, and on success copies the profile fields into palum_login and the
 * process id into ultimo_proceso. The background step and onPostExecute share the activity fields
 * success and the copied credentials. onPostExecute opens Navegador when success is 1, or toasts
 * the server's message otherwise.
 */
package com.evtevik.untels.portal_alumno;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevik.untels.JSONParser;
import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;

import java.util.HashMap;

import org.json.JSONObject;

public class Login extends AppCompatActivity {

    EditText usuario, clave;
    Button ingresar;

    JSONParser jsonParser = new JSONParser();
    private static final String LOGIN_URL = "http://campus.example/php/portal_alumno/login.php";

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";

    private ProgressDialog pDialog;

    /**
     * Copied from the EditTexts in onPreExecute, on the UI thread, so doInBackground never reads
     * the views.
     */
    String usuario_ingresado, clave_ingresada;
    /**
     * Written in doInBackground and read in onPostExecute. It only matters when a message came
     * back, since a null message returns early.
     */
    int success;
    boolean comprobar_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palum_login);

        usuario = (EditText) findViewById(R.id.usuario);
        clave = (EditText) findViewById(R.id.clave);
        ingresar = (Button) findViewById(R.id.ingresar);
        ingresar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                comprobar_internet = verificar_conexion.verificar(Login.this);
                // Empty fields are flagged user first, so one error shows per click. The request
                // starts only when both are filled and a connection is reported.
                if (usuario.getText().length() < 1) {
                    usuario.setError("Ingrese usuario");
                } else if (clave.getText().length() < 1) {
                    clave.setError("ingrese Contraseña");
                } else if (!comprobar_internet) {
                    verificar_conexion.dialogo_conexion(Login.this);
                } else {
                    new Iniciar_sesion().execute();
                }
            }
        });
    }

    class Iniciar_sesion extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Iniciando Sesión...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the form cannot be used while the request runs. onPostExecute
            // dismisses it on every outcome.
            pDialog.setCancelable(false);
            pDialog.show();
            usuario_ingresado = usuario.getText().toString();
            clave_ingresada = clave.getText().toString();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("usuario", usuario_ingresado);
                params.put("clave", clave_ingresada);

                JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "POST", params);
                // A null reply from makeHttpRequest throws here and is handled by the catch below,
                // the same way as a missing key.
                Log.d("Login attempt", json.toString());

                success = json.getInt(TAG_SUCCESS);
                // Only success == 1 stores the session. Any other value skips straight to
                // returning the server's message.
                if (success == 1) {
                    // The session that Menu_principal and every fragment read.
                    SharedPreferences.Editor login = getSharedPreferences("palum_login", Context.MODE_PRIVATE).edit();
                    // Every key must be in the reply. A missing one makes getString throw before
                    // apply runs, so nothing is stored in palum_login and the attempt ends in the
                    // catch.
                    String[] claves = {"idUsuario", "documento", "nombres", "nomAlumno", "patAlumno", "codigo", "pagWeb", "nomFoto"};
                    for (String c : claves) {
                        login.putString(c, json.getString(c));
                    }
                    login.apply();
                    // This runs after palum_login has been applied. A missing idProceso therefore
                    // leaves palum_login saved but still returns null, so no navigation happens.
                    getSharedPreferences("ultimo_proceso", Context.MODE_PRIVATE).edit()
                            .putString("idProceso", json.getString("idProceso")).apply();
                }
                return json.getString(TAG_MESSAGE);
            } catch (final Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(Login.this, "No hay Comunicación con el Servidor", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }
        }

        @Override
        protected void onPostExecute(String mensaje) {
            super.onPostExecute(mensaje);
            pDialog.dismiss();
            // null marks a failed exchange that the toast has already reported. The login form
            // stays open for another try.
            if (mensaje == null) {
                return;
            }
            if (success == 1) {
                startActivity(new Intent(Login.this, Navegador.class));
                // finish takes Login off the back stack, so Back from Navegador does not return to
                // the form.
                finish();
            } else {
                Toast.makeText(Login.this, mensaje, Toast.LENGTH_LONG).show();
            }
        }
    }
}
