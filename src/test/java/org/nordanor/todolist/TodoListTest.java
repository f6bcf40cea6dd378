package org.nordanor.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

import stub.TodoListStub;

/**
 * Las reglas y los errores de la capa de la API, contra el sustituto del servicio
 */
public class TodoListTest {
    private HttpsServer servicio;
    private TodoList api;

    @Before
    public void iniciar() throws Exception {
        servicio = TodoListStub.start(0);
        System.setProperty("todolist.api", "https://localhost:" + servicio.getAddress().getPort() + "/api/");
        api = new TodoList();
    }

    @After
    public void parar() {
        servicio.stop(0);
    }

    @Test
    public void unaTareaCreadaSeLeeEntera() throws Exception {
        TodoList.Categoria casa = api.crearCategoria("Casa");
        casa.crearTarea(new Tarea("barrer", null));
        Tarea compra = new Tarea("compra", "pan y leche");
        compra.cambiarFecha("24/12/2026");
        compra.cambiarUbicación("mercado");
        compra.cambiarPrioridad(Prioridad.ALTO);

        Tarea creada = casa.crearTarea(compra);
        // "barrer" took id 0 in this category, so "compra" gets 1.
        assertEquals(1, creada.obtenerId());
        Tarea leída = api.categoria("casa").obtenerTarea(creada);
        assertEquals(List.of(1, "compra", "pan y leche", "24/12/2026", "mercado", Prioridad.ALTO),
                List.of(leída.obtenerId(), leída.obtenerTítulo(), leída.obtenerDescripción(), leída.obtenerFecha(),
                        leída.obtenerUbicación(), leída.obtenerPrioridad()));
    }

    @Test
    public void unaCategoríaQueNoExiste() throws Exception {
        api.crearCategoria("casa");
        // Asking with a different case must not throw; only a name that exists in no case form is
        // refused, as the next line checks.
        api.categoria("CASA");
        TodoListException e = assertThrows(TodoListException.class, () -> api.categoria("ocio"));
        assertEquals("No existe la categoría ocio", e.getErrorDescription());
    }

    @Test
    public void unaPeticiónRechazadaTraeLaDescripciónDelServicio() throws Exception {
        TodoList.Categoria casa = api.crearCategoria("casa");
        // The empty title is refused by the service, and the text checked here is the description
        // from its error body.
        TodoListException e = assertThrows(TodoListException.class, () -> casa.crearTarea(new Tarea("", "sin título")));
        assertEquals("La tarea necesita un título", e.getErrorDescription());
    }

    @Test
    public void unaCategoríaConEspaciosYAcentosNoSeConfundeConOtra() throws Exception {
        api.crearCategoria("casa").crearTarea(new Tarea("barrer", null));
        api.crearCategoria("casa de campaña");
        // "casa" holds "barrer" and "casa de campaña" holds nothing. An empty list shows the whole
        // name reached the service, and the deletion must then leave only "casa".
        assertEquals(List.of(), api.categoria("casa de campaña").obtenerTareas());
        api.categoria("casa de campaña").eliminar();
        assertEquals(List.of("casa"), api.categorias());
    }

    @Test
    public void otroCódigoDeÉxitoQue200TambiénEsÉxito() throws Exception {
        // The handler is replaced with one that answers POST with 201 and everything else with
        // 204, without a body (length -1). The test passes if neither call throws.
        servicio.removeContext("/api/");
        servicio.createContext("/api/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 201 : 204, -1);
            exchange.close();
        });
        api.crearCategoria("casa").eliminar();
    }

    @Test
    public void lasPeticionesVanPorElProxyDado() throws Exception {
        int cerrado;
        // Opening and closing a ServerSocket on port 0 yields a port that most likely has nothing
        // listening, so the proxy cannot be reached.
        try (ServerSocket socket = new ServerSocket(0)) {
            cerrado = socket.getLocalPort();
        }
        TodoList porProxy = new TodoList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", cerrado)));
        TodoListException e = assertThrows(TodoListException.class, porProxy::categorias);
        // A connection failure has no service body, so the client's own description is expected.
        assertEquals("Ha habido un problema", e.getErrorDescription());
        assertEquals(List.of(), api.categorias());
    }
}
