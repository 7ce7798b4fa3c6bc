/*
 * Fragment that loads one student's academic history and shows it as a list, with a weighted grade
 * average and an approved-credit total above it. carga_historial posts the idAlumno saved in the
 * "palum_login" preferences, parses the JSON rows and passes them to handlePostsList.
 * handlePostsList computes the totals, fills the ListView through ImagenAdapter, then calls
 * obtener_sugerencias to fetch search suggestions. A single ProgressDialog spans both requests.
 * Typing in the search box filters the rows by process name and recomputes the totals for the
 * matching rows only.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;

import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.historial_academico_objeto;
import com.evtevik.untels.verificar_conexion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class historial extends Fragment
{
    ListView listados;
    MenuItem searchItem;
    SearchView searchView=null;
    private static final String URL_HISTORIAL = "http://portal.example/php/portal_alumno/historial_de_cursos.php";
    private static final String DATOS_SUGERENCIA = "http://portal.example/php/portal_alumno/obtener_sugerencias.php";
    private ProgressDialog pDialog;
    boolean comprobar_internet;
    /**
     * Scratch fields that each JSON row overwrites before it is copied into a
     * historial_academico_objeto, so after loading they hold the last row's values.
     */
    String idAlumnos,codigo,alumno,escuela,idProceso,periodo,idCurso,codCurso,asignatura,creditos,tipo,nota,numResolucion,nomSeccion,
            ciclo,idTipE,comentarios,idTipCurricula,idTipEscuela,considerarCredito,considerarNota,mallaAlumno,mallaCurso;
    TextView codigo_matricula,alumno_matricula,escuela_matricula,ciclo_matricula,promedio_ponderado,creditos_aprovados;
    private SimpleCursorAdapter myAdapter;
    /**
     * Suggestion texts shown under the search box; this single placeholder is replaced only when
     * obtener_sugerencias parses its response.
     */
    private String[] strArrData = {"No Suggestions"};
    JSONArray jsonArray;
    private ArrayList<historial_academico_objeto > sampleList;
    private List<historial_academico_objeto> sampleData;
    private ImagenAdapter sampleAdapter;
    /**
     * cond is fixed at "periodo", so filtering always compares against the process name; finales
     * and cred_aprobados keep the unfiltered totals so an empty query can restore them.
     */
    String idAlumno,opcion,finales,cond="periodo",cred_aprobados,nomProceso;
    SharedPreferences sha;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().setTitle("Historial Académico");
    }

    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true); // this will ensure that onCreateOptionsMenu is called
        // This runs before the options menu is built, so searchView is normally still null here
        // and onNewIntent skips the search.
        onNewIntent(getActivity().getIntent());
        super.onCreate(savedInstanceState);
    }


    public historial() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.palum_fragment_historial, container, false);
        listados=(ListView)view.findViewById(R.id.listview_historial_academico);
        codigo_matricula=(TextView)view.findViewById(R.id.historial_codigo);
        alumno_matricula=(TextView)view.findViewById(R.id.historial_alumno);
        escuela_matricula=(TextView)view.findViewById(R.id.historial_escuela);
        ciclo_matricula=(TextView)view.findViewById(R.id.historial_ciclo);
        promedio_ponderado=(TextView)view.findViewById(R.id.promedio_ponderado);
        creditos_aprovados=(TextView)view.findViewById(R.id.total_creditos_aprobados);

        sha=getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        // "0" is sent as the student id when no login has stored "idUsuario".
        idAlumno=sha.getString("idUsuario", "0");

        // Calling this here shows pDialog, so onDestroyView can rely on pDialog being non-null.
        carga_historial();

        String[] from = { "sugerencia" };
        int[] to = { android.R.id.text1};
        // Starts with no cursor; onQueryTextChange supplies a new MatrixCursor of suggestions on
        // every keystroke, and the "sugerencia" column feeds text1 of each dropdown row.
        myAdapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, null, from, to,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        return view;
    }

    public void carga_historial()
    {
        // The dialog stays up across this request and the suggestions request, and is dismissed on
        // a failure path here or in obtener_sugerencias.
        pDialog= new ProgressDialog(getContext());
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestParams parametro = new RequestParams();
        AsyncHttpClient cliente = new AsyncHttpClient();
        parametro.put("idAlumno",idAlumno);
        cliente.post(URL_HISTORIAL, parametro,new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any other success status leaves the list empty and the dialog showing.
                if(statusCode==200)
                {
                    try {
                        // The body must be a JSON array of objects, and every listed key must be
                        // present; a missing key throws JSONException, which is reported by the
                        // catch below.
                        jsonArray = new JSONArray(new String(responseBody));
                        sampleData= new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mainobject = jsonArray.getJSONObject(i);
                            idAlumnos=mainobject.getString("idAlumno");
                            codigo=mainobject.getString("codigo");
                            alumno= mainobject.getString("alumno");
                            escuela=mainobject.getString("escuela");
                            idProceso=mainobject.getString("idProceso");
                            periodo=mainobject.getString("periodo");
                            idCurso=mainobject.getString("idCurso");
                            codCurso=mainobject.getString("codCurso");
                            asignatura=mainobject.getString("asignatura");
                            creditos=mainobject.getString("creditos");
                            tipo=mainobject.getString("tipo");
                            nota=mainobject.getString("nota");
                            numResolucion=mainobject.getString("numResolucion");
                            nomSeccion=mainobject.getString("nomSeccion");
                            ciclo=mainobject.getString("ciclo");
                            idTipE=mainobject.getString("idTipE");
                            comentarios=mainobject.getString("comentarios");
                            idTipCurricula=mainobject.getString("idTipCurricula");
                            idTipEscuela=mainobject.getString("idTipEscuela");
                            considerarCredito=mainobject.getString("considerarCredito");
                            considerarNota=mainobject.getString("considerarNota");
                            mallaAlumno=mainobject.getString("mallaAlumno");
                            mallaCurso=mainobject.getString("mallaCurso");
                            nomProceso=mainobject.getString("nomproceso");
                            // The key "nomproceso" is read in lower case, unlike the other
                            // camel-case keys.
                            sampleData.add(new historial_academico_objeto(idAlumnos,codigo,alumno,escuela,idProceso,periodo,idCurso,codCurso,asignatura,creditos,tipo,nota,
                                    numResolucion,nomSeccion,ciclo,idTipE,comentarios,idTipCurricula,idTipEscuela,considerarCredito,considerarNota,mallaAlumno,mallaCurso,nomProceso));
                        }

                        listados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {
                                view.setSelected(true);
                            }
                        });
                        // The list is handed on only after the whole array parsed, so a bad row
                        // shows no rows at all.
                        handlePostsList(sampleData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Falló en la conexión a base de datos",Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Falló la Comunicación con el Servidor", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }

    private void handlePostsList(final List<historial_academico_objeto> sampleData)
    {
        // The fields are stored even if the fragment has already been detached, in which case the
        // UI work below is skipped.
        this.sampleData=sampleData;
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    sampleList = new ArrayList<>();
                    double suma_creditos = 0;
                    double sum=0;
                    double nota_curso=0;
                    double creditos_curso=0;
                    int creditos_aprobados=0;
                    for (int a = 0; a < sampleData.size(); a++)
                    {
                        // Only rows whose mallaAlumno equals mallaCurso and whose considerarNota
                        // is "1" count toward the average. For example, notes 14 with 4 credits
                        // and 11 with 3 credits give sum 89 over 7 credits, which is 12.71.
                        if(sampleData.get(a).getMallaAlumno().equals(sampleData.get(a).getMallaCurso()) && sampleData.get(a).getConsiderarNota().equals("1"))
                        {
                            nota_curso = Double.valueOf(sampleData.get(a).getNota());
                            creditos_curso = Double.valueOf(sampleData.get(a).getCreditos());
                            sum += nota_curso*creditos_curso;
                            suma_creditos += creditos_curso;
                        }

                        // Approved credits use the same row filter plus a grade strictly above 10,
                        // so a grade of exactly 10 adds nothing. Credits are parsed with
                        // Integer.valueOf, so a value like "4.0" throws NumberFormatException and
                        // the catch below dismisses the dialog.
                        if(sampleData.get(a).getMallaAlumno().equals(sampleData.get(a).getMallaCurso()) && sampleData.get(a).getConsiderarNota().equals("1") && Double.valueOf(sampleData.get(a).getNota()) >10)
                        {
                            creditos_aprobados += Integer.valueOf(sampleData.get(a).getCreditos());
                        }

                        // Each row is rebuilt field by field into sampleList, which becomes the
                        // adapter's working list; filter later clears and refills that same list.
                        sampleList.add(new historial_academico_objeto(sampleData.get(a).getIdAlumno(), sampleData.get(a).getCodigo(), sampleData.get(a).getAlumno(),
                                sampleData.get(a).getEscuela(), sampleData.get(a).getIdProceso(), sampleData.get(a).getPeriodo(),
                                sampleData.get(a).getIdCurso(), sampleData.get(a).getCodCurso(), sampleData.get(a).getAsignatura(),
                                sampleData.get(a).getCreditos(), sampleData.get(a).getTipo(), sampleData.get(a).getNota(),
                                sampleData.get(a).getNumResolucion(), sampleData.get(a).getNomSeccion(), sampleData.get(a).getCiclo(),
                                sampleData.get(a).getIdTipE(), sampleData.get(a).getComentarios(), sampleData.get(a).getIdTipCurricula(),
                                sampleData.get(a).getIdTipEscuela(), sampleData.get(a).getConsiderarCredito(), sampleData.get(a).getConsiderarNota(),
                                sampleData.get(a).getMallaAlumno(),sampleData.get(a).getMallaCurso(),sampleData.get(a).getNomProceso()));
                        // Overwritten on every pass, so the label ends with the ciclo of the last
                        // row.
                        ciclo_matricula.setText(sampleData.get(a).getCiclo());
                    }
                    sampleAdapter = new ImagenAdapter(getContext(), sampleList);
                    listados.setAdapter(sampleAdapter);

                    // With no counted rows this is 0.0/0.0, which is NaN, and the label is left
                    // empty instead of showing "NaN".
                    double promedioFinal=sum/suma_creditos;

                    // The default locale decides the decimal separator, for example "12,71" or
                    // "12.71".
                    finales=Double.isNaN(promedioFinal) ? "" : String.format(Locale.getDefault(), "%.2f", promedioFinal);
                    cred_aprobados=String.valueOf(creditos_aprobados);
                    promedio_ponderado.setText(finales);
                    creditos_aprovados.setText(cred_aprobados);

                    // The suggestions request starts only after the list is shown, and its success
                    // handler is where the dialog normally closes.
                    obtener_sugerencias();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps two lists. sampleData is the list on screen and the one filter mutates; arraylist is
     * the full set captured at construction and used as the source for every filter.
     */
    private class ImagenAdapter extends ArrayAdapter<historial_academico_objeto> implements Filterable {

        Context context;

        List<historial_academico_objeto> sampleData;

        LayoutInflater layoutInflater;

        private final ArrayList<historial_academico_objeto> arraylist;

        public ImagenAdapter(Context context, List<historial_academico_objeto> sampleData) {
            super(context, R.layout.item_plan_de_estudios, sampleData);
            this.context = context;
            this.sampleData = sampleData;
            arraylist = new ArrayList<>();
            // addAll copies the elements, so clearing sampleData later does not empty arraylist.
            arraylist.addAll(sampleData);
        }

        @Override
        public int getCount() {
            return sampleData.size();
        }

        @Override
        public historial_academico_objeto getItem(int position) {
            return sampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return sampleData.indexOf(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = convertView;

            if (view == null) {

                view = layoutInflater.inflate(R.layout.item_historial_academico,
                        parent, false);
            }
            // A new holder is built and its views are looked up on every call, including for
            // recycled views.
            final ViewHolder holder=new ViewHolder();
            holder.tv_periodo=(TextView)view.findViewById(R.id.historial_periodo);
            holder.tv_codCurso=(TextView)view.findViewById(R.id.historial_codCurso);
            holder.tv_asignatura=(TextView)view.findViewById(R.id.historial_asignatura);
            holder.tv_creditos=(TextView)view.findViewById(R.id.historial_creditos);
            holder.tv_tipo=(TextView)view.findViewById(R.id.historial_tipo);
            holder.tv_nota=(TextView)view.findViewById(R.id.historial_nota);
            holder.tv_nomSeccion=(TextView)view.findViewById(R.id.historial_nomSeccion);
            view.setTag(holder);

            holder.tv_periodo.setText(sampleData.get(position).getPeriodo());
            holder.tv_codCurso.setText(sampleData.get(position).getCodCurso());
            holder.tv_asignatura.setText(sampleData.get(position).getAsignatura());
            holder.tv_creditos.setText(sampleData.get(position).getCreditos());
            holder.tv_tipo.setText(sampleData.get(position).getTipo());
            holder.tv_nota.setText(sampleData.get(position).getNota());
            holder.tv_nomSeccion.setText(sampleData.get(position).getNomSeccion());
            // The header labels are rewritten from whichever row is drawn, so they show the code,
            // name and school of the last row rendered.
            codigo_matricula.setText(sampleData.get(position).getCodigo());
            alumno_matricula.setText(sampleData.get(position).getAlumno());
            escuela_matricula.setText(sampleData.get(position).getEscuela());

            return view;

        }

        /**
         * A row matches only when its process name equals the whole query, ignoring case; a
         * partial match shows nothing. An empty query restores every row and the stored load-time
         * totals. Otherwise both totals are recomputed over the matching rows only.
         */
        public void filter(String filter){
            // Convert the filter text to lower case..
            filter = filter.toLowerCase(Locale.getDefault());
            // Clear the earlier sampleData..
            sampleData.clear();
            // If filter text length is 0 add all data to sampleData..
            if (filter.length() == 0) {
                sampleData.addAll(arraylist);
                promedio_ponderado.setText(finales);
                creditos_aprovados.setText(cred_aprobados);
            } else {
                // Loop through the Original List and Search for the Search String..
                // If found add to sampleData..
                double sum=0;
                double nota_curso=0;
                double creditos_curso=0;
                double suma_creditos = 0;
                int creditos_aprobados=0;
                for (historial_academico_objeto d : arraylist) {
                    switch (cond) {
                        case "periodo":
                            opcion = d.getNomProceso();
                            break;
                    }

                    if (opcion.equalsIgnoreCase(filter)) {
                        sampleData.add(d);

                        // Unlike the load-time average, rows whose section is "SECEQU" are also
                        // left out of the average here, while the approved-credit rule below does
                        // not exclude them.
                        if(d.getMallaAlumno().equals(d.getMallaCurso()) && (!d.getNomSeccion().equals("SECEQU") && d.getConsiderarNota().equals("1")))
                        {
                            nota_curso = Double.valueOf(d.getNota());
                            creditos_curso = Double.valueOf(d.getCreditos());
                            sum += nota_curso*creditos_curso;
                            suma_creditos += creditos_curso;
                        }

                        if(d.getMallaAlumno().equals(d.getMallaCurso()) && d.getConsiderarNota().equals("1") && Double.valueOf(d.getNota()) >10)
                        {
                            creditos_aprobados += Integer.valueOf(d.getCreditos());
                        }
                    }
                }

                // NaN again means no matching row counted, for example a query that names no
                // process, and shows an empty average.
                double promedioFinal=sum/suma_creditos;
                String fin;
                if(Double.isNaN(promedioFinal)==true){
                    fin="";
                }else {
                    fin=String.format(Locale.getDefault(), "%.2f", promedioFinal);
                }
                String cred_aprobados=String.valueOf(creditos_aprobados);
                promedio_ponderado.setText(fin);
                creditos_aprovados.setText(cred_aprobados);
            }
            // The ListView redraws from the mutated sampleData; getCount reads its new size.
            notifyDataSetChanged();
        }

        public class ViewHolder{
            TextView tv_idAlumnos,tv_codigo,tv_alumno,tv_escuela,tv_idProceso,tv_periodo,tv_idCurso,
                    tv_codCurso,tv_asignatura,tv_creditos,tv_tipo,tv_nota,tv_numResolucion,tv_nomSeccion,
                    tv_ciclo,tv_idTipE,tv_comentarios,tv_idTipCurricula,tv_idTipEscuela,tv_considerarCredito,
                    tv_considerarNota;
        }
    }

    //Método de buscador
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.buscar, menu);
        searchItem = menu.findItem(R.id.action_search);
        // The searchable configuration comes from the hosting activity's component name.
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint("Buscar....");
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setSuggestionsAdapter(myAdapter);
            searchView
                    .setOnSuggestionListener(new SearchView.OnSuggestionListener() {

                        @Override
                        public boolean onSuggestionSelect(int arg0) {
                            // Returning true handles keyboard navigation through the suggestions
                            // without rewriting the query.
                            return true;
                        }

                        @Override
                        public boolean onSuggestionClick(int arg0) {
                            Cursor cursor = searchView
                                    .getSuggestionsAdapter().getCursor();
                            cursor.moveToPosition(arg0);
                            String suggestion = cursor.getString(cursor
                                    .getColumnIndex("sugerencia"));
                            // Passing false fills the box without submitting; the text change
                            // still reaches onQueryTextChange, which runs the filter.
                            searchView.setQuery(suggestion, false);
                            return true;
                        }
                    });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                MatrixCursor cursor;

                @Override
                public boolean onQueryTextChange(String newText) {

                    // CursorAdapter needs an "_id" column, so each suggestion's index is used as
                    // its id.
                    final String[] aColNames = { "_id", "sugerencia" };
                    cursor = new MatrixCursor(aColNames);
                    for (int i = 0; i < strArrData.length; i++) {
                        Object[] aRow = new Object[] { i, strArrData[i] };
                        cursor.addRow(aRow);
                    }
                    // changeCursor swaps in the fresh cursor and closes the one from the previous
                    // keystroke.
                    myAdapter.changeCursor(cursor);
                    // Typing before the history has loaded only updates the suggestions, because
                    // the adapter does not exist yet.
                    if (sampleAdapter != null) {
                        sampleAdapter.filter(newText);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {

                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onNewIntent(Intent intent) {
        // Only ACTION_SEARCH intents carrying a query are handled, and only once the search view
        // exists.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (searchView != null) {
                searchView.clearFocus();
                sampleAdapter.filter(query);
            }
        }
    }

    public void obtener_sugerencias()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        final ArrayList<String> dataList = new ArrayList<>();
        // Posts with no parameters; each element's "nom" becomes one suggestion.
        client.post(DATOS_SUGERENCIA,new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                if(statusCode==200) {
                    try {
                        JSONArray jsonArraySugerencia = new JSONArray(new String(responseBody));
                        for (int j = 0; j < jsonArraySugerencia.length(); j++) {
                            JSONObject mainobjects = jsonArraySugerencia.getJSONObject(j);
                            String nom=mainobjects.getString("nom");
                            dataList.add(nom);
                        }
                        // The array is replaced only after every element parsed, so a parse error
                        // keeps the previous suggestions.
                        strArrData = dataList.toArray(new String[dataList.size()]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() == null) {
                            return;
                        }
                        // The error UI is posted to the main thread. If
                        // verificar_conexion.verificar returns false, dialogo_conexion is shown;
                        // otherwise mensaje is shown.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                comprobar_internet=verificar_conexion.verificar(getContext());
                                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos",Toast.LENGTH_LONG).show();
                                if(comprobar_internet==false)
                                {
                                    verificar_conexion.dialogo_conexion(getContext());
                                }else
                                {
                                    verificar_conexion.mensaje(getContext());
                                }
                            }
                        });
                    }
                    // Runs after both a parsed response and a parse error, closing the dialog that
                    // carga_historial opened.
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos",Toast.LENGTH_LONG).show();
                comprobar_internet= verificar_conexion.verificar(getContext());
                if(comprobar_internet==false)
                {
                    verificar_conexion.dialogo_conexion(getContext());
                }else
                {
                    verificar_conexion.mensaje(getContext());
                }
                pDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog so it does not outlive the view, even if a request is still
        // pending.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
