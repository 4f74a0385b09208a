/*
 * Accepts directories, so a file chooser can still descend into them, and files whose extension
 * equals jpg, jpeg or jpe; a file with no extension is rejected.
 */
package filefilters;

import java.io.File;

/**
 * Wrapper nad <code>javax.swing.filechooser.FileFilter</code>. Filtruje formát JPEG.
 */
public class JPEGFileFilter extends ImageFileFilter
{
    public JPEGFileFilter()
    {
        super();
        // jpg is the only format name handed to the parent, while accept admits all three
        // extensions.
        setFormatName("jpg");
    }
    
    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        
        String extension = FileExtensionUtils.getExtension(f);
        if (extension != null)
        {
            if (extension.equals("jpg")
                || extension.equals("jpeg")
                || extension.equals("jpe"))
                return true;
            else
                return false;
        }
        
        return false;
    }
    
    public String getDescription()
    {
        return "JPEG (*.JPEG; *.JPG; *.JPE)";
    }
}
