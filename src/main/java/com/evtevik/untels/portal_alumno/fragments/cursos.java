package com.evtevik.untels.portal_alumno.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evtevik.untels.ExpandAndCollapseViewUtil;
import com.evtevik.untels.R;
import com.evtevik.untels.portal_alumno.objetos.cursos_objeto;
import com.evtevik.untels.portal_alumno.objetos.evaluaciones_objeto;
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

public class cursos extends Fragment {
    private static final String URL_CURSOS = "http://campus.example/php/portal_alumno/carga_cursos.php";
    private static final String DATOS_CURSO = "http://campus.example/php/portal_alumno/datos_del_curso.php";
    private static final String EVALUACIONES = "http://campus.example/php/portal_alumno/notas_alumno.php";

    private ImagenAdapter sampleAdapter;

    private ImagenAdapter_eva sampleAdapter_eva;

    private ProgressDialog pDialog;

    private static final int DURATION = 250; //duration of expand/collapse animation
    AlertDialog.Builder builder;

    private List<cursos_objeto> sampleData;
    private ArrayList<cursos_objeto> sampleList;

    private List<evaluaciones_objeto> sampleData_eva;
    private ArrayList<evaluaciones_objeto> sampleList_eva;

    private ListView listados;
    private ListView listados_eva ;

    String idProceso,idAlumno,pagWeb;
    CardView cursos_2;
    SharedPreferences sha,login,datos_alumno;
    boolean comprobar_internet;


    TextView hora_Teoria,hora_Practica,cant_Veces,asistencia,inasistencia,estad,promed,formula_tv,curso,cod_curso;
    String idCurso,codCurso,nomCurso,creditos,nomSeccion,grupo,idGrupoCurso,nomDocente,
    comentario,imagen,horario,horaTeoria,horaPractica,cantVeces,porcAsistencia
    ,porcInasistencia,estado;



    String nom,descripcion,idTipNota,peso,idalumnoCursoHorario,nota,estado_eva,promedio;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // COMENTARIO - VERIFICA SI EL FRAGMENT PUEDE RECUPERAR Y ACCEDER AL GETACTIVITY
        if(getActivity()== null){
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// me bloquee la orientació solo en retrato no en horizontal

        super.onViewCreated(view, savedInstanceState);
        //cambia el titulo del Activity a "Mis Cursos"
        getActivity().setTitle("Mis Cursos");


    }


