/*
 * Tests the main window. An opened rule file becomes a selected, titled tab that draws, and new
 * rules replace the panel's drawing component. Removing every tab disables File items. The private
 * saveImage, called by reflection, writes a sized image with an extension added. The bundled help
 * page loads, and its links match its anchors. count is shared with BuildInLSystemsTest.
 */
package rallatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs on a separate thread with a 60-second limit, so a blocked Swing call fails
 * instead of hanging.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RallaTiaTest {

    @TempDir
    File dir;

    /** Otevře soubor s pravidly tak, jako to dělá položka Soubor → Otevřít. */
    private DrawingPanel open(RallaTia window) throws Exception {
        // Writes a Koch snowflake rule file into the temp folder; its name, koch.l, becomes the
        // tab title checked later.
        File koch = new File(dir, "koch.l");
        Files.writeString(koch.toPath(), "ANGLE 60\nAXIOM F++F++F\nF=F-F++F-F\n");
        DrawingPanel panel = new DrawingPanel();
        panel.setRules(koch, 1, 1);
        window.addDrawingPanelAndSelectIt(koch.getName(), panel);
        return panel;
    }

    /**
     * Compares only the low 24 bits of both values, so alpha in the image or in rgb makes no
     * difference.
     */
    static int count(BufferedImage image, int rgb) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == (rgb & 0xffffff))
                    n++;
        return n;
    }

    @Test
    void openedFileBecomesSelectedTabThatDrawsAndCloseAllDisablesTheFileItems() throws Exception {
        RallaTia window = new RallaTia();
        DrawingPanel panel = open(window);

        JTabbedPane tabs = (JTabbedPane) window.getContentPane().getComponent(0);
        assertSame(panel, tabs.getSelectedComponent());
        assertEquals("koch.l", tabs.getTitleAt(tabs.getSelectedIndex()));

        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(Color.white);
        g.fillRect(0, 0, 200, 200);
        panel.getDrawingComponent().drawPicture(g, new Dimension(200, 200));
        // Over 100 black pixels on the white background show that something was drawn.
        assertTrue(count(image, Color.black.getRGB()) > 100);

        // Nová pravidla v témže panelu nahradí starou kreslicí komponentu.
        DrawingComponent first = panel.getDrawingComponent();
        // Loading rules into the same panel again must replace, not add to, what it shows.
        panel.setRules(new File(dir, "koch.l"), 2, 1);
        // Two children, with the drawing component at index 1, show that the old component was
        // swapped out rather than a third one added.
        assertEquals(2, panel.getComponentCount());
        assertSame(panel.getDrawingComponent(), panel.getComponent(1));
        assertTrue(first != panel.getDrawingComponent());

        // File is menu 0. Items 1 and 3 become disabled after removeAll, so their state follows
        // whether any tab is left.
        JMenu file = window.getJMenuBar().getMenu(0);
        assertTrue(file.getItem(1).isEnabled());
        tabs.removeAll();
        assertFalse(file.getItem(1).isEnabled());
        assertFalse(file.getItem(3).isEnabled());
    }

    @Test
    void saveImageWritesThePictureAndAppendsTheExtension() throws Exception {
        RallaTia window = new RallaTia();
        open(window);
        // saveImage is private, so reflection reaches it; its arguments are target file, format
        // name, width and height.
        Method saveImage = RallaTia.class.getDeclaredMethod("saveImage",
            File.class, String.class, int.class, int.class);
        saveImage.setAccessible(true);

        // 0 means success. The file is given without an extension, and the image appears as
        // vlocka.png, so the format name was appended.
        assertEquals(0, saveImage.invoke(window, new File(dir, "vlocka"), "png", 120, 90));

        BufferedImage saved = ImageIO.read(new File(dir, "vlocka.png"));
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
        int background = new DrawingPanel().getDefaultBackground().getRGB();
        // The corner is outside the snowflake, so it holds the panel's default background.
        assertEquals(background, saved.getRGB(0, 0));
        assertTrue(count(saved, Color.black.getRGB()) > 50);
        // Every pixel is either background or black, so the saved picture has no in-between
        // shades.
        assertEquals(120 * 90, count(saved, background) + count(saved, Color.black.getRGB()));
    }

    @Test
    void helpPageLoadsAndItsLinksHaveTargets() throws Exception {
        // setPage may load the page in the background; the latch is released by the "page"
        // property change and waits up to 20 seconds.
        JTextPane pane = new JTextPane();
        CountDownLatch loaded = new CountDownLatch(1);
        pane.addPropertyChangeListener("page", e -> loaded.countDown());
        pane.setPage(RallaTia.class.getResource("help/index.html"));
        assertTrue(loaded.await(20, TimeUnit.SECONDS));

        HTMLDocument doc = (HTMLDocument) pane.getDocument();
        assertEquals("Nápověda Rozmarného L-systému", doc.getProperty(Document.TitleProperty));
        Set<String> links = new HashSet<>();
        Set<String> names = new HashSet<>();
        // Collects every href, plus every anchor name written as "#name", so the two sets can be
        // compared.
        for (HTMLDocument.Iterator a = doc.getIterator(HTML.Tag.A); a.isValid(); a.next()) {
            Object href = a.getAttributes().getAttribute(HTML.Attribute.HREF);
            Object name = a.getAttributes().getAttribute(HTML.Attribute.NAME);
            if (href != null)
                links.add(href.toString());
            if (name != null)
                names.add("#" + name);
        }
        assertTrue(links.size() >= 4, links.toString());
        // There must be at least four links. Every link points to an anchor on the page, and every
        // anchor has a link to it.
        assertEquals(names, links);
    }
}
