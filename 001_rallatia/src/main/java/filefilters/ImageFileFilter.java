package filefilters;

import javax.swing.filechooser.FileFilter;

/**
 * Wrapper nad <code>javax.swing.filechooser.FileFilter</code>. Společný předek filtrů obrázkových
 * formátů; drží jméno formátu, které dostane ImageIO při ukládání a které se připojí jako přípona.
 */
public abstract class ImageFileFilter extends FileFilter
{
    /** Jméno formátu obrázku (např. "png") */
    private String formatName;

    public void setFormatName(String formatName)
    {
        this.formatName = formatName;
    }

    public String getFormatName()
    {
        return formatName;
    }
}
