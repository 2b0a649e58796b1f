/*
 * Data point that stores lower, center and upper values in the inherited end, min and max value
 * slots and keeps a threshold of its own; each getter and setter maps one name onto one of those
 * slots.
 */
package unnamed;

public class IntervalSegment extends DataPoint {
    // value kept alongside the lower, upper and center values of the point
    double threshold;



    /**
     * The arguments are passed to DataPoint in the order lower, center, upper, which differs from
     * this constructor's own parameter order.
     */
    public IntervalSegment(double x, double threshold, double center, double upper, double lower, ChartContext context) {
        super(x, lower, center, upper, context);
        this.threshold = threshold;
    }

    public double getLower() {
        return getEndValue();
    }

    public double getThreshold() {
        return threshold;
    }

    public double getUpper() {
        return getMaxValue();
    }

    public double getCenter() {
        return getMinValue();
    }

    public void setLower(double lower) {
        setEndValue(lower);
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setUpper(double upper) {
        setMaxValue(upper);
    }

    public void setCenter(double center) {
        setMinValue(center);
    }
}
