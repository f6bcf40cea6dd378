package org.nordanor.todolist;

/**
 * Prioridades que puede tener una tarea
 */
public enum Prioridad {
    NORMAL, BAJO, ALTO
}
