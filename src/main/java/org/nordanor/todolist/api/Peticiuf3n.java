package org.nordanor.todolist.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Clase que implementa la petición a la API de HTTP
 */
public class Peticiuf3n {
    private static final String HTTP_API_BASE_URI = "https://api-todolist.example/api/";

    private Tipo verb;
    private String method;
    private Map<String, Object> values;

    /**
     * Verbos válidos de HTTP
     */
    public enum Tipo {
        GET, POST, PUT, DELETE
    }

    /**
     * Crea una petición a la API rest de HTTP
     *
     * @param verb El verbo de la petición. No puede ser null
     * @param method El método de la petición. No puede ser null
     */
    public Peticiuf3n(Tipo verb, String method) {
        this.verb = verb;
        this.method = method;
    }

    /**
     * Añade un parámetro al JSON. Éste se guarda para cuando se ejecute la petición. Si la clave ya existe, se
     * reemplazará por la nueva
     *
     * @param key la clave
     * @param value El valor como objeto JSON. Puede ser null
     * @return this
     */
    public Peticiuf3n añadirValor(String key, Object value) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(key, value);
        return this;
    }

    /**
     * Ejecuta la petición HTTP con todos los datos configurados. Si ocurre un error de conexión lanza una excepción.
     * Esta función siempre utilizará HTTPS. Esta función se bloqueará hasta que la petición finalice. Se utilizará
     * el agente HTTPS de Java a través del proxy indicado
     *
     * @param proxy El servidor proxy
     * @return La respuesta con los datos recibidos del servidor
     * @throws IOException Si ocurre un error en la conexión o si no se puede realizar la query
     * @throws URISyntaxException Si el método no forma una ruta válida
     */
    public Respuesta ejecutar(Proxy proxy) throws IOException, URISyntaxException {
        // The method is appended to the base as an encoded path, e.g. "casa%20nueva/5" for a single task.
        // The system property todolist.api points the requests at another base.
        URL url = new URL(System.getProperty("todolist.api", HTTP_API_BASE_URI) + new URI(null, null, method, null).toASCIIString());
        // The cast holds because the base URI is always https.
        HttpsURLConnection client = (HttpsURLConnection) url.openConnection(proxy);
        client.setRequestMethod(verb.name());
        // Only POST and PUT send a body, built from every value added so far.
        if (verb == Tipo.POST || verb == Tipo.PUT) {
            client.setDoOutput(true);
            client.addRequestProperty("Content-Type", "application/json");

            // JSON goes in UTF-8, whatever the platform's charset.
            client.getOutputStream().write(JSONUtils.toJson(values).getBytes(StandardCharsets.UTF_8));
        }

        BufferedReader reader;
        // Codes below 400, such as 200, 201 or 204, read the normal stream; the others, the error stream.
        if (client.getResponseCode() < 400) {
            reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        } else {
            reader = new BufferedReader(new InputStreamReader(client.getErrorStream(), StandardCharsets.UTF_8));
        }

        StringBuilder sb = new StringBuilder();
        String line;
        // readLine drops line breaks, so a multi-line body is joined into one line.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();

        // The connection is handed over so Respuesta can use it together with the body text.
        return new Respuesta(client, sb.toString());
    }
}
