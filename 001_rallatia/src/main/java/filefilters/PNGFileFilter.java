/*
 * Accepts directories, so a chooser can descend into them, and files whose extension is exactly
 * png, the same string the parent gets as its format name; a missing extension means rejection.
 */
package filefilters;

import java.io.File;

/**
 * Wrapper nad <code>javax.swing.filechooser.FileFilter</code>. Filtruje formát PNG.
 */

public class PNGFileFilter extends ImageFileFilter
{
    public PNGFileFilter()
    {
        super();
        setFormatName("png");
    }
    
    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;

        String extension = FileExtensionUtils.getExtension(f);
        if (extension != null)
        {
            if (extension.equals("png"))
                return true;
            else
                return false;
        }

        return false;
    }
    
    public String getDescription()
    {
        return "PNG (*.PNG)";
    }
}
