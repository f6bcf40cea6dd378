package org.nordanor.todolist;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.nordanor.todolist.api.Peticiuf3n;
import org.nordanor.todolist.api.Respuesta;

/**
 * Clase que se encarga de manejar el acceso a la API del servicio de ToDoList
 */
public class TodoList {
    /**
     * Every request made by this instance and by its Categoria objects goes through this proxy.
     * The no-argument constructor keeps the direct connection.
     */
    private Proxy proxy = Proxy.NO_PROXY;

    public TodoList() {}

    public TodoList(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Obtiene la lista de todas las categorías de la API
     *
     * @return Las categorías disponibles en la API
     * @throws TodoListException Si hay algún error al contactar la API
     */
    public List<String> categorias() throws TodoListException {
        try {
            Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.GET, "categorias");
            Respuesta res = req.ejecutar(proxy);
            if (!res.tuvoÉxito()) {
                throw new TodoListException(res);
            }
            Map<String, List<String>> map = res.obtenerRespuestaComoMapa();
            // This is null when the response has no "categorias" key.
            return map.get("categorias");
        } catch (TodoListException e) {
            throw e;
        } catch (Exception e) {
            TodoListException ex = new TodoListException("Ha habido un problema");
            ex.initCause(e);
            throw ex;
        }
    }

    /**
     * Obtiene una categoría de la API
     *
     * @param categoria La categoría a obtener. No puede ser null
     * @return La categoría obtenida
     * @throws TodoListException Si no existe esa categoría o hay algún error
     */
    public Categoria categoria(String categoria) throws TodoListException {
        // Only the argument is lowercased, so the API must list names in lowercase. The returned
        // Categoria keeps the caller's casing. A null argument throws NullPointerException before
        // any request is made. Each call fetches the whole category list again.
        if (categorias().contains(categoria.toLowerCase())) {
            return new Categoria(categoria);
        } else {
            throw new TodoListException(2, "No existe", "No existe la categoría " + categoria);
        }
    }

