package unnamed;

public class ClampedSeries extends DateAxis2 implements Axis2 {

    public ClampedSeries() {
        super();
    }

    public ClampedSeries(DataSeries[] series, boolean isXAxis,
                           Background plot) {
        super(series, isXAxis, plot);
    }

    /**
     * Calculate the minimum value for the axis: the fixed limit if one is set,
     * otherwise the smallest minimum of the first entries data sets.
     */
    protected double computeMin(int entries) {
        double result = 9E35;
        if (minLimit != null) {
            result = minLimit.doubleValue();
        } else {
            for (int i = 0; i < entries; i++) {
                result = minIgnoringInfinity(result, getDataSets()[i].minZ());
            }
        }
        return result;
    }

    private double minIgnoringInfinity(double first, double second) {
        double result = first;
        if (second != Double.NEGATIVE_INFINITY) {
            result = Math.min(first, second);
        }
        return result;
    }
}
