/*
 * Overrides Axis3's bound computation: with custom bounds on, each point index is summed across
 * the first n series, endValue for a y range and startValue for an x range, and the largest or
 * smallest sum becomes the bound. A non-null maxLimit or minLimit replaces that bound outright.
 * With custom bounds off, both methods return the Axis3 result unchanged.
 */
package unnamed;

// Value range that, with custom bounds on, spans the per-index totals of all series
public class BoundedModel extends Axis3 implements Axis2 {

    protected boolean useCustomBounds = true;

    public BoundedModel() {
    }

    public BoundedModel(DataSeries[] series, boolean isXAxis, Background plot) {
        super(series, isXAxis, plot);
    }

    protected double computeMax(int n) {
        if (!useCustomBounds)
            return super.computeMax(n);

        int maxCount = 0;
        double max = Double.NEGATIVE_INFINITY;
        // The limit is checked only after the custom-bounds test, so with custom bounds off the
        // Axis3 result is used instead.
        if (maxLimit != null)
            return maxLimit.doubleValue();

        // maxCount is the length of the longest of the first n series, so every index any series
        // has gets a total.
        for (int i = 0; i < n; i++) {
            maxCount = Math.max(maxCount, dataSets[i].points.size());
        }

        if (!isXAxis) {
            for (int i = 0; i < maxCount; i++) {
                double total = 0.0;
                for (int series = 0; series < n; series++) {
                    // When a series is shorter than index i, getPoint's
                    // ArrayIndexOutOfBoundsException is swallowed and that series adds nothing;
                    // for example endValues A=[2,5] and B=[3] give totals 5 and 5, so max is 5.
                    try {
                        total += dataSets[series].getPoint(i).endValue;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                    }
                }
                max = Math.max(max, total);
            }
        } else {
            for (int i = 0; i < maxCount; i++) {
                double total = 0.0;
                for (int series = 0; series < n; series++) {
                    try {
                        total += dataSets[series].getPoint(i).startValue;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                    }
                }
                max = Math.max(max, total);
            }
        }
        // With n of 0 or only empty series, no total is taken and this returns negative infinity.
        return max;
    }

    protected double computeMin(int n) {
        double min = Double.MAX_VALUE;
        int maxCount = 0;
        if (!useCustomBounds)
            return super.computeMin(n);

        if (minLimit != null)
            return minLimit.doubleValue();

        for (int i = 0; i < n; i++) {
            maxCount = Math.max(maxCount, dataSets[i].points.size());
        }
        if (!isXAxis) {
            for (int i = 0; i < maxCount; i++) {
                double total = 0.0;
                for (int j = 0; j < n; j++) {
                    try {
                        total += dataSets[j].getPoint(i).endValue;
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
                min = minOfFinite(min, total);
            }
        } else {
            for (int i = 0; i < maxCount; i++) {
                double total = 0.0;
                for (int j = 0; j < n; j++) {
                    try {
                        total += dataSets[j].getPoint(i).startValue;
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
                min = minOfFinite(min, total);
            }
        }

        // Also folds in the first series' own minimum, so a single point below every sum lowers
        // the bound: totals 5 and 5 with dataSets[0].minY() of 2 give 2. dataSets[0] must exist.
        if (!isXAxis)
            return minOfFinite(min, dataSets[0].minY());
        else
            return minOfFinite(min, dataSets[0].minX());
    }

    public boolean isCustomBounds() {
        return useCustomBounds;
    }

    public void setCustomBounds(boolean customBounds) {
        this.useCustomBounds = customBounds;
    }

    /**
     * Negative infinity counts as absent: (-inf, 3) gives 3, (-inf, -inf) gives 0.0, and two
     * finite values give their ordinary minimum.
     */
    private static double minOfFinite(double value, double candidate) {
        if (value == Double.NEGATIVE_INFINITY || candidate == Double.NEGATIVE_INFINITY) {
            if (value != Double.NEGATIVE_INFINITY) {
                return value;
            }
            if (candidate != Double.NEGATIVE_INFINITY) {
                return candidate;
            }
            return 0.0;
        }
        return Math.min(value, candidate);
    }
}