    /**
     * Crea una nueva categoría en la API de ToDoList
     *
     * @param categoria La categoría a crear. No puede ser null
     * @return La categoría creada
     * @throws TodoListException Si hay algún error
     */
    public Categoria crearCategoria(String categoria) throws TodoListException {
        try {
            Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.POST, "categorias");
            req.añadirValor("nombre", categoria);
            Respuesta res = req.ejecutar(proxy);
            if (!res.tuvoÉxito()) {
                throw new TodoListException(res);
            }
            // The name comes from the argument, not from the response body.
            return new Categoria(categoria);
        } catch (TodoListException e) {
            throw e;
        } catch (Exception e) {
            TodoListException ex = new TodoListException("Ha habido un problema");
            ex.initCause(e);
            throw ex;
        }
    }

    /**
     * Clase que se encarga de manejar la api de las categorías
     */
    public class Categoria {
        private String categoria;

        private Categoria(String cat) {
            this.categoria = cat;
        }

        /**
         * Obtiene todas las tareas de la categoría
         *
         * @return Las tareas de esta categoría
         * @throws TodoListException Si hay algún error al contactar la API
         */
        public List<Tarea> obtenerTareas() throws TodoListException {
            try {
                Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.GET, categoria);
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }

                Map<String, List<Map<String, Object>>> map = res.obtenerRespuestaComoMapa();
                // The task list is under the key "categoria". Each id arrives as a string. A
                // non-numeric id throws NumberFormatException, which is wrapped below.
                List<Tarea> tareas = new ArrayList<>(map.get("categoria").size());
                for (Map<String, Object> task : map.get("categoria")) {
                    int id = Integer.parseInt((String) task.get("id"));
                    tareas.add(new Tarea(id, (String) task.get("titulo"), this));
                }
                return tareas;
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * Obtiene una tarea con un id específico
         *
         * @param tarea Cualquier tarea con el mismo id que la tarea buscada
         * @return La tarea tal como está en la API
         * @throws TodoListException Si hay algún error al contactar con la API
         */
        public Tarea obtenerTarea(Tarea tarea) throws TodoListException {
            return obtenerTarea(tarea.obtenerId());
        }

        /**
         * Obtiene una tarea con un id específico
         *
         * @param id Id de la tarea a buscar
         * @return La tarea tal como está en la API
         * @throws TodoListException Si hay algún error al contactar con la API
         */
        public Tarea obtenerTarea(int id) throws TodoListException {
            try {
                Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.GET, categoria + "/" + id);
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }

                Map<String, Object> obj = res.obtenerRespuestaComoMapa();
                // The requested id overwrites whatever id the response had, as a Double. So
                // mapToTask always takes the Double branch here, e.g. id 7 becomes 7.0 and then 7
                // again.
                obj.put("id", (double)id);
                return mapToTask(obj);
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * Elimina la categoría en la API
         *
         * @throws TodoListException Si hay algún error al contactar con la API
         */
        public void eliminar() throws TodoListException {
            try {
                Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.DELETE, categoria);
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * Añade una tarea a la API de ToDoList. La id será establecida
         *
         * @param tarea La tarea a añadir. No puede ser null
         * @return La tarea añadida (Con id establecido)
         * @throws TodoListException Si hay algún error al contactar con la API
         */
        public Tarea crearTarea(Tarea tarea) throws TodoListException {
            try {
                // The task's own id is not sent. The id in the returned Tarea is the one from the
                // response.
                Peticiuf3n req = taskToRequest(new Peticiuf3n(Peticiuf3n.Tipo.POST, categoria), tarea);
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }

                Map<String, Object> obj = res.obtenerRespuestaComoMapa();
                return mapToTask(obj);
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * Borra una tarea de la api
         *
         * @param task La tarea a borrar de la api
         * @throws TodoListException Si la tarea no existe o hay algún error
         */
        void deleteTask(Tarea task) throws TodoListException {
            // This is package-private, so it is not part of the public API of Categoria.
            try {
                Peticiuf3n req = new Peticiuf3n(Peticiuf3n.Tipo.DELETE, categoria + "/" + task.obtenerId());
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * Modifica una tarea en la API
         *
         * @param tarea La tarea a modificar en la API
         * @return La tarea modificada en la API
         * @throws TodoListException Si hay algún error o la tarea no existe
         */
        Tarea modifyTask(Tarea tarea) throws TodoListException {
            try {
                // The id goes in the path, not in the JSON body, because taskToRequest never adds
                // it.
                Peticiuf3n req = taskToRequest(new Peticiuf3n(Peticiuf3n.Tipo.PUT, categoria + "/" + tarea.obtenerId()), tarea);
                Respuesta res = req.ejecutar(proxy);
                if (!res.tuvoÉxito()) {
                    throw new TodoListException(res);
                }

                Map<String, Object> obj = res.obtenerRespuestaComoMapa();
                return mapToTask(obj);
            } catch (TodoListException e) {
                throw e;
            } catch (Exception e) {
                TodoListException ex = new TodoListException("Ha habido un problema");
                ex.initCause(e);
                throw ex;
            }
        }

        /**
         * A null priority throws NullPointerException here, while other null fields are sent as
         * null values.
         */
        private Peticiuf3n taskToRequest(Peticiuf3n req, Tarea tarea) {
            return req.añadirValor("titulo", tarea.obtenerTítulo())
                    .añadirValor("descripcion", tarea.obtenerDescripción())
                    .añadirValor("fecha", tarea.obtenerFecha())
                    .añadirValor("ubicacion", tarea.obtenerUbicación())
                    .añadirValor("prioridad", tarea.obtenerPrioridad().name());
        }

        // El id puede llegar como número (Double) o como cadena
        private Tarea mapToTask(Map<String, Object> obj) {
            // If "id" is missing or is neither Double nor String, the task keeps -1.
            int id = -1;
            if (obj.get("id") instanceof Double) {
                // The fraction is truncated, e.g. 12.9 becomes 12.
                id = (int)(double)((Double) obj.get("id"));
            } else if (obj.get("id") instanceof String) {
                id = Integer.parseInt((String) obj.get("id"));
            }
            Tarea tarea = new Tarea(id, (String)obj.get("titulo"), this);
            tarea.cambiarDescripción((String)obj.get("descripcion"));
            tarea.cambiarFecha((String)obj.get("fecha"));
            tarea.cambiarUbicación((String)obj.get("ubicacion"));
            tarea.cambiarPrioridad(Prioridad.valueOf((String)obj.get("prioridad")));
            return tarea;
        }

        @Override
        public String toString() {
            return "TodoList API[Categoría:" + categoria + "]";
        }
    }
}
