/*
 * Shows the signed-in student's procedures in a list and, when a row is tapped, shows that
 * procedure's movements in a dialog. onCreateView reads the user id and document from the
 * "palum_login" preferences and calls carga_tramite, which posts the id to URL_TRAMITE.
 * carga_tramite parses the JSON array into tramite_objeto items and binds them through
 * ImagenAdapter. Tapping a row opens an AlertDialog holding a second ListView and calls
 * detalle_de_tramite, whose JSON array is bound through ImagenAdapter_detalle. The progress dialog
 * pDialog is created and shown only by carga_tramite, but callbacks of both requests and the
 * lifecycle methods dismiss it.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.tramite_detalle_objeto;
import com.evtevik.untels.portal_alumno.objetos.tramite_objeto;
import com.evtevik.untels.verificar_conexion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tramite extends Fragment {
    SharedPreferences sha;
    /**
     * Scratch slots that the parse loops overwrite for every JSON element, so after a response
     * they hold only the values of its last element.
     */
    String idAlumno,documento,idNumeroExpediente, fecha, idDocumentoMesa, tipDocumento, descripcion, idCliente, anio, nroMesaParte,
    aorigen,oDestino,numeroDocumento,folios,fechahoraenvio,procedimiento,fechahorarecepcion,idClienteDetalle,TipoAccion,
    documentoid,fechaDocumento,idAreaOrigen,idTipoDocumento,numerodoc,dias,idAreaDestino,orden,raiz,nombreCliente,fechaCreacionExpediente,
    fechaTransaccionOrigen,fechaCierre;
    private static final String URL_TRAMITE="http://portal.example/php/portal_alumno/tramite.php";
    private static final String URL_TRAMITE_DETALLE="http://portal.example/php/portal_alumno/tramite_detalle.php";
    /**
     * Created in carga_tramite; the detail request's callbacks dismiss this same instance instead
     * of showing a dialog of their own.
     */
    private ProgressDialog pDialog;
    ListView listados,listados_detalle_tramite;
    private ImagenAdapter sampleAdapter;
    /**
     * Parsed rows of the latest list response; the row click listener reads it at click time, so a
     * tapped position maps to the most recent list.
     */
    private List<tramite_objeto> sampleData;
    /**
     * Copy of sampleData that is handed to ImagenAdapter.
     */
    private ArrayList<tramite_objeto> sampleList;
    private ImagenAdapter_detalle sampleAdapter_detalle;
    private List<tramite_detalle_objeto> sampleData_detalle;
    private ArrayList<tramite_detalle_objeto> sampleList_detalle;
    /**
     * Last result of verificar_conexion.verificar, used to pick between the connection dialog and
     * the generic message.
     */
    boolean comprobar_internet;
    AlertDialog.Builder builder;
    /**
     * Dialog for the most recently tapped row; the detail parse error path closes it.
     */
    AlertDialog dialogo_detalle;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity()==null){
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Trámite");        
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.palum_fragment_tramite,container,false);
        listados=view.findViewById(R.id.listview_tramite);
        sha=getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        // Missing preferences fall back to "0", so without a stored login the request is sent with
        // idAlumno "0".
        idAlumno=sha.getString("idUsuario","0");
        documento=sha.getString("documento","0");
        carga_tramite();
        return view;
    }
    /**
     * Shows a non-cancelable progress dialog and posts idAlumno as a form parameter; the list is
     * replaced only when the response parses.
     */
    public void carga_tramite(){
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestParams params = new RequestParams();
        params.put("idAlumno",idAlumno);
        Log.i("idAlumno",idAlumno);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(URL_TRAMITE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    pDialog.dismiss();
                    try{
                        // The body must be a top-level JSON array, otherwise a JSONException sends
                        // control to the catch below and the list is left unchanged.
                        JSONArray jsonArray = new JSONArray(new String(responseBody));
                        sampleData = new ArrayList<tramite_objeto>();
                        // Every element must carry all eight keys; getString throws on a missing
                        // key, which aborts the whole list rather than skipping that element.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            idNumeroExpediente = jsonObject.getString("idNumeroExpediente");
                            fecha = jsonObject.getString("fecha");
                            idDocumentoMesa = jsonObject.getString("idDocumentoMesa");
                            tipDocumento = jsonObject.getString("tipDocumento");
                            descripcion = jsonObject.getString("descripcion");
                            idCliente = jsonObject.getString("idCliente");
                            anio = jsonObject.getString("anio");
                            nroMesaParte = jsonObject.getString("nroMesaParte");
                            sampleData.add(new tramite_objeto(idNumeroExpediente,fecha,idDocumentoMesa,tipDocumento,descripcion,idCliente,anio,nroMesaParte));
                        }
                        listados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                view.setSelected(true);
                                // Each tap inflates a fresh detail layout, so
                                // listados_detalle_tramite always points at the ListView of the
                                // newest dialog.
                                final View vista = requireActivity().getLayoutInflater().inflate(R.layout.palum_tramite_detalle,null);
                                listados_detalle_tramite = vista.findViewById(R.id.lista_tramite_detalle);
                                builder = new AlertDialog.Builder(getActivity());
                                builder.setView(vista);
                                // show both builds and displays the dialog; keeping the returned
                                // instance lets the detail error path dismiss it.
                                dialogo_detalle = builder.show();
                                // The expediente number is sent as numeroDocumento; documento
                                // comes from the preferences and is only logged by
                                // detalle_de_tramite.
                                detalle_de_tramite(sampleData.get(position).getIdNumeroExpediente(),sampleData.get(position).getAnio(),documento,
                                        sampleData.get(position).getNroMesaParte());
                            }
                        });
                        handlePostsList(sampleData);
                    }
                    catch (JSONException e){
                        e.printStackTrace();
                        comprobar_internet = verificar_conexion.verificar(getContext());
                        if (comprobar_internet == false) {
                            verificar_conexion.dialogo_conexion(getContext());
                        } else {
                            verificar_conexion.mensaje(getContext());
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Returns before the dismiss when the fragment is detached, so the toast is never
                // built with a null context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Fallo la Comunicación con el Servidor",Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * Rebinds the list on the UI thread; the field is reassigned first so the click listener and
     * this method see the same rows.
     */
    private void handlePostsList(final List<tramite_objeto> sampleData) {
        this.sampleData = sampleData;
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sampleList = new ArrayList<>();
                    for (int i=0; i<sampleData.size(); i++){
                        sampleList.add(new tramite_objeto(sampleData.get(i).getIdNumeroExpediente(),sampleData.get(i).getFecha()
                        ,sampleData.get(i).getIdDocumentoMesa(),sampleData.get(i).getTipDocumento(),sampleData.get(i).getDescripcion(),
                                sampleData.get(i).getIdCliente(),sampleData.get(i).getAnio(),sampleData.get(i).getNroMesaParte()));
                    }
                    // An empty response still falls through to set an empty adapter, so earlier
                    // rows are cleared as well as the toast being shown.
                    if (sampleData.size()==0){
                        Toast.makeText(getActivity(),"No hay Datos",Toast.LENGTH_SHORT).show();
                    }
                    sampleAdapter = new ImagenAdapter(getContext(),sampleList);
                    listados.setAdapter(sampleAdapter);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Array adapter whose count, items and ids all come from its own sampleData reference rather
     * than from the base class storage.
     */
    private class ImagenAdapter extends ArrayAdapter<tramite_objeto> implements Filterable {
        List<tramite_objeto> sampleData;
        LayoutInflater layoutInflater;
        Context context;
        private final ArrayList<tramite_objeto> arraylist;

        public ImagenAdapter(Context context, List<tramite_objeto> sampleData) {
            super(context, R.layout.item_cursos, sampleData);
            this.context=context;
            this.sampleData = sampleData;

            arraylist = new ArrayList<tramite_objeto>();
            arraylist.addAll(sampleData);
        }

        @Override
        public int getCount() {
            return sampleData.size();
        }

        @Override
        public tramite_objeto getItem(int position) {
            return sampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf returns the first index whose element equals this item, which equals
            // position unless an earlier element compares equal.
            return sampleData.indexOf(getItem(position));
        }



        /**
         * Reuses convertView when the ListView supplies one and fills the expediente, date,
         * document type and description of the row at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null)
            {
                convertView=layoutInflater.inflate(R.layout.item_tramite,parent,false);
            }
            ViewHolder viewHolder=new ViewHolder();
            viewHolder.tv_idNumeroExpediente=convertView.findViewById(R.id.expediente);
            viewHolder.tv_fecha=convertView.findViewById(R.id.fecha);
            viewHolder.tv_tipDocumento=convertView.findViewById(R.id.documento);
            viewHolder.tv_descripcion=convertView.findViewById(R.id.descripcion);
            convertView.setTag(viewHolder);
            viewHolder.tv_idNumeroExpediente.setText(sampleData.get(position).getIdNumeroExpediente());
            viewHolder.tv_fecha.setText(sampleData.get(position).getFecha());
            viewHolder.tv_tipDocumento.setText(sampleData.get(position).getTipDocumento());
            viewHolder.tv_descripcion.setText(sampleData.get(position).getDescripcion());
            return convertView;
        }
        /**
         * Holds the row's TextViews, looked up by id in getView.
         */
        public class ViewHolder{
            TextView tv_idNumeroExpediente;
            TextView tv_fecha;
            TextView tv_idDocumentoMesa;
            TextView tv_tipDocumento;
            TextView tv_descripcion;
            TextView tv_idCliente;
            TextView tv_anio;
        }

    }
    /**
     * Posts the expediente number, year and nroMesaParte to the detail endpoint; the documento
     * argument is logged but not sent.
     */
    public void detalle_de_tramite(String numeroDocumento,String anio,String documento, String nroMesaParte){
        RequestParams requestParams =  new RequestParams();
        requestParams.put("numeroDocumento",numeroDocumento);
        requestParams.put("anio",anio);

        requestParams.put("nroMesaParte",nroMesaParte);

        Log.i("numeroDocumento : " , numeroDocumento);
        Log.i("anio : ", anio);

        Log.i("documento : ", documento);
        Log.i("nroMesaParte : ", nroMesaParte);

        AsyncHttpClient client=new AsyncHttpClient();
        client.post(URL_TRAMITE_DETALLE,requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // Dismisses the shared progress dialog from carga_tramite even though this request
                // did not show it.
                if(statusCode == 200){
                    pDialog.dismiss();
                    try{
                        JSONArray jsonArray = new JSONArray(new String(responseBody));
                        sampleData_detalle = new ArrayList<tramite_detalle_objeto>();
                        Log.i("Tamaño", String.valueOf(sampleData.size()));
                        // Every element needs all twenty-two keys although only seven reach the
                        // detail object; any missing key throws and ends in the catch that closes
                        // the dialog.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            aorigen = jsonObject.getString("aorigen");
                            fechahoraenvio = jsonObject.getString("fechahoraenvio");
                            oDestino = jsonObject.getString("oDestino");
                            fechahorarecepcion = jsonObject.getString("fechahorarecepcion");
                            idClienteDetalle = jsonObject.getString("idCliente");
                            TipoAccion = jsonObject.getString("TipoAccion");
                            documentoid = jsonObject.getString("documentoid");
                            fechaDocumento = jsonObject.getString("fechaDocumento");
                            idAreaOrigen = jsonObject.getString("idAreaOrigen");
                            idTipoDocumento = jsonObject.getString("idTipoDocumento");
                            // The qualifier is needed because the method parameter numeroDocumento
                            // shadows the field of the same name.
                            tramite.this.numeroDocumento = jsonObject.getString("numeroDocumento");
                            numerodoc = jsonObject.getString("numerodoc");
                            dias = jsonObject.getString("dias");
                            idAreaDestino = jsonObject.getString("idAreaDestino");
                            orden = jsonObject.getString("orden");
                            raiz = jsonObject.getString("raiz");
                            nombreCliente = jsonObject.getString("nombreCliente");
                            fechaCreacionExpediente = jsonObject.getString("fechaCreacionExpediente");
                            folios = jsonObject.getString("folios");
                            procedimiento = jsonObject.getString("procedimiento");                                  //dAsunto
                            fechaTransaccionOrigen = jsonObject.getString("fechaTransaccionOrigen");
                            fechaCierre = jsonObject.getString("fechaCierre");
                            sampleData_detalle.add(new tramite_detalle_objeto(aorigen,oDestino,tramite.this.numeroDocumento,folios,fechahoraenvio,
                                    procedimiento,fechahorarecepcion));
                            Log.i("Tamaño1", String.valueOf(sampleData_detalle.size()));
                        }
                        listados_detalle_tramite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                view.setSelected(true);
                            }
                        });
                        // Only reached when every element parsed, so the detail list is never
                        // partly filled.
                        handlePostsList_detalle(sampleData_detalle);
                    }
                    catch (JSONException e){
                        e.printStackTrace();
                        dialogo_detalle.dismiss();
                        if (getActivity()==null){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                comprobar_internet = verificar_conexion.verificar(getContext());
                                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos",Toast.LENGTH_LONG).show();
                                if (comprobar_internet == false) {
                                    verificar_conexion.dialogo_conexion(getContext());
                                } else {
                                    verificar_conexion.mensaje(getContext());
                                }
                            }
                        });

                    }
                }
            }
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Falló la Comunicación con el Servidor",Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * Copies the rows and binds them to the ListView of the most recently opened dialog; unlike
     * the main list, an empty response shows no toast.
     */
    private void handlePostsList_detalle(final List<tramite_detalle_objeto> sampleData_detalle) {
        this.sampleData_detalle = sampleData_detalle;
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sampleList_detalle = new ArrayList<>();
                    for (int i=0; i<sampleData_detalle.size(); i++){
                        sampleList_detalle.add(new tramite_detalle_objeto(sampleData_detalle.get(i).getAorigen(),
                                sampleData_detalle.get(i).getoDestino(),sampleData_detalle.get(i).getNumeroDocumento(),
                                sampleData_detalle.get(i).getFolios(),sampleData_detalle.get(i).getFechahoraenvio(),
                                sampleData_detalle.get(i).getProcedimiento(),sampleData_detalle.get(i).getFechahorarecepcion()));
                    }
                    sampleAdapter_detalle = new ImagenAdapter_detalle(getContext(),sampleList_detalle);
                    listados_detalle_tramite.setAdapter(sampleAdapter_detalle);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Adapter for the detail rows; like ImagenAdapter it serves count, items and ids from its own
     * list reference.
     */
    private class ImagenAdapter_detalle extends ArrayAdapter<tramite_detalle_objeto> implements Filterable {
        List<tramite_detalle_objeto> sampleData_detalle;
        LayoutInflater layoutInflater;
        Context context;
        private final ArrayList<tramite_detalle_objeto> arraylist;

        public ImagenAdapter_detalle(Context context, List<tramite_detalle_objeto> sampleData_detalle) {
            super(context, R.layout.item_tramite_detalle, sampleData_detalle);
            this.context=context;
            this.sampleData_detalle = sampleData_detalle;

            arraylist = new ArrayList<tramite_detalle_objeto>();
            arraylist.addAll(sampleData_detalle);
        }

        @Override
        public int getCount() {
            return sampleData_detalle.size();
        }

        @Override
        public tramite_detalle_objeto getItem(int position) {
            return sampleData_detalle.get(position);
        }

        @Override
        public long getItemId(int position) {
            return sampleData_detalle.indexOf(getItem(position));
        }



        /**
         * Fills seven fields of the detail row; the two timestamps are stored as JSON text and are
         * reformatted here on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null)
            {
                convertView=layoutInflater.inflate(R.layout.item_tramite_detalle,parent,false);
            }
            ViewHolder viewHolder=new ViewHolder();
            viewHolder.tv_oOrigen=convertView.findViewById(R.id.oOrigen);
            viewHolder.tv_oDestino=convertView.findViewById(R.id.oDestino);
            viewHolder.tv_documento=convertView.findViewById(R.id.tdocumento);
            viewHolder.tv_folios=convertView.findViewById(R.id.folios);
            viewHolder.tv_fechaEnvio=convertView.findViewById(R.id.fecha_envio);
            viewHolder.tv_dAsunto=convertView.findViewById(R.id.dAsunto);
            viewHolder.tv_fechaRecepcion=convertView.findViewById(R.id.fecha_recepcion);
            convertView.setTag(viewHolder);
            String fecha_recepcion = "";
            String fecha_envio="";
            // the dates come as JSON objects whose "date" carries fractional seconds after a dot
            try {
                // A value that is not a JSON object, or has no "date" key, leaves the sent time
                // blank instead of failing the row.
                JSONObject fech_envio = new JSONObject(sampleData_detalle.get(position).getFechahoraenvio());
                fecha_envio=fech_envio.getString("date");
                // The split takes a regex, so the dot is escaped; for example "10:15:30.500"
                // becomes "10:15:30", and a value with no dot is kept whole.
                String Date[] = fecha_envio.split("\\."); fecha_envio = Date[0];
            } catch (JSONException e) {
                fecha_envio = "";
            }
            try {
                // Same parsing as the sent time, applied to the reception time; a failure leaves
                // only this field blank.
                JSONObject fech_recepcion = new JSONObject(sampleData_detalle.get(position).getFechahorarecepcion());
                fecha_recepcion=fech_recepcion.getString("date");
                String Date2[] = fecha_recepcion.split("\\."); fecha_recepcion = Date2[0];
            } catch (JSONException e) {
                fecha_recepcion = "";
            }
            viewHolder.tv_oOrigen.setText(sampleData_detalle.get(position).getAorigen());
            viewHolder.tv_oDestino.setText(sampleData_detalle.get(position).getoDestino());
            viewHolder.tv_documento.setText(sampleData_detalle.get(position).getNumeroDocumento());
            viewHolder.tv_folios.setText(sampleData_detalle.get(position).getFolios());
            viewHolder.tv_fechaEnvio.setText(fecha_envio);
            viewHolder.tv_dAsunto.setText(sampleData_detalle.get(position).getProcedimiento());
            viewHolder.tv_fechaRecepcion.setText(fecha_recepcion);
            return convertView;
        }
        public class ViewHolder{
            TextView tv_oOrigen;
            TextView tv_oDestino;
            TextView tv_documento;
            TextView tv_folios;
            TextView tv_fechaEnvio;
            TextView tv_dAsunto;
            TextView tv_fechaRecepcion;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog!=null){
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        pDialog.dismiss();
        super.onDestroyView();
    }
}
