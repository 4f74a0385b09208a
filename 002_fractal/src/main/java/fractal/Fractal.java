/*
 * Runs Newton's method from one point of the complex plane and reports how it ended. The
 * constructor stores degree c and the iteration limit and, only when cIm is zero, fills roots with
 * the c roots of unity. getValue needs those roots and returns the step count and the index of the
 * root z came within EPSILON of, or -1. getValueC uses the complex exponent c + cIm·i instead and
 * stops once z is near 1.
 */
package fractal;

import ORG.netlib.math.complex.Complex;

public class Fractal {

    private int c;
    private int maxIter;
    private double EPSILON = 1.0e-3;
    private Complex[] roots;
    private Complex compC;

    public Fractal(int c, int maxIter, int cIm) {
        this.c = c;
        this.maxIter = maxIter;

        //compute roots
        roots = new Complex[c];
        compC = new Complex(c, cIm);
        if (cIm == 0) {
            for (int i = 0; i < c; i++) {
                // Root i sits at angle 2πi/c on the unit circle; for c = 3 these are 1,
                // -0.5+0.866i and -0.5-0.866i.
                roots[i] = new Complex(Math.cos(2 * Math.PI * i / c), Math.sin(2 * Math.PI * i / c));
            }
        }

    }

    public Double[] getValueC(double x, double y) {
        Complex z = new Complex(x, y);
        double iterace = 0;
        while (iterace <= maxIter) {
            iterace += 1;
            // Newton step for z^c - 1: z = ((c - 1) * z^c + 1) / (c * z^(c - 1))
            z = compC.sub(new Complex(1, 0)).mul(z.pow(compC)).add(new Complex(1, 0))
                    .div((compC.mul(z.pow((compC.sub(new Complex(1, 0)))))));

            if (z.sub(new Complex(1, 0)).abs() < 0.0001) {
                break;
            }
        }
        return new Double[]{iterace, z.re(), z.im()};
    }

    public Integer[] getValue(double x, double y) {
        Complex z = new Complex(x, y);
        int root = -1;
        int iter = -1;
        for (iter = 0; iter < maxIter; iter++) {
            Complex f = Complex.pow(z, c).sub(new Complex(1, 0));
            Complex ff = (Complex.pow(z, c - 1)).mul(new Complex(c, 0));
            for (root = 0; root < roots.length; root++) {
                if (z.sub(roots[root]).abs() < EPSILON) {
                    return new Integer[]{iter, root};
                }
            }
            z = z.add(f.div(ff).neg());
        }
        return new Integer[]{iter, -1};
    }
}
