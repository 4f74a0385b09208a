/*
 * Lets the dialogs that open rule files show directories, for navigation, and files with extension
 * l or ls. It extends FileFilter directly, so unlike the image filters it sets no format name.
 */
package filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Wrapper nad <code>javax.swing.filechooser.FileFilter</code>. Prvek použitý ve všech dialozích aplikace,
 * které otevírají soubory obsahující definici L-systému.
 */

public class LSFileFilter extends FileFilter
{
    public LSFileFilter()
    {
        super();
    }

    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        
        String extension = FileExtensionUtils.getExtension(f);
        if (extension != null)
        {
            // Extensions are compared with equals against lowercase strings.
            if (extension.equals("l")
                || extension.equals("ls"))
                return true;
            else
                return false;
        }
        
        return false;
    }

    public String getDescription()
    {
        return "L-system (*.L; *.LS)";
    }
}
