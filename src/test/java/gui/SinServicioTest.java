package gui;

import static gui.Ventanas.pulsar;
import static gui.Ventanas.ventana;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * El inicio sin servicio alcanzable, en un proceso propio: la alerta, y al cerrarla termina la aplicación
 */
public class SinServicioTest {
    /** Inicia como MainWindow.main y pulsa "Aceptar" en la alerta */
    public static void main(String[] args) throws Exception {
        MainWindow.main(args);
        pulsar(ventana("Ha ocurrido algo"), "Aceptar");
    }

    @Test
    public void sinServicioMuestraUnaAlertaYAlCerrarlaTermina() throws Exception {
        Process app = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dtodolist.api=https://localhost:1/api/",
                SinServicioTest.class.getName()).inheritIO().start();
        try {
            assertTrue("La aplicación no terminó", app.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, app.exitValue());
        } finally {
            app.destroyForcibly();
        }
    }
}
