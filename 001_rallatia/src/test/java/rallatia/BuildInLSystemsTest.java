/*
 * Opens every built-in picture, one after another, in one main window. After each, it checks that
 * a new tab was added and selected, and that the tab's drawing component paints something visible
 * onto a white 300×200 image.
 */
package rallatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class BuildInLSystemsTest {

    @Test
    @Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void everyBuiltInPictureOpensItsTabAndDraws() {
        List<Consumer<RallaTia>> pictures = List.of(BuildInLSystems::koch,
            BuildInLSystems::quatro, BuildInLSystems::veronica, BuildInLSystems::asteraceae,
            BuildInLSystems::apiaceae, BuildInLSystems::tamarix, BuildInLSystems::malus,
            BuildInLSystems::sorbus, BuildInLSystems::ilex, BuildInLSystems::unobedientSquare,
            BuildInLSystems::petulantia);
        RallaTia window = new RallaTia();
        // The tabbed pane is taken as the first component of the content pane.
        JTabbedPane tabs = (JTabbedPane) window.getContentPane().getComponent(0);

        for (int i = 0; i < pictures.size(); i++) {
            pictures.get(i).accept(window);
            // Tabs are never closed between pictures, so after picture i there are i + 1 of them.
            assertEquals(i + 1, tabs.getTabCount());

            DrawingPanel panel = (DrawingPanel) tabs.getSelectedComponent();
            BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setPaint(Color.white);
            g.fillRect(0, 0, 300, 200);
            panel.getDrawingComponent().drawPicture(g, new Dimension(300, 200));
            // At least 100 of the 60 000 pixels must differ from white; the tab title names the
            // picture that failed.
            assertTrue(RallaTiaTest.count(image, Color.white.getRGB()) < 300 * 200 - 100,
                tabs.getTitleAt(i));
        }
    }
}
