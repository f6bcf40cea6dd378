package org.nordanor.todolist.api;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.Gson;

/**
 * Respuesta de la API de HTTP: el código de estado y el cuerpo en JSON
 */
public class Respuesta {
    private final int código;
    private final String cuerpo;

    Respuesta(HttpsURLConnection client, String body) throws IOException {
        this.código = client.getResponseCode();
        this.cuerpo = body;
    }

    /**
     * @return Si la petición tuvo éxito (código 2xx, como 200, 201 o 204)
     */
    public boolean tuvoÉxito() {
        return código >= 200 && código < 300;
    }

    /**
     * Los números del JSON llegan como Double
     *
     * @return El cuerpo de la respuesta como mapa
     */
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> obtenerRespuestaComoMapa() {
        return new Gson().fromJson(cuerpo, Map.class);
    }
}
