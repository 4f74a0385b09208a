/*
 * Modal dialog that collects the numeric settings for a new fractal: degree, an imaginary part,
 * iteration limit, offsets, scale and colour mode. showDialog clears the ok flag, blocks while the
 * dialog is visible and returns whether Next closed it. The Next handler parses the text fields
 * into the fields that MainWindow reads through the getters. Losing focus on the imaginary-part
 * field forces iteration colouring while that part is nonzero.
 */
package fractal;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class NewFractalDialog extends JDialog {

    /**
     * The numeric fields hold the last parsed values; they change only in the constructor and in
     * the Next handler, never while the user types.
     */
    private int degree;
    private int degreeIm;
    private int maxiter;
    private double offsetX;
    private double offsetY, scale;
    /**
     * Set to true only by the Next handler; showDialog clears it before each display.
     */
    private boolean ok;
    private Color[] colorSet;
    private int mode;
    private NextFractalDialog nextFractalDialog;
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;

    /**
     * These fields start with the values the text fields show and keep them until Next parses the
     * text fields; degreeIm and the offsets are 0 by default. The combo box starts on index 0,
     * roots.
     */
    public NewFractalDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setDegree(3);
        setMaxiter(255);
        setScale(1);
        jComboBox1.setSelectedIndex(0);
        jLabel7.setVisible(true);
        jLabel8.setVisible(true);
    }

    /**
     * ok is cleared first so that Cancel or closing the window yields false. Because the dialog is
     * modal, setVisible(true) does not return until a button handler hides it.
     */
    public boolean showDialog() {
        ok = false;
        setVisible(true);
        return ok;
    }

    private void initComponents() {

        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel2 = new JLabel();
        jTextField3 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField4 = new JTextField();
        jLabel5 = new JLabel();
        jTextField5 = new JTextField();
        jLabel6 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jTextField6 = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();

        setTitle("New Fractal");

        jButton1.setText("Next");

        // Next runs its handler however the button is activated, by mouse or by keyboard.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        // Cancel only hides the dialog; ok stays false.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel1.setText("Degree:");

        jTextField1.setText("3");

        jTextField2.setText("255");

        jLabel2.setText("Max iterations:");

        jTextField3.setText("0");

        jLabel3.setText("Offset x:");

        jLabel4.setText("Offset y:");

        jTextField4.setText("0");

        jLabel5.setText("Scale:");

        jTextField5.setText("1");

        jLabel6.setText("Color according:");

        // The selected index becomes the mode: 0 colours by root, 1 by iteration count and 2
        // combines both, matching the branches in MainWindow.makeFractalImage.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]{"roots", "iterations", "combined"}));

        // Field for the imaginary part, degreeIm. Of its four listeners only the focus listener
        // has any effect; the property, input-method and key handlers are empty.
        jTextField6.setText("0");
        jTextField6.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jTextField6PropertyChange(evt);
            }
        });
        jTextField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField6FocusLost(evt);
            }
        });
        jTextField6.addInputMethodListener(new InputMethodListener() {
            public void caretPositionChanged(InputMethodEvent evt) {
            }

            public void inputMethodTextChanged(InputMethodEvent evt) {
                jTextField6InputMethodTextChanged(evt);
            }
        });
        jTextField6.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField6KeyTyped(evt);
            }
        });

        jLabel7.setText("+");

        jLabel8.setText("i");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jButton2, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButton1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED)).add(layout.createSequentialGroup().add(jLabel3).add(41, 41, 41))).add(layout.createSequentialGroup().add(jLabel4).add(41, 41, 41))).add(layout.createSequentialGroup().add(jLabel5).add(54, 54, 54))).add(jLabel6)).add(5, 5, 5).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jTextField5).add(jTextField4).add(jTextField3).add(jTextField2).add(jTextField1, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jLabel7).addPreferredGap(LayoutStyle.RELATED).add(jTextField6, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(jLabel8).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel7).add(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel8)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel3).add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel5).add(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel6).add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 57, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButton1).add(jButton2)).addContainerGap()));

        pack();
    }

    private void jTextField6KeyTyped(KeyEvent evt) {

    }

    private void jTextField6InputMethodTextChanged(InputMethodEvent evt) {

    }

    /**
     * Any text other than exactly "0", including "00" or " 0", selects iteration colouring and
     * locks the combo box, since a nonzero imaginary part is always drawn by iteration in
     * MainWindow. Returning to "0" from such text resets the mode to roots and unlocks it; leaving
     * "0" unchanged keeps the chosen mode.
     */
    private void jTextField6FocusLost(FocusEvent evt) {
        if (!jTextField6.getText().equals("0")) {
            jComboBox1.setSelectedIndex(1);
            jComboBox1.setEnabled(false);
        } else {
            if (!jComboBox1.isEnabled()) {
                jComboBox1.setSelectedIndex(0);
            }
            jComboBox1.setEnabled(true);
        }
        jComboBox1.repaint();
    }

    private void jTextField6PropertyChange(PropertyChangeEvent evt) {
        
    }

    /**
     * Leaves ok false, so showDialog returns false and MainWindow draws nothing.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Fields are parsed in order. If one fails to parse, the exception is only printed and the
     * dialog stays open with ok false, so the user can correct the field; only when every field
     * parses is ok set to true and the dialog closed.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            setDegree(Integer.parseInt(jTextField1.getText()));
            setMaxiter(Integer.parseInt(jTextField2.getText()));
            setOffsetX(Double.parseDouble(jTextField3.getText()));
            setOffsetY(Double.parseDouble(jTextField4.getText()));
            setScale(Double.parseDouble(jTextField5.getText()));
            setMode(jComboBox1.getSelectedIndex());
            setDegreeIm(Integer.parseInt(jTextField6.getText()));

            ok = true;
            setVisible(false);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the dialog on its own, for trying it out, on the event dispatch thread with a
     * throwaway JFrame as owner.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new NewFractalDialog(new JFrame(), true).setVisible(true);
            }
        });
    }

    /**
     * Used by MainWindow as the exponent c of z^c - 1, and therefore as the number of roots.
     */
    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getMaxiter() {
        return maxiter;
    }

    public void setMaxiter(int maxiter) {
        this.maxiter = maxiter;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Multiplies the offset pixel coordinates in MainWindow, so a smaller value zooms in.
     */
    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setColorSet(Color[] c) {
        colorSet = c;
    }

    public Color[] getColorSet() {
        return colorSet;
    }

    /**
     * Stores the combo box index: 0 roots, 1 iterations, 2 combined.
     */
    public void setMode(int i) {
        mode = i;
    }

    public int getMode() {
        return mode;
    }

    /**
     * A nonzero value makes MainWindow use getValueC for every pixel instead of root matching.
     */
    public int getDegreeIm() {
        return degreeIm;
    }

    public void setDegreeIm(int degreeIm) {
        this.degreeIm = degreeIm;
    }
}
