/*
 * Stand-in of the to-do list service, not the real one: for the tests and for trying the program here.
 * It answers the service's HTTPS JSON API below /api/ on a loopback port, with the self-signed
 * certificate for localhost in stubs/localhost.p12, and keeps its data in memory while it runs.
 */
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.nordanor.todolist.Prioridad;

/**
 * Answers each request below /api/ from one in-memory map of categories: handle parses the JSON
 * body and the path, and answer picks the action from the first path segment, the HTTP verb and
 * whether a task id follows. A Refused thrown on the way becomes the response status and a body
 * with codigo, error and descripcion. Category names are lowercased when created and when looked
 * up. A task's id is its index in its category's list, so deleting a task shifts the id of every
 * later one; the category listing gives each id as a string, while conId gives it as a number.
 */
public class TodoListStub implements HttpHandler {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final String[] CAMPOS = {"titulo", "descripcion", "fecha", "ubicacion", "prioridad"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Each category, by its lowercase name, with its tasks: a task's id is its index */
    private final Map<String, List<Map<String, Object>>> categorias = new LinkedHashMap<>();

    /** Serves on the loopback port given as the only argument until the process ends */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }

    /** Starts an empty stand-in on the loopback port given; 0 takes a free one */
    public static HttpsServer start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/localhost.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/", new TodoListStub());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, Object> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), Map.class);
            String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            answer = answer(exchange.getRequestMethod(), path, body);
        } catch (Refused e) {
            status = e.status;
            answer = Map.of("codigo", e.codigo, "error", e.error, "descripcion", e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String verb, String[] path, Map<String, Object> body) throws Refused {
        if (path[0].equals("categorias")) {
            if (!verb.equals("POST")) {
                return Map.of("categorias", new ArrayList<>(categorias.keySet()));
            }
            String nombre = body == null ? null : (String) body.get("nombre");
            if (nombre == null || nombre.isEmpty()) {
                throw new Refused(400, 1, "Petición incorrecta", "La categoría necesita un nombre");
            }
            if (categorias.putIfAbsent(nombre.toLowerCase(), new ArrayList<>()) != null) {
                throw new Refused(409, 3, "Ya existe", "Ya existe la categoría " + nombre);
            }
            return Map.of("nombre", nombre.toLowerCase());
        }

        List<Map<String, Object>> tareas = categorias.get(path[0].toLowerCase());
        if (tareas == null) {
            throw new Refused(404, 2, "No existe", "No existe la categoría " + path[0]);
        }
        if (path.length == 1) {
            switch (verb) {
                case "DELETE":
                    categorias.remove(path[0].toLowerCase());
                    return Map.of();
                case "POST":
                    tareas.add(tarea(body));
                    return conId(tareas, tareas.size() - 1);
                default:
                    List<Map<String, Object>> lista = new ArrayList<>();
                    for (int id = 0; id < tareas.size(); id++) {
                        lista.add(Map.of("id", String.valueOf(id), "titulo", tareas.get(id).get("titulo")));
                    }
                    return Map.of("categoria", lista);
            }
        }

        int id = path[1].matches("\\d{1,9}") ? Integer.parseInt(path[1]) : -1;
        if (id < 0 || id >= tareas.size()) {
            throw new Refused(404, 2, "No existe", "No existe la tarea " + path[1] + " en " + path[0]);
        }
        switch (verb) {
            case "DELETE":
                tareas.remove(id);
                return Map.of();
            case "PUT":
                tareas.set(id, tarea(body));
                return conId(tareas, id);
            default:
                return conId(tareas, id);
        }
    }

    /** The task that a request's body describes, with only the task's fields */
    private Map<String, Object> tarea(Map<String, Object> body) throws Refused {
        Map<String, Object> tarea = new LinkedHashMap<>();
        for (String campo : CAMPOS) {
            tarea.put(campo, body == null ? null : body.get(campo));
        }
        Object titulo = tarea.get("titulo");
        if (!(titulo instanceof String) || ((String) titulo).isEmpty()) {
            throw new Refused(400, 1, "Petición incorrecta", "La tarea necesita un título");
        }
        if (Arrays.stream(Prioridad.values()).noneMatch(p -> p.name().equals(tarea.get("prioridad")))) {
            throw new Refused(400, 1, "Petición incorrecta", "No existe la prioridad " + tarea.get("prioridad"));
        }
        return tarea;
    }

    /** The whole task, with its id as a number */
    private static Map<String, Object> conId(List<Map<String, Object>> tareas, int id) {
        Map<String, Object> tarea = new LinkedHashMap<>();
        tarea.put("id", id);
        tarea.putAll(tareas.get(id));
        return tarea;
    }

    /** A request that the service refuses: its status and its error body */
    private static class Refused extends Exception {
        private final int status;
        private final int codigo;
        private final String error;

        Refused(int status, int codigo, String error, String descripcion) {
            super(descripcion);
            this.status = status;
            this.codigo = codigo;
            this.error = error;
        }
    }
}
