/*
 * Draws an axiom of two F steps with a colour change between them, then reads the colour of each
 * segment. It compares them with HSB shifts of a base colour, with colouring on and off.
 */
package rallatia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrawingComponentTest {

    @TempDir
    Path dir;

    private static final Color BASE = new Color(200, 50, 0);

    /**
     * Nakreslí dvě vodorovné úsečky oddělené změnou barvy a vrátí barvu první a druhé z nich.
     */
    private int[] draw(String change, boolean colored) throws Exception {
        // The rule F=F leaves the axiom as it is, so only the change between the two F's decides
        // the second segment's colour.
        Path file = Files.writeString(dir.resolve("c.l"),
            "ANGLE 90\nAXIOM F" + change + "F\nF=F\n");
        Rules rules = new Rules(file.toFile(), 0, 3, BASE, Color.white);
        rules.setColored(colored);
        BufferedImage image = new BufferedImage(220, 120, BufferedImage.TYPE_INT_RGB);
        new DrawingComponent(rules).drawPicture(image.createGraphics(), new Dimension(220, 120));
        // The two sampled points are on the first and second segment; & 0xffffff drops the alpha
        // byte.
        return new int[] {image.getRGB(50, 60) & 0xffffff, image.getRGB(160, 60) & 0xffffff};
    }

    /**
     * Expected colour: the base turned into HSB, shifted by the deltas, turned back and stripped
     * of alpha. For example, H100 matches a hue delta of 0.1.
     */
    private static int hsb(float dh, float ds, float db) {
        float[] v = Color.RGBtoHSB(BASE.getRed(), BASE.getGreen(), BASE.getBlue(), null);
        return Color.HSBtoRGB(v[0] + dh, v[1] + ds, v[2] + db) & 0xffffff;
    }

    @Test
    void colourChangesSetThePenAndColouringOffDrawsBlack() throws Exception {
        int base = BASE.getRGB() & 0xffffff;

        assertEquals(base, draw(">H100", true)[0]);
        assertEquals(hsb(0.1f, 0, 0), draw(">H100", true)[1]);
        assertEquals(hsb(0, -0.2f, 0), draw("<S200", true)[1]);
        // Jas 0.784 + 0.3 přeteče přes 1 a vrátí se na 0.084.
        assertEquals(hsb(0, 0, 0.3f - 1), draw(">B300", true)[1]);
        // A change with no letter works on the packed RGB value: 0xc83200 + 255 = 0xc832ff, and
        // 0xc83200 − 1 = 0xc831ff.
        assertEquals(0xc832ff, draw(">255", true)[1]);
        assertEquals(0xc831ff, draw("<1", true)[1]);

        // With colouring off, both segments are black (0), whatever the change says.
        int[] black = draw(">H100", false);
        assertEquals(0, black[0]);
        assertEquals(0, black[1]);
    }
}
