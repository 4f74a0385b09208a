/*
 * Renders the expanded rule string of a Rules object as turtle graphics, scaled to fit the
 * component. paintComponent calls drawPicture, which first has getDrawingShiftVector walk the
 * string with unit-length steps to find the bounding box and derive a scale and offset. That scale
 * and offset keep a 10 px margin and centre the figure. drawPicture then walks the string again at
 * that scale, drawing for F, moving silently for G, saving and restoring position at [ and ], and
 * recolouring through updateColor at < and >. Both walks must treat turns and branches alike, or
 * the fitted box no longer matches the drawing.
 */
package rallatia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Stack;

import javax.swing.JComponent;

/**
 * Třída provádějící nezbytné výpočty pro vykreslení L-systému a samotné kreslení.
 */

public class DrawingComponent extends JComponent
{
    /**
     * Set once by the constructor and read on every paint; nothing in this class replaces it.
     */
    private Rules rules;

    /**
     * These codes select the branch in updateColor; the '<' and '>' parsing sets them from the
     * letter H, S or B.
     */
    private static final int COLOR_CHANGE_HUE = 0;
    private static final int COLOR_CHANGE_SATURATION = 1;
    private static final int COLOR_CHANGE_BRIGHTNESS = 2;
    /**
     * Default mode, used when no H, S or B follows a colour command: the number is then added to
     * the packed RGB value.
     */
    private static final int COLOR_CHANGE_RGB = 3;

    public DrawingComponent(Rules r)
    {
        super();
        rules = r;
    }

    public Rules getRules()
    {
        return rules;
    }

/* Funkce vrátí vektor plného posunu kresby a přitom dodefinuje rozměr jedné
   délkové jednotky. */

