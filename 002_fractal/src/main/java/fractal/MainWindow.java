/*
 * Main frame that turns dialog input into a rendered Newton fractal. "New fractal" shows two modal
 * dialogs in turn, and only if both are confirmed does makeFractalImage build a Fractal, map each
 * pixel of the drawing area to a complex point and colour it by root, by iteration count or by
 * both. The finished image is kept by DrawingArea, which "Save as" later writes out as JPEG. The
 * Size menu resizes frame and drawing area together, which sets the pixel dimensions of the next
 * render.
 */
package fractal;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

public class MainWindow extends JFrame {

    /**
     * Both dialogs are created once and reused for every run, so the values entered last time
     * remain in them.
     */
    private NewFractalDialog dialog;
    private NextFractalDialog nextFractalDialog;
    private DrawingArea drawingArea;
    private JCheckBoxMenuItem jCheckBoxMenuItem1;
    private JCheckBoxMenuItem jCheckBoxMenuItem2;
    private JCheckBoxMenuItem jCheckBoxMenuItem3;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;

    /**
     * The dialogs are built after the components with this frame as owner; being modal, their
     * showDialog calls block until closed.
     */
    public MainWindow() {
        initComponents();
        dialog = new NewFractalDialog(this, true);
        nextFractalDialog = new NextFractalDialog(this, true);

    }

