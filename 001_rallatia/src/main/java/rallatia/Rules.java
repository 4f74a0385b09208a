package rallatia;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Třída obsahuje pravidla aplikovaná pro derivaci L-systému
 *
 */
public class Rules {
    /**
     * Axiom - znak či řetězec, který je vstupem na derivaci pravidel
     */
    private String axiom;
    /**
     * Derivovaná pravidla
     */
    private String unpackedRules;
    /**
     * Maximální počet iterací, který algoritmus provede
     */
    private int numberOfIterations;
    /**
     * Úhel otočení konturové želvy
     */
    private int angle;
    /**
     * Množina terminálů abecedy L-systému
     */
    private Set<Character> terminals;
    /**
     * Množina parametrických terminálů abecedy L-systému
     */
    private Set<Character> parametricTerminals;
    /**
     * Mapa pravidel; klíčem je netermínál a hodnotou příslušné pravidlo
     */
    Map<Character, String> mapOfRules;
    /**
     * Tloušťka značek formující L-systém útvar
     */
    private int thickness;
    /**
     * Barva šablony na vykreslování značek formujících L-systém útvar
     */
    private HSBColor color;
    /**
     * Barva pozadí
     */
    private Color background;
    /**
     * Pravdivostní hodnota, zda má být obraz zbarvený
     */
    private boolean colored;
    /**
     * Jméno zdroje, odkud byla importována pravidla L-systému
     */
    private String sourceFileName;
    /**
     * Objekt souboru, odkud byla importována pravidla L-systému
     */
    private File sourceFile;

    public Rules(String sourceFileName, int nOfIterations, int thickness, Color color, Color background) throws RallaTiaException {
        // setUp must run first so the alphabet sets and an empty rule map exist before the file is
        // read.
        this.setUp();
        this.sourceFile = null;
        this.sourceFileName = sourceFileName;
        this.color = new HSBColor(color);
        this.background = background;
        this.numberOfIterations = nOfIterations;
        this.thickness = thickness;
        // Reading must finish before derivation, because unpackRules relies on the axiom and the
        // filled rule map.
        this.getRulesFromFile();
        this.unpackRules();
    }

    public Rules(File sourceFile, int nOfIterations, int thickness, Color color, Color background) throws RallaTiaException {
        this.setUp();
        this.sourceFile = sourceFile;
        this.sourceFileName = null;
        this.color = new HSBColor(color);
        this.background = background;
        this.numberOfIterations = nOfIterations;
        this.thickness = thickness;
        this.getRulesFromFile();
        this.unpackRules();
    }

    private void setUp() {
        terminals = new HashSet<>();
        terminals.add('F');
        terminals.add('G');
        terminals.add('+');
        terminals.add('-');
        terminals.add('[');
        terminals.add(']');
        parametricTerminals = new HashSet<>();
        parametricTerminals.add('/');
        parametricTerminals.add('\\');
        parametricTerminals.add('<');
        parametricTerminals.add('>');
        mapOfRules = new HashMap<>();
        colored = true;
    }

   /**
   * Nastavení, zda obraz platnů má být zbarvený či nikoli
   *
   * @param isColored pravdivostní hodnota rozhodující o zbarvení
   */
    public void setColored(boolean isColored) {
        this.colored = isColored;
    }

   /**
   * Zjištění, zda obraz platnů má být zbarvený či nikoli
   */
    public boolean getColored() {
        return this.colored;
    }

   /**
   * Vrátí Buffered reader nastaveného zdroje pravidel
   *
   * @return Buffered reader nastaveného zdroje pravidle
   */
    public BufferedReader getSourceReader() throws RallaTiaException {
        if (this.sourceFile == null) {
            // With no File set, the name is looked up as a classpath resource relative to the
            // RallaTia class.
            InputStream resourceInputStream = RallaTia.class.getResourceAsStream(this.sourceFileName);
            if (resourceInputStream != null) {
                return new BufferedReader(new InputStreamReader(resourceInputStream));
            }
            throw new RallaTiaException("Chyba při otevírání souboru");
        }
        try {
            // The caller owns the returned reader and is responsible for closing it.
            return new BufferedReader(new FileReader(this.sourceFile));
        } catch (FileNotFoundException fnfe) {
            throw new RallaTiaException("Soubor " + this.sourceFile.getName() + " neexistuje.");
        }
    }

