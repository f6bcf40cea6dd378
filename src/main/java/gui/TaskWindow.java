/*
 * Lays out a 300 by 300 form for viewing or editing one task. Title, description, date, location
 * and priority rows sit above a Descartar button on the left and a Guardar/Modificar button on the
 * right. The constructor only builds components, and the fields stay package-private so a
 * controller can fill and read the inputs. prepareController must be called before either button
 * does anything.
 */
package gui;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class TaskWindow {
    JPanel content;
    JButton descartarButton;
    JButton guardarModificarButton;
    JPanel buttonsView;
    JPanel editableContentView;
    JTextField titleTextField;
    JTextPane descriptionTextPane;
    JTextField dateTextField;
    JTextField ubicationTextField;
    JComboBox priorityComboBox;

    public TaskWindow() {
        $$$setupUI$$$();
    }

    /**
     * Both buttons go to the same listener, which has to tell them apart from their events.
     */
    void prepareController(TaskWindowController ctrl) {
        guardarModificarButton.addActionListener(ctrl);
        descartarButton.addActionListener(ctrl);
    }

    // Builds the component tree of the window
    private void $$$setupUI$$$() {
        JPanel panel = new JPanel();
        content = panel;
        panel.setLayout(new BorderLayout(0, 0));
        panel.setMinimumSize(new Dimension(300, 300));
        panel.setPreferredSize(new Dimension(300, 300));
        JPanel panel1 = new JPanel();
        buttonsView = panel1;
        panel1.setLayout(new BorderLayout(0, 0));
        panel.add(panel1, "South");
        JButton button = new JButton();
        descartarButton = button;
        button.setText("Descartar");
        panel1.add(button, "West");
        JButton button1 = new JButton();
        guardarModificarButton = button1;
        button1.setText("Guardar/Modificar");
        panel1.add(button1, "East");
        JPanel panel2 = new JPanel();
        editableContentView = panel2;
        // Five rows in one column, one per field. Each row is a BorderLayout panel with its label
        // West and its input Center, so the input takes the remaining width.
        panel2.setLayout(new GridLayoutManager(5, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(panel2, "Center");
        Container container = new JPanel();
        container.setLayout(new BorderLayout(0, 0));
        // Row 0, column 0, spanning one cell. Size policy 3 combines CAN_SHRINK and CAN_GROW, and
        // the null minimum, preferred and maximum sizes leave sizing to the component.
        panel2.add(container, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, 3, null, null, null));
        JLabel label = new JLabel();
        label.setText("T\u00edtulo");
        container.add(label, "West");
        JTextField field = new JTextField();
        titleTextField = field;
        field.setText("");
        container.add(field, "Center");
        Container container1 = new JPanel();
        container1.setLayout(new BorderLayout(0, 0));
        // Only the description row uses FILL_BOTH, so the text pane also stretches vertically with
        // its row.
        panel2.add(container1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, 3, 3, null, null, null));
        JLabel label1 = new JLabel();
        label1.setText("Descripci\u00f3n");
        container1.add(label1, "West");
        JTextPane pane = new JTextPane();
        descriptionTextPane = pane;
        pane.setText("Something");
        container1.add(pane, "Center");
        Container container2 = new JPanel();
        container2.setLayout(new BorderLayout(0, 0));
        panel2.add(container2, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, 3, null, null, null));
        JLabel label2 = new JLabel();
        label2.setText("Fecha");
        container2.add(label2, "West");
        JTextField field1 = new JTextField();
        dateTextField = field1;
        container2.add(field1, "Center");
        Container container3 = new JPanel();
        container3.setLayout(new BorderLayout(0, 0));
        panel2.add(container3, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, 3, null, null, null));
        JLabel label3 = new JLabel();
        label3.setText("Ubicaci\u00f3n");
        container3.add(label3, "West");
        JTextField field2 = new JTextField();
        ubicationTextField = field2;
        container3.add(field2, "Center");
        Container container4 = new JPanel();
        container4.setLayout(new BorderLayout(0, 0));
        panel2.add(container4, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, 3, null, null, null));
        JLabel label4 = new JLabel();
        label4.setText("Prioridad");
        container4.add(label4, "West");
        JComboBox box = new JComboBox<>();
        priorityComboBox = box;
        // The model holds plain strings in the order NORMAL, BAJO, ALTO. DefaultComboBoxModel
        // selects the first element added, so NORMAL is shown until another is chosen.
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        model.addElement("NORMAL");
        model.addElement("BAJO");
        model.addElement("ALTO");
        box.setModel(model);
        container4.add(box, "Center");
    }

    /**
     * Returns the root panel built above, the same object as the content field.
     */
    public JComponent $$$getRootComponent$$$() {
        return content;
    }
}
