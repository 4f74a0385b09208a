package filefilters;

import java.io.File;

/**
 * Pomocné funkce pro práci s příponami souborů.
 */
public class FileExtensionUtils
{
    /**
     * Vrátí příponu souboru, tj. část jména za poslední tečkou, malými písmeny.
     *
     * @param f soubor
     * @return přípona souboru, nebo null, pokud jméno žádnou příponu nemá
     */
    public static String getExtension(File f)
    {
        String name = f.getName();
        int i = name.lastIndexOf('.');

        if (i > 0 && i < name.length() - 1)
            return name.substring(i + 1).toLowerCase();

        return null;
    }
}
