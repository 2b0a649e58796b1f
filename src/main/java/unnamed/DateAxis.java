/*
 * Draws a date axis that remembers the range it last computed and uses it to place ticks along the
 * bottom edge of the plot. On the bottom side, drawTicks derives the axis endpoints from the
 * plot's fractional bounds and draws major and minor ticks upward through toPixel. toPixel reads
 * the startPoint and endPoint that drawTicks has just set, so it must run after them. Each paint
 * clears the label format so that formatLabel picks a new one for the current unit type.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAxis extends DateAxis2 {
    double minValue;
    double maxValue;

    public DateAxis() {
        super();
    }

    public DateAxis(DataSeries[] series, boolean isXAxis, Background plot) {
        super(series, isXAxis, plot);
    }


    @Override
    public void paint(Graphics g) {
        // Clearing the format makes formatLabel choose one again for whatever unit type this paint
        // uses.
        primaryFormat = null;
        super.paint(g);
    }

    @Override
    public void drawIfEnabled(Graphics g) {
        // Grid lines are drawn only when the chart has no depth effect and labels are enabled.
        if (!context.depthEnabled) {
            if (isDrawLabels()) drawGridLines(g);
        }
    }

    @Override
    protected void drawTicks(Graphics g) {
        if (isDrawMajorTicks())
            switch (getSide()) {
                case BOTTOM:
                    startPoint = new Point((int) (context.getWidth() * plot.xMin),
                                           (int) (context.getHeight() * plot.yMin));

                    // Ticks start on the plot's lower edge and extend upward by the tick length,
                    // because AWT y grows downward.
                    int atY = startPoint.y;

                    endPoint = new Point((int) (context.getWidth() * plot.xMax),
                              (int) (context.getHeight() * plot.yMin));

                    // The scale factor is recomputed for the major tick count before toPixel is
                    // called for each tick.
                    pixelsPerUnit = computeScaleFactor(endPoint.x,
                                                       startPoint.x, majorTicks);

                    for (int i = 0; i < majorTicks; i++)
                        getTickRenderer().drawLine(g, toPixel(i, TICK_MODE),
                                                      atY, toPixel(i, TICK_MODE),
                                                      atY - getTickLength());
                    break;
                default:
                    super.drawTicks(g);
            }
        if (isDrawMinorTicks()) {
            switch (getSide()) {
                case BOTTOM:
                    startPoint = new Point((int) (context.getWidth() * plot.xMin),
                                           (int) (context.getHeight() * plot.yMin));

                    int atY = startPoint.y;

                    endPoint = new Point((int) (context.getWidth() * plot.xMax),
                              (int) (context.getHeight() * plot.yMin));

                    pixelsPerUnit = computeScaleFactor(endPoint.x,
                                                       startPoint.x, minorTicks);

                    for (int i = 0; i < minorTicks; i++)
                        getTickRenderer().drawLine(g, toPixel(i, MINOR_TICK_MODE),
                                                      atY, toPixel(i, MINOR_TICK_MODE),
                                                      atY - getMinorTickLength());
                    break;
                default:
                    // When major ticks are on, super.drawTicks already ran for this side, so it is
                    // called here only if major ticks are off.
                    if (!isDrawMajorTicks()) super.drawTicks(g);
            }
        }
    }

    @Override
    public double getMax() {
        return maxValue;
    }

    @Override
    public double getMin() {
        return minValue;
    }

    @Override
    protected int computeDayStep(Date start, Date end) {
        int day = 0;
        calendar.setTime(start);
        // The clone keeps the calendar's settings, so setting end on it leaves the stepping
        // instance untouched.
        Calendar c = (Calendar) calendar.clone();
        c.setTime(end);
        while (calendar.before(c)) {
            calendar.add(Calendar.DATE, 1);
            day++;
        }
        if (day <= 7) return 1;
        if (day <= 14) return 2;
        if (day <= 21) return 3;
        day /= 3;

        // round up to a whole number of weeks
        while (day % calendar.getMaximum(Calendar.DAY_OF_WEEK) > 0) day++;

        return day;
    }

    protected int computeHourStep(int hour) {
        // A non-null override replaces the inherited hour step and is unboxed here.
        if (intervalOverride==null) return super.computeHourStep(hour);
        else return intervalOverride;
    }

    protected String formatLabel(double value, int increment) {
       // The format is chosen once per paint, and altFormat is set to the same instance so both
       // label styles match.
       if (primaryFormat == null) {
           switch (getUnitType()) {
               case SECOND:  primaryFormat =  DateFormat.getTimeInstance();  break;
               case MINUTE:
               case HOUR:  primaryFormat =  DateFormat.getTimeInstance(DateFormat.SHORT);  break;
               case DAY:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
               case WEEK:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
               case MONTH:
               case YEAR:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
           }
           altFormat = primaryFormat;
       }
       return super.formatLabel(value, increment);
    }

    protected double computeMax(int count) {
        // The computed maximum is cached so getMax and toPixel use the same range.
        maxValue = super.computeMax(count);
        return maxValue;
    }

    protected double computeMin(int count) {
        // The minimum is cached for the same reason as the maximum.
        minValue = super.computeMin(count);
        return minValue;
    }

    protected int toPixel(int tickDivision, int mode) {
        // An empty or inverted cached range would divide by zero below, so the inherited position
        // is used unchanged.
        if (maxValue <= minValue) return super.toPixel(tickDivision, mode);
        // Measured from startPoint, which drawTicks must already have set.
        int pix = super.toPixel(tickDivision, mode)-startPoint.x;
        // Worked example: width 100, max-min 50, maxValue-minValue 100, min-minValue 25, pix 40
        // gives pre 20 and post 25, so the result is startPoint.x plus 46.
        double factor = (max - min) / (maxValue - minValue);
        double width = endPoint.x-startPoint.x;
        double points = factor*width; //number of pixels to draw the data
        double pre = pix / width * points;
        double post = points*((min-minValue)/(max-min));
        int p = (int) Math.round(pre+post);
        int result = p + startPoint.x+1;
        // -200 marks a position outside the axis
        if ((result>endPoint.x) || (result<startPoint.x)) result = -200;
        return result;
    }
}
