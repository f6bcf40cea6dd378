package gui;

import static gui.Ventanas.componentes;
import static gui.Ventanas.pulsar;
import static gui.Ventanas.textos;
import static gui.Ventanas.ventana;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.nordanor.todolist.Tarea;
import org.nordanor.todolist.TodoList;

import com.sun.net.httpserver.HttpsServer;

import stub.TodoListStub;

/**
 * Los trabajos de la ventana principal, contra el sustituto del servicio, como los haría un usuario
 */
public class MainWindowControllerTest {
    private HttpsServer servicio;
    private TodoList api;
    private MainWindow ventana;

    @Before
    public void abrir() throws Exception {
        servicio = TodoListStub.start(0);
        System.setProperty("todolist.api", "https://localhost:" + servicio.getAddress().getPort() + "/api/");
        api = new TodoList();
        api.crearCategoria("casa");
        TodoList.Categoria trabajo = api.crearCategoria("trabajo");
        for (String título : List.of("informe", "reunión", "correo")) {
            trabajo.crearTarea(new Tarea(título, "descripción de " + título));
        }

        // Como MainWindow.main
        MainWindowController ctrl = new MainWindowController();
        // The window is a private field of the controller, so reflection is the only way to reach
        // its lists and panel.
        Field content = MainWindowController.class.getDeclaredField("content");
        content.setAccessible(true);
        ventana = (MainWindow) content.get(ctrl);
    }

    @After
    public void cerrar() {
        // Alerts and dialogs left open by a test are disposed too. Ventanas.ventana skips windows
        // that are not showing, so a later test cannot find a stale one.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        servicio.stop(0);
    }

    @Test
    public void listaLasCategoríasAlIniciar() {
        assertEquals(List.of("casa", "trabajo"), textos(ventana.categoriesList.getModel()));
    }

    @Test
    public void nuevaCategoríaSeListaYSeSelecciona() throws Exception {
        JFrame diálogo = crearCategoría("Ocio");
        assertFalse(diálogo.isShowing());
        assertEquals(List.of("casa", "trabajo", "Ocio"), textos(ventana.categoriesList.getModel()));
        assertEquals("Ocio", ventana.categoriesList.getSelectedValue());
        // The window keeps the name as typed ("Ocio"), while the service lists it in lower case
        // ("ocio").
        assertEquals(List.of("casa", "trabajo", "ocio"), api.categorias());
    }

    @Test
    public void unaCategoríaQueYaExisteNoSeAñade() throws Exception {
        // "Trabajo" matches the existing "trabajo" regardless of case, so the dialog must stay
        // open and an alert titled "Ha ocurrido algo" must be showing; ventana throws
        // AssertionError otherwise.
        JFrame diálogo = crearCategoría("Trabajo");
        assertTrue(diálogo.isShowing());
        ventana("Ha ocurrido algo");
        assertEquals(List.of("casa", "trabajo"), textos(ventana.categoriesList.getModel()));
        assertEquals(List.of("casa", "trabajo"), api.categorias());
    }

    @Test
    public void seleccionarUnaCategoríaListaSusTareas() throws Exception {
        seleccionar("trabajo");
        assertEquals(List.of("informe", "reunión", "correo"), textos(ventana.taskList.getModel()));
    }

    @Test
    public void nuevaTareaSeAñadeAlFinalYDescartarNoAñadeNada() throws Exception {
        seleccionar("trabajo");
        pulsar(ventana.content, "Nueva tarea");
        // The first task window is discarded. After that, only the second, titled "llamar", may
        // appear in the list.
        pulsar(ventana("Tarea"), "Descartar");
        pulsar(ventana.content, "Nueva tarea");
        JFrame tarea = ventana("Tarea");
        componentes(tarea, JTextField.class).get(0).setText("llamar");
        pulsar(tarea, "Guardar/Modificar");

        assertFalse(tarea.isShowing());
        assertEquals(List.of("informe", "reunión", "correo", "llamar"), textos(ventana.taskList.getModel()));
        // With three existing tasks numbered 0 to 2, the new one is expected at 3, at the end of
        // the category.
        assertEquals("llamar", api.categoria("trabajo").obtenerTarea(3).obtenerTítulo());
    }

