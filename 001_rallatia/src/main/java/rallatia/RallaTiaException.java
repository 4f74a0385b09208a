package rallatia;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Chyba Rozmarného L-systému
 * 
 */
public class RallaTiaException extends Exception {

    /** Uložená zpráva výjimky */
    private String message;

    /**
     * Vytvoří novou výjimku s popisem chyby
     * 
     * @param msg -
     *            zpráva o výjimce tj. o chybě, která zaslala výjimku
     */
    public RallaTiaException(String msg) {
        // The message is kept in this class's own field and not passed to the superclass;
        // getMessage is overridden to return it.
        message = msg;
    }

    /**
     * Zobrazí dialog s chybovým hlášením
     * @param component komponenta, ke které je hlášení přichycené
     * @param message zpráva, která se má zobrazit jako text hlášení
     */
    public static void showErrorMessage(Component component, String message) {
        // Static variant for showing any message without creating an exception; the title is the
        // same as in the instance variant.
        JOptionPane.showMessageDialog(component, message, "Chyba Rozmarného L-systému",
                javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Zobrazí dialog s chybovým hlášením, jehož textem je zpráva výjimky
     * @param component komponenta, ke které je hlášení přichycené
     */
    public void showErrorMessage(Component component) {
        JOptionPane.showMessageDialog(component, getMessage(),
                "Chyba Rozmarného L-systému",
                javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Zobrazí dialog s chybovým hlášením o tom, že nelze otevřít zadaný soubor
     * s pravidly
     * @param component komponenta, ke které je hlášení přichycené
     * @param fileName jméno souboru, který se nepodařilo otevřít
     */
    public static void showOpenLFileErrorMessage(Component component,
            String fileName) {
        // The file name is put between apostrophes in the text.
        JOptionPane.showMessageDialog(component, "Nemohu otevřít soubor s pravidly '"
                + fileName + "'.", "Chyba při načítání pravidel",
                javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /** 
     * Vrátí uloženou zprávu výjimky
     * @return zpráva výjimky (tj. text, který popisuje chybu)
     */
    @Override
    public String getMessage() {
        return message;
    }
}
