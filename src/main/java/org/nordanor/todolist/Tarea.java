package org.nordanor.todolist;

/**
 * Una tarea de una categoría de la API de ToDoList. Dos tareas con la misma id son iguales
 */
public class Tarea {
    private final int id;
    private final TodoList.Categoria categoria;
    private String título;
    private String descripción;
    private String fecha;
    private String ubicación;
    private Prioridad prioridad = Prioridad.NORMAL;

    /**
     * Crea una tarea nueva, aún sin id (-1) ni categoría
     */
    public Tarea(String título, String descripción) {
        this(-1, título, null);
        this.descripción = descripción;
    }

    Tarea(int id, String título, TodoList.Categoria categoria) {
        this.id = id;
        this.título = título;
        this.categoria = categoria;
    }

    /**
     * Guarda los cambios de la tarea en la API
     *
     * @throws TodoListException Si hay algún error o la tarea no existe
     */
    public void guardar() throws TodoListException {
        categoria.modifyTask(this);
    }

    /**
     * Elimina la tarea de la API
     *
     * @throws TodoListException Si hay algún error o la tarea no existe
     */
    public void eliminar() throws TodoListException {
        categoria.deleteTask(this);
    }

    public int obtenerId() {
        return id;
    }

    public String obtenerTítulo() {
        return título;
    }

    public void cambiarTítulo(String título) {
        this.título = título;
    }

    public String obtenerDescripción() {
        return descripción;
    }

    public void cambiarDescripción(String descripción) {
        this.descripción = descripción;
    }

    public String obtenerFecha() {
        return fecha;
    }

    public void cambiarFecha(String fecha) {
        this.fecha = fecha;
    }

    public String obtenerUbicación() {
        return ubicación;
    }

    public void cambiarUbicación(String ubicación) {
        this.ubicación = ubicación;
    }

    public Prioridad obtenerPrioridad() {
        return prioridad;
    }

    public void cambiarPrioridad(Prioridad prioridad) {
        this.prioridad = prioridad;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tarea && ((Tarea) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return título;
    }
}
