package rallatia;

import java.awt.Color;

/**
 * Barva uložená jako odstín, sytost a jas (hodnoty 0..1), jejíž složky lze měnit jednotlivě.
 */
public class HSBColor
{
    private float hue;
    private float saturation;
    private float brightness;

    /**
     * Vytvoří barvu z barvy RGB
     * @param color převáděná barva
     */
    public HSBColor(Color color)
    {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(),
            color.getBlue(), null);
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
    }

    /**
     * Vytvoří kopii barvy
     * @param color kopírovaná barva
     */
    public HSBColor(HSBColor color)
    {
        hue = color.hue;
        saturation = color.saturation;
        brightness = color.brightness;
    }

    public float getHue()
    {
        return hue;
    }

    public void setHue(float hue)
    {
        this.hue = hue;
    }

    public float getSaturation()
    {
        return saturation;
    }

    public void setSaturation(float saturation)
    {
        this.saturation = saturation;
    }

    public float getBrightness()
    {
        return brightness;
    }

    public void setBrightness(float brightness)
    {
        this.brightness = brightness;
    }

    /**
     * @return barva jako zhuštěné RGB číslo 0xRRGGBB
     */
    public int getRGB()
    {
        return Color.HSBtoRGB(hue, saturation, brightness) & 0xffffff;
    }

    public Color toRGBColor()
    {
        return new Color(getRGB());
    }
}
