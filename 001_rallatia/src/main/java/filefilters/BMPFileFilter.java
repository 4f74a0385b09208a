/*
 * Accepts directories, so a file chooser can still descend into them, and files whose extension
 * equals bmp, rle or dib; a file with no extension is rejected.
 */
package filefilters;

import java.io.File;

/**
 * Wrapper nad <code>javax.swing.filechooser.FileFilter</code>. Filtruje formát BMP.
 */

public class BMPFileFilter extends ImageFileFilter
{
    public BMPFileFilter()
    {
        super();
        // The parent gets bmp as its format name, although accept also admits rle and dib.
        setFormatName("bmp");
    }
    
    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        
        String extension = FileExtensionUtils.getExtension(f);
        if (extension != null)
        {
            if (extension.equals("bmp")
                || extension.equals("rle")
                || extension.equals("dib"))
                return true;
            else
                return false;
        }
        
        return false;
    }
    
    public String getDescription()
    {
        return "BMP (*.BMP; *.RLE; *.DIB)";
    }
}
