/*
 * Lets the logged-in student change their password. The button checks that the three fields are
 * filled and that the two new entries match, checks connectivity, then runs Cambiar_contrasena.
 * That AsyncTask reads the fields and shows a dialog on the UI thread, then posts idAlumno with
 * the current and new password through JSONParser in the background and returns the server's
 * message. The message appears as a toast, and when the shared success field is 1 the content area
 * is replaced with fragment_inicial.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtevik.untels.JSONParser;
import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;

import java.util.HashMap;

import org.json.JSONObject;

public class contrasena extends Fragment {

    Button cambiarContra;
    EditText contraActual, contraNueva, contraRepetida;

    JSONParser jsonParser = new JSONParser();
    private static final String URL_CAMBIAR_CONTRASENA = "http://campus.example/php/portal_alumno/cambiar_contrasena.php";

    /**
     * Keys in the JSON reply: success is an int flag where 1 means the change was accepted, and
     * message is shown to the user in either case.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";

    SharedPreferences datos_logeo;

    private ProgressDialog pDialog;

    /**
     * Shared between the task's steps: onPreExecute fills the two passwords, doInBackground sets
     * success, and onPostExecute reads it.
     */
    String idAlumno, contrasena_Actual, contrasena_Nueva;
    int success;
    boolean comprobar_internet;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without an attached activity there is nothing to lock or title, so the method returns
        // early.
        if (getActivity() == null) {
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Mi Contraseña");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.palum_fragment_contrasena, container, false);

        datos_logeo = getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        // The user id comes from the login preferences and defaults to "0" when not stored.
        idAlumno = datos_logeo.getString("idUsuario", "0");

        contraActual = (EditText) view.findViewById(R.id.contra_actual);
        contraNueva = (EditText) view.findViewById(R.id.contra_nueva);
        contraRepetida = (EditText) view.findViewById(R.id.contra_repetida);

        cambiarContra = (Button) view.findViewById(R.id.cambiar_contra);
        cambiarContra.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Connectivity is checked first but only used after every field check has passed.
                comprobar_internet = verificar_conexion.verificar(getContext());
                // The checks run in order and stop at the first failure, so one click shows at
                // most one error.
                if (contraActual.getText().length() < 1) {
                    contraActual.setError("Ingrese usuario");
                } else if (contraNueva.getText().length() < 1) {
                    contraNueva.setError("ingrese Contraseña");
                } else if (contraRepetida.getText().length() < 1) {
                    contraRepetida.setError("ingrese Contraseña");
                } else if (!(contraRepetida.getText().toString().equals(contraNueva.getText().toString()))) {
                    Toast.makeText(getContext(), "La Contraseña nueva no coincide", Toast.LENGTH_LONG).show();
                } else if (!comprobar_internet) {
                    verificar_conexion.dialogo_conexion(getContext());
                } else {
                    // A new task is made for each click because an AsyncTask instance can execute
                    // only once.
                    new Cambiar_contrasena().execute();
                }
            }
        });

        return view;
    }


    /**
     * Runs the change request off the UI thread and returns the server message, or null when the
     * request or the reading of the reply fails.
     */
    class Cambiar_contrasena extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Iniciando Sesión...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // Field text is read here on the UI thread so that doInBackground does not touch the
            // views.
            contrasena_Actual = contraActual.getText().toString();
            contrasena_Nueva = contraNueva.getText().toString();
        }

        @Override
        protected String doInBackground(String... args) {

            // Recuperar datos
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("idAlumno", idAlumno);
                params.put("clave", contrasena_Actual);
                // Form keys sent to the server: clave carries the current password and clave11 the
                // new one.
                params.put("clave11", contrasena_Nueva);

                Log.d("request!", "starting");

                // Any exception from the request or from reading the reply lands in the catch
                // below.
                JSONObject json = jsonParser.makeHttpRequest(URL_CAMBIAR_CONTRASENA, "POST", params);

                // checar log cat para respuesta de JSON
                Log.d("Login attempt", json.toString());

                // Obteniendolos datos
                success = json.getInt(TAG_SUCCESS);
                // Both branches return the message; success stays in the field so onPostExecute
                // can decide whether to navigate away.
                if (success == 1) {
                    Log.d("Login Successful!", json.toString());
                    return json.getString(TAG_MESSAGE);

                } else {
                    Log.d("Login Failure!", json.getString(TAG_MESSAGE));
                    return json.getString(TAG_MESSAGE);

                }
            } catch (final Exception e) {
                e.printStackTrace();
                // The toast must be posted to the UI thread, and only while the fragment still has
                // an activity.
                if (getActivity() == null) {
                    return null;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "No hay Comunicación con el Servidor", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }

        }

        @Override
        protected void onPostExecute(String mensaje) {
            // dismiss the dialog
            super.onPostExecute(mensaje);
            // The dialog is closed before the attachment check so it is not left on screen when
            // the fragment is gone.
            pDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // A null message means the failure toast was already posted from doInBackground.
            if (mensaje != null) {

                Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();
                if (success == 1) {
                    // Only an accepted change leaves this screen, by replacing the content
                    // container with fragment_inicial.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_navegador, new fragment_inicial()).commit();
                }
            }
        }


    }

    @Override
    public void onDestroyView() {
        // pDialog is created only when a task starts, so it may still be null here.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }
}
