/*
 * Tests Newton iteration for degree 3. Three starting points reach root indices 0, 1 and 2,
 * running out of iterations gives index -1, and the complex-degree variant converges to 1 + 0i.
 */
package fractal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FractalTest {

    @Test
    void newtonIterationFindsRootsRunsOutAndHandlesComplexDegree() {
        Fractal cubic = new Fractal(3, 50, 0);
        // Element 1 of getValue is the root index: 2 + 0i goes to root 0, −1 + i to root 1, and −1
        // − i to root 2.
        assertEquals(0, cubic.getValue(2, 0)[1]);
        assertEquals(1, cubic.getValue(-1, 1)[1]);
        assertEquals(2, cubic.getValue(-1, -1)[1]);

        // Two iterations are not enough from 2 + 0i, so the count equals the limit and the index
        // is -1.
        Integer[] outOfIterations = new Fractal(3, 2, 0).getValue(2, 0);
        assertEquals(2, outOfIterations[0]);
        assertEquals(-1, outOfIterations[1]);

        // In getValueC, element 0 is the iteration count and elements 1 and 2 are the real and
        // imaginary parts of the point reached.
        Double[] complexDegree = new Fractal(3, 50, 1).getValueC(2, 0.5);
        assertTrue(complexDegree[0] < 50);
        assertEquals(1, complexDegree[1], 1e-3);
        assertEquals(0, complexDegree[2], 1e-3);
    }
}
