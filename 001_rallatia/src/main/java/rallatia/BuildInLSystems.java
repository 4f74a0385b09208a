/*
 * Each built-in example follows one recipe. It builds a DrawingPanel from fixed numbers and
 * labels, then loads the named rule file into it with setRules, passing two integers and two
 * colours. Finally it hands the panel to the parent window under a display title, and the parent
 * adds and selects it. setRules runs before the panel reaches the parent, so if loading throws
 * RallaTiaException, the panel is never added and the error is shown over the parent instead. The
 * methods are static and share no state.
 */
package rallatia;

import java.awt.Color;

/**
 * Uloží vzorové příklady L-systémů a vytvoří panel korespondující s daným L-systémem.
 */

public class BuildInLSystems
{
    public static void petulantia(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(4, "Věk",
            0, 360, "Den v roce");

        // The rule file is given as a path relative to the RallaTia class, so Rules finds it as
        // the classpath resource rallatia/l/petulantia.l.
        String sourceFileName = "l/petulantia.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 2, 1,
                new Color(0x33, 0x66, 0x00),
                new Color(0xcc, 0xcc, 0xff));
    
            parent.addDrawingPanelAndSelectIt("housenka Petulantia", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            // Only RallaTiaException is caught; the panel built above is simply dropped.
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * Same 0 to 360 constructor bounds as petulantia, but setRules gets 3 and 3 instead of 2 and
     * 1.
     */
    public static void unobedientSquare(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(4, "Vyspělost",
            0, 360, "Míra neposlušnosti");

        String sourceFileName = "l/unobedientSquare.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 3, 3,
                new Color(0x33, 0x00, 0xff),
                new Color(0xff, 0xe0, 0xff));
    
            parent.addDrawingPanelAndSelectIt("neposlušný čtverec", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }

    /**
     * Again bounds 0 and 360 with first constructor argument 4; setRules gets 2 and 3.
     */
    public static void veronica(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(4, "Jemnost",
            0, 360, "Blízkost Slunci");

        String sourceFileName = "l/veronica.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 2, 3,
                new Color(0xff, 0x33, 0x33),
                new Color(0xff, 0xcc, 0xcc));
    
            parent.addDrawingPanelAndSelectIt("vločka Veronika", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }    
    
    /**
     * The only example with a negative lower constructor bound, giving a range from -20 to 20 that
     * is symmetric about zero. Its first constructor argument is 5.
     */
    public static void ilex(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(5, "Stáří",
            -20, 20, "Síla a směr větru");

        String sourceFileName = "l/ilex.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 3, 1,
                new Color(0x0f, 0x30, 0x02),
                new Color(0xc3, 0xf5, 0xf5));
    
            parent.addDrawingPanelAndSelectIt("cesmína (Ilex) ve větru",
                newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * sorbus, malus, tamarix and apiaceae all pass bounds 6 and 25 with the same label. They
     * differ in the first constructor number and the setRules integers.
     */
    public static void sorbus(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(6, "Stáří",
            6, 25, "Sklon větví");

        String sourceFileName = "l/sorbus.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 4, 1,
                new Color(0xed, 0x58, 0x05),
                new Color(0x31, 0x3e, 0x35));
    
            parent.addDrawingPanelAndSelectIt("jeřáb (Sorbus)", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }

    /**
     * Uses 8, the largest first constructor argument of these examples, and passes 5 and 2 to
     * setRules.
     */
    public static void malus(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(8, "Stáří",
            6, 25, "Sklon větví");

        String sourceFileName = "l/malus.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 5, 2,
                new Color(0x99, 0x00, 0x00),
                new Color(0xcc, 0xff, 0xff));
    
            parent.addDrawingPanelAndSelectIt("jabloň (Malus)", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * Its numbers match ilex (5 for the constructor, 3 and 1 for setRules), except that the bounds
     * are 6 and 25 instead of -20 and 20.
     */
    public static void tamarix(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(5, "Stáří",
            6, 25, "Sklon větví");

        String sourceFileName = "l/tamarix.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 3, 1,
                new Color(0x33, 0x66, 0x00),
                new Color(0xb0, 0xd8, 0xd9));
    
            parent.addDrawingPanelAndSelectIt("tamaryšek ve větru (Tamarix)",
                newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }

    /**
     * Both calls use exactly the same numbers as sorbus; only the rule file, colours and title
     * differ.
     */
    public static void apiaceae(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(6, "Stáří",
            6, 25, "Sklon větví");

        String sourceFileName = "l/apiaceae.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 4, 1,
                new Color(0xff, 0xff, 0xb0),
                new Color(0x33, 0x33, 0x00));
    
            parent.addDrawingPanelAndSelectIt("čeleď miříkovité (Apiaceae)",
                newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * Keeps the lower bound 6 of the other plant examples but raises the upper bound to 70;
     * setRules gets 4 and 2.
     */
    public static void asteraceae(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(6, "Stáří",
            6, 70, "Sklon větví");

        String sourceFileName = "l/asteraceae.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 4, 2,
                new Color(0x00, 0x4a, 0x00),
                new Color(0xe3, 0xe3, 0x98));
    
            // The title is concatenated only to keep the line short; the parent receives one
            // string.
            parent.addDrawingPanelAndSelectIt("čeleď hvězdnicovité " +
                "(Asteraceae)", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * Bounds 90 and 270 lie symmetric around 180; setRules gets 2 and 4.
     */
    public static void quatro(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(4, "Jemnost",
            90, 270, "Typ krystalizace");

        String sourceFileName = "l/quatro.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 2, 4,
                new Color(0xff, 0x66, 0x66),
                new Color(0xff, 0xff, 0x99));
    
            parent.addDrawingPanelAndSelectIt("vločka Quatro", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
    
    /**
     * Bounds 60 and 300 are also symmetric around 180, like quatro's, and setRules gets 3 and 3,
     * as unobedientSquare does.
     */
    public static void koch(RallaTia parent)
    {
        DrawingPanel newDPanel = new DrawingPanel(6, "Jemnost",
            60, 300, "Typ krystalizace");

        String sourceFileName = "l/koch.l";
        
        try
        {
            newDPanel.setRules(sourceFileName, 3, 3,
                new Color(0x00, 0x00, 0xcc),
                new Color(0xcc, 0xff, 0xcc));
    
            parent.addDrawingPanelAndSelectIt("Kochova vločka", newDPanel);
        }
        catch (RallaTiaException rlse)
        {
            rlse.showErrorMessage(parent);
        }
    }
}