    private void initComponents() {

        drawingArea = new DrawingArea();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenu3 = new JMenu();
        jCheckBoxMenuItem1 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem2 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem3 = new JCheckBoxMenuItem();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Newton Fractal");

        // The drawing area gets a preferred size of 469 by 394 that may grow to Short.MAX_VALUE;
        // pack() at the end sizes the frame from it.
        GroupLayout drawingAreaLayout = new GroupLayout(drawingArea);
        drawingArea.setLayout(drawingAreaLayout);
        drawingAreaLayout.setHorizontalGroup(
                drawingAreaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 469, Short.MAX_VALUE));
        drawingAreaLayout.setVerticalGroup(
                drawingAreaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 394, Short.MAX_VALUE));

        jMenu1.setText("File");

        jMenuItem1.setText("New fractal");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem3.setText("Save as");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);

        jMenuItem4.setText("Quit");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem4);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Window");

        jMenu3.setText("Size");

        jCheckBoxMenuItem1.setText("Small");
        jCheckBoxMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem1ActionPerformed(evt);
            }
        });
        jMenu3.add(jCheckBoxMenuItem1);

        jCheckBoxMenuItem2.setText("Medium");
        jCheckBoxMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem2ActionPerformed(evt);
            }
        });
        jMenu3.add(jCheckBoxMenuItem2);

        jCheckBoxMenuItem3.setText("Large");
        jCheckBoxMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem3ActionPerformed(evt);
            }
        });
        jMenu3.add(jCheckBoxMenuItem3);

        jMenu2.add(jMenu3);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(drawingArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(drawingArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        pack();
    }

    /**
     * The three size items behave as one group: the chosen item is disabled so it cannot be picked
     * again, and the other two are re-enabled and unselected. The new size applies to the next
     * render, because makeFractalImage reads the drawing area's current width and height.
     */
    private void jCheckBoxMenuItem3ActionPerformed(ActionEvent evt) {
        jCheckBoxMenuItem1.setEnabled(true);
        jCheckBoxMenuItem2.setEnabled(true);

        jCheckBoxMenuItem1.setSelected(false);
        jCheckBoxMenuItem2.setSelected(false);

        jCheckBoxMenuItem3.setEnabled(false);

        setSize(800, 700);
        drawingArea.setSize(800, 700);
    }

    /**
     * Same pattern as the Large item, with 550 by 500.
     */
    private void jCheckBoxMenuItem2ActionPerformed(ActionEvent evt) {
        jCheckBoxMenuItem1.setEnabled(true);
        jCheckBoxMenuItem3.setEnabled(true);

        jCheckBoxMenuItem1.setSelected(false);
        jCheckBoxMenuItem3.setSelected(false);

        jCheckBoxMenuItem2.setEnabled(false);

        setSize(550, 500);
        drawingArea.setSize(550, 500);
    }

    /**
     * Same pattern as the Large item, with 400 by 350.
     */
    private void jCheckBoxMenuItem1ActionPerformed(ActionEvent evt) {

        jCheckBoxMenuItem2.setEnabled(true);
        jCheckBoxMenuItem3.setEnabled(true);

        jCheckBoxMenuItem2.setSelected(false);
        jCheckBoxMenuItem3.setSelected(false);

        jCheckBoxMenuItem1.setEnabled(false);

        setSize(400, 350);
        drawingArea.setSize(400, 350);
    }

    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        // Ends the whole JVM with status 0, not just this window.
        System.exit(0);

    }

    /**
     * An IOException from creating or writing the file, or saving before anything was drawn, is
     * printed and the user is told that the file wasn't saved.
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt) {
        try {
            saveAs();
        } catch (IOException | IllegalArgumentException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "File wasn't saved.");
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {

        // The palette is reset to an empty list before each run, so colours chosen in an earlier
        // run do not carry over.
        nextFractalDialog.setListOfColor(new ArrayList<Color>(0));
        dialog.setLocationRelativeTo(this);
        // showDialog returns true only when Next was pressed; the degree and colour mode just
        // entered are then handed to the second dialog, and nothing is drawn unless both dialogs
        // confirm.
        if (dialog.showDialog()) {
            if (nextFractalDialog.showDialog(dialog.getDegree(), dialog.getMode())) {

                BufferedImage image = makeFractalImage(dialog.getDegree(), dialog.getMaxiter(), dialog.getOffsetX(),
                        dialog.getOffsetY(), dialog.getScale(), dialog.getMode(), dialog.getDegreeIm(), nextFractalDialog.getListOfColor(), nextFractalDialog.getRed(), nextFractalDialog.getGreen(), nextFractalDialog.getBlue());
                drawingArea.setImage(image);
                drawingArea.repaint();
            }
        }
    }

    /**
     * Builds the image at the drawing area's current size, one Fractal per call, and returns it
     * after also storing it in the drawing area row by row. Mode 0 colours by root index through
     * the palette, mode 1 by iteration count, and mode 2 by iteration count darkened per root. A
     * nonzero cIm switches every pixel to getValueC with iteration colouring.
     */
    private BufferedImage makeFractalImage(int c, int maxiter, double offsetX,
            double offsetY, double scale, int mode, int cIm, List<Color> palette, int redC, int greenC, int blueC) {

        int height = drawingArea.getHeight();
        int width = drawingArea.getWidth();

        // Stays black in mode 0, where it colours pixels that found no root; modes 1 and 2
        // overwrite it with the first palette colour.
        Color color = Color.BLACK;
        Fractal fractal = new Fractal(c, maxiter, cIm);

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // pixels are iterated by row
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // Pixel to plane mapping: with i = 10, offsetX = -200 and scale = 0.01, x = (10 -
                // 200) · 0.01 = -1.9. With the dialog defaults of offset 0 and scale 1, pixel (i,
                // j) maps to the point (i, j).
                double x = (i + offsetX) * scale;
                double y = (j + offsetY) * scale;

                // getValue depends on the roots the Fractal constructor fills only when cIm is
                // zero, which is why this branch is tied to cIm == 0.
                if (cIm == 0) { //classical fractal
                    Integer[] values = fractal.getValue(x, y);
                    if (mode == 0) {
                        // An index of -1 (no root found) or one beyond the palette, such as root 2
                        // with only two colours, falls back to black.
                        if (values[1] >= 0 && values[1] < palette.size()) {
                            image.setRGB(i, j, palette.get(values[1]).getRGB());
                        } else {
                            image.setRGB(i, j, color.getRGB());
                        }
                    }

                    if (mode == 1) {
                        // Modes 1 and 2 read the first palette colour, so they need a palette with
                        // at least one entry.
                        color = palette.get(0);
                        int red = color.getRed();
                        int green = color.getGreen();
                        int blue = color.getBlue();

                        int it = values[0];
                        // Each channel starts at the base colour and steps by its increment per
                        // iteration, wrapping at 256: base red 100, 20 iterations and redC 10 give
                        // (100 + 200) % 256 = 44. With non-negative base and increments the result
                        // stays within 0..255.
                        red = (red + it * redC) % 256;
                        green = (green + it * greenC) % 256;
                        blue = (blue + it * blueC) % 256;

                        // Packs the channels as 0xRRGGBB, the layout TYPE_INT_RGB expects.
                        int colorInt = red << 16 | green << 8 | blue;
                        image.setRGB(i, j, colorInt);
                    }
                    if (mode == 2) { //= combine both
                        color = palette.get(0);
                        int red = color.getRed();
                        int green = color.getGreen();
                        int blue = color.getBlue();

                        //create the colour according to iteration
                        int it = values[0];
                        red = (red + it * redC) % 256;
                        green = (green + it * greenC) % 256;
                        blue = (blue + it * blueC) % 256;

                        //divide area into sectors
                        int podil = (it / c) * c;
                        podil = podil < 1 ? 1 : podil;
                        // Root index modulo 8 chooses which channels are halved: 0 red, 1 green, 2
                        // blue, 3 red and blue, 4 red and green, 5 green and blue, 6 all three, 7
                        // none, repeating every eight roots. A root index of -1 gives -1 % 8 == -1
                        // in Java, so it matches no branch and keeps the undarkened iteration
                        // colour.
                        if (values[1] % 8 == 0) {
                            red = red / 2;
                        } else if (values[1] % 8 == 1) {
                            green = green / 2;
                        } else if (values[1] % 8 == 2) {
                            blue = blue / 2;
                        } else if (values[1] % 8 == 3) {
                            red = red / 2;
                            blue = blue / 2;
                        } else if (values[1] % 8 == 4) {
                            red = red / 2;
                            green = green / 2;
                        } else if (values[1] % 8 == 5) {
                            blue = blue / 2;
                            green = green / 2;
                        } else if (values[1] % 8 == 6) {
                            red = red / 2;
                            green = green / 2;
                            blue = blue / 2;
                        } else if (values[1] % 8 == 7) {
                        }

                        int colorInt = red << 16 | green << 8 | blue;
                        image.setRGB(i, j, colorInt);
                    }

                } else {
                    Double[] values = fractal.getValueC(x, y);
                    // With degree 0 the palette is skipped and blue is used as the base colour.
                    if (c != 0) {
                        color = palette.get(0);
                    } else {
                        color = Color.BLUE;
                    }
                    int red = color.getRed();
                    int green = color.getGreen();
                    int blue = color.getBlue();

                    // The iteration count comes back as a Double and is truncated to int here.
                    int it = values[0].intValue();
                    red = (red + it * redC) % 256;
                    green = (green + it * greenC) % 256;
                    blue = (blue + it * blueC) % 256;

                    int colorInt = red << 16 | green << 8 | blue;
                    image.setRGB(i, j, colorInt);
                }

            }
            // After every row the partial image is stored and painted straight onto the drawing
            // area's Graphics, so rows show up while the loop is still running instead of waiting
            // for a repaint.
            drawingArea.setImage(image);
            Graphics graphics = drawingArea.getGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
        }

        return image;
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainWindow().setVisible(true);
            }
        });
    }

    /**
     * Asks for a file and writes the current image to it as JPEG. A null selection is treated like
     * a cancel.
     */
    public void saveAs() throws IOException {
        JFileChooser ch = new JFileChooser();
        if (ch.showSaveDialog(this) == JFileChooser.APPROVE_OPTION
                && ch.getSelectedFile() != null) {
            File f = ch.getSelectedFile();

            // Ensure .jpg extension
            if (!f.getPath().endsWith(".jpg")) {
                f = new File(f.getPath() + ".jpg");
            }

            // Confirm overwrite
            if (!f.exists()) {
                if (!f.createNewFile()) {
                    JOptionPane.showMessageDialog(this, "File wasn't saved.");
                    return;
                }
            } else {
                String msg = "Fife exists. Overwrite?";
                if (JOptionPane.showConfirmDialog(this, msg) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            doSave(f);
        }
    }

    /**
     * Writes whatever image the drawing area holds at the moment of saving, encoded as JPEG.
     */
    private void doSave(File f) throws IOException {
        BufferedImage img = drawingArea.getImage();
        ImageIO.write(img, "jpg", f);
    }
}
