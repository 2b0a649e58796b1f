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

    public DateAxis(DataSeries[] series, boolean xAxis, Background plot) {
        super(series, xAxis, plot);
    }


    @Override
    public void paint(Graphics g) {
        primaryFormat = null;
        super.paint(g);
    }

    @Override
    public void drawIfEnabled(Graphics g) {
        if (!context.depthEnabled) {
            if (isDrawLabels()) drawGridLines(g);
        }
    }

    @Override
    protected void drawTicks(Graphics g) {
        if (isDrawMajorTicks())
            switch (getSide()) {
                case 0:
                    startPoint = new Point((int) (context.getWidth() * plot.xMin),
                                           (int) (context.getHeight() * plot.yMin));

                    int atY = startPoint.y;

                    endPoint = new Point((int) (context.getWidth() * plot.xMax),
                              (int) (context.getHeight() * plot.yMin));

                    pixelsPerUnit = computeScaleFactor(endPoint.x,
                                                       startPoint.x, majorTicks);

                    for (int i = 0; i < majorTicks; i++)
                        getTickRenderer().drawLine(g, toPixel(i, 4),
                                                      atY, toPixel(i, 4),
                                                      atY - getTickLength());
                    break;
                default:
                    super.drawTicks(g);
            }
        if (isDrawMinorTicks()) {
            switch (getSide()) {
                case 0:
                    startPoint = new Point((int) (context.getWidth() * plot.xMin),
                                           (int) (context.getHeight() * plot.yMin));

                    int atY = startPoint.y;

                    endPoint = new Point((int) (context.getWidth() * plot.xMax),
                              (int) (context.getHeight() * plot.yMin));

                    pixelsPerUnit = computeScaleFactor(endPoint.x,
                                                       startPoint.x, minorTicks);

                    for (int i = 0; i < minorTicks; i++)
                        getTickRenderer().drawLine(g, toPixel(i, 3),
                                                      atY, toPixel(i, 3),
                                                      atY - getMinorTickLength());
                    break;
                default:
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
        if (intervalOverride==null) return super.computeHourStep(hour);
        else return intervalOverride;
    }

    protected String formatLabel(double value, int increment) {
       if (primaryFormat == null) {
           switch (getUnitType()) {
               case 1:  primaryFormat =  DateFormat.getTimeInstance();  break;
               case 2:
               case 3:  primaryFormat =  DateFormat.getTimeInstance(DateFormat.SHORT);  break;
               case 4:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
               case 5:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
               case 6:
               case 7:  primaryFormat =  DateFormat.getDateInstance(DateFormat.SHORT);  break;
           }
           altFormat = primaryFormat;
       }
       return super.formatLabel(value, increment);
    }

    protected double computeMax(int tickCount) {
        maxValue = super.computeMax(tickCount);
        return maxValue;
    }

    protected double computeMin(int tickCount) {
        minValue = super.computeMin(tickCount);
        return minValue;
    }

    protected int toPixel(int value, int side) {
        if (maxValue <= minValue) return super.toPixel(value, side);
        int pix = super.toPixel(value, side)-startPoint.x;
        double inter1 = pix / ((double) endPoint.x - startPoint.x);
        double factor = (max - min) / (maxValue - minValue);
        double height = endPoint.x-startPoint.x;
        double points = factor*height; //number of pixels to draw the data
        double pre = pix / height * points;
        double post = points*((min-minValue)/(max-min));
        int p = (int) Math.round(pre+post);
        int result = p + startPoint.x+1;
        // -200 marks a position outside the axis
        if ((result>endPoint.x) || (result<startPoint.x)) result = -200;
        return result;
    }
}