    private DrawingShiftVector getDrawingShiftVector(Dimension dimension)
    {
        // Only turns, moves and branches affect the size. Colour commands, their letters and their
        // digits match no case below and are skipped one character at a time.
        String unpackedRules = rules.getUnpackedRules();
                            
        // The walk starts at the origin with every min and max at 0, so the origin always lies
        // inside the box even if all steps lead away from it.
        double currentX = 0;
        double currentY = 0;
        int currentAngle = 0;
        double maxX = 0;
        double maxY = 0;
        double minX = 0;
        double minY = 0;
            
        Stack<Double> stackOfPoints = new Stack<Double>();
        
        for (int i = 0; i < unpackedRules.length(); i++)
        {
            switch (unpackedRules.charAt(i))
            {
                case '+':
                    // Java's % keeps the dividend's sign, so after + or - the heading lies between
                    // -359 and 359; with a rule angle of 90, '+' from 0 gives -90. Because y is
                    // decreased by the sine, '+' turns clockwise on screen.
                    currentAngle = (currentAngle - rules.getAngle()) % 360;
                    
                    break;
                case '-':
                    currentAngle = (currentAngle + rules.getAngle()) % 360;
                    
                    break;
                case '/':
                {
                    i++;
                    int j = i;
           
                   /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                      nebude číslem. */
           
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i))) i++;
                            
                    try
                    {
                        // The digits are read as decimal, even with a leading 0. If no digits
                        // follow, the substring is empty and parseInt throws, which ends in an
                        // Error. Because there is no "% 360" here, the angle can grow without
                        // limit over many turns.
                        currentAngle -= Integer.parseInt(unpackedRules.
                            substring(j, i));
                            
                        // Steps back onto the last digit so the loop's i++ lands on the first
                        // non-digit. For "/45F" at i = 0, the scan stops at i = 3, 45 is
                        // subtracted, i becomes 2, and the next symbol read is F.
                        i--;
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new Error("Překladač nebo JVM se chová" +
                        " nekorektně.");
                    }
                        
                    break;
                }
                // Mirror of '/': the number after the backslash is added to the heading instead of
                // subtracted, with the same index handling and likewise no % 360.
                case '\\':
                {
                    i++;
                    int j = i;
            
                    /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                       nebude číslem. */
            
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i))) i++;
                            
                    try
                    {
                        currentAngle += Integer.parseInt(unpackedRules.
                            substring(j, i));
                            
                        i--;
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new Error("Překladač nebo JVM se chová" +
                        " nekorektně.");
                    }
                        
                    break;
                }
                case 'F':
                case 'G':
                    // Each F or G advances exactly one unit, so the box is measured in steps that
                    // lineLength later turns into pixels. G counts too, so invisible moves also
                    // stay inside the frame.
                    currentX += Math.cos(Math.toRadians(currentAngle));
                    currentY -= Math.sin(Math.toRadians(currentAngle));
                            
                    if (currentX < minX)
                        minX = currentX;
                    else if (currentX > maxX)
                        maxX = currentX;
        
                    if (currentY < minY)
                        minY = currentY;
                    else if (currentY > maxY)
                        maxY = currentY;
                            
                    break;
                case '[':
                {
                    // Pushed as angle, y, x so that ']' pops x first. The int angle travels
                    // through the Double stack and comes back exactly through intValue.
                    stackOfPoints.push((double) currentAngle);
                    stackOfPoints.push(currentY);
                    stackOfPoints.push(currentX);
                    
                    break;
                }
                case ']':
                    // Every ']' needs an earlier unmatched '['; on an empty stack, pop throws
                    // EmptyStackException.
                    currentX = stackOfPoints.pop();
                    currentY = stackOfPoints.pop();
                    currentAngle = stackOfPoints.pop().intValue();
                            
                    break;
            }
        }
            
        /* Nastal čas vypočítat vektor, o který se musí přesunout prostředí
           pro kreslení.
           10px okraj je vyhrazen ze všech stran. */
            
        double drawingWidth = Math.abs(maxX - minX);
        double drawingHeight = Math.abs(maxY - minY);
        double windowWidth = dimension.getWidth() - 20;
        double windowHeight = dimension.getHeight() - 20;
        // The 20 removed from each window dimension is the 10 px margin on both sides. Example: a
        // box from x -2 to 3 and y -1 to 1 in a 520 by 320 component leaves 500 by 300 pixels, so
        // lineLength = 500 / 5 = 100. Since 2 * 100 = 200 does not exceed 300, the width decides.
        double lineLength = windowWidth / drawingWidth;
                
        // If the height would overflow, the height decides. A width of 0 makes the division above
        // give Infinity instead of throwing, so a vertical figure of height 4 in a 300 px window
        // gets lineLength 75 here.
        if (drawingHeight * lineLength > windowHeight)
            lineLength = windowHeight / drawingHeight;
        
        // Moves the box's minimum corner to the margin and adds half the unused space to centre
        // it. Continuing the example: x = 10 + 200 + 0 = 210, and y = 10 + 100 + (300 - 200) / 2 =
        // 160.
        return new DrawingShiftVector(
            (10 - minX * lineLength + Math.abs(windowWidth -
                       drawingWidth * lineLength) / 2),
                      (10 - minY * lineLength + Math.abs(windowHeight -
                      drawingHeight * lineLength) / 2),
            lineLength);
    }

    /**
     * For H, S and B the step is argument / 1000 in the direction of signum, so 250 moves a
     * component by 0.25. A result outside 0 to 1 wraps by one whole unit instead of being clamped:
     * hue 0.9 + 0.25 becomes 0.15, and brightness 0.95 + 0.1 becomes 0.05, a jump from bright to
     * dark.
     */
    private HSBColor updateColor(HSBColor currentColor, int typeOfColorChange,
        float argument, float signum)
    {
        switch (typeOfColorChange)
        {
            case COLOR_CHANGE_HUE:
            {
                float hue = currentColor.getHue() + (argument / 1000) * signum;
                
                if (hue < 0)
                    hue += 1;
                if (hue > 1)
                    hue -= 1;

                currentColor.setHue(hue);
                
                break;
            }
            case COLOR_CHANGE_SATURATION:
            {
                float saturation =
                    currentColor.getSaturation() + (argument / 1000) * signum;
                
                if (saturation < 0)
                    saturation += 1;
                if (saturation > 1)
                    saturation -= 1;

                currentColor.setSaturation(saturation);
                                        
                break;
            }
            case COLOR_CHANGE_BRIGHTNESS:
            {
                float brightness =
                    currentColor.getBrightness() + (argument / 1000) * signum;
                
                if (brightness < 0)
                    brightness += 1;
                if (brightness > 1)
                    brightness -= 1;

                currentColor.setBrightness(brightness);
                                        
                break;
            }
            case COLOR_CHANGE_RGB:
            {
                // Adds the signed argument to the packed integer, so carries cross channels:
                // 0x0000FF plus 1 becomes 0x000100, turning full blue into faint green. new
                // Color(int) keeps only the low 24 bits and makes the colour opaque.
                int currentColorRGB = currentColor.getRGB();
                
                currentColor = new HSBColor(new Color(currentColorRGB +
                    (int)(argument * signum)));
            }
        }
        return currentColor;
    }

    public void drawPicture(Graphics2D g2D, Dimension dimension)
    {
        // Scale and start point are recomputed from the given size on every call, so the figure
        // refits when the component is resized.
        DrawingShiftVector drawingShiftVector = getDrawingShiftVector(dimension);

        double lineLength = drawingShiftVector.getLength();
        
        Point2D.Double currentPoint = new Point2D.Double(
            drawingShiftVector.getX(), drawingShiftVector.getY());
        
        // In uncoloured mode everything is black, and the < and > branches skip colour updates
        // while still consuming their digits.
        HSBColor currentColor = rules.getColor();
            
        g2D.setStroke(new BasicStroke(rules.getThickness()));
        if (rules.getColored())
            g2D.setPaint(currentColor.toRGBColor());
        else
            g2D.setPaint(Color.black);
            
        String unpackedRules = rules.getUnpackedRules();
        
        Point2D.Double destPoint = new Point2D.Double();
        int currentAngle = 0;

        /* Zásobník úhlu a souřadnic pro větvení. */
    
        Stack<Double> stackOfCoordinates = new Stack<Double>();
            
        for (int i = 0; i < unpackedRules.length(); i++)
        {
            // Reset for each character so that a mode chosen by one colour command never carries
            // into the next.
            int typeOfColorChange = COLOR_CHANGE_RGB;
                
            switch (unpackedRules.charAt(i))
            {
                case '+':
                    currentAngle = (currentAngle - rules.getAngle()) % 360;
                    
                    break;
                case '-':
                    currentAngle = (currentAngle + rules.getAngle()) % 360;
                    
                    break;
                case '/':
                {
                    i++;
                    int j = i;
            
                    /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                     nebude číslem. */
            
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i))) i++;
                            
                    try
                    {
                        currentAngle -= Integer.parseInt(unpackedRules.
                            substring(j, i));
                            
                        i--;
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new Error("Překladač nebo JVM se chová" +
                            " nekorektně.");
                    }
                    
                    break;
                }
                case '\\':
                {
                    i++;
                    int j = i;
            
                    /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                       nebude číslem. */
            
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i))) i++;
                            
                    try
                    {
                        currentAngle += Integer.parseInt(unpackedRules.
                            substring(j, i));
                            
                        i--;
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new Error("Překladač nebo JVM se chová" +
                            " nekorektně.");
                    }
                            
                    break;
                }
                case '<':
                {
                    i++;
                    int j = i;
            
                    // A character must follow '<', because charAt runs before any bounds check. An
                    // H, S or B is skipped by advancing both j and i; any other character becomes
                    // the start of the digit scan. For example, "<H100" lowers hue by 0.1.
                    switch (unpackedRules.charAt(i))
                    {
                        case 'H': typeOfColorChange = COLOR_CHANGE_HUE; j++; i++; break;
                        case 'S': typeOfColorChange = COLOR_CHANGE_SATURATION; j++; i++; break;
                        case 'B': typeOfColorChange = COLOR_CHANGE_BRIGHTNESS; j++; i++; break;
                    }
                            
                    /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                     nebude číslem. */
            
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i)))
                        i++;
                            
                    if (rules.getColored())
                    {
                        try
                        {
                            int argument = Integer.parseInt(unpackedRules.
                                substring(j, i));

                            // '<' passes signum -1 and so lowers the chosen component.
                            currentColor = updateColor(currentColor,
                                typeOfColorChange, argument, -1);
                            g2D.setPaint(currentColor.toRGBColor());
                        }
                        catch (NumberFormatException nfe)
                        {
                            throw new Error("Překladač nebo JVM se chová" +
                                " nekorektně.");
                        }
                    }
                            
                    // Same step-back as for '/', so the loop's increment lands just after the
                    // number.
                    i--;
                    
                    break;
                }
                case '>':
                {
                    i++;
                    int j = i;
            
                    // Mirror of '<' with signum +1: ">S200" adds 0.2 to saturation.
                    switch (unpackedRules.charAt(i))
                    {
                        case 'H': typeOfColorChange = COLOR_CHANGE_HUE; j++; i++; break;
                        case 'S': typeOfColorChange = COLOR_CHANGE_SATURATION; j++; i++; break;
                        case 'B': typeOfColorChange = COLOR_CHANGE_BRIGHTNESS; j++; i++; break;
                    }
                                    
                      /* Dokud se nedostaneme na konec, či nenarazíme na znak, který
                      nebude číslem. */
            
                    while (i < unpackedRules.length() &&
                        Character.isDigit(unpackedRules.charAt(i)))
                        i++;
            
                    if (rules.getColored())
                    {
                        try
                        {
                            int argument = Integer.parseInt(unpackedRules.
                                substring(j, i));

                            currentColor = updateColor(currentColor,
                                typeOfColorChange, argument, 1);
                            g2D.setPaint(currentColor.toRGBColor());
                        }
                        catch (NumberFormatException nfe)
                        {
                            throw new Error("Překladač nebo JVM se chová" +
                                " nekorektně.");
                        }
                    }
                            
                    i--;
                    
                    break;
                }
                case 'F':
                {
                    // Moves lineLength pixels along the heading and draws the segment. y subtracts
                    // the sine exactly as in the unit walk, so the segment stays inside the fitted
                    // box.
                    destPoint.setLocation(
                    currentPoint.getX() + lineLength *
                        Math.cos(Math.toRadians(currentAngle)),
                    currentPoint.getY() - lineLength *
                        Math.sin(Math.toRadians(currentAngle)));
            
                    g2D.draw(new Line2D.Double(currentPoint, destPoint));
                
                    currentPoint.setLocation(destPoint.getX(), destPoint.getY());
                    
                    break;
                }
                // Advances exactly as F but draws nothing, leaving a gap.
                case 'G':
                {
                    destPoint.setLocation(
                    currentPoint.getX() + lineLength *
                        Math.cos(Math.toRadians(currentAngle)),
                    currentPoint.getY() - lineLength *
                        Math.sin(Math.toRadians(currentAngle)));
                
                    currentPoint.setLocation(destPoint.getX(), destPoint.getY());
                    
                    break;
                }
                case '[':
                {
                    stackOfCoordinates.push((double) currentAngle);
                    stackOfCoordinates.push(currentPoint.getY());
                    stackOfCoordinates.push(currentPoint.getX());
                    
                    break;
                }
                case ']':
                {
                    // Arguments are evaluated left to right, so the first pop yields x and the
                    // second y, matching the push order. The pen colour is not saved, so a colour
                    // change inside a branch lasts past ']'.
                    currentPoint.setLocation(stackOfCoordinates.pop(),
                        stackOfCoordinates.pop());
            
                    currentAngle = stackOfCoordinates.pop().intValue();
            
                    break;
                }
            }
        }
    }
    
    /**
     * Lays out the drawing from the current full size on every repaint; no scale is kept between
     * paints.
     */
    public void paintComponent(Graphics g)
    {
        Graphics2D g2D = (Graphics2D)g;
        Dimension dimension = getSize();
        drawPicture(g2D, dimension);
    }
}