    //      FUNCION PARA CARGAR INFORMACION
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.palum_fragment_cursos, container, false);

        listados = (ListView)v.findViewById(R.id.listview_cursos);

        sha = getContext().getSharedPreferences("ultimo_proceso", Context.MODE_PRIVATE);// creamos el tag del recurso
        idProceso = sha.getString("idProceso", "0");// recuperamos los datos necesarios del tag del recurso

        login = getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);// creamos el tag del recurso
        idAlumno = login.getString("idUsuario", "0");// recuperamos los datos necesarios del tag del recurso
        pagWeb = login.getString("pagWeb", "0");// recuperamos los datos necesarios del tag del recurso

        carga_cursos();
        return v;
    }



    public void carga_cursos() {

        pDialog = new ProgressDialog(getContext());//generamos un cuadro de progreso y diálogo
        pDialog.setMessage("Cargando datos.....");
        pDialog.setCancelable(false);
        pDialog.show();


        RequestParams params = new RequestParams();			// instanciamos los parametros
        params.put("idAlumno",idAlumno);
        params.put("idProceso",idProceso);


        AsyncHttpClient client = new AsyncHttpClient();		// Generamos un objeto de AsyncHttpClient
        client.post(URL_CURSOS, params, new AsyncHttpResponseHandler() {// Enviamos los parametros
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {// Codigo 200 = OK, la operación se ha realizado con éxito y se ha generado la respuesta solicitada.


                if (statusCode == 200) {
                    pDialog.dismiss();
                    try
                    {
                        JSONArray mJsonArray = new JSONArray(new String(bytes));
                        sampleData = new ArrayList<cursos_objeto>();


                        for (int i=0; i<mJsonArray.length(); i++)
                        {
                            JSONObject mJsonObject = mJsonArray.getJSONObject(i);// objeto json

                            idCurso = mJsonObject.getString("idCurso");
                            codCurso = mJsonObject.getString("codCurso");
                            nomCurso = mJsonObject.getString("nomCurso");
                            creditos = mJsonObject.getString("creditos");
                            nomSeccion = mJsonObject.getString("nomSeccion");
                            grupo = mJsonObject.getString("grupo");
                            idGrupoCurso = mJsonObject.getString("idGrupoCurso");
                            comentario = mJsonObject.getString("comentario");
                            imagen = mJsonObject.getString("imagen");
                            horario = mJsonObject.getString("horarios");
                            nomDocente = mJsonObject.getString("nomDocente");

                            sampleData.add(new cursos_objeto(idCurso, codCurso, nomCurso,creditos,nomSeccion,grupo,idGrupoCurso,comentario,imagen,horario,nomDocente));// añadimos toda la información en el sampleData
                        }

                        handlePostsList(sampleData);// pasamos mediante este metodo al adaptador el objeto creado en este caso "cursos" o "cursos_objeto" con toda la información obtenida
                    }catch (JSONException e) {
                        comprobar_internet = verificar_conexion.verificar(getContext());//comprobara si la conexion a internet es posible
                        if(comprobar_internet== false){
                            verificar_conexion.dialogo_conexion(getContext());//si la conexion a internet es falsa mostrara un diálogo
                        }else{
                            verificar_conexion.mensaje(getContext());//si la conexion a internet es verdadera mostrara un Mensaje
                        }
                        e.printStackTrace();

                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Falló la Comunicación con el Servidor" , Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }

        });
    }

    private void handlePostsList(List<cursos_objeto> sampleData) {
        this.sampleData = sampleData;
        //     Si el Context.getActivity() es una Null (nula) asignelo igual a un return o a un break
        if(getActivity()== null){
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {


                    //////////////////////////////////////////////////////////// aqui se capturará los datos e información para el adapter
                    //////////////////////////////////////////  Llenaroms nuestro objetoo ArrayList luego lo pasaremos al sampleAdapter
                    sampleList = new ArrayList<>();// pasamos la informacion del sampleData ala lista creada sampleList;
                    for (int i = 0; i < sampleData.size(); i++) {
                        sampleList.add(new cursos_objeto(sampleData.get(i).getIdCurso(),sampleData.get(i).getCodCurso(),sampleData.get(i).getNomCurso(),sampleData.get(i).getCreditos(),sampleData.get(i).getNomSeccion(),sampleData.get(i).getGrupo(),sampleData.get(i).getIdGrupoCurso(),sampleData.get(i).getComentario(),sampleData.get(i).getImagen(),sampleData.get(i).getHorarios(),sampleData.get(i).getNomDocente()));
                    }
                    // pasamos la lista del sampleList, (idCurso,codCurso,nomCurso,creditos,nomSeccion,grupo,idGrupoCurso,comentario,imagen,horario,nomDocente) a "sampleAdapter" para que despues se pase al adaptador
                    sampleAdapter = new ImagenAdapter(getContext(), sampleList);// aqui se pasa o envia al adapter
                    listados.setAdapter(sampleAdapter);




                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }




    public void datos_curso(String GrupoCurso){

        pDialog = new ProgressDialog(getContext());//generamos un cuadro de progreso y diálogo
        pDialog.setMessage("Cargando datos del curso...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        RequestParams params = new RequestParams();			// instanciamos los parametros
        params.put("idAlumno",idAlumno);
        params.put("idGrupoCurso",GrupoCurso);


        AsyncHttpClient client = new AsyncHttpClient();		// Generamos un objeto de AsyncHttpClient
        client.post(DATOS_CURSO, params,new AsyncHttpResponseHandler() {// Enviamos los parametros
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {// Codigo 200 = OK, la operación se ha realizado con éxito y se ha generado la respuesta solicitada.
                if (getActivity() == null) {
                    return;
                }


                if (statusCode == 200) {

                    try{
                        JSONArray mJsonArray = new JSONArray(new String(bytes));

                        for (int i=0; i<mJsonArray.length(); i++){
                            JSONObject mJsonObject = mJsonArray.getJSONObject(i);// objeto json


                            horaTeoria = mJsonObject.getString("horaTeoria");
                            horaPractica = mJsonObject.getString("horaPractica");
                            cantVeces = mJsonObject.getString("cantVeces");
                            porcAsistencia = mJsonObject.getString("porcAsistencia");
                            porcInasistencia = mJsonObject.getString("porcInasistencia");
                            estado = mJsonObject.getString("estado");

                        }
                        //guardamos los datos del curso en el SharedPreferences "datos_del_curso"
                        datos_alumno =getContext().getSharedPreferences("datos_del_curso",Context.MODE_PRIVATE);
                        SharedPreferences.Editor token_user = datos_alumno.edit();// Para editar los valores del SharePreferences
                        token_user.putString("horaTeoria",horaTeoria);
                        token_user.putString("horaPractica",horaPractica);
                        token_user.putString("cantVeces",cantVeces);
                        token_user.putString("porcAsistencia",porcAsistencia);
                        token_user.putString("porcInasistencia",porcInasistencia);
                        token_user.putString("estado",estado);
                        token_user.apply();// aplicamos los cambios

                        //y mostramos los datos en el dialogo correspondiente
                        hora_Teoria.setText(horaTeoria);
                        hora_Practica.setText(horaPractica);
                        cant_Veces.setText(cantVeces);
                        asistencia.setText(porcAsistencia);
                        inasistencia.setText(porcInasistencia);
                        estad.setText(estado);

                        // y una vez lleno los datos llamamos al metodo para cargar las evaluaciones
                        evalua(GrupoCurso);



                    } catch (Exception e) {
                        e.printStackTrace();

                        pDialog.dismiss();//y cerramos el dialogo del Cargando datos del curso

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos" , Toast.LENGTH_LONG).show();
                                comprobar_internet = verificar_conexion.verificar(getContext());//comprobara si la conexion a internet es posible
                                if(comprobar_internet== false){
                                    verificar_conexion.dialogo_conexion(getContext());//si la conexion a internet es falsa mostrara un diálogo
                                }else{
                                    verificar_conexion.mensaje(getContext());//si la conexion a internet es verdadera mostrara un Mensaje
                                }

                            }
                        });


                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos" , Toast.LENGTH_LONG).show();

                comprobar_internet = verificar_conexion.verificar(getContext());//comprobara si la conexion a internet es posible
                if(comprobar_internet== false){
                    verificar_conexion.dialogo_conexion(getContext());//si la conexion a internet es falsa mostrara un diálogo
                }else{
                    verificar_conexion.mensaje(getContext());//si la conexion a internet es verdadera mostrara un Mensaje
                }

                pDialog.dismiss();
            }
        });

    }


    public void evalua(String GrupoCurso) {

        RequestParams params = new RequestParams();			// instanciamos los parametros
        params.put("idAlumno",idAlumno);
        params.put("idGrupoCurso",GrupoCurso);

        AsyncHttpClient client = new AsyncHttpClient();		// Generamos un objeto de AsyncHttpClient
        client.post(EVALUACIONES, params, new AsyncHttpResponseHandler() {// Enviamos los parámetros
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {// Código 200 = OK, la operación se ha realizado con éxito y se ha generado la respuesta solicitada.


                 if (statusCode == 200) {
                     pDialog.dismiss();
                    try
                    {
                        JSONArray mJsonArray = new JSONArray(new String(bytes));
                        sampleData_eva = new ArrayList<evaluaciones_objeto>();


                        for (int i=0; i<mJsonArray.length(); i++)
                        {
                            JSONObject mJsonObject = mJsonArray.getJSONObject(i);// objeto json

                            nom = mJsonObject.getString("nom");
                            descripcion = mJsonObject.getString("descripcion");
                            idTipNota = mJsonObject.getString("idTipNota");
                            peso = mJsonObject.getString("peso");
                            idalumnoCursoHorario = mJsonObject.getString("idalumnoCursosHorario");
                            nota = mJsonObject.getString("nota");
                            estado_eva = mJsonObject.getString("estado");
                            promedio = mJsonObject.getString("promedio");


                            if(nota.equals("null"))
                            {
                                nota="";
                            }
                            if(estado_eva.equals("null")){
                                estado_eva="";
                            }
                            if(promedio.equals("null")){
                                promedio="";
                            }

                            sampleData_eva.add(new evaluaciones_objeto(nom,descripcion, idTipNota,peso,idalumnoCursoHorario,nota,estado_eva,promedio));// añadimos toda la información en el sampleData_eva
                        }


                         listados_eva.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                             @Override
                             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                 view.setSelected(true);
                             }
                         });


                        handlePostsList_eva(sampleData_eva);// pasamos mediante este metodo al adaptador la lista de "evaluaciones_objeto" con toda la información obtenida
                    }catch (JSONException e) {
                        e.printStackTrace();

                         pDialog.dismiss();

                         if(getActivity()== null){
                             return;
                         }

                         getActivity().runOnUiThread(new Runnable() {
                             public void run() {
                                 comprobar_internet = verificar_conexion.verificar(getContext());//comprobara si la conexion a internet es posible
                                 Toast.makeText(getContext(),"Se corto la Comunicación con el Servidor no se Obtuvieron Datos" , Toast.LENGTH_LONG).show();
                                 if(comprobar_internet== false){
                                     verificar_conexion.dialogo_conexion(getContext());//si la conexion a internet es falsa mostrara un diálogo
                                 }else{
                                     verificar_conexion.mensaje(getContext());//si la conexion a internet es verdadera mostrara un Mensaje
                                 }

                             }
                         });
                    }
                }
                
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(),"Falló la Comunicación con el Servidor" , Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }

        });
    }

    private void handlePostsList_eva(List<evaluaciones_objeto> sampleData) {
        this.sampleData_eva = sampleData;
        //     Si el Context.getActivity() es una Null (nula) asignelo igual a un return o a un break
        if(getActivity()== null){
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {


                    //////////////////////////////////////////////////////////// aqui se capturará los datos e información para el adapter
                    //////////////////////////////////////////  Llenaroms nuestro objetoo ArrayList luego lo pasaremos al sampleAdapter_eva
                    sampleList_eva = new ArrayList<>();// pasamos la informacion del sampleData ala lista creada sampleList_eva;
                    String formula="";
                    for (int i = 0; i < sampleData.size(); i++) {
                        String nuevaFormula = sampleData.get(i).getPeso()+ "%["+sampleData.get(i).getDescripcion()+"]";
                        formula+=nuevaFormula;
                        sampleList_eva.add(new evaluaciones_objeto(sampleData.get(i).getNom(),sampleData.get(i).getDescripcion(),sampleData.get(i).getIdTipNota(),sampleData.get(i).getPeso(),sampleData.get(i).getIdalumnoCursoHorario(),sampleData.get(i).getNota(),sampleData.get(i).getEstado(),sampleData.get(i).getPromedio()));
                    }
                    // pasamos la lista del sampleList_eva a "sampleAdapter_eva" para que despues se pase al adaptador
                    sampleAdapter_eva = new ImagenAdapter_eva(getContext(), sampleList_eva);// aqui se pasa o envia al adapter

                    listados_eva.setAdapter(sampleAdapter_eva);
                    formula_tv.setText(formula);



                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }

    public void toggleDetails(ImagenAdapter.ViewHolder holder) {
        if (holder.linearLayoutDetails.getVisibility() == View.GONE) {
            ExpandAndCollapseViewUtil.expand(holder.linearLayoutDetails, DURATION);
            holder.imageViewExpand.setImageResource(R.drawable.abajo);// remplazamos la imagen del imageViewExpand por el recurso "abajo"
            rotate(-180.0f,holder);
        } else {
            ExpandAndCollapseViewUtil.collapse(holder.linearLayoutDetails, DURATION);
            holder.imageViewExpand.setImageResource(R.drawable.arriba);// remplazamos la imagen del imageViewExpand por el recurso "arriba"
            rotate(180.0f,holder);
        }
    }

    private void rotate(float angle,ImagenAdapter.ViewHolder holder) {
        Animation animationlinear = new RotateAnimation(0.0f, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationlinear.setFillAfter(true);
        animationlinear.setDuration(DURATION);
        holder.imageViewExpand.startAnimation(animationlinear);//el imageViewExpand ejecuta la animación de giro
    }

    //     Clase adaptadora para cargar la lista de cursos
    private class ImagenAdapter extends ArrayAdapter<cursos_objeto> implements Filterable {
        Context context;
        LayoutInflater layoutInflater;
        List<cursos_objeto> sampleData;
        private final ArrayList<cursos_objeto> arraylist;


        public ImagenAdapter(Context context, List<cursos_objeto> sampleData) {
            super(context, R.layout.item_cursos, sampleData);            // aqui ira el  Layout
            this.context = context;
            this.sampleData = sampleData;
            this.arraylist = new ArrayList<cursos_objeto>();
            this.arraylist.addAll(sampleData);

        }

        // necesario no cambiar
        @Override
        public int getCount() {
            return sampleData.size();
        }
        // necesario no cambiar
        @Override
        public cursos_objeto getItem(int position) {
            return sampleData.get(position);
        }
        // necesario no cambiar
        @Override
        public long getItemId(int position) {
            return sampleData.indexOf(getItem(position));
        }



        //     Clase del holder para extraer los datos
        public class ViewHolder {
            TextView tv_idCurso;
            TextView tv_creditos;
            TextView tv_nomSeccion;
            TextView tv_grupo;
            TextView tv_idGrupoCurso;
            TextView tv_comentario;
            TextView tv_horario;
            TextView tv_nomDocente;
            ImageView imageViewCursos;
            Button btn_evaluaciones;
            ViewGroup linearLayoutDetails;
            ImageView imageViewExpand;
            Toolbar toolbarCard;
            LinearLayout linear_detalles;
        }

        @Override

        // Obtenemos los datos
        public View getView(final int position, View convertView, ViewGroup parent) {
            layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_cursos, parent, false); // aqui ira el Layout
            final ViewHolder holder = new ViewHolder();

            holder.toolbarCard = convertView.findViewById(R.id.toolbarCard);// llamamos al Toolbar de nuestro layuot item_cursos.xml
            holder.imageViewExpand = convertView.findViewById(R.id.imageViewExpand);// llamamos al imageView de nuestro layuot item_cursos.xml
            holder.imageViewCursos = convertView.findViewById(R.id.imageView_cursos);// llamamos al imageView de nuestro layuot item_cursos.xml
            holder.btn_evaluaciones = convertView.findViewById(R.id.btn_evaluaciones);// llamamos al Button de nuestro layuot item_cursos.xml
            holder.linearLayoutDetails = convertView.findViewById(R.id.linearLayoutDetails);
            holder.linear_detalles = convertView.findViewById(R.id.linear_detalles);

            holder.linear_detalles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDetails(holder);// mandamos llamar al método toggleDetails & rotate
                }
            });

            holder.tv_creditos= convertView.findViewById(R.id.creditos);// llamamos al TextView de nuestro layuot item_cursos.xml
            holder.tv_nomSeccion= convertView.findViewById(R.id.nomSeccion);// llamamos al TextView de nuestro layuot item_cursos.xml
            holder.tv_grupo= convertView.findViewById(R.id.grupo);// llamamos al TextView de nuestro layuot item_cursos.xml
            holder.tv_horario = convertView.findViewById(R.id.horario);// llamamos al TextView de nuestro layuot item_cursos.xml
            holder.tv_nomDocente = convertView.findViewById(R.id.nomDocente);// llamamos al TextView de nuestro layuot item_cursos.xml

            convertView.setTag(holder);


            holder.toolbarCard.setTitle(sampleData.get(position).getNomCurso());// lamamos al objeto /"!->sampleData<-!" y llamamos al metodo /"@->getNomCurso()<-@"
            holder.toolbarCard.setSubtitle(sampleData.get(position).getCodCurso());// lamamos al objeto /"!->sampleData<-!" y llamamos al metodo /"@->getCodCurso()<-@"

            holder.tv_creditos.setText(sampleData.get(position).getCreditos());// llamamos al metodo /"@->getCreditos()<-@"
            holder.tv_nomSeccion.setText(sampleData.get(position).getNomSeccion());
            holder.tv_grupo.setText(sampleData.get(position).getGrupo());
            holder.tv_horario.setText(sampleData.get(position).getHorarios());
            holder.tv_nomDocente.setText(sampleData.get(position).getNomDocente());


            holder.btn_evaluaciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    comprobar_internet = verificar_conexion.verificar(getContext());//comprobara si la conexion es posible
                    if(comprobar_internet== false){// al no tener internet mostrará  un dialogo o error
                        verificar_conexion.dialogo_conexion(context);
                    }else{// si tenemos conexión a internet abrimos un Dialog que contiene las evaluaciones del curso, lo llamamos "view_evaluaciones"
                        View view_evaluaciones=requireActivity().getLayoutInflater().inflate(R.layout.palum_evaluaciones, null);
                        listados_eva = (ListView)view_evaluaciones.findViewById(R.id.list_evaluaciones);
                        hora_Teoria = (TextView)view_evaluaciones.findViewById(R.id.horaTeoria);
                        hora_Practica = (TextView)view_evaluaciones.findViewById(R.id.horaPractica);
                        cant_Veces = (TextView)view_evaluaciones.findViewById(R.id.cantVeces);
                        asistencia = (TextView)view_evaluaciones.findViewById(R.id.porcAsistencia);
                        inasistencia = (TextView)view_evaluaciones.findViewById(R.id.porcInsasistencia);
                        estad = (TextView)view_evaluaciones.findViewById(R.id.estado);
                        promed = (TextView)view_evaluaciones.findViewById(R.id.promedio);

                        curso = (TextView)view_evaluaciones.findViewById(R.id.curso);
                        cod_curso = (TextView)view_evaluaciones.findViewById(R.id.codigo_curso);
                        formula_tv = (TextView)view_evaluaciones.findViewById(R.id.formula);


                        builder = new AlertDialog.Builder(getActivity());
                        builder.setView(view_evaluaciones);
                        builder.show();

                        curso.setText(sampleData.get(position).getNomCurso());
                        cod_curso.setText(sampleData.get(position).getCodCurso());

                        datos_curso(sampleData.get(position).getIdGrupoCurso());// aqui mandamos como parametro la variable idGrupoCurso la cual es enviada a la URL para mostrar los datos de las evaluaciones
                    }
                }
            });

            return convertView;
        }


    }


    //     Clase adaptadora para cargar la lista de evaluaciones
    private class ImagenAdapter_eva extends ArrayAdapter<evaluaciones_objeto> implements Filterable {
        Context context;
        LayoutInflater layoutInflater;
        List<evaluaciones_objeto> sampleData_eva;
        private final ArrayList<evaluaciones_objeto> arraylist;

        public ImagenAdapter_eva(Context context, List<evaluaciones_objeto> sampleData_eva) {
            super(context, R.layout.item_cursos, sampleData_eva);            // aqui ira el  Layout
            this.context = context;
            this.sampleData_eva = sampleData_eva;
            this.arraylist = new ArrayList<evaluaciones_objeto>();
            this.arraylist.addAll(sampleData_eva);

        }

        // necesario no cambiar
        @Override
        public int getCount() {
            return sampleData_eva.size();
        }
        // necesario no cambiar
        @Override
        public evaluaciones_objeto getItem(int position) {
            return sampleData_eva.get(position);
        }
        // necesario no cambiar
        @Override
        public long getItemId(int position) {
            return sampleData_eva.indexOf(getItem(position));
        }



        //     Clase del holder para extraer los datos
        public class ViewHolder {
            TextView tv_nom;
            TextView tv_descripcion;
            TextView tv_idTipNota;
            TextView tv_peso;
            TextView tv_idalumnoCursoHorario;
            TextView tv_nota;
            TextView tv_estado_eva;
            TextView tv_promedio;
        }

        @Override

        // Obtenemos los datos
        public View getView(final int position, View convertView, ViewGroup parent) {
            layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_evaluaciones, parent, false); // aqui ira el Layout
            }
            ViewHolder holder = new ViewHolder();

            holder.tv_nom = convertView.findViewById(R.id.evaluaciones_nom);// llamamos al TextView de nuestro layuot item_evaluaciones.xml
            holder.tv_descripcion = convertView.findViewById(R.id.evaluaciones_descripcion);// llamamos al TextView de nuestro layuot item_evaluaciones.xml
            holder.tv_nota = convertView.findViewById(R.id.evaluaciones_nota);// llamamos al TextView de nuestro layuot item_evaluaciones.xml
            holder.tv_estado_eva = convertView.findViewById(R.id.evaluaciones_estado);// llamamos al TextView de nuestro layuot item_evaluaciones.xml


            convertView.setTag(holder);

            holder.tv_nom.setText(sampleData_eva.get(position).getNom());// lamamos al objeto /"!->sampleData_eva<-!" y llamamos al metodo /"@->getNom()<-@"
            holder.tv_descripcion.setText(sampleData_eva.get(position).getDescripcion());// lamamos al objeto /"!->sampleData_eva<-!" y llamamos al metodo /"@->getDescripcion()<-@"
            holder.tv_nota.setText(sampleData_eva.get(position).getNota());// llamamos al metodo /"@->getNota()<-@"
            holder.tv_estado_eva.setText(sampleData_eva.get(position).getEstado());

            promed.setText(promedio);

            return convertView;
        }


    }


    @Override
    public void onPause() {
        super.onPause();

        if(pDialog != null)
        pDialog.dismiss();
    }
}
