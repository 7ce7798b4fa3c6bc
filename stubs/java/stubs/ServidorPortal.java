/*
 * Stand-in for the student portal's PHP backend (http://HOST/php/portal_alumno/NAME.php), which
 * can't be had here. On 127.0.0.1 port 80 it answers login.php, cambiar_contrasena.php,
 * obtener_sugerencias.php and the list calls in LISTAS below, computing each answer from the
 * posted form fields and the rows of stubs/datos.json; nothing else is served.
 * The app reaches it through stubs/hosts (-Djdk.net.hosts.file), its URLs unchanged.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorPortal {
    private static final String RUTA = "/php/portal_alumno/";

    /** Each list call: its host, then the posted fields that a row of its table must equal. */
    private static final Map<String, String[]> LISTAS = new HashMap<>();
    static {
        LISTAS.put("comedor", new String[]{"campus.example", "nroDocumento", "idProceso"});
        LISTAS.put("carga_cursos", new String[]{"campus.example", "idAlumno", "idProceso"});
        LISTAS.put("datos_del_curso", new String[]{"campus.example", "idAlumno", "idGrupoCurso"});
        LISTAS.put("notas_alumno", new String[]{"campus.example", "idAlumno", "idGrupoCurso"});
        LISTAS.put("ficha_de_matricula", new String[]{"auvirtual.example", "idProceso", "idAlumno"});
        LISTAS.put("historial_de_cursos", new String[]{"portal.example", "idAlumno"});
        LISTAS.put("tramite", new String[]{"portal.example", "idAlumno"});
        LISTAS.put("tramite_detalle", new String[]{"portal.example", "numeroDocumento", "anio", "nroMesaParte"});
        LISTAS.put("datos_alumno", new String[]{"auvirtual.untels.edu.pe", "idAlumno"});
        LISTAS.put("plan_de_estudios", new String[]{"auvirtual.untels.edu.pe", "idAlumno"});
    }

    private final JSONObject datos;

    ServidorPortal(JSONObject datos) {
        this.datos = datos;
    }

    /** Starts the server once per JVM (the flag is a system property, so every class loader sees it). */
    public static synchronized void iniciar() throws IOException, JSONException {
        if (System.getProperty("stubs.servidor") != null) {
            return;
        }
        String texto = new String(Files.readAllBytes(Paths.get("stubs", "datos.json")), StandardCharsets.UTF_8);
        ServidorPortal portal = new ServidorPortal(new JSONObject(texto));
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        servidor.createContext(RUTA, portal::atender);
        servidor.start();
        System.setProperty("stubs.servidor", "127.0.0.1:80");
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        System.out.println("Backend stand-in on http://127.0.0.1:80" + RUTA);
    }

    private synchronized void atender(HttpExchange intercambio) throws IOException {
        String nombre = intercambio.getRequestURI().getPath().substring(RUTA.length());
        String host = String.valueOf(intercambio.getRequestHeaders().getFirst("Host")).split(":")[0];
        Object respuesta = null;
        try {
            Map<String, String> campos = campos(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (host.equals("campus.example") && nombre.equals("login.php")) {
                respuesta = login(campos);
            } else if (host.equals("campus.example") && nombre.equals("cambiar_contrasena.php")) {
                respuesta = cambiarContrasena(campos);
            } else if (host.equals("portal.example") && nombre.equals("obtener_sugerencias.php")) {
                respuesta = sugerencias();
            } else if (nombre.endsWith(".php")) {
                String[] lista = LISTAS.get(nombre.substring(0, nombre.length() - 4));
                if (lista != null && lista[0].equals(host)) {
                    respuesta = filas(nombre.substring(0, nombre.length() - 4), lista, campos);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] cuerpo = (respuesta == null ? "Not Found" : respuesta.toString()).getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", respuesta == null ? "text/plain" : "application/json; charset=utf-8");
        intercambio.sendResponseHeaders(respuesta == null ? 404 : 200, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    private static Map<String, String> campos(String cuerpo) {
        Map<String, String> campos = new HashMap<>();
        for (String par : cuerpo.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    private JSONObject alumno(String campo, String valor) throws JSONException {
        JSONArray alumnos = datos.getJSONArray("alumnos");
        for (int i = 0; i < alumnos.length(); i++) {
            if (alumnos.getJSONObject(i).getString(campo).equals(valor)) {
                return alumnos.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject login(Map<String, String> campos) throws JSONException {
        JSONObject alumno = alumno("usuario", String.valueOf(campos.get("usuario")));
        JSONObject respuesta = new JSONObject();
        if (alumno == null || !alumno.getString("clave").equals(campos.get("clave"))) {
            return respuesta.put("success", 0).put("message", "Usuario o contraseña incorrectos");
        }
        for (String clave : new String[]{"idUsuario", "documento", "nombres", "nomAlumno", "patAlumno",
                "codigo", "pagWeb", "nomFoto", "idProceso"}) {
            respuesta.put(clave, alumno.getString(clave));
        }
        return respuesta.put("success", 1).put("message", "Bienvenido " + alumno.getString("nomAlumno"));
    }

    private JSONObject cambiarContrasena(Map<String, String> campos) throws JSONException {
        JSONObject alumno = alumno("idUsuario", String.valueOf(campos.get("idAlumno")));
        JSONObject respuesta = new JSONObject();
        if (alumno == null || !alumno.getString("clave").equals(campos.get("clave")) || campos.get("clave11") == null) {
            return respuesta.put("success", 0).put("message", "La contraseña actual no es correcta");
        }
        alumno.put("clave", campos.get("clave11"));
        return respuesta.put("success", 1).put("message", "Contraseña actualizada");
    }

    /** The periods present in the academic records, each once. */
    private JSONArray sugerencias() throws JSONException {
        Set<String> periodos = new LinkedHashSet<>();
        JSONArray historial = datos.getJSONArray("historial_de_cursos");
        for (int i = 0; i < historial.length(); i++) {
            periodos.add(historial.getJSONObject(i).getString("nomproceso"));
        }
        JSONArray respuesta = new JSONArray();
        for (String periodo : periodos) {
            respuesta.put(new JSONObject().put("nom", periodo));
        }
        return respuesta;
    }

    private JSONArray filas(String tabla, String[] lista, Map<String, String> campos) throws JSONException {
        JSONArray filas = datos.getJSONArray(tabla);
        JSONArray respuesta = new JSONArray();
        for (int i = 0; i < filas.length(); i++) {
            JSONObject fila = filas.getJSONObject(i);
            boolean coincide = true;
            for (int c = 1; c < lista.length; c++) {
                coincide &= fila.getString(lista[c]).equals(campos.get(lista[c]));
            }
            if (coincide) {
                respuesta.put(fila);
            }
        }
        return respuesta;
    }
}