    /**
     * Nastaví objekty atributů Rules třídy z importovaného souboru
     *
     * @throws RallaTiaException výjimka, pokud soubor chybí, je ve špatném formátu
     * nebo nastane chyba při čtení
     */
    private void getRulesFromFile() throws RallaTiaException {
        boolean ok = false;
        BufferedReader sourceReader = this.getSourceReader();
        try (sourceReader) {
            // The ANGLE line must come before everything else. Only lines that are empty after
            // formatting may precede it.
            while (sourceReader.ready() && !ok) {
                String line = getFormattedLine(sourceReader);
                if (line.contains("ANGLE")) {
                    line = line.replace("ANGLE", "");
                    try {
                        // Integer.parseInt also accepts a sign, and a leading 0 stays decimal,
                        // so "ANGLE 010" gives 10.
                        this.angle = Integer.parseInt(line);
                        ok = true;
                    } catch (NumberFormatException nfe) {
                        throw new RallaTiaException("Soubor je nesprávného formátu");
                    }
                } else {
                    if (line.length() != 0) {
                        throw new RallaTiaException("Soubor je nesprávného formátu.");
                    }
                }
            }
            if (!ok) {
                throw new RallaTiaException("Soubor neobsahuje zadani uhlu.");
            }
            ok = false;
            // The AXIOM line must follow the angle, with only empty lines in between. The rest of
            // that line, possibly empty, becomes the axiom.
            while (sourceReader.ready() && !ok) {
                String line = getFormattedLine(sourceReader);
                if (line.contains("AXIOM")) {
                    line = line.replace("AXIOM", "");
                    this.axiom = line;
                    ok = true;
                } else {
                    if (line.length() != 0) {
                        throw new RallaTiaException("Soubor je nesprávného formátu.");
                    }
                }
            }
            if (!ok) {
                throw new RallaTiaException("Soubor neobsahuje zadani axiomu.");
            }
            // Every remaining non-empty line must have the form X=..., where X is a single
            // character and the right side may be empty. A repeated key keeps the last definition.
            while (sourceReader.ready()) {
                String line = getFormattedLine(sourceReader);
                if (line.length() != 0) {
                    if (line.length() < 2 || line.charAt(1) != '=') {
                        throw new RallaTiaException("Pravidla jsou nesprávného tvaru.");
                    }
                    mapOfRules.put(line.charAt(0), line.substring(2));
                }
            }
        } catch (IOException ioe) {
            throw new RallaTiaException("Chyba vstupně výstupních operací.");
        }
    }

    /**
     * Derivuje nastavená pravidla pro vykreslení L-systému útvaru; vyhledává neterminály, které nejsou definovány,
     * a kontroluje uzávorkování. V případě nevhodně formátovaných pravidel vyhazuje výjimku
     *
     * @throws RallaTiaException výjimka, pokud jsou pro L-systém pravidla vnitřně nekonzistentní
     * (tj. žádné pravidlo není uvedeno, lze objevit nedefinovanou proměnnou, závorky nejsou párové)
     */
    private void unpackRules() throws RallaTiaException {
        // Derivation needs at least one rule, even when the axiom contains only terminals.
        if (mapOfRules.isEmpty()) {
            throw new RallaTiaException("V souboru není uvedeno žádné pravidlo.");
        }
        Set<Character> nonterminals = mapOfRules.keySet();
        this.unpackedRules = axiom;
        // With zero or fewer iterations the result is the axiom unchanged, but it is still
        // checked.
        for (int i = 0; i < numberOfIterations; i++) {
            // Within one iteration every symbol is rewritten at once, so text produced by one rule
            // is not rewritten again in the same iteration: with A=B and B=A, "AB" becomes "BA".
            StringBuilder derived = new StringBuilder();
            for (char symbol : this.unpackedRules.toCharArray()) {
                derived.append(this.mapOfRules.getOrDefault(symbol, String.valueOf(symbol)));
            }
            this.unpackedRules = derived.toString();
        }
        // Only the nesting depth matters, so the pushed value is never read. A pop on an empty
        // stack means a ']' came without a matching '['.
        Stack<Boolean> stackOfBrackets = new Stack<>();
        for (int j = 0; j < this.unpackedRules.length(); j++) {
            // A parametric terminal takes an optional H, S or B letter and then a run of digits,
            // all skipped here. For "/H30F", j moves from '/' past H, 3 and 0 to the index of F.
            // It then steps back one so the loop's own increment lands on F. Without digits, also
            // at the end of the string, the rules are malformed.
            if (parametricTerminals.contains(unpackedRules.charAt(j))) {
                j += 1;
                if (j < this.unpackedRules.length() && (this.unpackedRules.charAt(j) == 'H' || this.unpackedRules.charAt(j) == 'S' || this.unpackedRules.charAt(j) == 'B')) {
                    j++;
                }
                int startOfParameter = j;
                while ((j < this.unpackedRules.length()) && (Character.isDigit(this.unpackedRules.charAt(j)))) {
                    j += 1;
                }
                if (j == startOfParameter) {
                    throw new RallaTiaException("Pravidla jsou nesprávného tvaru.");
                }
                // This undoes the overshoot of the digit loop, which stops on the first non-digit
                // that still needs checking.
                j -= 1;
            } else if (terminals.contains(unpackedRules.charAt(j)) || nonterminals.contains(unpackedRules.charAt(j))) {
                if (this.unpackedRules.charAt(j) == '[') {
                    stackOfBrackets.push(true);
                } else if (this.unpackedRules.charAt(j) == ']') {
                    try {
                        stackOfBrackets.pop();
                    } catch (EmptyStackException ese) {
                        throw new RallaTiaException("Pravidla jsou špatně uzávorkovaná.");
                    }
                }
            } else {
                throw new RallaTiaException("Pravidla obsahují nedefinované neterminály.");
            }
        }
        // Any '[' left on the stack has no closing ']'.
        if (!stackOfBrackets.isEmpty()) {
            throw new RallaTiaException("Pravidla jsou špatně uzávorkovaná.");
        }
    }