    @Test
    public void dobleClicMuestraLaTareaYGuardarlaLaCambiaEnSuSitio() throws Exception {
        seleccionar("trabajo");
        ventana.taskList.setSelectedIndex(1);
        // The double click is sent as two MOUSE_CLICKED events at (5, 5) with click counts 1 and
        // 2, after the second row is selected.
        dobleClic();
        JFrame tarea = ventana("Tarea");
        JTextField título = componentes(tarea, JTextField.class).get(0);
        assertEquals("reunión", título.getText());
        assertEquals("descripción de reunión", componentes(tarea, JTextPane.class).get(0).getText());

        título.setText("reunión de equipo");
        pulsar(tarea, "Guardar/Modificar");
        assertEquals(List.of("informe", "reunión de equipo", "correo"), textos(ventana.taskList.getModel()));
        Tarea guardada = api.categoria("trabajo").obtenerTarea(1);
        assertEquals("reunión de equipo", guardada.obtenerTítulo());
        // The description was not edited, so saving writes back what the form was filled with, and
        // the service must still hold it.
        assertEquals("descripción de reunión", guardada.obtenerDescripción());
    }

    @Test
    public void eliminarTareaDejaLasSiguientesConSuNuevaId() throws Exception {
        seleccionar("trabajo");
        ventana.taskList.setSelectedIndex(0);
        pulsar(ventana.content, "Eliminar tarea");

        assertEquals(List.of("reunión", "correo"), textos(ventana.taskList.getModel()));
        // Tarea.toString gives the title, so this compares the service's titles in order.
        assertEquals("[reunión, correo]", api.categoria("trabajo").obtenerTareas().toString());
        for (int i = 0; i < 2; i++) {
            // Before the deletion, "reunión" had id 1 and "correo" had id 2. The window must now
            // hold 0 and 1, the numbering the service gives after removing index 0.
            assertEquals(i, ventana.taskList.getModel().getElementAt(i).obtenerId());
        }
    }

    @Test
    public void eliminarCategoríaRecargaLasCategoríasYVacíaLasTareas() throws Exception {
        seleccionar("trabajo");
        pulsar(ventana.content, "Eliminar categoría");
        assertEquals(List.of("casa"), textos(ventana.categoriesList.getModel()));
        // Once the selected category is removed, no tasks of it may stay on screen.
        assertEquals(0, ventana.taskList.getModel().getSize());
        assertEquals(List.of("casa"), api.categorias());
    }

    @Test
    public void sinCategoríaNiTareaSeleccionadaLosBotonesYElDobleClicNoHacenNada() throws Exception {
        pulsar(ventana.content, "Eliminar categoría");
        pulsar(ventana.content, "Eliminar tarea");
        pulsar(ventana.content, "Nueva tarea");
        dobleClic();
        // ventana throws AssertionError when no frame with that title is showing, so this checks
        // that no task window opened.
        assertThrows(AssertionError.class, () -> ventana("Tarea"));

        // With a category selected but no task, deleting a task and double-clicking must still do
        // nothing. "Nueva tarea" is not pressed again, because it would now open a window.
        seleccionar("trabajo");
        pulsar(ventana.content, "Eliminar tarea");
        dobleClic();
        assertThrows(AssertionError.class, () -> ventana("Tarea"));
        assertEquals(List.of("casa", "trabajo"), api.categorias());
        assertEquals("[informe, reunión, correo]", api.categoria("trabajo").obtenerTareas().toString());
    }

    /** Escribe el nombre en el diálogo de "Nueva categoría" y pulsa su botón */
    private JFrame crearCategoría(String nombre) throws Exception {
        pulsar(ventana.content, "Nueva categoría");
        JFrame diálogo = ventana("Nueva categoría");
        componentes(diálogo, JTextField.class).get(0).setText(nombre);
        pulsar(diálogo, "Crear");
        return diálogo;
    }

    private void seleccionar(String categoría) throws Exception {
        // invokeAndWait runs the selection on the Swing thread and waits, so the task list is
        // loaded before the next step reads it.
        SwingUtilities.invokeAndWait(() -> ventana.categoriesList.setSelectedValue(categoría, false));
    }

    private void dobleClic() throws Exception {
        for (int clic = 1; clic <= 2; clic++) {
            MouseEvent e = new MouseEvent(ventana.taskList, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, clic, false);
            SwingUtilities.invokeAndWait(() -> ventana.taskList.dispatchEvent(e));
        }
    }
}
