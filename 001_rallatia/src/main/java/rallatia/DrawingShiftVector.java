package rallatia;

/**
 * Vektor posunu kresby: bod, ve kterém kreslení začíná, a délka jedné délkové jednotky.
 */
public class DrawingShiftVector
{
    private double x;
    private double y;
    private double length;

    public DrawingShiftVector(double x, double y, double length)
    {
        this.x = x;
        this.y = y;
        this.length = length;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getLength()
    {
        return length;
    }
}
