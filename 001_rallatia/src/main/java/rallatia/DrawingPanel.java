package rallatia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel který dokáže vykreslit L-systém. Obsahuje všechny ovladací prvky pro
 * nastavení (zobrazení) L-systému.
 * 
 */

public class DrawingPanel extends javax.swing.JPanel {

    /** Seznam pravidel a základní parametry struktury */
    private Rules rules;

    /** Komponenta, která vykreslá L-systém */
    private DrawingComponent drawingComponent;

    /** Maximální hloubka pro rekurzi. */
    private int maxIterations = 10;

    /** Jméno hodnoty pro popisky kontrolního widgetu */
    private String iterationsName = "Počet iterací";

    /** Minimální úhel pro L-systém */
    private int minAngle = 0;

    /** Maximální úhel pro L-systém */
    private int maxAngle = 360;

    /** Jméno hodnoty pro popisky kontrolního widgetu */
    private String angleName = "Úhel";

    /** Barva panelu, která je zároveň i defaultní barvou panelu */
    private final Color defaultBackground = getBackground();

    /** Příznak zda se má vykreslovat barevné */
    private boolean colored = true;

    /** Kontrolní widget pro určení úhlu ve vykreslování L-systému */
    private javax.swing.JLabel angleLabel;

    /** Kontrolní widget pro určení úhlu ve vykreslování L-systému */
    private javax.swing.JPanel anglePanel;

    /** Kontrolní widget pro určení úhlu ve vykreslování L-systému */
    private javax.swing.JSlider angleSlider;

    /** Kontrolní widget pro nastavení barvy pozadiá */
    private javax.swing.JButton backgroundColorButton;

    /** Kontrolní widget pro vypínání/zapínání pozadí */
    private javax.swing.JCheckBox backgroundColorCheckBox;

    /** Kontrolní widget pro nastavení barvy pozadiá */
    private javax.swing.JPanel backgroundColorPanel;

    /**
     * Kontrolní widget pro nastavení základní barvy, ze které se odvozují
     * barvy čar
     */
    private javax.swing.JButton basicColorButton;

    /** Kontrolní widget pro vypínání/zapínání barevnosti otisku */
    private javax.swing.JCheckBox basicColorCheckBox;

    /** Kontrolní widget pro vypínání/zapínání barevnosti otisku */
    private javax.swing.JPanel basicColorPanel;

    /** Panel, který drží tlačítka */
    private javax.swing.JPanel buttonsPanel;

    /**
     * Vyskakovací nabídka pro výběr barev pozadí a základní barvy grafu
     * L-systému
     */
    private javax.swing.JColorChooser colorChooser;

    /** Kontrolní widget s popisky pro posuvník iterací */
    private javax.swing.JLabel iterationsLabel;

    /** Kontrolní widget pro počet generovaných iterací */
    private javax.swing.JPanel iterationsPanel;

    /** Kontrolní widget pro počet generovaných iterací */
    private javax.swing.JSlider iterationsSlider;

    /** Dialogové okno pro výběr barvy pozadí a základní barvy */
    private javax.swing.JOptionPane optionPane;

    /** Panel, který obsahuje ostatní ovladací kontrolní prvky */
    private javax.swing.JPanel optionsBar;

    /**
     * Posuvný panel, který obsahuje panel
     * <code>textPane</code>
     */
    private javax.swing.JScrollPane scrollPane;

    /**
     * Kontrolní prvek pro zobrazení zdrojové definice pravidel L-systému
     */
    private javax.swing.JButton showSourceButton;

    /** Panel, který drží posuvníky */
    private javax.swing.JPanel slidersPanel;

    /** Panel pro tlačítko 'Zdrojový kód' */
    private javax.swing.JPanel sourcePanel;

    /** Textové okno pro výpis zdrojové definice pravidel L-systému */
    private javax.swing.JTextPane textPane;

    /** Kontrolní widget s popisky pro posuvník s určením tloušťky čáry */
    private javax.swing.JLabel thicknessLabel;

    /**
     * Kontrolní widget pro určení tloušťky čáry ve vykreslování L-systému
     */
    private javax.swing.JPanel thicknessPanel;

    /**
     * Kontrolní widget pro určení tloušťky čáry ve vykreslování L-systému
     */
    private javax.swing.JSlider thicknessSlider;

