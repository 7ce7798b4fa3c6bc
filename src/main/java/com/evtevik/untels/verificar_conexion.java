/*
 * Static helpers for checking connectivity and telling the user about it. verificar and mensaje
 * both store the ConnectivityManager and the active NetworkInfo in the static fields, and each
 * call overwrites the previous values. dialogo_conexion shows a fixed alert whose only button just
 * closes it.
 */
package com.evtevik.untels;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.widget.Toast;

public class verificar_conexion {
    static private ConnectivityManager connec;
    static private NetworkInfo activeNetwork;

    /**
     * Returns true only when there is an active network whose capabilities include Wi-Fi,
     * cellular, Ethernet or Bluetooth transport. A missing network or missing capabilities gives
     * false.
     */
    private Boolean isNetworkAvailable(Application application) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities activeNetwork = connectivityManager.getNetworkCapabilities(network);
        return activeNetwork != null && (
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        );
    }


    static public boolean verificar(Context c) {
        boolean connection = false;
        connec = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active NetworkInfo counts as connected. Whether that network actually
        // reaches the internet is not checked here.
        activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null) {
            connection = true;
        }

        return connection;
    }

    static public void dialogo_conexion(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("Untels");
        builder.setMessage("Porfavor comprueba tu Conexión a Internet")
                .setIcon(R.mipmap.iconountels);

        // A null listener means the button simply dismisses the dialog.
        builder.setPositiveButton("Regresar", null);
        builder.create().show();
    }

    static public void mensaje(Context c) {
        connec = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connec.getActiveNetworkInfo();
        int duracion = Toast.LENGTH_LONG;
        // Chooses the toast text from the active network's type. Any type other than Wi-Fi or
        // mobile shows no toast.
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            Toast.makeText(c, "Wifi no tiene Conexión", duracion).show();
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

            Toast.makeText(c, "Se agotaron tus Datos Móviles", duracion).show();

        }
    }

}
