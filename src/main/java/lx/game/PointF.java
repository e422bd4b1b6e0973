/*
 * Double-precision point with angle field arc and no copy method.
 */
package lx.game;

public class PointF {
    public PointF(){}
    public PointF(double tx,double ty)
    {
        x=tx;
        y=ty;
    }
    public double x;
    public double y;
    public double arc;
}
