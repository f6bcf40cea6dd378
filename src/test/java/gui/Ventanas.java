package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Lo que un usuario ve en pantalla: las ventanas que se muestran, sus botones, campos y listas
 */
class Ventanas {
    /** La ventana que se muestra con ese título */
    static JFrame ventana(String título) {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame.getTitle().equals(título)) {
                return (JFrame) frame;
            }
        }
        throw new AssertionError("No se muestra la ventana " + título);
    }

    /** Los componentes de esa clase dentro del contenedor, en el orden de la ventana */
    static <T extends Component> List<T> componentes(Container contenedor, Class<T> clase) {
        List<T> encontrados = new ArrayList<>();
        for (Component componente : contenedor.getComponents()) {
            if (clase.isInstance(componente)) {
                encontrados.add(clase.cast(componente));
            }
            if (componente instanceof Container) {
                encontrados.addAll(componentes((Container) componente, clase));
            }
        }
        return encontrados;
    }

    /** Pulsa el botón con ese texto, en el hilo de Swing como lo haría el usuario */
    static void pulsar(Container contenedor, String texto) throws Exception {
        for (JButton botón : componentes(contenedor, JButton.class)) {
            if (texto.equals(botón.getText())) {
                SwingUtilities.invokeAndWait(botón::doClick);
                return;
            }
        }
        throw new AssertionError("No hay un botón " + texto);
    }

    /** Lo que muestra una lista, elemento a elemento */
    static List<String> textos(ListModel<?> modelo) {
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < modelo.getSize(); i++) {
            textos.add(modelo.getElementAt(i).toString());
        }
        return textos;
    }
}
