package org.nordanor.todolist;

import java.util.Map;

import org.nordanor.todolist.api.Respuesta;

/**
 * Error de la API de ToDoList, o del cliente al contactarla
 */
public class TodoListException extends Exception {
    private final String descripción;

    /**
     * Error que devuelve la API en su respuesta
     *
     * @param res La respuesta sin éxito de la API
     */
    public TodoListException(Respuesta res) {
        this(res.<Object>obtenerRespuestaComoMapa());
    }

    private TodoListException(Map<String, Object> error) {
        this(((Number) error.get("codigo")).intValue(), (String) error.get("error"), (String) error.get("descripcion"));
    }

    /**
     * Error del propio cliente
     *
     * @param descripción La descripción del error
     */
    public TodoListException(String descripción) {
        super(descripción);
        this.descripción = descripción;
    }

    public TodoListException(int código, String error, String descripción) {
        super(código + " " + error + ": " + descripción);
        this.descripción = descripción;
    }

    /**
     * @return La descripción del error, para mostrarla al usuario
     */
    public String getErrorDescription() {
        return descripción;
    }
}
