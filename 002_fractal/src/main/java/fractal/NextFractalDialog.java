/*
 * Second modal dialog of "New fractal": builds the colour palette with a JColorChooser and takes
 * the per-iteration red, green and blue increments. showDialog clears the ok flag, blocks while the
 * dialog is visible and returns whether Draw closed it. Colouring by roots (mode 0) takes one
 * colour per root, up to the degree, and roots left without a colour stay black; the other modes
 * take one colour, the base that the increments step from. Draw stays disabled while the palette
 * is empty, since makeFractalImage reads its first colour.
 */
package fractal;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class NextFractalDialog extends JDialog {

    private List<Color> listOfColor;
    private int maxColors;
    private int red;
    private int green;
    private int blue;
    /**
     * Set to true only by the Draw handler; showDialog clears it before each display.
     */
    private boolean ok;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;

    public NextFractalDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Mode 0 lets the user pick up to degree colours, the other modes one.
     */
    public boolean showDialog(int degree, int mode) {
        maxColors = mode == 0 ? degree : 1;
        updateColorCount();
        ok = false;
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return ok;
    }

    private void initComponents() {

        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();

        setTitle("Colors");

        jButton3.setText("Add color");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel2.setText("Red increment:");

        jTextField1.setText("10");

        jLabel3.setText("Green increment:");

        jTextField2.setText("5");

        jLabel4.setText("Blue increment:");

        jTextField3.setText("0");

        jButton1.setText("Draw");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        // Cancel only hides the dialog; ok stays false.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jButton3).addPreferredGap(LayoutStyle.RELATED).add(jLabel1)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jLabel3).add(jLabel4)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jTextField1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).add(jTextField2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).add(jTextField3, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jButton2, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButton1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButton3).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel3).add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 20, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButton1).add(jButton2)).addContainerGap()));

        // Sized for the longest count text, which showDialog sets.
        jLabel1.setText("Colors: 00 of 00");
        pack();
    }

    private void updateColorCount() {
        jLabel1.setText("Colors: " + listOfColor.size() + " of " + maxColors);
        jButton3.setEnabled(listOfColor.size() < maxColors);
        jButton1.setEnabled(!listOfColor.isEmpty());
    }

    /**
     * A closed or cancelled colour chooser adds nothing.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Color color = JColorChooser.showDialog(this, "Color " + (listOfColor.size() + 1), Color.WHITE);
        if (color != null) {
            listOfColor.add(color);
            updateColorCount();
        }
    }

    /**
     * A field that fails to parse is only printed, and the increments after it keep their old
     * values.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            red = Integer.parseInt(jTextField1.getText());
            green = Integer.parseInt(jTextField2.getText());
            blue = Integer.parseInt(jTextField3.getText());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        ok = true;
        setVisible(false);
    }

    public void setListOfColor(List<Color> listOfColor) {
        this.listOfColor = listOfColor;
    }

    public List<Color> getListOfColor() {
        return listOfColor;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
