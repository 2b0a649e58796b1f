package unnamed;

import java.awt.Graphics;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date axis for Cartesian plots. The values are dates in epoch milliseconds;
 * the range comes from the data, widened to whole units (seconds, minutes, hours,
 * days, weeks, months or years, picked by the span), and the ticks fall evenly
 * on those units and are labelled as dates.
 */
public class DateAxis2 extends Axis3 {
    /**
     * Unit codes index FIELDS, UNIT_MILLIS and both pattern arrays; index 0 is unused.
     */
    static final int SECOND = 1, MINUTE = 2, HOUR = 3, DAY = 4, WEEK = 5, MONTH = 6, YEAR = 7;
    static final long DAY_MILLIS = 24 * 3600000L;
    /** The most ticks the step of a unit is chosen for. */
    static final int MAX_TICKS = 8;
    /** The calendar field and the length in milliseconds of each unit. */
    static final int[] FIELDS = {0, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY,
            Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
    /**
     * Months and years use nominal 30- and 365-day lengths. These only pick the unit and the step;
     * the calendar places the ticks.
     */
    static final long[] UNIT_MILLIS = {0, 1000, 60000, 3600000, DAY_MILLIS, 7 * DAY_MILLIS,
            30 * DAY_MILLIS, 365 * DAY_MILLIS};
    /** The label patterns of each unit, and where a day (time units) or a year (date units) begins. */
    static final String[] PATTERNS = {"", "HH:mm:ss", "HH:mm", "HH:mm", "d MMM", "d MMM", "MMM", "yyyy"};
    static final String[] ALT_PATTERNS = {"", "d MMM HH:mm:ss", "d MMM HH:mm", "d MMM HH:mm",
            "d MMM yyyy", "d MMM yyyy", "MMM yyyy", "yyyy"};

    /** The format of the tick labels; null picks the one of the unit. */
    Format primaryFormat;
    /** The format of the first label and of a label where a larger unit begins. */
    Format altFormat;
    /**
     * One calendar serves every computation, and each use sets its time first.
     */
    Calendar calendar = Calendar.getInstance();
    /** If set, the step in hours of an hour axis. */
    Integer intervalOverride;
    int unitType = DAY;
    /** The number of units between two ticks. */
    int unitStep = 1;

    public DateAxis2() {
        super();
    }

    public DateAxis2(DataSeries[] sets, boolean isXAxis, Background plot) {
        super(sets, isXAxis, plot);
    }

    public synchronized void paint(Graphics g) {
        if (autoRange)
            refresh();
        Graphics g2 = g;
        // In 3-D, a right or top axis shifts by the depth offset onto the back plane. y is negated
        // because Graphics y grows downwards.
        if (context.depthEnabled && (side == RIGHT || side == TOP)) {
            g2 = g.create();
            g2.translate(context.depthX, -context.depthY);
        }
        drawAxisLine(g2);
        drawTicks(g2);
        drawIfEnabled(g2);
        if (drawTickLabels)
            drawTickLabels(g2);
        if (title != null)
            drawTitle(g2, labelExtent);
        if (drawHint && context.refreshEnabled)
            drawHoverHint();
        // Only the copy made here is disposed; the caller's Graphics stays usable.
        if (g2 != g)
            g2.dispose();
    }

    /** Draws the grid lines, or in 3-D the grid on the walls, when they are switched on. */
    public void drawIfEnabled(Graphics g) {
        if (!drawGrid)
            return;
        if (!context.depthEnabled)
            drawGridLines(g);
        else
            drawBackground(g);
    }

    /**
     * Scales the axis from the dates of the data sets: picks the unit and step by
     * the span, and widens the range to whole steps. With startFromZero, as for
     * bars centred on their dates, the range also takes half the first gap at both ends.
     */
    public void refresh() {
        int n = countDataSets();
        if (n == 0)
            return;
        double lo = computeMin(n), hi = computeMax(n);
        // Half the gap between the first two dates of the first set pads both ends. With a single
        // point there is no gap to use.
        if (startFromZero && dataSets[0].points.size() > 1) {
            double half = Math.abs(dataSets[0].getPoint(1).startValue - dataSets[0].getPoint(0).startValue) / 2;
            lo -= half;
            hi += half;
        }
        // When all points share one date, the range becomes 12 hours either side of it.
        if (hi <= lo) { // one date: the day around it
            lo -= DAY_MILLIS / 2;
            hi += DAY_MILLIS / 2;
        }
        double span = hi - lo;
        // The span picks the unit: up to 4 minutes seconds, up to 4 hours minutes, up to 3 days
        // hours, up to 92 days days or weeks, up to about 4 years months, else years. For example,
        // a 120-minute span gives 15-minute steps, the first step with at most 8 ticks.
        if (span <= 4 * UNIT_MILLIS[MINUTE]) {
            unitType = SECOND;
            unitStep = pick(span / UNIT_MILLIS[SECOND], 1, 2, 5, 10, 15, 30);
        } else if (span <= 4 * UNIT_MILLIS[HOUR]) {
            unitType = MINUTE;
            unitStep = pick(span / UNIT_MILLIS[MINUTE], 1, 2, 5, 10, 15, 30);
        } else if (span <= 3 * DAY_MILLIS) {
            unitType = HOUR;
            unitStep = computeHourStep((int) Math.ceil(span / UNIT_MILLIS[HOUR]));
        } else if (span <= 92 * DAY_MILLIS) {
            unitStep = computeDayStep(new Date((long) lo), new Date((long) Math.ceil(hi)));
            // A step of whole weeks makes a week axis, so the range starts on the first day of a
            // week.
            unitType = unitStep % 7 == 0 ? WEEK : DAY;
        } else if (span <= 4 * UNIT_MILLIS[YEAR]) {
            unitType = MONTH;
            unitStep = pick(span / UNIT_MILLIS[MONTH], 1, 2, 3, 6);
        } else {
            unitType = YEAR;
            unitStep = pick(span / UNIT_MILLIS[YEAR], 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000);
        }
        // The range starts at the unit and step boundary at or before lo.
        calendar.setTimeInMillis((long) Math.floor(lo));
        truncate(calendar);
        min = calendar.getTimeInMillis();
        divisions = 0;
        // Steps are added until hi is reached, so the range ends on a step boundary and has at
        // least one division.
        do {
            calendar.add(FIELDS[unitType], unitStep);
            divisions++;
        } while (calendar.getTimeInMillis() < hi);
        max = calendar.getTimeInMillis();
        majorTicks = divisions;
        tickCount = divisions;
        minorTicks = 2 * divisions;
        // Mean step in milliseconds. Months and years vary in length, so values stepped by it land
        // near boundaries rather than on them, and tickDate corrects this.
        tickStep = (max - min) / divisions;
    }

    /** The unit of the ticks: 1 second, 2 minute, 3 hour, 4 day, 5 week, 6 month, 7 year. */
    public int getUnitType() {
        return unitType;
    }

    /** The step in hours of an axis spanning this many hours. */
    protected int computeHourStep(int hours) {
        return pick(hours, 1, 2, 3, 4, 6, 12);
    }

    /** The step in days of an axis from start to end: one or two days, else whole weeks. */
    protected int computeDayStep(Date start, Date end) {
        // For example, 10 days gives a 2-day step, 30 days gives 7 (ceil of 30/7/8 is 1), and 92
        // days gives 14.
        double days = (end.getTime() - start.getTime()) / (double) DAY_MILLIS;
        if (days <= 2 * MAX_TICKS)
            return days <= MAX_TICKS ? 1 : 2;
        return 7 * (int) Math.ceil(days / 7 / MAX_TICKS);
    }

    /** Formats the date of a tick; the first label and those where a larger unit begins use altFormat. */
    protected String formatLabel(double value, int i) {
        Format format = primaryFormat, boundary = altFormat;
        if (format == null) {
            format = new SimpleDateFormat(PATTERNS[unitType], context.locale);
            boundary = new SimpleDateFormat(ALT_PATTERNS[unitType], context.locale);
        }
        // A label gets the longer format when stepping back one tick lands in another day or year,
        // e.g. at midnight on an hour axis.
        if (boundary != null && (i == 0 || largerUnit(value - (max - min) / divisions) != largerUnit(value)))
            format = boundary;
        return format.format(tickDate(value));
    }

    /** The start of the unit nearest to the value, so months of uneven length keep their labels. */
    private Date tickDate(double value) {
        // Half a unit is added before truncating, which rounds to the nearest unit start. For
        // example, 1 Jan plus 30 days is 31 Jan; adding half a month reaches February, which
        // truncates to 1 Feb.
        calendar.setTimeInMillis((long) value + UNIT_MILLIS[unitType] / 2);
        truncate(calendar);
        return calendar.getTime();
    }

    /** The day (for time units) or the year (for date units) of the tick at the value. */
    private int largerUnit(double value) {
        tickDate(value);
        if (unitType <= HOUR)
            return calendar.get(Calendar.YEAR) * 400 + calendar.get(Calendar.DAY_OF_YEAR);
        return calendar.get(Calendar.YEAR);
    }

    /** Sets the calendar back to the start of its unit, and of its step but for days. */
    private void truncate(Calendar c) {
        // Cases fall through, so each unit also clears every smaller field; MONTH, for example,
        // clears day, hour, minute, second and millisecond.
        switch (unitType) {
            case YEAR:
                c.set(Calendar.MONTH, 0);
            case MONTH:
                c.set(Calendar.DAY_OF_MONTH, 1);
            case WEEK:
            case DAY:
                c.set(Calendar.HOUR_OF_DAY, 0);
            case HOUR:
                c.set(Calendar.MINUTE, 0);
            case MINUTE:
                c.set(Calendar.SECOND, 0);
            default:
                c.set(Calendar.MILLISECOND, 0);
        }
        int field = FIELDS[unitType];
        // Week axes go back to the first day of the week of the calendar's locale.
        if (unitType == WEEK)
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        else if (unitType != DAY)
            c.set(field, c.get(field) - c.get(field) % unitStep);
    }

    /** The first step that divides so many units into at most MAX_TICKS ticks, else the last. */
    private static int pick(double units, int... steps) {
        // Steps must be ascending. If even the last step leaves more than MAX_TICKS, the axis gets
        // more ticks.
        for (int step : steps)
            if (units / step <= MAX_TICKS)
                return step;
        return steps[steps.length - 1];
    }
}