    /**
     * Vytvoří nový panel, kde je nastaven maximální počet iterací na 10 a jméno
     * iterací nastaveno na "Počet iterací", maximální úhel nastaven na 360°,
     * minimální na 0° a jméno nastaveno na "Úhel", zobrazování L-systému nastaveno 
     * na barevné a barva pozadí defaultní
     */
    public DrawingPanel() {
        // All widgets are built with the default limits, so the iterations slider spans 0 to 10
        // and the angle slider spans 0 to 360.
        initComponents();
    }

    /**
     * Vytvoří nový panel, ve kterém je možné nastavit maximální počet iterací,
     * jméno iterací, minimální i maximální úhel stejně tak i jeho jméno
     * @param maxIterations maximální počet iterací
     * @param iterationsName jméno pro počet iterací v popiscích posuvníku počtu iterací
     * @param minAngle minimální úhel pro "zakroucení" větvení
     * @param maxAngle maximální úhel pro "zakroucení" větvení
     * @param angleName jméno pro posuvník úhlu
     */
    public DrawingPanel(int maxIterations, String iterationsName, int minAngle,
            int maxAngle, String angleName) {
        // Fields are assigned before initComponents, which reads them to size the sliders and
        // label them; assigning them afterwards would leave the default limits in the widgets.
        this.maxIterations = maxIterations;
        this.iterationsName = iterationsName;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        this.angleName = angleName;
        initComponents();
    }

    /**
     * Nastaví pro panel pravidla L-systému a vykreslí je s počtem iterací
     * 
     * @param file -
     *            soubor se zdrojovým kódem L-systému
     * @param nOfIterations -
     *            základní počet iterací
     * @param thickness -
     *            tloušťka vykreslované čáry
     * @throws RallaTiaException -
     *             chyba při načítání pravidel
     */
    public void setRules(File file, int nOfIterations, int thickness)
            throws RallaTiaException {
        // The rules start with black as the line colour and with the panel's starting background.
        // A new drawing component replaces the previous one, and the panel is laid out again.
        rules = new Rules(file, nOfIterations, thickness, Color.black,
                defaultBackground);
        if (drawingComponent != null) {
            remove(drawingComponent);
        }
        drawingComponent = new DrawingComponent(rules);
        add(drawingComponent, java.awt.BorderLayout.CENTER);
        revalidate();
        // Setting the sliders fires their change listeners, and those write the values back into
        // the rules that were just created. So rules must be assigned before these calls.
        iterationsSlider.setValue(nOfIterations);
        // The angle slider is clamped to minAngle..maxAngle, so an angle from the file outside
        // that range is changed by the slider's listener to the nearest bound.
        angleSlider.setValue(rules.getAngle());
        thicknessSlider.setValue(thickness);
        // The new rules follow both checkboxes, as their handlers would set them.
        rules.setColored(basicColorCheckBox.isSelected());
        setBackground(backgroundColorCheckBox.isSelected() ? rules.getBackground()
                : defaultBackground);
        repaint();
    }

    /**
     * Nastaví pro panel pravidla L-systému a vykreslí je s počtem iterací,
     * základní barvou čar a barvou pozadí
     * 
     * @param fileName -
     *            jméno souboru se zdrojovým kódem L-systému
     * @param nOfIterations -
     *            základní počet iterací
     * @param thickness -
     *            tloušťka vykreslované čáry
     * @param color -
     *            základní barva čar
     * @param background -
     *            barva pozadí
     * @throws RallaTiaException -
     *             chyba při načítání pravidel
     */
    public void setRules(String fileName, int nOfIterations, int thickness,
            Color color, Color background) throws RallaTiaException {
        // Same steps as the File variant, but the line colour and background come from the caller.
        rules = new Rules(fileName, nOfIterations, thickness, color, background);
        if (drawingComponent != null) {
            remove(drawingComponent);
        }
        drawingComponent = new DrawingComponent(rules);
        add(drawingComponent, java.awt.BorderLayout.CENTER);
        revalidate();
        iterationsSlider.setValue(nOfIterations);
        angleSlider.setValue(rules.getAngle());
        thicknessSlider.setValue(thickness);
        // The new rules follow both checkboxes, as their handlers would set them.
        rules.setColored(basicColorCheckBox.isSelected());
        setBackground(backgroundColorCheckBox.isSelected() ? rules.getBackground()
                : defaultBackground);
        repaint();
    }

