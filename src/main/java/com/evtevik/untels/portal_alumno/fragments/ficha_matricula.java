/*
 * Shows a student's enrollment sheet. It reads the process id and user id saved in shared
 * preferences, posts them to a PHP endpoint, parses the returned JSON array into
 * ficha_matricula_objeto rows and lists them through the inner adapter. The HTTP callback builds
 * sampleData, then handlePostsList copies it into sampleList on the UI thread, sums the credits
 * and shows the course count. The adapter's getView also fills header text views owned by the
 * fragment from each row it draws, so those views must be bound in onCreateView before any row is
 * shown.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.ficha_matricula_objeto;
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

public class ficha_matricula  extends Fragment {
    /**
     * Receives idProceso and idAlumno as POST form parameters and answers with a JSON array that
     * carries one object per listed row.
     */
    private static final String URL_FICHA_DE_MATRICULA=
            "http://auvirtual.example/php/portal_alumno/ficha_de_matricula.php";
    ListView listados;
    /**
     * Rows parsed from the latest response; handlePostsList reassigns it to the list it is given.
     */
    private List<ficha_matricula_objeto> sampleData;
    /**
     * Fresh copies of sampleData built on the UI thread and handed to the adapter.
     */
    private ArrayList<ficha_matricula_objeto> sampleList;
    SharedPreferences login;
    SharedPreferences sha;
    boolean comprobar_internet;
    /**
     * Both are read in onCreateView and default to the string "0" when nothing is stored under
     * their keys.
     */
    String idProceso,idAlumno;
    /**
     * Header and summary views bound in onCreateView; the adapter writes into several of them from
     * getView.
     */
    TextView Escuela_tv,CicloCurso_tv,FecRegistro_tv,Nombre_tv,CodAlumno_tv,Promedio_tv,
            Ficha_final,creditos_totales,cantidad_cursos;
    /**
     * Scratch fields overwritten for every JSON object, so after parsing they hold the values of
     * the last row.
     */
    String Escuela,ciclo,fecRegistro,proceso,nombres,codAlumno,idCurso,codCurso,asignatura,creditos,
            nomSeccion,promedio,veces,idTipGrupoCurso,gp,estado,cicloCurso,cantidad,idCicloFinal,
            fecFinalMatricula,idConNota;
    String finales;
    private ImagenAdapter sampleAdapter;
    private ProgressDialog pDialog;
    /**
     * Number of rows the adapter reports, shown in cantidad_cursos.
     */
    int Cantidad_cursos;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Locks the host activity to portrait for this screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Ficha de Matricula");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.palum_fragment_ficha_matricula, container, false);
        listados=view.findViewById(R.id.listview_ficha_de_matricula);
        // The process id comes from the "ultimo_proceso" file and the student id from
        // "palum_login" under the key idUsuario.
        sha=getContext().getSharedPreferences("ultimo_proceso",Context.MODE_PRIVATE);
        idProceso=sha.getString("idProceso","0");
        login=getContext().getSharedPreferences("palum_login",Context.MODE_PRIVATE);
        idAlumno=login.getString("idUsuario","0");
        Escuela_tv=view.findViewById(R.id.ficha_escuela);
        CicloCurso_tv=view.findViewById(R.id.ficha_cicloCurso);
        FecRegistro_tv=view.findViewById(R.id.ficha_fecRegistro);
        Nombre_tv=view.findViewById(R.id.ficha_nombres);
        Ficha_final=view.findViewById(R.id.ficha_final);
        creditos_totales=view.findViewById(R.id.creditos_totales_ficha);
        cantidad_cursos=view.findViewById(R.id.cantidad_cursos_ficha);
        // The request starts only after the header views are bound, because the response path and
        // the adapter write into them.
        carga_ficha();
        return view;

    }
    public void carga_ficha(){
        // The dialog cannot be cancelled, so it stays up until a callback or onDestroyView
        // dismisses it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestParams requestParams=new RequestParams();
        requestParams.put("idProceso", idProceso);
        requestParams.put("idAlumno", idAlumno);
        AsyncHttpClient httpClient=new AsyncHttpClient();
        httpClient.post(URL_FICHA_DE_MATRICULA,requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Only a 200 response is processed. The dialog is dismissed before parsing, so it
                // also closes when the body turns out to be malformed.
                if (statusCode == 200){

                    pDialog.dismiss();
                    try {

                        // Decodes the body with the platform default charset; a body that is not a
                        // JSON array throws JSONException and lands in the catch below.
                        JSONArray arraydata = new JSONArray(new String(responseBody));
                        sampleData = new ArrayList<>();
                        for (int i = 0; i < arraydata.length(); i++) {

                            JSONObject jsonobject = arraydata.getJSONObject(i);
                            // Each object must carry all 21 keys, because getString throws
                            // JSONException on a missing one and the whole list is abandoned, not
                            // just that row.
                            Escuela=jsonobject.getString("Escuela");
                            ciclo=jsonobject.getString("ciclo");
                            fecRegistro=jsonobject.getString("fecRegistro");
                            proceso=jsonobject.getString("proceso");
                            nombres=jsonobject.getString("nombres");
                            codAlumno=jsonobject.getString("codAlumno");
                            idCurso=jsonobject.getString("idCurso");
                            codCurso=jsonobject.getString("codCurso");
                            asignatura=jsonobject.getString("asignatura");
                            creditos=jsonobject.getString("creditos");
                            nomSeccion=jsonobject.getString("nomSeccion");
                            promedio=jsonobject.getString("promedio");
                            veces=jsonobject.getString("veces");
                            idTipGrupoCurso=jsonobject.getString("idTipGrupoCurso");
                            gp=jsonobject.getString("gp");
                            estado=jsonobject.getString("estado");
                            cicloCurso=jsonobject.getString("cicloCurso");
                            cantidad=jsonobject.getString("cantidad");
                            idCicloFinal=jsonobject.getString("idCicloFinal");
                            fecFinalMatricula=jsonobject.getString("fecFinalMatricula");
                            idConNota=jsonobject.getString("idConNota");
                            // Arguments are passed positionally, so their order must match the
                            // ficha_matricula_objeto constructor.
                            sampleData.add(new ficha_matricula_objeto(Escuela,ciclo,fecRegistro,proceso,
                                    nombres,codAlumno,idCurso,codCurso,asignatura,creditos, nomSeccion,
                                    promedio,veces,idTipGrupoCurso,gp,estado,cicloCurso,cantidad,
                                    idCicloFinal,fecFinalMatricula,idConNota));
                        }

                        // Tapping a row only marks its view as selected; nothing else reacts to
                        // the click.
                        listados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> view, View v, int position, long id) {
                                v.setSelected(true);
                            }
                        });
                        // An empty array still reaches here and ends up showing 0 credits and 0
                        // courses.
                        handlePostsList(sampleData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported by connectivity: with no connection
                        // verificar_conexion shows its connection dialog, otherwise it shows its
                        // generic message.
                        comprobar_internet=verificar_conexion.verificar(getContext());
                        if (!comprobar_internet){
                            verificar_conexion.dialogo_conexion(getContext());
                        }else{
                            verificar_conexion.mensaje(getContext());
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // When the fragment is no longer attached there is no context for the toast, so
                // the callback stops here.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Falló la Comunmicación con el Servidor",Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
        });
    }
    /**
     * Stores the list, then does nothing more if the fragment is detached; otherwise it builds the
     * adapter and totals on the UI thread.
     */
    private void handlePostsList(final List<ficha_matricula_objeto> sampleData) {
        this.sampleData = sampleData;
        if (getActivity() == null) {
            return;
        }
        // vuelve al thread principal para actualizar la IU
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    int suma_creditos=0;
                    // A new list is built on every call, so the adapter never shares a list
                    // instance with sampleData.
                    sampleList = new ArrayList<ficha_matricula_objeto>();
                    for (int i=0; i<sampleData.size(); i++) {
                        // Credits are summed as integers. For example, rows with "4", "3" and "5"
                        // give 12. Any non-integer text throws NumberFormatException, which the
                        // catch below swallows, leaving the adapter and totals unset.
                        suma_creditos+=Integer.valueOf(sampleData.get(i).getCreditos());
                        sampleList.add(new ficha_matricula_objeto(
                                sampleData.get(i).getEscuela(),sampleData.get(i).getCiclo(),
                                sampleData.get(i).getFecRegistro(),sampleData.get(i).getProceso(),
                                sampleData.get(i).getNombres(),sampleData.get(i).getCodAlumno(),
                                sampleData.get(i).getIdCurso(),sampleData.get(i).getCodCurso(),
                                sampleData.get(i).getAsignatura(),sampleData.get(i).getCreditos(),
                                sampleData.get(i).getNomSeccion(),sampleData.get(i).getPromedio(),
                                sampleData.get(i).getVeces(),sampleData.get(i).getIdTipGrupoCurso(),
                                sampleData.get(i).getGp(),sampleData.get(i).getEstado(),
                                sampleData.get(i).getCicloCurso(),sampleData.get(i).getCantidad(),
                                sampleData.get(i).getIdCicloFinal(),sampleData.get(i).getFecFinalMatricula(),
                                sampleData.get(i).getIdConNota()
                        ));
                    }



                    sampleAdapter = new ImagenAdapter(getContext(), sampleList);
                    listados.setAdapter(sampleAdapter);
                    finales=String.valueOf(suma_creditos);
                    creditos_totales.setText(finales);
                    // Equals sampleList's size, because getCount returns the size of the list
                    // passed to the adapter.
                    Cantidad_cursos=sampleAdapter.getCount();
                    cantidad_cursos.setText(String.valueOf(Cantidad_cursos));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Serves the parsed rows to the ListView. Besides each row's own cells, it refreshes the
     * fragment's header views from the row being drawn.
     */
    private class ImagenAdapter extends ArrayAdapter<ficha_matricula_objeto> implements Filterable {
        List<ficha_matricula_objeto> sampleData;
        Context context;
        LayoutInflater layoutInflater;
        private final ArrayList<ficha_matricula_objeto> arraylist;

        public ImagenAdapter(Context context, List<ficha_matricula_objeto> productosList) {
            super(context, R.layout.item_plan_de_estudios, productosList);
            this.context = context;
            this.sampleData = productosList;
            this.arraylist = new ArrayList<ficha_matricula_objeto>();
            this.arraylist.addAll(sampleData);
        }

        @Override
        public int getCount() {
            return sampleData.size();
        }

        @Override
        public ficha_matricula_objeto getItem(int position) {
            return sampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the index of the first element indexOf finds for this item.
            return sampleData.indexOf(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when the ListView offers no recycled one; otherwise the
            // recycled view is refilled.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = convertView;
            if (item == null) {
                item = layoutInflater.inflate(R.layout.item_ficha_de_matricula, parent, false);
            }


            // The row's text views are looked up again on every call, and the holder is stored as
            // the view's tag.
            final ViewHolder holder = new ViewHolder();
            holder.tv_ciclo = item.findViewById(R.id.ficha_ciclo);
            holder.tv_codCurso = item.findViewById(R.id.ficha_codCurso);
            holder.tv_asignatura = item.findViewById(R.id.ficha_asignatura);
            holder.tv_creditos= item.findViewById(R.id.ficha_creditos);
            holder.tv_nomSeccion = item.findViewById(R.id.ficha_nomSeccion);
            holder.tv_veces= item.findViewById(R.id.ficha_veces);
            holder.tv_gp = item.findViewById(R.id.ficha_gp);
            holder.tv_cantidad= item.findViewById(R.id.ficha_cantidad);
            item.setTag(holder);

            // Every drawn row overwrites the header, so the header shows the values of whichever
            // row was drawn most recently.
            Escuela_tv.setText(sampleData.get(position).getEscuela());
            CicloCurso_tv.setText(sampleData.get(position).getCicloCurso());
            FecRegistro_tv.setText(sampleData.get(position).getFecRegistro());
            String parrafo1=getString(R.string.parrafo1_ficha_matricula);
            String parrafo2=getString(R.string.parrafo2_ficha_matricula);
            String parrafo3=getString(R.string.parrafo3_ficha_matricula);
            String parrafo4=getString(R.string.parrafo4_ficha_matricula);
            // Builds the student paragraph: parrafo1, two spaces, the names, two spaces, parrafo2,
            // one space, the student code, two spaces, then parrafo3.
            String todo= parrafo1 +"  "+ sampleData.get(position).getNombres()+"  "+parrafo2+" "+sampleData.get(position).getCodAlumno()
            +"  "+parrafo3;
            Nombre_tv.setText(todo);
            Ficha_final.setText(parrafo4);

            holder.tv_codCurso.setText(sampleData.get(position).getCodCurso());
            holder.tv_asignatura.setText(sampleData.get(position).getAsignatura());
            // The cycle column is filled from cicloCurso, not from the ciclo field.
            holder.tv_ciclo.setText(sampleData.get(position).getCicloCurso());
            holder.tv_creditos.setText(sampleData.get(position).getCreditos());
            holder.tv_nomSeccion.setText(sampleData.get(position).getNomSeccion());
            holder.tv_gp.setText(sampleData.get(position).getGp());
            holder.tv_veces.setText(sampleData.get(position).getVeces());
            holder.tv_cantidad.setText(sampleData.get(position).getCantidad());


            return item;
        }

        public class ViewHolder {
            TextView tv_Escuela,tv_ciclo,tv_fecRegistro,tv_proceso,tv_nombres,tv_codAlumno,tv_idCurso,
                    tv_codCurso,tv_asignatura,tv_creditos,tv_nomSeccion,tv_promedio,tv_veces,
                    tv_idTipGrupoCurso,tv_gp,tv_estado,tv_cicloCurso,tv_cantidad,tv_idCicloFinal,
                    tv_fecFinalMatricula,tv_idConNota;
        }

    }

    @Override
    public void onDestroyView() {
        // Closes the dialog when the view goes away, so it does not outlive the screen.
        // carga_ficha has created it by then, since it runs from onCreateView.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
