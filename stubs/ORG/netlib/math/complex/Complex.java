/*
 * Stand-in for the Netlib complex-number class ORG.netlib.math.complex.Complex, which no package
 * registry serves. It holds only the members that fractal.Fractal calls, written from those calls:
 * an immutable complex number with its arithmetic, modulus and powers.
 */
package ORG.netlib.math.complex;

public class Complex {

    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }

    public Complex add(Complex z) {
        return new Complex(re + z.re, im + z.im);
    }

    public Complex sub(Complex z) {
        return new Complex(re - z.re, im - z.im);
    }

    public Complex mul(Complex z) {
        return new Complex(re * z.re - im * z.im, re * z.im + im * z.re);
    }

    public Complex div(Complex z) {
        double d = z.re * z.re + z.im * z.im;
        return new Complex((re * z.re + im * z.im) / d, (im * z.re - re * z.im) / d);
    }

    public Complex neg() {
        return new Complex(-re, -im);
    }

    /**
     * The modulus |z|.
     */
    public double abs() {
        return Math.hypot(re, im);
    }

    /**
     * The principal value of this number raised to w: exp(w · log z).
     */
    public Complex pow(Complex w) {
        Complex log = new Complex(Math.log(abs()), Math.atan2(im, re));
        Complex e = w.mul(log);
        double m = Math.exp(e.re);
        return new Complex(m * Math.cos(e.im), m * Math.sin(e.im));
    }

    /**
     * z raised to a whole exponent n by repeated multiplication; a negative n gives 1 / z^-n.
     */
    public static Complex pow(Complex z, int n) {
        Complex result = new Complex(1, 0);
        for (int i = 0; i < Math.abs(n); i++) {
            result = result.mul(z);
        }
        return n < 0 ? new Complex(1, 0).div(result) : result;
    }
}
