package org.nordanor.todolist.api;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Conversión de los valores de una petición a JSON
 */
public class JSONUtils {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * @param values Los valores. Los null se escriben como null
     * @return El objeto JSON con esos valores
     */
    public static String toJson(Map<String, Object> values) {
        return GSON.toJson(values);
    }
}
