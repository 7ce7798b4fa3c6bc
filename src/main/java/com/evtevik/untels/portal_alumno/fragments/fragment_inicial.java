/*
 * Shows the student portal landing screen: the profile photo and name saved at login in the
 * palum_login preferences, plus a tappable label. Glide loads the photo from the stored nomFoto
 * value. A tap on the label opens the perfil fragment only when verificar_conexion reports a
 * connection, and otherwise shows that class's connection dialog.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;

import de.hdodenhof.circleimageview.CircleImageView;

public class fragment_inicial extends Fragment {
    CircleImageView imagen;
    SharedPreferences datos_logeo;
    /**
     * Each value defaults to the string "0" when it is missing from preferences.
     */
    String nomFoto,nombres,pagWeb;
    TextView texto;
    boolean comprobar_internet;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Portal Alumno");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.palum_fragment_inicial, container,false);
        imagen=view.findViewById(R.id.perfil_boton);
        texto=view.findViewById(R.id.perfil_texto);
        datos_logeo=getContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        pagWeb=datos_logeo.getString("pagWeb","0");
        nomFoto=datos_logeo.getString("nomFoto","0");
        nombres=datos_logeo.getString("nombres","0");
        // Shows the menu_alumno drawable while loading and if the load fails, caches both source
        // and decoded images on disk, and skips the fade animation and any transformation.
        RequestOptions requestOptions=new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.menu_alumno)
                .error(R.drawable.menu_alumno)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions).load(nomFoto).into(imagen);
        // The stored name is shown under a fixed "PERFIL :" line.
        texto.setText("PERFIL :\n"+nombres);
        texto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comprobar_internet=verificar_conexion.verificar(getContext());
                if (!comprobar_internet){
                    verificar_conexion.dialogo_conexion(getContext());
                }else{
                    // Swaps the content_navegador container for a new perfil fragment; the
                    // transaction is not added to the back stack.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_navegador
                            ,new perfil()).commit();
                }
            }
        });

        return view;
    }

}