    /**
     * Vrátí jméno souboru, pokud byla pravidla importována ze souboru
     * nebo název uložených pravidel v samotném programu
     *
     * @return jméno souboru či název uložených pravidel,
     * z kterých byly importovány pravidla L-systému
     */
    public String getFileName() {
        // A File source takes priority. Otherwise the resource name given to the constructor is
        // returned.
        if (this.sourceFile != null) {
            return this.sourceFile.getName();
        }
        return this.sourceFileName;
    }

    /**
     * Vrátí řetězec, kde jsou pravidla vnitřně derivována
     *
     * @return derivovaný řetězec pravidel L-systému - výsledek zpracování nastavených pravidel
     */
    public String getUnpackedRules() {
        return unpackedRules;
    }

    /**
     * Zjiští maximální nastavený počet iterací algoritmu
     *
     * @return nastavený počet iterací algoritmu
     */
    public int getNumberOfIterations() {
        return numberOfIterations;
    }

   /**
     * Nastaví počet iterací algoritmu
     *
     * @param iterations nastavovaný počet iterací algoritmu
     *
     * @throws RallaTiaException výjimka, pokud jsou pro L-systém pravidla vnitřně nekonzistentní
     * (tj. žádné pravidlo není uvedeno, lze objevit nedefinovanou proměnnou, závorky nejsou párové)
     */
    public void setNumberOfIterations(int iterations) throws RallaTiaException {
        numberOfIterations = iterations;
        // A changed iteration count re-derives the string and repeats all consistency checks. On
        // an exception the new count has already been stored.
        unpackRules();
    }

    /**
     * Nastaví úhel otočení želvy konturové želvy
     *
     * @param newAngle nastavovaný úhel otáčení konturové želvy
     *
     * @throws RallaTiaException výjimka, pokud jsou pro L-systém pravidla vnitřně nekonzistentní
     * (tj. žádné pravidlo není uvedeno, lze objevit nedefinovanou proměnnou, závorky nejsou párové)
     */
    public void setAngle(int newAngle) throws RallaTiaException {
        angle = newAngle;
        // Setting the angle also re-runs derivation and its checks, although the angle is not used
        // in deriving the string.
        unpackRules();
    }

    /**
     * Zjistí úhel otočení konturové želvy
     *
     * @return úhel otáčení konturové želvy
     */
    public int getAngle() {
        return this.angle;
    }

   /**
     * Vrací kopii barvy šablony pro vykreslování značek L-systému útvaru
     *
     * @return barva šablony na vykreslování značek formujících útvar
     */
    public HSBColor getColor() {
        // A copy is returned so that callers cannot change the stored template colour. setColor,
        // by contrast, stores the object it is given.
        return new HSBColor(color);
    }

   /**
     * Nastaví barvu šablony pro vykreslování značek L-systému útvaru
     *
     * @param newColor barva šablony značek formujících útvar
     */
    public void setColor(HSBColor newColor) {
        this.color = newColor;
    }

   /**
     * Vrací barvu pozadí
     *
     * @return barva pozadí vykreslovaného útvaru
     */
    public Color getBackground() {
        return background;
    }

   /**
     * Nastaví barvu pozadí
     *
     * @param newBackground barva pozadí
     */
    public void setBackground(Color newBackground) {
        this.background = newBackground;
    }

   /**
     * Vrací tloušťku značek formujících L-systém útvar
     *
     * @return tloušťka značek formujících útvar
     */
    public int getThickness() {
        return thickness;
    }

   /**
     * Nastavuje tloušťku značek formujících L-systém útvar
     *
     * @param newThickness nastavení tloušťky značek formujících útvar
     */
    public void setThickness(int newThickness) {
        this.thickness = newThickness;
    }

   /**
     * Formátuje texovou řádku ze zdroje pravidel L-systému - ošetřuje
     * oddělovací komentáře character ; a bílé znaky
     *
     * @return naformátovaný řádek pravidel L-systému
     *
     * @throws IOException výjimka při chybě čtení ze zdroje pravidel
     */
    private String getFormattedLine(BufferedReader sourceReader) throws IOException {
        // The line is upper-cased, so keywords and rule letters are case-insensitive. Text after
        // ';' is dropped before spaces are removed, and only spaces are removed, not tabs.
        String line = sourceReader.readLine().toUpperCase();
        if (line.contains(";")) {
            line = line.substring(0, line.indexOf(';'));
        }
        line = line.replace(" ", "");
        return line;
    }
}
