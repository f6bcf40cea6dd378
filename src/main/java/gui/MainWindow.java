/*
 * Builds the Swing layout of the main to-do window, with category names on the left of a split
 * pane and the selected category's tasks and three buttons on the right. The constructor only
 * builds components, so a caller must invoke prepareController afterwards for any button, list or
 * click to react. The fields are package-private so the controller can read the lists and the root
 * panel directly.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

import org.nordanor.todolist.Tarea;

public class MainWindow {
    JPanel content;
    JList<String> categoriesList;
    JSplitPane splitView;
    JPanel categoryView;
    JList<Tarea> taskList;
    JButton addTask;
    JButton deleteTask;
    JButton deleteCategory;
    JPanel bottomButtons;
    private JButton newCategoryButton;

    public MainWindow() {
        $$$setupUI$$$();
    }

    /**
     * The controller's constructor builds its own window and frame, so nothing else is done here.
     */
    public static void main(String[] args) {
        new MainWindowController();
    }

    /**
     * One controller receives the action events of all four buttons and tells them apart by action
     * command, which for these buttons defaults to their label text, so a label changed here must
     * also be changed in the controller's switch.
     */
    void prepareController(MainWindowController ctrl) {
        addTask.addActionListener(ctrl);
        deleteTask.addActionListener(ctrl);
        deleteCategory.addActionListener(ctrl);
        newCategoryButton.addActionListener(ctrl);
        categoriesList.addListSelectionListener(ctrl);
        taskList.addMouseListener(ctrl);
    }

    // Builds the component tree of the window
    private void $$$setupUI$$$() {
        JPanel panel = new JPanel();
        content = panel;
        // A CardLayout with the single card "Card1" makes the split pane fill the whole root
        // panel.
        panel.setLayout(new CardLayout(0, 0));
        panel.setPreferredSize(new Dimension(500, 400));
        panel.setMinimumSize(new Dimension(500, 400));
        JSplitPane pane = new JSplitPane();
        splitView = pane;
        pane.setEnabled(true);
        // The category column starts 100 pixels wide inside the 500-pixel-wide window.
        pane.setDividerLocation(100);
        panel.add(pane, "Card1");
        JPanel panel1 = new JPanel();
        categoryView = panel1;
        panel1.setLayout(new BorderLayout(0, 0));
        pane.setRightComponent(panel1);
        JList list = new JList<>();
        taskList = list;
        panel1.add(list, "Center");
        JPanel panel2 = new JPanel();
        bottomButtons = panel2;
        // The 10-pixel horizontal gap separates the three buttons placed West, Center and East.
        panel2.setLayout(new BorderLayout(10, 0));
        panel1.add(panel2, "South");
        JButton button = new JButton();
        addTask = button;
        button.setHideActionText(false);
        button.setText("Nueva tarea");
        panel2.add(button, "East");
        JButton button1 = new JButton();
        deleteTask = button1;
        button1.setText("Eliminar tarea");
        panel2.add(button1, "West");
        JButton button2 = new JButton();
        deleteCategory = button2;
        button2.setText("Eliminar categor\u00eda");
        panel2.add(button2, "Center");
        Container container = new JPanel();
        container.setLayout(new BorderLayout(0, 0));
        pane.setLeftComponent(container);
        JList list1 = new JList<>();
        categoriesList = list1;
        // Single selection keeps one selected category name, whose tasks are the ones loaded.
        list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        container.add(list1, "Center");
        JButton button3 = new JButton();
        newCategoryButton = button3;
        button3.setText("Nueva categor\u00eda");
        container.add(button3, "South");
    }

    public JComponent $$$getRootComponent$$$() {
        return content;
    }
}
