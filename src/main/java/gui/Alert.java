package gui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ventana pequeña que muestra un mensaje, con un botón que la cierra. No bloquea a quien la crea
 */
class Alert {
    private JFrame frame;

    Alert(String title, String message) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(message), "Center");
        JButton button = new JButton();
        button.setText("Aceptar");
        button.addActionListener(e -> frame.dispose());
        panel.add(button, "South");

        frame = new JFrame(title);
        frame.setContentPane(panel);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Al cerrar esta alerta, por su botón o por la ventana, termina la aplicación
     */
    void closeAppOnDispose() {
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
    }
}
