/*
 * Shows the logged-in student's plan of studies as a searchable list with running totals. When the
 * view is created, the student id saved at login is posted to the plan-of-studies service, and
 * each object in the returned JSON array becomes a course object. handlePostsList copies the
 * courses into the adapter's list on the UI thread and fills in the total credits and the course
 * count. The search box in the options menu passes each query change to the adapter's filter. The
 * filter narrows the list by cycle number and recomputes both totals, or restores the saved totals
 * when the query is empty.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.plan_estudio_objeto;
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

public class plan_estudios extends Fragment {

    private static final String URL_PLAN_DE_ESTUDIOS = "http://auvirtual.untels.edu.pe/php/portal_alumno/plan_de_estudios.php";
    private ProgressDialog pDialog;
    /**
     * Courses parsed from the last response; handlePostsList replaces it with the list it is
     * given.
     */
    private List<plan_estudio_objeto> sampleData;
    ListView listados;
    String idAlumno,codCurso,curso,idCiclo,creditos,horasSemanales,tipo,nomTipoCurso,descripcionTipoCurso,preReq,estado,idCurso;
    TextView cantidad_cursos,creditos_totales;
    /**
     * The adapter's live list; the adapter filter clears and refills it in place.
     */
    private ArrayList<plan_estudio_objeto> sampleList;



    SharedPreferences sha;

    SearchView searchView;

    MenuItem searchItem;

    boolean comprobar_internet;

    /**
     * Null until the first successful load, which is why the search listener checks it before
     * filtering.
     */
    private ImagenAdapter sampleAdapter;
    String opcion;
    /**
     * Selects which course field the filter compares; it starts as ciclo and nothing shown here
     * changes it.
     */
    String cond="ciclo";
    /**
     * Total credits of the full plan as text, kept so an empty query can restore it.
     */
    String finales;
    /**
     * Course count of the full plan, kept for the same restore as the credit total.
     */
    int Cantidad_cursos;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lets the screen rotate with the device sensor while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Plan de Estudios");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this the host never calls onCreateOptionsMenu, so the search box would not
        // appear.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);



    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.palum_fragment_plan_estudios, container, false);
        listados = view.findViewById(R.id.listview_plan_de_estudios);

        creditos_totales=view.findViewById(R.id.creditos_totales);
        cantidad_cursos=view.findViewById(R.id.cantidad_cursos);


        sha=getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        // Falls back to "0" when no user id was stored at login, and that value is still sent to
        // the server.
        idAlumno = sha.getString("idUsuario","0");


        // The request starts here, so listados and the two total views must already be bound by
        // this point.
        carga_plan();

        return view;
    }



    /**
     * Shows a modal progress dialog and posts idAlumno asynchronously; the response handler
     * dismisses the dialog and builds the course list.
     */
    public void carga_plan(){
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestParams params = new RequestParams();
        params.put("idAlumno",idAlumno);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(URL_PLAN_DE_ESTUDIOS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Other success codes are ignored, and the progress dialog then stays open.
                if (statusCode == 200) {
                    pDialog.dismiss();
                    try {
                        // Expects the body to be a JSON array of course objects; any other shape
                        // throws JSONException.
                        JSONArray arreglo = new JSONArray(new String(responseBody));

                        sampleData = new ArrayList<>();
                        for (int i = 0; i < arreglo.length(); i++) {
                            JSONObject object = arreglo.getJSONObject(i);
                            // getString throws if a key is missing, so one incomplete course
                            // aborts the whole list and goes to the catch below.
                            idCurso = object.getString("idCurso");
                            codCurso = object.getString("codCurso");
                            curso = object.getString("curso");
                            idCiclo = object.getString("idCiclo");
                            creditos = object.getString("creditos");
                            horasSemanales = object.getString("horasSemanales");
                            tipo = object.getString("tipo");
                            nomTipoCurso = object.getString("nomTipoCurso");
                            descripcionTipoCurso = object.getString("descripcionTipoCurso");
                            preReq = object.getString("preReq");
                            estado = object.getString("estado");

                            sampleData.add(new plan_estudio_objeto(idCurso,codCurso, curso,idCiclo,creditos,horasSemanales,tipo,nomTipoCurso,descripcionTipoCurso,preReq,estado));
                        }
                        // A tap only marks the row as selected; no detail view is opened.
                        listados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                view.setSelected(true);
                            }
                        });

                        handlePostsList(sampleData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors are reported according to connectivity: a connection dialog
                        // when offline, otherwise a generic message.
                        comprobar_internet=verificar_conexion.verificar(getContext());
                        Toast.makeText(getContext(),"Fall\u00f3 la Comunicaci\u00f3n con el Servidor",Toast.LENGTH_LONG).show();
                        if(comprobar_internet==false){
                            verificar_conexion.dialogo_conexion(getContext());
                        }else{
                            verificar_conexion.mensaje(getContext());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Returns early if the fragment is already detached, so no Toast is built without
                // a context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Falla Interna del Servidor", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }



    /**
     * Stores the list, then, on the UI thread, builds the adapter and computes the totals. It does
     * nothing if the fragment has no activity.
     */
    private void handlePostsList(final List<plan_estudio_objeto> sampleData) {

        this.sampleData = sampleData;

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    int suma_creditos=0;
                    sampleList=new ArrayList<plan_estudio_objeto>();
                    for(int f=0; f<sampleData.size(); f++){
                        // Credits are parsed as integers; a non-numeric value throws, and the
                        // catch below leaves the adapter and totals unset.
                        suma_creditos += Integer.valueOf(sampleData.get(f).getCreditos());
                        // Adds a copy of each course, so the filter's clearing of sampleList does
                        // not touch the fragment's sampleData.
                        sampleList.add(new plan_estudio_objeto(sampleData.get(f).getIdCurso(),sampleData.get(f).getCodCurso(),sampleData.get(f).getCurso(),sampleData.get(f).getIdCiclo(),sampleData.get(f).getCreditos(),sampleData.get(f).getHorasSemanales(),sampleData.get(f).getTipo(),sampleData.get(f).getNomTipoCurso(),sampleData.get(f).getDescripcionTipoCurso(),sampleData.get(f).getPreReq(),sampleData.get(f).getEstado()));
                    }

                    sampleAdapter = new ImagenAdapter(getContext(),sampleList);
                    listados.setAdapter(sampleAdapter);



                    finales = String.valueOf(suma_creditos);
                    creditos_totales.setText(finales);
                    // Read from the adapter right after creation, so it equals the number of
                    // parsed courses.
                    Cantidad_cursos = sampleAdapter.getCount();
                    cantidad_cursos.setText(String.valueOf(Cantidad_cursos));


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.buscar, menu);

        searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Ingrese # de Ciclo");
        // Numeric keyboard, since the query is matched against the cycle number.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves the submit to SearchView's default handling; filtering
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // the adapter only exists once the plan has been loaded
                if (sampleAdapter != null) {
                    // Runs on every keystroke, so the list and totals follow the current text.
                    sampleAdapter.filter(text);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Keeps two lists. sampleData is the displayed list, shared with the ArrayAdapter superclass.
     * arraylist is a full snapshot taken at construction, and filtering rebuilds the displayed
     * list from it.
     */
    private class ImagenAdapter extends ArrayAdapter<plan_estudio_objeto> implements Filterable {
        Context context;
        List<plan_estudio_objeto> sampleData;
        LayoutInflater layoutInflater;
        /**
         * Never changed after the constructor, so every filter starts from the complete plan.
         */
        private final ArrayList<plan_estudio_objeto> arraylist;
        public ImagenAdapter(Context context, List<plan_estudio_objeto> sampleData) {

            super(context, R.layout.item_plan_de_estudios, sampleData);

            this.context = context;
            this.sampleData = sampleData;
            arraylist = new ArrayList<>();

            // Must be a separate copy; if it were the same list, the clear in filter would erase
            // the source too.
            arraylist.addAll(sampleData);

        }

        @Override
        public int getCount() {
            return sampleData.size();
        }

        @Override
        public plan_estudio_objeto getItem(int position) {
            return sampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the first index of the item in the displayed list, so ids change as the
            // filter changes.
            return sampleData.indexOf(getItem(position));
        }

        public class ViewHolder{
            TextView tv_idCurso;
            TextView tv_codCurso;
            TextView tv_curso;
            TextView tv_idCiclo;
            TextView tv_creditos;
            TextView tv_horasSemanales;
            TextView tv_tipo;
            TextView tv_nomTipoCurso;
            TextView tv_descripcionTipoCurso;
            TextView tv_preReq;
            TextView tv_estado;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            ViewHolder holder;
            // The inflater is fetched on every call, although it is only used when no recycled
            // view is given.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Inflates a new row only when the list gives no view to reuse; otherwise the
                // recycled row is refilled.
                vi = layoutInflater.inflate(R.layout.item_plan_de_estudios, parent, false);
            }
            // A new holder is built and its views looked up on every call; the tag stored below is
            // not read back here.
            holder = new ViewHolder();

            holder.tv_codCurso=(TextView) vi.findViewById(R.id.plan_codCurso);
            holder.tv_curso=(TextView)vi.findViewById(R.id.plan_curso);
            holder.tv_idCiclo=(TextView)vi.findViewById(R.id.plan_ciclo);
            holder.tv_creditos=(TextView)vi.findViewById(R.id.plan_creditos);
            holder.tv_horasSemanales=(TextView)vi.findViewById(R.id.plan_horasSemanales);
            holder.tv_tipo=(TextView) vi.findViewById(R.id.plan_tipo);
            holder.tv_preReq=(TextView) vi.findViewById(R.id.plan_preReq);
            holder.tv_estado=(TextView) vi.findViewById(R.id.plan_estado);

            // Finalmente establecemos los valores en los controles de tipo "TextView"
            vi.setTag(holder);



            holder.tv_idCiclo.setText(sampleData.get(position).getIdCiclo());
            holder.tv_codCurso.setText(sampleData.get(position).getCodCurso());
            holder.tv_curso.setText(sampleData.get(position).getCurso());
            holder.tv_horasSemanales.setText(sampleData.get(position).getHorasSemanales());
            holder.tv_creditos.setText(sampleData.get(position).getCreditos());
            // The type column shows the type name from nomTipoCurso, not the raw tipo code.
            holder.tv_tipo.setText(sampleData.get(position).getNomTipoCurso());
            holder.tv_preReq.setText(sampleData.get(position).getPreReq());
            holder.tv_estado.setText(sampleData.get(position).getEstado());


            return vi;
        }
        /**
         * Rebuilds the displayed list from the snapshot and updates both totals, then notifies the
         * list. For example, with cycles 1, 1 and 2 worth 4, 3 and 5 credits, the query "1" keeps
         * two rows and shows 2 courses and 7 credits.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            int op = 0;
            sampleData.clear();
            // An empty query restores every course and the saved full-plan totals rather than
            // recomputing them.
            if (charText.length() == 0) {
                sampleData.addAll(arraylist);
                creditos_totales.setText(finales);
                cantidad_cursos.setText(String.valueOf(Cantidad_cursos));
            } else {
                int creditos_ = 0;
                for (plan_estudio_objeto nl : arraylist) {

                    String opci="";
                        // With cond set to ciclo, each course's idCiclo is compared with the
                        // query.
                        switch (cond){
                            case "estado":
                                opcion=nl.getEstado();
                                break;
                            case "ciclo":
                                opcion=nl.getIdCiclo();
                                break;
                            case "curso":
                                opcion=nl.getCurso();
                                break;
                        }
                        // Whole-value match, ignoring case, so "1" does not match cycle "10".
                        if (opcion.equalsIgnoreCase(charText)) {
                            op++;
                            creditos_ += Integer.valueOf(nl.getCreditos());
                            sampleData.add(nl);
                        }
                        // The credit text is rewritten on every pass, and its final value is the
                        // sum over all matches; with no match it is left blank instead of showing
                        // 0.
                        if(creditos_ == 0){
                            opci="";
                        }else{
                            opci=String.valueOf(creditos_);
                        }
                        creditos_totales.setText(opci);

                }
                // The count of matches; with no matches this shows 0, while the credit text is
                // blank.
                cantidad_cursos.setText(String.valueOf(op));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // pDialog is created in carga_plan, which runs from onCreateView, so it exists by the time
        // the view is destroyed.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
