/*
 * Checks that each of the four file-chooser filters accepts a name with its own extension in any
 * letter case, and refuses another extension, a name with no extension, or nothing at all for a
 * directory: directories are accepted.
 */
package filefilters;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFiltersTest {

    @TempDir
    File dir;

    @Test
    void filtersMatchExtensionsInEitherCaseAndAcceptDirectories() {
        FileFilter[] filters = {new BMPFileFilter(), new JPEGFileFilter(),
            new PNGFileFilter(), new LSFileFilter()};
        // accepted[i] and refused[i] belong to filters[i] by index, and the mixed-case names make
        // the match case-insensitive.
        String[] accepted = {"obr.BMP", "obr.Jpeg", "obr.png", "koch.LS"};
        String[] refused = {"obr.png", "obr.bmp", "obr.jpg", "koch.txt"};

        for (int i = 0; i < filters.length; i++) {
            assertTrue(filters[i].accept(new File(accepted[i])), accepted[i]);
            assertFalse(filters[i].accept(new File(refused[i])), refused[i]);
            assertFalse(filters[i].accept(new File("bezpripony")));
            // The @TempDir folder exists on disk, so accept is given a real directory.
            assertTrue(filters[i].accept(dir));
        }
    }
}
