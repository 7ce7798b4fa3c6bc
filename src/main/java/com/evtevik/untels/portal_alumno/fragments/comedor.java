/*
 * Shows the student's cafeteria records. When the view is created, it reads the document number
 * and the last process id from two SharedPreferences files and posts them to the server. It parses
 * the JSON array reply into comedor_objeto rows and passes them to handlePostsList, which builds
 * an ImagenAdapter on the UI thread and binds it to the ListView. A blocking progress dialog opens
 * before the request and closes on a 200 reply, on failure, or in onDestroyView.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.comedor_objeto;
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

public class comedor extends Fragment {

    /**
     * Request values read from SharedPreferences in onCreateView; each falls back to "0" when
     * nothing is stored.
     */
    String idProceso, nroDocumento;
    ListView listados;
    SharedPreferences sha;
    boolean comprobar_internet;

    /**
     * Scratch fields overwritten for each JSON object in the parse loop of carga_comedor; after
     * the loop they hold the last row's values.
     */
    String documento, codigo, descripcionTipo, fechaConsumo, fechaCompra, docCompra, idMenu, tipo;

    /**
     * Copy of the parsed rows, rebuilt on the UI thread by handlePostsList and handed to the
     * adapter.
     */
    private ArrayList<comedor_objeto> sampleList;
    private ImagenAdapter sampleAdapter;

    private static final String URL_COMEDOR = "http://campus.example/php/portal_alumno/comedor.php";

    // Progress Dialog
    private ProgressDialog pDialog;

    /**
     * Rows from the latest server reply; assigned in onSuccess and again in handlePostsList.
     */
    private List<comedor_objeto> sampleData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without an attached activity there is nothing to lock or title, so the method returns
        // early.
        if (getActivity() == null) {
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Comedor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.palum_fragment_comedor, container, false);

        listados = (ListView) view.findViewById(R.id.listview_comedor);
        // The document number comes from the login preferences; the same sha field is then reused
        // for the last-process preferences.
        sha = getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        nroDocumento = sha.getString("documento", "0");

        sha = getContext().getSharedPreferences("ultimo_proceso", Context.MODE_PRIVATE);
        idProceso = sha.getString("idProceso", "0");

        // The request starts here, so each time the view is recreated a new request is sent and a
        // new progress dialog is shown.
        carga_comedor();

        return view;
    }




    /**
     * Shows a non-cancelable progress dialog and posts nroDocumento and idProceso as form
     * parameters. The reply is handled asynchronously, so both fields must already be set before
     * this is called, as onCreateView does.
     */
    public void carga_comedor() {

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestParams params = new RequestParams();
        params.put("nroDocumento", nroDocumento);
        params.put("idProceso", idProceso);

        AsyncHttpClient client = new AsyncHttpClient();

        client.post(URL_COMEDOR, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Only a 200 status dismisses the dialog and parses the body.
                if (statusCode == 200) {

                    pDialog.dismiss();

                    try {
                        // The body is decoded with the platform default charset and must be a
                        // top-level JSON array. An empty array gives an empty list, which
                        // handlePostsList reports as "No hay Datos".
                        JSONArray array = new JSONArray(new String(response));
                        sampleData = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            // getString throws JSONException when any of these eight keys is
                            // missing, which drops the whole reply and jumps to the catch below.
                            documento = obj.getString("documento");
                            codigo = obj.getString("codigo");
                            descripcionTipo = obj.getString("descripcionTipo");
                            fechaConsumo = obj.getString("fechaConsumo");
                            fechaCompra = obj.getString("fechaCompra");
                            docCompra = obj.getString("docCompra");
                            idMenu = obj.getString("idMenu");
                            tipo = obj.getString("tipo");

                            sampleData.add(new comedor_objeto(documento, codigo, descripcionTipo, fechaConsumo, fechaCompra, docCompra, idMenu, tipo));
                        }

                        // Clicking a row only marks its view as selected.
                        listados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                view.setSelected(true);
                            }
                        });

                        handlePostsList(sampleData);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported through a connectivity check: with no
                        // connection the connection dialog is shown, otherwise
                        // verificar_conexion's general message.
                        comprobar_internet = verificar_conexion.verificar(getContext());
                        if (!comprobar_internet) {
                            verificar_conexion.dialogo_conexion(getContext());
                        } else {
                            verificar_conexion.mensaje(getContext());
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Skip the toast when the fragment is detached, because getContext returns null
                // once there is no host.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Fallo la Comunicación con el Servidor", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }


    /**
     * Stores the list and, if the fragment is still attached, copies each row into a fresh
     * sampleList on the UI thread and sets a new adapter on the ListView. Any exception there is
     * only logged.
     */
    private void handlePostsList(final List<comedor_objeto> sampleData) {
        this.sampleData = sampleData;

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    sampleList = new ArrayList<comedor_objeto>();
                    for (int i = 0; i < sampleData.size(); i++) {

                        sampleList.add(new comedor_objeto(sampleData.get(i).getDocumento(),
                                sampleData.get(i).getCodigo(),
                                sampleData.get(i).getDescripcionTipo(),
                                sampleData.get(i).getFechaConsumo(),
                                sampleData.get(i).getFechaCompra(),
                                sampleData.get(i).getDocCompra(),
                                sampleData.get(i).getIdMenu(),
                                sampleData.get(i).getTipo()
                        ));

                    }

                    // An empty reply still sets an adapter, so the list is emptied as well as the
                    // toast shown.
                    if (sampleData.size() == 0) {
                        Toast.makeText(getActivity(), "No hay Datos", Toast.LENGTH_SHORT).show();
                    }

                    sampleAdapter = new ImagenAdapter(getContext(), sampleList);
                    listados.setAdapter(sampleAdapter);

                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });

    }

    /**
     * ArrayAdapter that renders each comedor_objeto into an item_comedor row, showing the
     * description, consumption date, purchase date and type.
     */
    private class ImagenAdapter extends ArrayAdapter<comedor_objeto> implements Filterable {
        Context context;
        List<comedor_objeto> sampleData;
        LayoutInflater layoutInflater;
        // Copia de los elementos recibidos
        private final ArrayList<comedor_objeto> arraylist;


        public ImagenAdapter(Context context, List<comedor_objeto> sampleData) {
            // getView below inflates item_comedor itself and never calls the base getView, so the
            // resource passed here is not used for rows.
            super(context, R.layout.item_cursos, sampleData);
            this.context = context;
            this.sampleData = sampleData;
            this.arraylist = new ArrayList<comedor_objeto>();
            this.arraylist.addAll(sampleData);
        }

        @Override
        public int getCount() {
            // Count and items come straight from the list passed to the constructor.
            return this.sampleData.size();
        }

        @Override
        public comedor_objeto getItem(int position) {
            return this.sampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the index of the first element equal to this item, which is the position
            // itself unless an earlier element compares equal.
            return this.sampleData.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled row views are reused; only a null convertView is inflated.
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.item_comedor, parent, false);

            // A new holder is built and its views looked up on every call, whether or not the row
            // view was recycled.
            final ViewHolder holder = new ViewHolder();
            holder.tv_descripcion = (TextView) convertView.findViewById(R.id.comedor_descripcion);
            holder.tv_fecha_consumo = (TextView) convertView.findViewById(R.id.comedor_fecha_consumo);
            holder.tv_fecha_compra = (TextView) convertView.findViewById(R.id.comedor_fecha_compra);
            holder.tv_tipo = (TextView) convertView.findViewById(R.id.comedor_tipo);

            convertView.setTag(holder);

            holder.tv_descripcion.setText(sampleData.get(position).getDescripcionTipo());
            holder.tv_fecha_consumo.setText(sampleData.get(position).getFechaConsumo());
            holder.tv_fecha_compra.setText(sampleData.get(position).getFechaCompra());
            holder.tv_tipo.setText(sampleData.get(position).getTipo());

            return convertView;
        }

        /**
         * Holds a row's TextViews; getView assigns only four of the eight.
         */
        public class ViewHolder {

            TextView tv_documento;
            TextView tv_codigo;
            TextView tv_descripcion;
            TextView tv_fecha_consumo;
            TextView tv_fecha_compra;
            TextView tv_docCompra;
            TextView tv_idMenu;
            TextView tv_tipo;

        }
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog so it does not outlive the view; pDialog is set by carga_comedor,
        // which onCreateView calls unconditionally.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
