/*
 * Shows the logged-in student's profile. onCreateView binds the display views, then obtener_logueo
 * posts the stored user id to a PHP endpoint. A parsed reply fills those views, caches every field
 * in the "palum_datos_alumno" preferences and loads the photo with Glide. The photo address and
 * the user id come from the "palum_login" preferences, not from the reply. A non-cancelable
 * ProgressDialog covers the request and is dismissed on the parse-success, parse-error and failure
 * paths, and again in onDestroyView. Network problems bring a toast plus either a connection
 * dialog or a general message, chosen by a connectivity check.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class perfil extends Fragment {
    /**
     * The reply from this endpoint is parsed as a JSON array of objects; the request carries the
     * single parameter idAlumno.
     */
    private static final String DATOS_USUARIO ="http://auvirtual.untels.edu.pe/php/portal_alumno/datos_alumno.php";
    /**
     * Each of the first 32 holds the reply value under the JSON key of the same name and stays
     * null until a reply is parsed. pagWeb and nomFoto come from the login preferences, and inicio
     * is the user id sent in the request.
     */
    String pat,mat,nom,documento,idTipDoc,fechaNacimiento,idTipGenero,idTipEstCiv,email,telefonoFijo,telefonoCelular,idTipVia,domicilio,nroDomicilio,interiorDomicilio,mzaDomicilio,loteDomicilio,
            idTipDisDomicilio,idTipProDomicilio,idTipDepDomicilio,idTipDisNacimiento,idTipProNacimiento,idTipDepNacimiento,idTipDisFinal,idTipProFinal,idTipDepFinal,nomColegio,idTipProcede,agnoFin,
            idTipPrepUniv,idTipTurno,estado,pagWeb,nomFoto,inicio;
    /**
     * Most of these show the reply value with the same-named view id; for example telMovil shows
     * telefonoCelular.
     */
    TextView nombre,tipoDocumento,document,genero,estadoCivil,correo,fecha_Nacimiento,telMovil,telFijo,via,domicili,numero,interior,mza,lote,dpto_domicilio,prov_domicilio,dist_domicilio,
            dist_nacimiento,prov_nacimiento,dep_nacimiento,nombre_colegio,preparacion,tipo_colegio,dpto_colegio,prov_colegio,dist_colegio,turno_colegio,egreso_colegio;
    CircleImageView imagen;
    /**
     * sha and datos_logeo both open "palum_login"; datos_alumno is the cache written after a
     * successful parse.
     */
    SharedPreferences sha,datos_alumno,datos_logeo;
    private ProgressDialog pDialog;
    boolean comprobar_internet;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.palum_fragment_perfil, container, false);

        // nomFoto read here is later handed straight to Glide as the photo source.
        datos_logeo = getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        pagWeb = datos_logeo.getString("pagWeb","0");
        nomFoto=datos_logeo.getString("nomFoto","0");
        //DECLARACION

        nombre = (TextView)view.findViewById(R.id.nombre);
        imagen = (CircleImageView)view.findViewById(R.id.circle_imagen);
        tipoDocumento = (TextView)view.findViewById(R.id.idTipDoc);
        document =(TextView)view.findViewById(R.id.documento);
        genero = (TextView)view.findViewById(R.id.idTipGenero);
        estadoCivil = (TextView)view.findViewById(R.id.idTipEstCiv);
        correo=(TextView)view.findViewById(R.id.email);
        fecha_Nacimiento = (TextView)view.findViewById(R.id.fechaNacimiento);
        telMovil= (TextView)view.findViewById(R.id.telefonoCelular);
        telFijo= (TextView)view.findViewById(R.id.telefonoFijo);
        via = (TextView)view.findViewById(R.id.idTipVia);
        domicili = (TextView)view.findViewById(R.id.domicilio);
        numero = (TextView)view.findViewById(R.id.nroDomicilio);
        interior = (TextView)view.findViewById(R.id.interiorDomicilio);
        mza = (TextView)view.findViewById(R.id.mzaDomicilio);
        lote = (TextView)view.findViewById(R.id.loteDomicilio);
        dpto_domicilio = (TextView)view.findViewById(R.id.idTipDepDomicilio);
        prov_domicilio = (TextView)view.findViewById(R.id.idTipProDomicilio);
        dist_domicilio = (TextView)view.findViewById(R.id.idTipDisDomicilio);
        dep_nacimiento = (TextView)view.findViewById(R.id.idTipDepNacimiento);
        prov_nacimiento = (TextView)view.findViewById(R.id.idTipProNacimiento);
        dist_nacimiento =(TextView)view.findViewById(R.id.idTipDisNacimiento);
        nombre_colegio = (TextView)view.findViewById(R.id.nomColegio);
        preparacion = (TextView)view.findViewById(R.id.idTipPrepUniv);
        tipo_colegio = (TextView)view.findViewById(R.id.idTipProcede);
        dpto_colegio = (TextView)view.findViewById(R.id.idTipDepFinal);
        prov_colegio = (TextView)view.findViewById(R.id.idTipProFinal);
        dist_colegio = (TextView)view.findViewById(R.id.idTipDisFinal);
        turno_colegio =(TextView)view.findViewById(R.id.idTipTurno);
        egreso_colegio = (TextView)view.findViewById(R.id.agnoFin);

        // Must come after every view is bound, because the reply handler writes straight into
        // these fields.
        obtener_logueo();


        return view;
    }

    /**
     * Locks this screen to portrait and sets the activity title.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //Para asignar rotacion de pagina (vertical)
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Perfil del Alumno");

    }


    /**
     * Shows the dialog before posting, so the screen stays blocked until one of the callbacks
     * below dismisses it.
     */
    public void obtener_logueo(){

        sha = getContext().getSharedPreferences("palum_login",Context.MODE_PRIVATE);
        // Falls back to "0" when no user id is stored, and that value is still posted.
        inicio=sha.getString("idUsuario","0");

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Iniciando Sesión...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        //enviar de forma asincrona
        AsyncHttpClient cliente = new AsyncHttpClient();
        //parametros que se envian al servidor
        RequestParams parametros = new RequestParams();
        parametros.put("idAlumno",inicio);
        cliente.post(DATOS_USUARIO, parametros, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply can arrive after the fragment has detached, when getContext() below
                // would return null.
                if (getActivity() == null) {
                    return;
                }
                // Only a 200 reply is parsed.
                if (statusCode == 200) {
                    try {
                        // The body must decode to a JSON array; malformed text throws into the
                        // catch below.
                        JSONArray array = new JSONArray(new String(responseBody));
                        JSONObject datosDatos= null;
                        // Every element overwrites the same fields, so with several objects the
                        // last one wins. An empty array leaves the fields as they were, which is
                        // null on a first load. getString throws on any missing key and aborts the
                        // whole update.
                        for (int i = 0; i < array.length();i++){
                            datosDatos = array.getJSONObject(i);

                            pat = datosDatos.getString("pat");
                            mat = datosDatos.getString("mat");
                            nom = datosDatos.getString("nom");
                            documento = datosDatos.getString("documento");
                            idTipDoc= datosDatos.getString("idTipDoc");
                            fechaNacimiento=datosDatos.getString("fechaNacimiento");
                            idTipGenero= datosDatos.getString("idTipGenero");
                            idTipEstCiv= datosDatos.getString("idTipEstCiv");
                            email= datosDatos.getString("email");
                            telefonoFijo= datosDatos.getString("telefonoFijo");
                            telefonoCelular= datosDatos.getString("telefonoCelular");
                            idTipVia=datosDatos.getString("idTipVia");
                            domicilio= datosDatos.getString("domicilio");
                            nroDomicilio= datosDatos.getString("nroDomicilio");
                            interiorDomicilio= datosDatos.getString("interiorDomicilio");
                            mzaDomicilio= datosDatos.getString("mzaDomicilio");
                            loteDomicilio= datosDatos.getString("loteDomicilio");
                            idTipDisDomicilio= datosDatos.getString("idTipDisDomicilio");
                            idTipProDomicilio= datosDatos.getString("idTipProDomicilio");
                            idTipDepDomicilio= datosDatos.getString("idTipDepDomicilio");
                            idTipDisNacimiento= datosDatos.getString("idTipDisNacimiento");
                            idTipProNacimiento= datosDatos.getString("idTipProNacimiento");
                            idTipDepNacimiento= datosDatos.getString("idTipDepNacimiento");
                            idTipDisFinal= datosDatos.getString("idTipDisFinal");
                            idTipProFinal= datosDatos.getString("idTipProFinal");
                            idTipDepFinal= datosDatos.getString("idTipDepFinal");
                            nomColegio= datosDatos.getString("nomColegio");
                            idTipProcede= datosDatos.getString("idTipProcede");
                            agnoFin= datosDatos.getString("agnoFin");
                            idTipPrepUniv= datosDatos.getString("idTipPrepUniv");
                            idTipTurno= datosDatos.getString("idTipTurno");
                            estado= datosDatos.getString("estado");
                        }
                        //SharedPreferences
                        datos_alumno = getContext().getSharedPreferences("palum_datos_alumno", Context.MODE_PRIVATE);
                        // All 32 values are cached under their JSON key names; apply() writes in
                        // the background, and a null value removes that key.
                        SharedPreferences.Editor editor=datos_alumno.edit();

                        editor.putString("pat",pat);
                        editor.putString("mat",mat);
                        editor.putString("nom",nom);
                        editor.putString("documento",documento);
                        editor.putString("idTipDoc",idTipDoc);
                        editor.putString("fechaNacimiento",fechaNacimiento);
                        editor.putString("idTipGenero",idTipGenero);
                        editor.putString("idTipEstCiv",idTipEstCiv);
                        editor.putString("email",email);
                        editor.putString("telefonoFijo",telefonoFijo);
                        editor.putString("telefonoCelular",telefonoCelular);
                        editor.putString("idTipVia",idTipVia);
                        editor.putString("domicilio",domicilio);
                        editor.putString("nroDomicilio",nroDomicilio);
                        editor.putString("interiorDomicilio",interiorDomicilio);
                        editor.putString("mzaDomicilio",mzaDomicilio);
                        editor.putString("loteDomicilio",loteDomicilio);
                        editor.putString("idTipDisDomicilio",idTipDisDomicilio);
                        editor.putString("idTipProDomicilio",idTipProDomicilio);
                        editor.putString("idTipDepDomicilio",idTipDepDomicilio);
                        editor.putString("idTipDisNacimiento",idTipDisNacimiento);
                        editor.putString("idTipProNacimiento",idTipProNacimiento);
                        editor.putString("idTipDepNacimiento",idTipDepNacimiento);
                        editor.putString("idTipDisFinal",idTipDisFinal);
                        editor.putString("idTipProFinal",idTipProFinal);
                        editor.putString("idTipDepFinal",idTipDepFinal);
                        editor.putString("nomColegio",nomColegio);
                        editor.putString("idTipProcede",idTipProcede);
                        editor.putString("agnoFin",agnoFin);
                        editor.putString("idTipPrepUniv",idTipPrepUniv);
                        editor.putString("idTipTurno",idTipTurno);
                        editor.putString("estado",estado);
                        editor.apply();

                        // The placeholder and the error image are the same drawable, so a missing
                        // or failed photo looks the same as one still loading.
                        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded image
                        // on disk.
                        RequestOptions opcionesGlide = new RequestOptions()//opciones para la imagen
                                .centerCrop()
                                .placeholder(R.drawable.menu_alumno)// imagen cargando
                                .error(R.drawable.menu_alumno)// imagen cuando hay un error
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .dontTransform();

                        // The photo address is nomFoto from the login preferences, not a value
                        // from this reply.
                        Glide.with(getContext())//para cargar la imagen
                                .applyDefaultRequestOptions(opcionesGlide)
                                .load(nomFoto)
                                .into(imagen);

                        // nom, pat and mat are joined with single spaces; "Ana", "Rojas" and
                        // "Díaz" display as "Ana Rojas Díaz".
                        nombre.setText(nom+" "+pat+" "+mat);
                        // Values whose keys start with idTip are shown exactly as received; this
                        // code does no lookup on them.
                        tipoDocumento.setText(idTipDoc);
                        document.setText(documento);
                        genero.setText(idTipGenero);
                        estadoCivil.setText(idTipEstCiv);
                        correo.setText(email);
                        fecha_Nacimiento.setText(fechaNacimiento);
                        telMovil.setText(telefonoCelular);
                        telFijo.setText(telefonoFijo);
                        via.setText(idTipVia);
                        domicili.setText(domicilio);
                        numero.setText(nroDomicilio);
                        interior.setText(interiorDomicilio);
                        mza.setText(mzaDomicilio);
                        lote.setText(loteDomicilio);
                        dpto_domicilio.setText(idTipDepDomicilio);
                        prov_domicilio.setText(idTipProDomicilio);
                        dist_domicilio.setText(idTipDisDomicilio);
                        dep_nacimiento.setText(idTipDepNacimiento);
                        prov_nacimiento.setText(idTipProNacimiento);
                        dist_nacimiento.setText(idTipDisNacimiento);
                        nombre_colegio.setText(nomColegio);
                        preparacion.setText(idTipPrepUniv);
                        tipo_colegio.setText(idTipProcede);
                        dpto_colegio.setText(idTipDepFinal);
                        prov_colegio.setText(idTipProFinal);
                        dist_colegio.setText(idTipDisFinal);
                        turno_colegio.setText(idTipTurno);
                        egreso_colegio.setText(agnoFin);


                        // Reached only when parsing, caching and every setText call succeeded.
                        pDialog.dismiss();

                    }catch (Exception ex){
                        // Any exception from parsing, caching or display lands here, possibly
                        // after some fields were already set. The dialog is closed before the user
                        // is told.
                        ex.printStackTrace();
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Offline, the connection dialog follows the toast; online,
                                // verificar_conexion.mensaje is shown instead.
                                comprobar_internet= verificar_conexion.verificar(getContext());
                                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos",Toast.LENGTH_LONG).show();
                                if (!comprobar_internet){
                                    verificar_conexion.dialogo_conexion(getContext());
                                }else{
                                    verificar_conexion.mensaje(getContext());
                                }
                            }
                        });
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // Same detach guard as onSuccess; the toast and the connectivity-based follow-up
                // then mirror the parse-error path.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos",Toast.LENGTH_LONG).show();
                comprobar_internet= verificar_conexion.verificar(getContext());
                if (!comprobar_internet){
                    verificar_conexion.dialogo_conexion(getContext());
                }else{
                    verificar_conexion.mensaje(getContext());
                }
                // Closed last on this path, after the follow-up dialog has been requested.
                pDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Runs when the view goes away even if the request is still pending, so the dialog does
        // not outlive the view.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
