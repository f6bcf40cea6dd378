/*
 * Shows one Tarea in a TaskWindow form and writes the edits back into that same object. The
 * constructor copies each field into the form, shows the frame at ctrl.location(), and then
 * registers this controller with content.prepareController. Every action closes the window, but
 * only "Guardar/Modificar" copies the form back into the Tarea and reports it through
 * ctrl.taskChanged.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.nordanor.todolist.Prioridad;
import org.nordanor.todolist.Tarea;

/**
 * Muestra una tarea en su ventana. "Guardar/Modificar" le pasa los cambios a MainWindowController;
 * "Descartar" cierra sin cambiar nada
 */
class TaskWindowController implements ActionListener {
    private MainWindowController ctrl;
    private Tarea tarea;
    private TaskWindow content;
    private JFrame frame;

    TaskWindowController(MainWindowController ctrl, Tarea tarea) {
        this.ctrl = ctrl;
        this.tarea = tarea;

        content = new TaskWindow();
        content.titleTextField.setText(tarea.obtenerTítulo());
        content.descriptionTextPane.setText(tarea.obtenerDescripción());
        content.dateTextField.setText(tarea.obtenerFecha());
        content.ubicationTextField.setText(tarea.obtenerUbicación());
        // The combo box holds priority names as strings, so the enum's name() is selected here and
        // Prioridad.valueOf turns it back on save. An item that is not a constant name makes
        // valueOf throw.
        content.priorityComboBox.setSelectedItem(tarea.obtenerPrioridad().name());

        frame = new JFrame("Tarea");
        frame.setContentPane(content.content);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocation(ctrl.location());
        frame.setVisible(true);

        content.prepareController(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Guardar/Modificar")) {
            // The Tarea passed in is changed in place, before taskChanged is called, so the caller
            // receives the same object it gave, now holding the form's values.
            tarea.cambiarTítulo(content.titleTextField.getText());
            tarea.cambiarDescripción(content.descriptionTextPane.getText());
            tarea.cambiarFecha(content.dateTextField.getText());
            tarea.cambiarUbicación(content.ubicationTextField.getText());
            tarea.cambiarPrioridad(Prioridad.valueOf((String) content.priorityComboBox.getSelectedItem()));
            ctrl.taskChanged(tarea);
        }
        // Any other command, such as "Descartar", reaches only this line. The Tarea is then left
        // as it was and taskChanged is not called.
        frame.dispose();
    }
}
