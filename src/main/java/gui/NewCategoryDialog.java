/*
 * Asks for the name of a new category and passes it to MainWindowController.createCategory when
 * "Crear" is pressed. The frame opens at ctrl.location(), and a false result from createCategory
 * leaves it open with the typed text, so the user can correct the name and press again.
 */
package gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ventana que pide el nombre de una categoría nueva. Se cierra solo cuando la categoría se ha creado
 */
class NewCategoryDialog {
    NewCategoryDialog(MainWindowController ctrl) {
        JFrame frame = new JFrame("Nueva categor\u00eda");
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(10, 0));
        panel.add(new JLabel("Nombre"), "West");
        JTextField nameTextField = new JTextField(15);
        panel.add(nameTextField, "Center");
        JButton button = new JButton();
        button.setText("Crear");
        button.addActionListener(e -> {
            // The text is sent exactly as typed, with no trimming or empty check here; deciding
            // whether the name is acceptable is left to createCategory.
            if (ctrl.createCategory(nameTextField.getText()))
                frame.dispose();
        });
        panel.add(button, "East");

        frame.setContentPane(panel);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocation(ctrl.location());
        frame.setVisible(true);
    }
}
