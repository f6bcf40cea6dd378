package gui;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.nordanor.todolist.Tarea;
import org.nordanor.todolist.TodoList;
import org.nordanor.todolist.TodoListException;

/**
 * @noinspection CanBeFinal
 */
class MainWindowController implements ActionListener, ListSelectionListener, MouseListener {
    private MainWindow content;
    private JFrame frame;
    private TodoList api;

    private TodoList.Categoria categoria;

    private List<String> categorias;
    private DefaultListModel<Tarea> tareaListModel;
    private DefaultListModel<String> categoriasListModel;

    private long lastClick;


    MainWindowController() {
        final GraphicsDevice defaultScreenDevice = GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getDefaultScreenDevice();
        int screenWidth = defaultScreenDevice.getDisplayMode().getWidth();
        int screenHeight = defaultScreenDevice.getDisplayMode().getHeight();

        frame = new JFrame("TodoList App");
        content = new MainWindow();
        frame.setContentPane(content.content);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationByPlatform(true);
        frame.pack();
        // Subtracting half of the window's 500 by 400 size centres it on the default screen, so on
        // a 1920 by 1080 display the corner lands at 710, 340. This overrides the platform
        // placement requested above.
        frame.setLocation(screenWidth / 2 - 250, screenHeight / 2 - 200);
        frame.setVisible(true);

        content.prepareController(this);

        api = new TodoList();
        content.taskList.setModel(tareaListModel = new DefaultListModel<>());
        content.categoriesList.setModel(categoriasListModel = new DefaultListModel<>());
        try {
            categorias = api.categorias();
            for (String categoria : categorias) {
                categoriasListModel.addElement(categoria);
            }
        } catch (TodoListException e) {
            new Alert("Ha ocurrido algo", e.getErrorDescription())
                    .closeAppOnDispose();
        }
    }

    /**
     * A task whose id is -1 has not been stored yet, so it is created in the current category and
     * the returned task is appended; a task with any other id is saved in place.
     */
    void taskChanged(Tarea tarea) {
        try {
            if (tarea.obtenerId() == -1)
                tareaListModel.addElement(categoria.crearTarea(tarea));
            else {
                tarea.guardar();
                // Removing the task and reinserting it at its old index makes the list redraw the
                // edited text without moving it: a task at index 2 is removed and put back at 2.
                int posición = tareaListModel.indexOf(tarea);
                tareaListModel.removeElement(tarea);
                tareaListModel.insertElementAt(tarea, posición);
            }
        } catch (TodoListException e) {
            new Alert("Ha ocurrido algo", e.getErrorDescription());
        }
    }

    boolean createCategory(String category) {
        try {
            categoria = api.crearCategoria(category);
            // The name goes into both the model and the cached list, so indexOf on the cache gives
            // the model row to select; selecting it fires valueChanged, which loads that
            // category's tasks.
            categoriasListModel.addElement(category);
            categorias.add(category);
            content.categoriesList.setSelectedIndex(categorias.indexOf(category));
            return true;
        } catch (TodoListException e) {
            new Alert("Ha ocurrido algo", e.getErrorDescription());
            return false;
        }
    }

    Point location() {
        return frame.getLocation();
    }

    /* ************************************************************************* */
    /* Acciones                                                                  */
    /* ************************************************************************* */

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The cases match the buttons' label texts, which serve as their action commands.
            switch (e.getActionCommand()) {
                case "Nueva tarea": {
                    if (categoria == null) break;
                    new TaskWindowController(this, new Tarea("nothing", "to see"));
                    break;
                }
                case "Nueva categoría": {
                    new NewCategoryDialog(this);
                    break;
                }
                case "Eliminar tarea": {
                    if (content.taskList.getSelectedValue() == null) break;
                    int id = content.taskList.getSelectedValue().obtenerId();
                    categoria.obtenerTarea(id).eliminar();
                    // The later tasks move up one id, so the list is loaded anew
                    valueChanged(null);
                    break;
                }
                case "Eliminar categoría": {
                    if (categoria == null) break;
                    categoria.eliminar();
                    // The name list is fetched again from the store and the model is rebuilt from
                    // it.
                    categorias = api.categorias();
                    categoriasListModel.clear();
                    for (String categoria : categorias) {
                        categoriasListModel.addElement(categoria);
                    }
                    break;
                }
            }
        } catch (TodoListException ex) {
            new Alert("Ha ocurrido algo", ex.getErrorDescription());
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            // With no category selected the task list is just emptied. The event argument is never
            // read, so callers may pass null.
            if (content.categoriesList.getSelectedValue() != null) {
                categoria = api.categoria(content.categoriesList.getSelectedValue());
                List<Tarea> tareas = categoria.obtenerTareas();
                tareaListModel.clear();
                for (Tarea tarea : tareas) {
                    tareaListModel.addElement(tarea);
                }
            } else {
                tareaListModel.clear();
            }
        } catch (TodoListException ex) {
            new Alert("Ha ocurrido algo", ex.getErrorDescription());
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Two clicks less than 500 ms apart count as a double click and open the selected task in
        // a task window. lastClick is only set by a click outside that window, so every click
        // within 500 ms of the recorded one opens the task.
        if (System.currentTimeMillis() - lastClick < 500L) {
            try {
                if (content.taskList.getSelectedValue() != null)
                    new TaskWindowController(this, categoria.obtenerTarea(content.taskList.getSelectedValue()));
            } catch (TodoListException ex) {
                new Alert("Ha ocurrido algo", ex.getErrorDescription());
            }
        } else {
            lastClick = System.currentTimeMillis();
        }
    }

    /**
     * The remaining mouse events are not used.
     */
    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
