/*
 * Tests rule-file parsing and derivation. The Koch rules give the expected strings after one and
 * two iterations, and all rules apply at once. Each bad file is rejected with its exact message.
 * On Linux, the file is closed after reading, even when reading fails.
 */
package rallatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

    @TempDir
    Path dir;

    /**
     * Writes the text into the test's temp folder and returns it as a File.
     */
    private File ruleFile(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    private Rules rules(String text) throws Exception {
        // With these arguments, one iteration is derived, as the Koch check shows.
        return new Rules(ruleFile("r.l", text), 1, 1, Color.black, Color.white);
    }

    @Test
    void kochRulesDeriveOneAndTwoIterations() throws Exception {
        // This shows what the parser allows: ';' comment lines, blank lines, a lower-case angle
        // keyword, spaces around '=', and a trailing ';' comment after the axiom.
        Rules rules = rules("; Kochova vločka\n\nangle 60\nAXIOM F++F++F ; trojúhelník\nF = F-F++F-F\n");

        assertEquals(60, rules.getAngle());
        // Each F of F++F++F becomes F-F++F-F and each + stays, giving three copies joined by ++.
        assertEquals("F-F++F-F++F-F++F-F++F-F++F-F", rules.getUnpackedRules());

        rules.setNumberOfIterations(2);
        String side = "F-F++F-F-F-F++F-F++F-F++F-F-F-F++F-F";
        assertEquals(side + "++" + side + "++" + side, rules.getUnpackedRules());

        // V jedné iteraci se všechna pravidla uplatní zároveň.
        assertEquals("BA", rules("ANGLE 90\nAXIOM AB\nA=B\nB=A\n").getUnpackedRules());
    }

    @Test
    void badRuleFilesAreRefusedWithTheirMessages() {
        // Each pair is a file and its exact message. The cases cover a missing ANGLE, a missing
        // AXIOM, no rules, a rule without '=', an undefined symbol X, brackets left open or closed
        // too early, and an unknown symbol '/'.
        String[][] cases = {
            {"AXIOM F\nF=FF\n", "Soubor je nesprávného formátu."},
            {"ANGLE 60\n", "Soubor neobsahuje zadani axiomu."},
            {"ANGLE 60\nAXIOM F\n", "V souboru není uvedeno žádné pravidlo."},
            {"ANGLE 60\nAXIOM F\nF-FF\n", "Pravidla jsou nesprávného tvaru."},
            {"ANGLE 60\nAXIOM FX\nF=FF\n", "Pravidla obsahují nedefinované neterminály."},
            {"ANGLE 60\nAXIOM F[+F\nF=FF\n", "Pravidla jsou špatně uzávorkovaná."},
            {"ANGLE 60\nAXIOM F]F\nF=FF\n", "Pravidla jsou špatně uzávorkovaná."},
            {"ANGLE 60\nAXIOM F/\nF=FF\n", "Pravidla jsou nesprávného tvaru."},
        };
        for (String[] c : cases) {
            // The file text is passed as the failure message, so a failing case shows which file
            // it was.
            RallaTiaException e = assertThrows(RallaTiaException.class, () -> rules(c[0]), c[0]);
            assertEquals(c[1], e.getMessage(), c[0]);
        }
    }

    @Test
    void readingTheRulesClosesTheFileAlsoOnError() throws Exception {
        File good = ruleFile("good.l", "ANGLE 60\nAXIOM F\nF=FF\n");
        File bad = ruleFile("bad.l", "AXIOM F\nF=FF\n");
        new Rules(good, 1, 1, Color.black, Color.white);
        assertThrows(RallaTiaException.class,
            () -> new Rules(bad, 1, 1, Color.black, Color.white));

        // Otevřené soubory procesu ukazuje Linux v /proc/self/fd.
        Set<Path> open = new HashSet<>();
        // On Linux, /proc/self/fd lists this process's open descriptors as symlinks to what they
        // point at.
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            for (Path fd : (Iterable<Path>) fds::iterator) {
                try {
                    // A descriptor may close between being listed and being read, such as the one
                    // the listing itself uses; that one is skipped.
                    open.add(Files.readSymbolicLink(fd));
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        // The links hold resolved paths, so each file is compared by its real path and not the
        // temp path.
        assertFalse(open.contains(good.toPath().toRealPath()));
        assertFalse(open.contains(bad.toPath().toRealPath()));
    }
}
