/*
 * Tests the fractal main window, which is shown before each test and disposed after it. It renders
 * through the private makeFractalImage by reflection, in roots mode and iterations mode, and saves
 * through doSave. It drives the first dialog on the event thread, and checks that Save As reports
 * a file that can't be written. Helpers poll the showing windows to find dialog components.
 */
package fractal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Modal dialogs block their callers, so each test runs on its own thread and fails after 60
 * seconds instead of hanging.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MainWindowTest {

    private MainWindow window;

    @BeforeEach
    void show() {
        window = new MainWindow();
        window.setVisible(true);
    }

    @AfterEach
    void close() {
        window.dispose();
    }

    /** Renders as File → New fractal does once both dialogs are confirmed. */
    private BufferedImage render(int mode, List<Color> palette, int redC, int greenC, int blueC)
            throws Exception {
        // Arguments: degree 3, 50 iterations, offsets −200 and −175, step 0.01, mode, 0, palette
        // and the three increments. Pixel (px, py) maps to ((px − 200)·0.01, (py − 175)·0.01).
        Method make = MainWindow.class.getDeclaredMethod("makeFractalImage", int.class, int.class,
                double.class, double.class, double.class, int.class, int.class, List.class,
                int.class, int.class, int.class);
        make.setAccessible(true);
        return (BufferedImage) make.invoke(window, 3, 50, -200.0, -175.0, 0.01, mode, 0,
                palette, redC, greenC, blueC);
    }

    private static Set<Integer> colours(BufferedImage image) {
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Alpha is masked off so that colours compare as 0xRRGGBB.
                colours.add(image.getRGB(x, y) & 0xffffff);
            }
        }
        return colours;
    }

    @Test
    void rootsModePaintsOneColourPerRoot() throws Exception {
        BufferedImage image = render(0, List.of(Color.RED, Color.GREEN, Color.BLUE), 0, 0, 0);

        Set<Integer> colours = colours(image);
        // All three palette colours must appear, and the only other colour allowed is black.
        assertTrue(colours.containsAll(Set.of(0xff0000, 0x00ff00, 0x0000ff)));
        colours.removeAll(Set.of(0xff0000, 0x00ff00, 0x0000ff, 0));
        assertTrue(colours.isEmpty(), colours.toString());
        // The point 2 + 0i (pixel 400, 175) lies in the basin of root 1, the first colour.
        assertEquals(0xff0000, image.getRGB(400, 175) & 0xffffff);
    }

    @Test
    void iterationsModeStepsTheBaseColourByTheIncrements() throws Exception {
        // Base colour (0, 0, 40), with red going up 10 and green 5 per iteration.
        BufferedImage image = render(1, List.of(new Color(0, 0, 40)), 10, 5, 0);

        Fractal fractal = new Fractal(3, 50, 0);
        for (int[] p : new int[][] {{400, 175}, {150, 100}, {10, 10}}) {
            int it = fractal.getValue((p[0] - 200) * 0.01, (p[1] - 175) * 0.01)[0];
            // Red is it·10 mod 256, green is it·5 mod 256, and blue stays 40. For example, it = 30
            // gives red 300 % 256 = 44 and green 150.
            assertEquals((it * 10 % 256) << 16 | (it * 5 % 256) << 8 | 40,
                    image.getRGB(p[0], p[1]) & 0xffffff);
        }
        // More than five distinct colours show that the iteration counts change across the image.
        assertTrue(colours(image).size() > 5);
    }

    @Test
    void doSaveWritesTheDrawingAsJpeg(@TempDir File dir) throws Exception {
        // Rendering first gives doSave a picture to write.
        render(0, List.of(Color.RED, Color.GREEN, Color.BLUE), 0, 0, 0);
        Method doSave = MainWindow.class.getDeclaredMethod("doSave", File.class);
        doSave.setAccessible(true);
        File file = new File(dir, "fractal.jpg");

        doSave.invoke(window, file);

        BufferedImage saved = ImageIO.read(file);
        DrawingArea area = (DrawingArea) window.getContentPane().getComponent(0);
        // The saved size must equal the drawing area's on-screen size.
        assertEquals(area.getWidth(), saved.getWidth());
        assertEquals(area.getHeight(), saved.getHeight());
    }

    /** Waits until a showing window holds a component of the given type and returns it. */
    private static <T> T showing(Class<T> type) throws InterruptedException {
        // Polls every 50 ms with no limit of its own; the class timeout ends the wait.
        while (true) {
            for (Window w : Window.getWindows()) {
                // Window.getWindows also returns hidden windows, so only showing ones are
                // searched.
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns the first component of the type, the root included.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at fields declared by the object's own runtime class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    void nextClosesTheFirstDialogOnlyWhenEveryFieldParses() throws Exception {
        NewFractalDialog dialog = new NewFractalDialog(window, true);
        JTextField maxiter = (JTextField) field(dialog, "jTextField2");
        JButton next = (JButton) field(dialog, "jButton1");
        CompletableFuture<Boolean> confirmed = new CompletableFuture<>();
        // showDialog blocks while the modal dialog is open, so it runs on the event thread, and
        // its return value completes the future. The test thread waits until the dialog is
        // visible.
        EventQueue.invokeLater(() -> confirmed.complete(dialog.showDialog()));
        while (!dialog.isShowing()) {
            Thread.sleep(20);
        }

        // "abc" does not parse as an integer, so Next must leave the dialog open and the future
        // unfinished.
        EventQueue.invokeAndWait(() -> {
            maxiter.setText("abc");
            next.doClick();
        });
        assertTrue(dialog.isShowing());
        assertFalse(confirmed.isDone());

        EventQueue.invokeAndWait(() -> {
            maxiter.setText("40");
            next.doClick();
        });
        // A value that parses closes the dialog: showDialog returns true and maxiter reads 40.
        assertTrue(confirmed.get(10, TimeUnit.SECONDS));
        assertEquals(40, dialog.getMaxiter());
    }

    @Test
    void saveAsTellsTheUserWhenTheFileCannotBeWritten(@TempDir File dir) throws Exception {
        render(0, List.of(Color.RED, Color.GREEN, Color.BLUE), 0, 0, 0);
        // The click goes through invokeLater because the modal file chooser it opens would
        // otherwise block this thread.
        EventQueue.invokeLater(() -> window.getJMenuBar().getMenu(0).getItem(1).doClick());

        JFileChooser chooser = showing(JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            // The folder "missing" does not exist, so writing the file fails.
            chooser.setSelectedFile(new File(dir, "missing/fractal"));
            chooser.approveSelection();
        });

        JOptionPane message = showing(JOptionPane.class);
        assertEquals("File wasn't saved.", message.getMessage());
        // Disposing the message's window lets the blocked Save As handler return.
        EventQueue.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message).dispose());
    }
}
