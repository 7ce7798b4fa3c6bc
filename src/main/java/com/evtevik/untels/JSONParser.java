/*
 * Performs one blocking HTTP request and parses the whole reply as one JSON object, so callers run
 * it off the UI thread, as Login does in doInBackground. The params become key=value pairs joined
 * by '&'. Any exception, from encoding through connecting to parsing, is logged and turned into a
 * null return, so every caller must check for null.
 */
package com.evtevik.untels;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the params form-encoded in UTF-8 (in the body for "POST", in the query for "GET") and
 * returns the JSONObject the server answers, or null when there is no readable answer.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder datos = new StringBuilder();
            // Pairs follow HashMap iteration order, which is unspecified. For example {usuario=a
            // b, clave=x&y} gives usuario=a+b and clave=x%26y, joined by '&' in either order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (datos.length() > 0) {
                    datos.append('&');
                }
                datos.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            HttpURLConnection conexion;
            if (method.equals("POST")) {
                conexion = (HttpURLConnection) new URL(url).openConnection();
                conexion.setRequestMethod("POST");
                conexion.setDoOutput(true);
                conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream salida = conexion.getOutputStream()) {
                    salida.write(datos.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                // Any method other than POST keeps the connection's default GET. With no params
                // the URL is used unchanged, so no lone '?' is added.
                conexion = (HttpURLConnection) new URL(datos.length() > 0 ? url + "?" + datos : url).openConnection();
            }

            StringBuilder respuesta = new StringBuilder();
            // HttpURLConnection.getInputStream throws for HTTP error statuses, so those end in the
            // catch and a null result.
            try (BufferedReader lector = new BufferedReader(new InputStreamReader(conexion.getInputStream(), StandardCharsets.UTF_8))) {
                String linea;
                while ((linea = lector.readLine()) != null) {
                    respuesta.append(linea).append('\n');
                }
            } finally {
                // The connection is released in finally whether reading succeeds or throws.
                conexion.disconnect();
            }
            // Lines are joined again with '\n'. An empty body, or one that is not a JSON object,
            // makes the constructor throw, which also yields null.
            return new JSONObject(respuesta.toString());
        } catch (Exception e) {
            Log.e("JSON Parser", "Error en la petición: " + e);
            return null;
        }
    }
}