    /**
     * Vrací aktuální komponentu, která vykresluje pravidla L-systému
     * 
     * @return drawingComponent -
     *         komponenta L-systému
     */
    public DrawingComponent getDrawingComponent() {
        // Null until setRules has succeeded once.
        return drawingComponent;
    }

    /**
     * Init komponent GUI pro panel L-systému a jeho nastavení
     */
    private void initComponents() {
        colorChooser = new javax.swing.JColorChooser();
        optionPane = new javax.swing.JOptionPane();
        scrollPane = new javax.swing.JScrollPane();
        textPane = new javax.swing.JTextPane();
        optionsBar = new javax.swing.JPanel();
        slidersPanel = new javax.swing.JPanel();
        iterationsPanel = new javax.swing.JPanel();
        iterationsLabel = new javax.swing.JLabel(iterationsName);
        // Range 0..maxIterations. The listeners dereference rules, which is null until setRules is
        // called, so any slider change before then throws a NullPointerException inside the
        // listener.
        iterationsSlider = new javax.swing.JSlider(0, maxIterations);
        anglePanel = new javax.swing.JPanel();
        angleSlider = new javax.swing.JSlider(minAngle, maxAngle);
        angleLabel = new javax.swing.JLabel(angleName);
        thicknessPanel = new javax.swing.JPanel();
        thicknessSlider = new javax.swing.JSlider();
        thicknessLabel = new javax.swing.JLabel();
        buttonsPanel = new javax.swing.JPanel();
        sourcePanel = new javax.swing.JPanel();
        showSourceButton = new javax.swing.JButton();
        basicColorPanel = new javax.swing.JPanel();
        basicColorCheckBox = new javax.swing.JCheckBox();
        basicColorButton = new javax.swing.JButton();
        backgroundColorPanel = new javax.swing.JPanel();
        backgroundColorCheckBox = new javax.swing.JCheckBox();
        backgroundColorButton = new javax.swing.JButton();

        // Black is only the chooser's starting colour; both colour buttons overwrite it from the
        // rules before opening the dialog.
        colorChooser.setColor(new Color(0, 0, 0));

        textPane.setEditable(false);
        scrollPane.setViewportView(textPane);

        setLayout(new BorderLayout());

        setPreferredSize(new Dimension(640, 74));

        getAccessibleContext().setAccessibleParent(this);

        optionsBar.setLayout(new BorderLayout());
        optionsBar.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

        slidersPanel.setLayout(new BoxLayout(slidersPanel, BoxLayout.X_AXIS));
        slidersPanel.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(new Insets(1, 5, 1, 5))));

        iterationsPanel.setLayout(new BorderLayout());
        iterationsPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 5)));

        iterationsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iterationsLabel.setToolTipText("Udává počet průchodů (iterací) danými pravidly.");
        iterationsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        iterationsLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        iterationsPanel.add(iterationsLabel, BorderLayout.NORTH);

        iterationsSlider.setMajorTickSpacing(1);
        iterationsSlider.setPaintLabels(true);
        iterationsSlider.setPaintTicks(true);
        iterationsSlider.setSnapToTicks(true);
        iterationsSlider.setToolTipText("Udává počet průchodů (iterací) danými pravidly.");
        // This fires no listener, since no listener is registered yet at this point.
        iterationsSlider.setValue(1);
        iterationsSlider.setMaximumSize(new Dimension(400, 24));
        iterationsSlider.setPreferredSize(new Dimension(60, 46));
        iterationsSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                iterationsSliderStateChanged(evt);
            }

        });
        iterationsPanel.add(iterationsSlider, BorderLayout.CENTER);
        slidersPanel.add(iterationsPanel);

        anglePanel.setLayout(new BorderLayout());
        anglePanel.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
        anglePanel.setPreferredSize(new Dimension(300, 2));

        angleSlider.setToolTipText("Umožňuje nastavit základní úhel pravidel.");
        // Ticks split the range into four parts, e.g. 0..360 gives a spacing of 90 (0, 90, 180,
        // 270, 360). Integer division truncates, and a range under 4 gives a spacing of 0.
        angleSlider.setMajorTickSpacing((maxAngle - minAngle) / 4);
        angleSlider.setPaintLabels(true);
        angleSlider.setPaintTicks(true);
        angleSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                angleSliderStateChanged(evt);
            }

        });
        anglePanel.add(angleSlider, BorderLayout.CENTER);

        angleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        angleLabel.setToolTipText("Umožňuje nastavit základní úhel pravidel.");
        angleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        anglePanel.add(angleLabel, BorderLayout.NORTH);
        slidersPanel.add(anglePanel);

        thicknessPanel.setLayout(new BorderLayout());
        thicknessPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 5)));
        
        thicknessSlider.setMajorTickSpacing(2);
        // The thickness range is fixed at 1..15 and does not depend on the constructor parameters.
        thicknessSlider.setMaximum(15);
        thicknessSlider.setMinimum(1);
        thicknessSlider.setMinorTickSpacing(2);
        thicknessSlider.setPaintLabels(true);
        thicknessSlider.setPaintTicks(true);
        thicknessSlider.setToolTipText("Zde je možné určit sílu tahu čáry.");
        thicknessSlider.setMaximumSize(new Dimension(400, 46));
        thicknessSlider.setPreferredSize(new Dimension(60, 46));
        thicknessSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                thicknessSliderStateChanged(evt);
            }

        });
        thicknessPanel.add(thicknessSlider, BorderLayout.CENTER);
        
        thicknessLabel.setHorizontalAlignment(SwingConstants.CENTER);
        thicknessLabel.setText("Síla tahu");
        thicknessLabel.setToolTipText("Zde je možné určit sílu tahu čáry.");
        thicknessLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        thicknessPanel.add(thicknessLabel, BorderLayout.NORTH);
        slidersPanel.add(thicknessPanel);
        optionsBar.add(slidersPanel, java.awt.BorderLayout.NORTH);

        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
        buttonsPanel.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(new Insets(1, 5, 1, 5))));
        
        showSourceButton.setText("Zdrojový kód");
        showSourceButton
                .setToolTipText("Zobrazí zdrojový kód s pravidly, která generují daný obrázek.");
        // Values above 1 lie outside the usual 0.0..1.0 alignment range.
        showSourceButton.setAlignmentX(3);
        showSourceButton.setHorizontalAlignment(SwingConstants.LEFT);
        showSourceButton.setHorizontalTextPosition(SwingConstants.LEFT);
        showSourceButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showSourceButtonActionPerformed(evt);
            }
        });
        sourcePanel.add(showSourceButton);
        buttonsPanel.add(sourcePanel);

        // Both checkboxes start selected, matching colored = true and the background taken from
        // the rules.
        basicColorCheckBox.setSelected(true);
        basicColorCheckBox
                .setToolTipText("Vypíná a zapíná barevnost čar obrázku.");
        basicColorCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        basicColorCheckBox.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                basicColorCheckBoxItemStateChanged(evt);
            }
        });
        basicColorPanel.add(basicColorCheckBox);

        basicColorButton.setText("Základní barva");
        basicColorButton
                .setToolTipText("Umožní vybrat si základní barvu, od které se bude odvozovat barva čar obrázku.");
        basicColorButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                basicColorButtonActionPerformed(evt);
            }
        });
        basicColorPanel.add(basicColorButton);
        buttonsPanel.add(basicColorPanel);

        backgroundColorCheckBox.setSelected(true);
        backgroundColorCheckBox.setToolTipText("Vypáná a zapíná barevnost pozadí.");
        backgroundColorCheckBox
                .addItemListener(new java.awt.event.ItemListener() {

                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                        backgroundColorCheckBoxItemStateChanged(evt);
                    }
                });
        backgroundColorPanel.add(backgroundColorCheckBox);

        backgroundColorButton.setText("Barva pozadí");
        backgroundColorButton.setToolTipText("Nastavuje barvu pozadí obrázku.");
        backgroundColorButton
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        backgroundColorButtonActionPerformed(evt);
                    }
                });
        backgroundColorPanel.add(backgroundColorButton);

        buttonsPanel.add(backgroundColorPanel);

        optionsBar.add(buttonsPanel, java.awt.BorderLayout.CENTER);

        add(optionsBar, java.awt.BorderLayout.NORTH);
    }

    // * * * Actions * * //

    /**
     * Pokud je tlačítko pro nastavení barvy pozadí povoleno, vrátí true,
     * jinak vrátí false.
     * @return informace o stavu enable tlačítka pro nastavení barvy pozadí
     */
    public boolean isBackgroundColorButtonEnabled() {
        return backgroundColorButton.isEnabled();
    }

    /**
     * Vrátí základní barvu pozadí, která se nastavuje při inicializaci třídy.
     * @return základní barva pozadí
     */
    public Color getDefaultBackground() {
        return defaultBackground;
    }

    /**
     * Obsluha kontrolního widgetu ==> checkbox - zruší/zapne barvu pozadí
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void backgroundColorCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // Turning the background off only switches the panel back to its starting colour; the
        // chosen colour stays in the rules and comes back when the box is selected again.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            backgroundColorButton.setEnabled(false);
            setBackground(defaultBackground);
            repaint();
        } else {
            backgroundColorButton.setEnabled(true);
            setBackground(rules.getBackground());
            repaint();
        }
    }

    /**
     * Obsluha kontrolního widgetu ==> button - nastaví barvu pozadí
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void backgroundColorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser opens on the current background, and only OK stores the choice; cancelling
        // or closing leaves the rules unchanged.
        colorChooser.setColor(rules.getBackground());
        int returnValue = optionPane.showConfirmDialog(this, colorChooser,
                "Barva pozadí", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (returnValue == JOptionPane.OK_OPTION) {
            rules.setBackground(colorChooser.getColor());
            setBackground(rules.getBackground());
            repaint();
        }
    }

    /**
     * Obsluha kontrolního widgetu ==> button - nastaví základní barvu
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void basicColorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The rules keep the colour as an HSBColor, so it is converted to RGB for the chooser and
        // wrapped back into an HSBColor on OK.
        colorChooser.setColor(rules.getColor().toRGBColor());
        int returnValue = optionPane.showConfirmDialog(this, colorChooser,
                "Základní barva", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (returnValue == JOptionPane.OK_OPTION) {
            rules.setColor(new HSBColor(colorChooser.getColor()));
            repaint();
        }
    }

    /**
     * Obsluha kontrolního widgetu ==> checkbox - zruší/zapne zobrazování barev
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void basicColorCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // Both branches change the button state and the rules' colour flag together, so the button
        // is enabled exactly when coloured drawing is on.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            basicColorButton.setEnabled(false);
            rules.setColored(false);
            repaint();
        } else {
            rules.setColored(true);
            basicColorButton.setEnabled(true);
            repaint();
        }
    }

    /**
     * Obsluha kontrolního widgetu ==> slider - nastaví tloušťku čáry
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void thicknessSliderStateChanged(javax.swing.event.ChangeEvent evt) {
        rules.setThickness(thicknessSlider.getValue());
        repaint();
    }

    /**
     * Obsluha kontrolního widgetu ==> slider - nastaví standardní úhel
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void angleSliderStateChanged(ChangeEvent evt) {
       // A failure while recomputing from the new angle is shown in a dialog; the slider still
       // keeps the new value.
       try {
            rules.setAngle(angleSlider.getValue());
            repaint();
        } catch (RallaTiaException ve) {
            optionPane.showMessageDialog(this, ve.getMessage(),
                    "Zdrojový soubor je chybný.", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** 
     * Obsluha kontrolního widgetu ==> slider - nastaví maximální počet iterací
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void iterationsSliderStateChanged(ChangeEvent evt) {
        // Same handling as for the angle: an error is reported, and the slider position is not
        // reset.
        try {
            rules.setNumberOfIterations(iterationsSlider.getValue());
            repaint();
        } catch (RallaTiaException ve) {
            optionPane.showMessageDialog(this, ve.getMessage(),
                    "Zdrojový soubor je chybný.", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Obsluha kontrolního widgetu ==> button 'Zdrojový kód' - zobrazení zdroje
     * souboru s pravidly pro zadaný obrázek
     * 
     * @param evt
     *            událost kontrolního widgetu
     */
    private void showSourceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // The text pane is refilled from the source on every click, so it always shows the
            // current file. An I/O failure shows a fixed message without the file name.
            textPane.read(rules.getSourceReader(), null);
            optionPane.showConfirmDialog(this, scrollPane,
                    "Pravidla L-systému -- " + rules.getFileName(),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
        } catch (IOException ioe) {
            optionPane.showMessageDialog(this,
                    "Došlo k chybě vstupně výstupních operací.",
                    "Chyba V/V operací", JOptionPane.ERROR_MESSAGE);
        } catch (RallaTiaException rlse) {
            rlse.showErrorMessage(this);
        }
    }
}
