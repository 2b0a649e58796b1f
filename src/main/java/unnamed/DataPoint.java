/*
 * Holds one plotted point: an x value (startValue), a y value (endValue), a low value (minValue)
 * and a high value (maxValue), plus an optional label, a PlotElement style and the ChartContext it
 * belongs to. Each constructor sets a different subset of these, and any value it leaves out stays
 * at NEGATIVE_INFINITY. BarRenderer reads the fields directly: startValue places a bar when the
 * renderer is not uniform, minValue is the bar's base, endValue its top, and label or formatValue
 * gives the text. setStyle and setAxis keep style.area pointing at the point's context.
 */
package unnamed;

import java.io.Serializable;

public class DataPoint implements Serializable {
    /**
     * Sentinel for values a constructor does not supply; all four value fields start at it.
     */
    public static final double NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
    public static final String EMPTY_LABEL = "";

    /**
     * Stays null unless a labelled constructor or setLabel sets it; formatValue and BarRenderer
     * fall back to the number when it is null.
     */
    String label;
    /**
     * BarRenderer fills with this style only when the bar is highlighted, otherwise with the
     * series style.
     */
    PlotElement style;
    /**
     * The x value; a non-uniform BarRenderer centres the bar on it, offset per series.
     */
    double startValue = NEGATIVE_INFINITY;
    double endValue = NEGATIVE_INFINITY;
    /**
     * The low value; BarRenderer uses it as the bar's base, so a point built without it draws from
     * negative infinity.
     */
    double minValue = NEGATIVE_INFINITY;
    double maxValue = NEGATIVE_INFINITY;
    ChartContext context;

    /**
     * Only this constructor sets maxValue; every other one leaves it at NEGATIVE_INFINITY.
     */
    public DataPoint(double xVal, double yVal, double lowVal, double highVal, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;
        this.minValue = lowVal;
        this.maxValue = highVal;

        style = new PlotElement(true, this.context, false);
    }

    public DataPoint(double xVal, double yVal, double lowVal, int useAxisStyle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;
        this.minValue = lowVal;

        style = new PlotElement(true, this.context, false);
    }

    public DataPoint(double xVal, double yVal, double lowVal, String theLabel, int useAxisStyle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;
        this.minValue = lowVal;

        style = new PlotElement(true, this.context, false);
        label = theLabel;
    }

    /**
     * minValue and maxValue both keep the sentinel.
     */
    public DataPoint(double xVal, double yVal, int useAxisStyle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;

        style = new PlotElement(true, this.context, false);
    }

    public DataPoint(double xVal, double yVal, String theLabel, int useAxisStyle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;

        style = new PlotElement(true, this.context, false);
        label = theLabel;
    }

    /**
     * Passes cycle and true to PlotElement, where most of the other constructors pass true and
     * false.
     */
    public DataPoint(double xVal, double yVal, String theLabel, boolean cycle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;
        label = theLabel;

        style = new PlotElement(cycle, this.context, true);
    }

    /**
     * The int x value is both stored as startValue and handed to PlotElement's int constructor.
     */
    public DataPoint(int xVal, double yVal, String theLabel, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;
        label = theLabel;

        style = new PlotElement(xVal, this.context);
    }

    public DataPoint(double xVal, double yVal, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;

        style = new PlotElement(true, this.context, false);
    }

    public DataPoint(double xVal, double yVal, boolean cycle, ChartContext context) {
        this.context = context;
        this.startValue = xVal;
        this.endValue = yVal;

        style = new PlotElement(cycle, this.context, true);
    }

    /**
     * Only the y value is set and startValue stays at NEGATIVE_INFINITY, so this suits a uniform
     * BarRenderer, which positions bars by category index and never reads startValue.
     */
    public DataPoint(double yVal, String theLabel, int useAxisStyle, ChartContext context) {
        this.context = context;
        this.endValue = yVal;

        style = new PlotElement(true, this.context, false);
        label = theLabel;
    }

    /**
     * Returns the PlotElement affiliated with this DataPoint
     */
    public PlotElement getStyle() {
        return style;
    }

    /**
     * Returns the ChartContext that this DataPoint lies in
     */
    public ChartContext getAxis() {
        return context;
    }

    /**
     * Returns the label attached to this DataPoint, or null
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the value of this DataPoint as a string.
     */
    public String formatValue() {
        if (label != null) {
            return label;
        } else {
            // Strips a single trailing zero decimal, for example 3.0 gives "3.0", the dot is at
            // index 1 with length 3, so index equals length minus 2 and the result is "3"; 2.5 and
            // 10.25 are left unchanged.
            String valueString = Double.toString(endValue);

            // Remove trailing ".0"
            int index = valueString.indexOf(".");

            // Strings with no dot, such as "NaN" or "-Infinity" for an unset value, are returned
            // as they are; "1.0E10" keeps its dot because the dot is not second to last.
            if (index != -1) {
                int length = valueString.length();

                if (index == length - 2) {
                    if (valueString.charAt(length - 1) == '0') {
                        valueString = valueString.substring(0, index);
                    }
                }
            }

            return valueString;
        }
    }

    /**
     * Returns x value
     */
    public double getStartValue() {
        return startValue;
    }

    /**
     * Returns y value
     */
    public double getEndValue() {
        return endValue;
    }

    /**
     * Returns low value
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * Returns high value
     */
    public double getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the PlotElement of this DataPoint
     *
     * @param style the new PlotElement
     */
    public void setStyle(PlotElement style) {
        // A null style throws NullPointerException here; the new style is re-pointed at this
        // point's context.
        this.style = style;
        this.style.area = this.context;
    }

    /**
     * Sets the ChartContext containing this DataPoint
     */
    public void setAxis(ChartContext context) {
        // Updates style.area too, so the style keeps drawing in the same context as the point.
        this.context = context;
        this.style.area = context;
    }

    /**
     * Sets the label attached to this DataPoint
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the x value of this DataPoint
     */
    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    /**
     * Sets the y value of this DataPoint
     */
    public void setEndValue(double endValue) {
        this.endValue = endValue;
    }

    /**
     * Sets the low value of this DataPoint
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * Sets the high value of this DataPoint
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
}
