package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeAxis extends Axis3 {
	// DateFormats
	Format defaultDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	
	Format monthFormat;
	
	Format weekFormat;
	
	Format yearFormat;
	
	Date startDate;
	
	Date endDate;
	
	int labelCapacity = 10;
	
	Date cursorDate = new Date();
	
	Locale locale = null;
	
	final static long MINUTE_MILLIS = 60 * 1000;
	
	final static long FIVE_MINUTES_MILLIS = 5 * MINUTE_MILLIS;
	
	final static long TEN_MINUTES_MILLIS = 10 * MINUTE_MILLIS;
	
	final static long FIFTEEN_MINUTES_MILLIS = 15 * MINUTE_MILLIS;
	
	final static long THIRTY_MINUTES_MILLIS = 30 * MINUTE_MILLIS;
	
	final static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
	
	final static long TWO_HOURS_MILLIS = 2 * HOUR_MILLIS;
	
	final static long DAY_MILLIS = 24 * HOUR_MILLIS;
	
	final static long FOUR_WEEKS_MILLIS = 4 * 7 * DAY_MILLIS;
	
	final static long YEAR_MILLIS = 365 * DAY_MILLIS;
	
	/**
	 * scale is in minutes
	 */
	public final static int MINUTE_LEVEL = 0;
	
	/**
	 * scale is in hours
	 */
	public final static int HOUR_LEVEL = 1;
	
	/**
	 * scale is in days
	 */
	public final static int DAY_LEVEL = 2;
	
	/**
	 * scale is in months
	 */
	public final static int MONTH_LEVEL = 3;
	
	/**
	 * scale is in years
	 */
	public final static int YEAR_LEVEL = 4;
	
	int labelLevel = HOUR_LEVEL;
	
	int gridLevel = HOUR_LEVEL;
	
	int gridStep = 1;
	
	int skipCount = 0;
	
	DateFormat timeFormat;
	
	DateFormat shortTimeFormat;
	
	DateFormat dayFormat;
	
	DateFormat shortDateFormat;
	
	DateFormat longDateFormat;
	
	DateFormat dayInitialFormat;
	
	Calendar rangeCalendar = Calendar.getInstance();
	
	Calendar dataCalendar = Calendar.getInstance();
	
	int lastLabelField = -1;
	
	int lastFormatField = -1;
	
	boolean gridVisible = true;
	
	private static String[] labelPatterns;

	static {
		String[] patterns = new String[5];
		patterns[0] = "MMM";
		patterns[1] = "HH:mm";
		patterns[2] = "yyyy";
		patterns[3] = "EEE";
		patterns[4] = decode("");
		labelPatterns = patterns;
	}

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 30;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
			
	public DateTimeAxis() {
		super();

		initFormats();
	}

	@Override
	public boolean isVisible() {
		return true;
	}
	
	/**
	 * 
	 * @param seriesList
	 * @param background
	 */
	public DateTimeAxis(DataSeries[] seriesList, Background background) {
		super(seriesList, true, background);
	}

	@Override
	public synchronized void paint(Graphics g) {
		initFormats();
		//re-calculate distances
		if (isVisible())
			refresh();
		// paint the axis line
		if (isDrawAxisLine()) drawAxisLine(g);
		
		drawTicks(g);
		try {drawTickLabels(g);}catch (ArrayIndexOutOfBoundsException ie) {
		
		}
		// paint the grid line
		drawGridLines(g);
		// paint the label
		if (getTitle() != null)
			drawTitle(g, labelExtent);
		
	}

	/**
	 * Draws the grid: plain lines, or alternating filled bands when the grid is visible.
	 */
	protected synchronized void drawGridLines(Graphics g) {
		// some preparations before we start painting the grid lines
		boolean drawGrid = isDrawLabels();
		if (!drawGrid) return;
		getGridRenderer().setFillColor(getGridRenderer().getLineColor());
		updateGridLevel();
		
		switch (getSide()) {
		case BOTTOM: {
			int x0 = (int) (plot.xMin * context.getWidth());
			int x1 = (int) (plot.xMax * context.getWidth());
			int y0 = (int) (plot.yMin * context.getHeight());
			int y1 = (int) (plot.yMax * context.getHeight());
			
			// at which side of the channel the grid line will be painted
			startPoint = new Point(x0, y0);
			PlotElement renderer = getGridRenderer();
			// if not 'gridVisible', then we rather draw a line.
			int currentPixel = toPixel(0, LABEL_MODE);
			int currentIndex = gridStartIndex(gridLevel);
			// some initial preparations
			Point leftPoint = new Point(0, startPoint.y);
			Point rightPoint = new Point(0, y1);
			if (!gridVisible)
				renderer.drawLine(g, currentPixel, startPoint.y, currentPixel, y1);
			leftPoint.x = (int) (plot.xMin * context.getWidth());
			
			// now traverse through the values
			int iteration = 0;
			while (currentIndex < dataSets[0].getPoints().size()) {
				currentPixel = toPixel(currentIndex, LABEL_MODE);
				if (!gridVisible) {
					// just draw a line
					renderer.drawLine(g, currentPixel, startPoint.y, currentPixel, y1);
				} else if (iteration % 2 == 0) {
					rightPoint.x = currentPixel;

					renderer.fillBox(g, leftPoint, rightPoint);
				}
				leftPoint.x = currentPixel;
				currentIndex = nextGridIndex(currentIndex);
				iteration++;
			}
			// draw the last rect if necessary
			// if the last iterations is odd no need to draw
			if (iteration % 2 == 0 && drawGrid && gridVisible) {
				rightPoint.x = (int) (plot.xMax * context.getWidth());
				renderer.fillBox(g, leftPoint, rightPoint);
			}
			break;
		}
		default:
			break;
		}
		//reset
		lastFormatField = -1;
		lastLabelField = -1;
	}
	

	/**
	 * Draws the tick labels.
	 * @param g
	 */
	protected synchronized void drawTickLabels(Graphics g) {
		// set the tick font for measuring purposes
		g.setFont(getTickLabelFont());
		FontMetrics fontMetrics = g.getFontMetrics();
		// set the tick label color for displaying
		Color labelColor = getTickLabelColor();

		if (!isDrawTickLabels()) return;
		int extent = 0;// the lowest offset from axis for a tick

		// based on the orientation of the axis we find the start and end value
		// of ticks.
		switch (getSide()) {
			case BOTTOM: {
				int x0 = (int) (plot.xMin * context.getWidth());
				int x1 = (int) (plot.xMax * context.getWidth());
				int y0 = (int) (plot.yMin * context.getHeight());
				int y1 = (int) (plot.yMax * context.getHeight());
				
				// at which side of the channel the label will be painted (above
				// or below)
				startPoint = new Point(x0, y0);
				
				if (isDrawMajorTicks()) {
					y0 = startPoint.y - getTickLength() - fontMetrics.getMaxAscent() + 2;
				} else {
					// place the labels just above the axis line
					y0 = startPoint.y - fontMetrics.getMaxAscent() + 1;
				}
				// get the renderer of the label
				PlotElement renderer = getLabelRenderer();
				if (!isStartFromZero())
					pixelsPerUnit = computeScaleFactor(x1, x0, divisions - 1);
				else
					pixelsPerUnit = computeScaleFactor(x1, x0, divisions);
				fitLabels(fontMetrics);
				// first check if there is enough space for the first and second labels
				String label = formatLabel(0);
				int startPixel = toPixel(0, LABEL_MODE);
				int currentPixel = startPixel + (int) (fontMetrics.stringWidth(label) * 1.5);
				int currentIndex = labelStartIndex(labelLevel);
				int firstPixel = toPixel(currentIndex, LABEL_MODE);
				Point leftPoint = new Point(0, startPoint.y);
				Point rightPoint = new Point(0, y1);
				g.setColor(labelColor);
				if (firstPixel - currentPixel > 5)
					renderer.drawText(g, startPixel, y0, 3, getLabelAngle(), fontMetrics, label);
				
				// now loop though labels
				while (currentIndex < dataSets[0].getPoints().size()) {
					currentPixel = toPixel(currentIndex, LABEL_MODE);
					label = formatLabel(currentIndex);
					renderer.drawText(g, currentPixel, y0, 3, getLabelAngle(), fontMetrics, label);
					currentIndex = nextLabelIndex(currentIndex);
					if (labelLevel == YEAR_LEVEL) {
						for (int k = 0; k < skipCount; k++)
							currentIndex = nextLabelIndex(currentIndex);
					}
				}
				break;
			}
			default:
				break;
		}
		
		// the axis title
		if (extent == 0)
			extent = fontMetrics.getMaxAscent();
		labelExtent = extent;
		//reset
		lastFormatField = -1;
		lastLabelField = -1;
	}
	
	/**
	 * Draws the ticks on X-Axis
	 * @param graphics
	 */
	protected void drawTicks(Graphics graphics) {
		
		if (isDrawMajorTicks() && majorTicks <= 50) {
			// draw the ticks
			PlotElement renderer = getTickRenderer();
			int tickLength = getTickLength();
			int x0 = (int) (plot.xMin * context.getWidth());
			int x1 = (int) (plot.xMax * context.getWidth());
			int y0 = (int) (plot.yMin * context.getHeight());
			// based on the orientation of the axis we find the start and end
			// value of ticks.
			startPoint = new Point(x0, y0);
			endPoint = new Point(x1, y0);
			if (!isStartFromZero())
				pixelsPerUnit = computeScaleFactor(x1, x0, majorTicks);
			else
				pixelsPerUnit = computeScaleFactor(x1, x0, majorTicks + 1);
			int tickStartY = y0;
			int tickEndY = y0 - tickLength;// pay attention to sign!
			for (int i = 0; i < majorTicks + 1; i++) {
				int pixel = toPixel(i, TICK_MODE);
				renderer.drawLine(graphics, pixel, tickStartY, pixel, tickEndY);
			}
		}
	}
	
	private int gridStartIndex(int gridLevel) {
		cursorDate.setTime((long) dataSets[0].getPoint(0).getStartValue());
		dataCalendar.setTime(cursorDate);
		rangeCalendar.setTime(cursorDate);
		int valueCounter = 0;
		int maxCount = dataSets[0].getPoints().size();
		switch (gridLevel) {
			case YEAR_LEVEL:
				if (dataCalendar.get(Calendar.MONTH) == dataCalendar.getMinimum(Calendar.MONTH)) {
					lastLabelField = dataCalendar.get(Calendar.YEAR);
					return 0;
				} else {
					//skip over until a new year starts
					//but first prepare a calendar instance that signs the beginning of next year
					rangeCalendar.add(Calendar.YEAR, gridStep);
					//we need month to be the starting month
					rangeCalendar.set(Calendar.MONTH, rangeCalendar.getMinimum(Calendar.MONTH));
					rangeCalendar.set(Calendar.DAY_OF_MONTH, 1);
					startOfDay(rangeCalendar);
					
					while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.YEAR);
				}
				
				break;
			case MONTH_LEVEL:
				if (dataCalendar.get(Calendar.DAY_OF_MONTH) == dataCalendar.getMinimum(Calendar.DAY_OF_MONTH)) {
					lastLabelField = dataCalendar.get(Calendar.MONTH);
					return 0;
				} else {
					//skip over until a new month starts
					//but first prepare a calendar instance that signs the beginning of next month
					rangeCalendar.add(Calendar.MONTH, gridStep);
					rangeCalendar.set(Calendar.DAY_OF_MONTH, rangeCalendar.getMinimum(Calendar.DAY_OF_MONTH));
					startOfDay(rangeCalendar);
					
					while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.MONTH);
				}
				
				break;
			case DAY_LEVEL:
				//skip over until the next grid step of days starts
				rangeCalendar.add(Calendar.DAY_OF_MONTH, gridStep);
				startOfDay(rangeCalendar);
				
				while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
							
				break;
			case HOUR_LEVEL:
				if (dataCalendar.get(Calendar.MINUTE) == dataCalendar.getMinimum(Calendar.MINUTE)) {
					lastLabelField = dataCalendar.get(Calendar.HOUR);
					return 0;
				} else {
					rangeCalendar.set(Calendar.MINUTE, rangeCalendar.getMinimum(Calendar.MINUTE));
					rangeCalendar.add(Calendar.HOUR, gridStep);
					int anyHour = dataCalendar.get(Calendar.HOUR);
					while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.HOUR);
				}
				
				break;
			case MINUTE_LEVEL:
				int anyMinute = dataCalendar.get(Calendar.MINUTE);
				//skip to the first minute that is a multiple of the grid step
				if (gridStep > 1) {
					while (anyMinute % gridStep != 0 && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
						anyMinute = dataCalendar.get(Calendar.MINUTE);
					}
				}
				lastLabelField = dataCalendar.get(Calendar.MINUTE);
				
				break;
		}
		
		//check that difference is enough
		if (valueCounter == 1) {
			double dist = dataSets[0].getPoint(1).getStartValue() - dataSets[0].getPoint(0).getStartValue();
			//roll back to 0 if necessary
			cursorDate.setTime((long) dataSets[0].getPoint(0).getStartValue());
			dataCalendar.setTime(cursorDate);
			switch (gridLevel) {
				case HOUR_LEVEL:
					if (dist < TWO_HOURS_MILLIS) {
						valueCounter = 0;
						lastLabelField = dataCalendar.get(Calendar.HOUR);
					}
					
					break;
				case DAY_LEVEL:
					if (dist < 2 * DAY_MILLIS) {
						valueCounter = 0;
						lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
					}
					
					break;
				case MONTH_LEVEL:
					if (dist > 2 * FOUR_WEEKS_MILLIS) {
						valueCounter = 0;
						lastLabelField = dataCalendar.get(Calendar.MONTH);
					}
					
					break;
				case YEAR_LEVEL:
					if (dist > 2 * YEAR_MILLIS) {
						valueCounter = 0;
						lastLabelField = dataCalendar.get(Calendar.YEAR);
					}
					
					break;
			}
		}
		return valueCounter;
	}
	
	/**
	 * Returns the index of the first point at which a label of the given level starts.
	 * @param labelLevel
	 * @return
	 */
	private int labelStartIndex(int labelLevel) {
		cursorDate.setTime((long) dataSets[0].getPoint(0).getStartValue());
		dataCalendar.setTime(cursorDate);
		int valueCounter = 0;
		int maxCount = dataSets[0].getPoints().size();
		switch (labelLevel) {
			case YEAR_LEVEL:
				if (dataCalendar.get(Calendar.MONTH) == dataCalendar.getMinimum(Calendar.MONTH)) {
					lastLabelField = dataCalendar.get(Calendar.YEAR);
					return 0;
				} else {
					int anyYear = dataCalendar.get(Calendar.YEAR);
					while (dataCalendar.get(Calendar.YEAR) == anyYear && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.YEAR);
				}
				
				break;
			case MONTH_LEVEL:
				if (dataCalendar.get(Calendar.DAY_OF_MONTH) == dataCalendar.getMinimum(Calendar.DAY_OF_MONTH)) {
					lastLabelField = dataCalendar.get(Calendar.MONTH);
					return 0;
				} else {
					int anyMonth = dataCalendar.get(Calendar.MONTH);
					while (dataCalendar.get(Calendar.MONTH) == anyMonth && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.MONTH);
				}
				
				break;
			case DAY_LEVEL:
				if (dataCalendar.get(Calendar.HOUR_OF_DAY) == dataCalendar.getMinimum(Calendar.HOUR_OF_DAY)) {
					lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
					return 0;
				} else {
					int anyDay = dataCalendar.get(Calendar.DAY_OF_MONTH);
					
					while (dataCalendar.get(Calendar.DAY_OF_MONTH) == anyDay && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
				}
				
				break;
			case HOUR_LEVEL:
				if (dataCalendar.get(Calendar.MINUTE) == dataCalendar.getMinimum(Calendar.MINUTE)) {
					lastLabelField = dataCalendar.get(Calendar.HOUR_OF_DAY);
					return 0;
				} else {
					int anyHour = dataCalendar.get(Calendar.HOUR_OF_DAY);
					while (dataCalendar.get(Calendar.HOUR_OF_DAY) == anyHour && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
					lastLabelField = dataCalendar.get(Calendar.HOUR_OF_DAY);
				}
				
				break;
			case MINUTE_LEVEL:
				int anyMinute = dataCalendar.get(Calendar.MINUTE);
				while (anyMinute % 5 != 0 && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
					anyMinute = dataCalendar.get(Calendar.MINUTE);
				}
				lastLabelField = dataCalendar.get(Calendar.MINUTE);
				
				break;
		}
		return valueCounter;
	}
	
	public String formatLabel(int i) {
		try {
			DataPoint currentPoint = dataSets[0].getPoint(i);
			cursorDate.setTime((long) currentPoint.getStartValue());
			rangeCalendar.setTime(cursorDate);
			int currentfield;
			switch (labelLevel) {
				case MINUTE_LEVEL: //minute
					return timeFormat.format(cursorDate);
				case HOUR_LEVEL: //hour
					currentfield = rangeCalendar.get(Calendar.DAY_OF_MONTH);
					if (currentfield != lastFormatField && lastFormatField != -1) {
						lastFormatField = currentfield;
						return dayInitialFormat.format(cursorDate).substring(0, 1);
					}
					//update
					lastFormatField = currentfield;
					return shortTimeFormat.format(cursorDate);
				case DAY_LEVEL: //day
					int currentMonth = rangeCalendar.get(Calendar.MONTH);
					int currentDay = rangeCalendar.get(Calendar.DAY_OF_MONTH);
					if (currentMonth != lastFormatField && currentDay <= 4) {
						lastFormatField = currentMonth;
						return shortDateFormat.format(cursorDate);
					}
					//update
					lastFormatField = currentMonth;
					return dayFormat.format(cursorDate);
				case MONTH_LEVEL: //month
					currentfield = rangeCalendar.get(Calendar.YEAR);
					if (i == 0 && rangeCalendar.get(Calendar.DAY_OF_MONTH) != rangeCalendar.getMinimum(Calendar.DAY_OF_MONTH)) {
						//update
						lastFormatField = currentfield;
						return labelPatterns[4];
					}
					
					if (currentfield != lastFormatField && lastFormatField != -1) {
						lastFormatField = currentfield;
						return longDateFormat.format(cursorDate);
					}
					//update
					lastFormatField = currentfield;
					return shortDateFormat.format(cursorDate);
				case YEAR_LEVEL: //year
					if (i == 0 && rangeCalendar.get(Calendar.MONTH) != rangeCalendar.getMinimum(Calendar.MONTH))
						return labelPatterns[4];
					return longDateFormat.format(cursorDate);
				default: //should never come to that!
					return defaultDateFormat.format(cursorDate);
			}
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	* Is used for 'Time' LABEL LEvel
	*/
	public void setTimeFormat(DateFormat timeFormat) {
		this.timeFormat = timeFormat;
	}
	
	/**
	* Is used for 'Time' LABEL LEvel, FIRST ticks
	*/
	public void setShortTimeFormat(DateFormat shortTimeFormat) {
		this.shortTimeFormat = shortTimeFormat;
	}
	
	/**
	* Is used for 'Day' LABEL LEvel
	*/
	public void setDayFormat(DateFormat dayFormat) {
		this.dayFormat = dayFormat;
	}
	
	/**
	* Is used for 'Day' LABEL LEvel, first day of a month
	*/
	public void setShortDateFormat(DateFormat shortDateFormat) {
		this.shortDateFormat = shortDateFormat;
	}
	
	/**
	* Is used for 'Month' and 'Year' LABEL LEvels
	*/
	public void setLongDateFormat(DateFormat longDateFormat) {
		this.longDateFormat = longDateFormat;
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	/**
	* Goes to the next grid point
	*/
	private int nextGridIndex(int startIndex) {
		cursorDate.setTime((long) dataSets[0].getPoint(startIndex).getStartValue());
		dataCalendar.setTime(cursorDate);
		rangeCalendar.setTime(cursorDate);
		int valueCounter = startIndex;
		int maxCount = dataSets[0].getPoints().size();
		switch (gridLevel) {
			case MINUTE_LEVEL:
				//set the seconds to zero
				rangeCalendar.set(Calendar.SECOND, rangeCalendar.getMinimum(Calendar.SECOND));
				rangeCalendar.add(Calendar.MINUTE, gridStep);
				
				while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.MINUTE);
				
				break;
			case HOUR_LEVEL:
				//set the minutes to zero
				rangeCalendar.set(Calendar.MINUTE, rangeCalendar.getMinimum(Calendar.MINUTE));
				rangeCalendar.add(Calendar.HOUR, gridStep);
				
				while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.HOUR);
				
				break;
			case DAY_LEVEL:
				//set the hours to zero
				startOfDay(rangeCalendar);
				rangeCalendar.add(Calendar.DAY_OF_MONTH, gridStep);
				
				while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
				
				break;
			case MONTH_LEVEL:
				//set the day to the first of the month
				rangeCalendar.set(Calendar.DAY_OF_MONTH, rangeCalendar.getMinimum(Calendar.DAY_OF_MONTH));
				startOfDay(rangeCalendar);
				rangeCalendar.add(Calendar.MONTH, gridStep);
				
				while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.MONTH);
				
				break;
			case YEAR_LEVEL:
				//set the month to the first month, 'gridStep' years ahead
				rangeCalendar.set(Calendar.MONTH, rangeCalendar.getMinimum(Calendar.MONTH));
				rangeCalendar.set(Calendar.DAY_OF_MONTH, 1);
				startOfDay(rangeCalendar);
				rangeCalendar.add(Calendar.YEAR, gridStep);
				for (int step = 0; step < gridStep; step++) {
					while (dataCalendar.before(rangeCalendar) && ++valueCounter < maxCount) {
						cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
						dataCalendar.setTime(cursorDate);
					}
				}
				lastLabelField = dataCalendar.get(Calendar.YEAR);
				
				break;
		}
		return valueCounter;
	}
	
	/**
	* Goes to the next label point according to the label level
	*/
	private int nextLabelIndex(int startIndex) {
		if (startIndex + 1 >= dataSets[0].getPoints().size()) return dataSets[0].getPoints().size();
		cursorDate.setTime((long) dataSets[0].getPoint(startIndex).getStartValue());
		dataCalendar.setTime(cursorDate);
		int valueCounter = startIndex;
		int maxCount = dataSets[0].getPoints().size();
		switch (labelLevel) {
			case HOUR_LEVEL:
				while (dataCalendar.get(Calendar.HOUR_OF_DAY) == lastLabelField && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.HOUR_OF_DAY);
				return valueCounter;
			case DAY_LEVEL:
				while (dataCalendar.get(Calendar.DAY_OF_MONTH) == lastLabelField && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.DAY_OF_MONTH);
				return valueCounter;
			case MONTH_LEVEL:
				while (dataCalendar.get(Calendar.MONTH) == lastLabelField && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.MONTH);
				return valueCounter;
			case MINUTE_LEVEL:
				startIndex++;
				valueCounter = startIndex;
				cursorDate.setTime((long) dataSets[0].getPoint(startIndex).getStartValue());
				dataCalendar.setTime(cursorDate);
				
				int minute = dataCalendar.get(Calendar.MINUTE);
				while (minute % 5 != 0 && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
					minute = dataCalendar.get(Calendar.MINUTE);
				}
				lastLabelField = dataCalendar.get(Calendar.MINUTE);
				
				return valueCounter;
			case YEAR_LEVEL:
				while (dataCalendar.get(Calendar.YEAR) == lastLabelField && ++valueCounter < maxCount) {
					cursorDate.setTime((long) dataSets[0].getPoint(valueCounter).getStartValue());
					dataCalendar.setTime(cursorDate);
				}
				lastLabelField = dataCalendar.get(Calendar.YEAR);
				return valueCounter;
			default:
				return 0;
		}
	}
	
	public boolean isGridVisible() {
		return gridVisible;
	}
	
	/**
	* Raises the label level until neighbouring labels no longer overlap.
	* @param fontMetrics
	*/
	private void fitLabels(FontMetrics fontMetrics) {
		int firstIndex = labelStartIndex(labelLevel);
		String firstLabel = formatLabel(firstIndex);
		
		int currentPixel = toPixel(firstIndex, LABEL_MODE) + (fontMetrics.stringWidth(firstLabel) + 10); //the minimum limit
		int nextIndex = nextLabelIndex(firstIndex);
		int nextPixel = toPixel(nextIndex, LABEL_MODE);
		
		while (nextPixel < currentPixel && labelLevel < YEAR_LEVEL) {
			labelLevel++;
			firstIndex = labelStartIndex(labelLevel);
			
			try {
				nextIndex = nextLabelIndex(firstIndex);
				nextPixel = toPixel(nextIndex, LABEL_MODE);
			} catch (Exception ex) {
				labelLevel--;
				return;
			}
			currentPixel = toPixel(firstIndex, LABEL_MODE) + (fontMetrics.stringWidth(formatLabel(firstIndex)) + 10);
		}
		// at year level, skip years until the labels no longer overlap
		skipCount = 0;
		while (labelLevel == YEAR_LEVEL && nextPixel < currentPixel) {
			skipCount++;
			nextIndex = nextLabelIndex(nextIndex);
			nextPixel = toPixel(nextIndex, LABEL_MODE);
		}
		//reset the last format field because we did testing!
		lastFormatField = -1;
	}
	
	public void refresh() {
		updateLabelLevel();
		
		int valueCount = dataSets[0].getPoints().size();
		if (isStartFromZero()) {
			this.min = -0.5;
			this.max = valueCount - 0.5;
		} else {
			this.min = 0.0;
			this.max = valueCount - 1.0;
		}
		this.divisions = valueCount;
		tickCount = majorTicks = divisions - 1;
	}
	
	/**
	* Creates the date formats that were not set, using the configured locale.
	*/
	private void initFormats() {
		Locale useLocale = (locale == null) ? Locale.getDefault() : locale;
		if (timeFormat == null) {
			timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) timeFormat).applyPattern(labelPatterns[1]);
		}
		if (shortTimeFormat == null) {
			shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) shortTimeFormat).applyPattern("HH");
		}
		
		if (dayFormat == null) {
			dayFormat = DateFormat.getDateInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) dayFormat).applyPattern("d");
		}
		
		if (dayInitialFormat == null) {
			dayInitialFormat = DateFormat.getDateInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) dayInitialFormat).applyPattern(labelPatterns[3]);
		}
		
		if (shortDateFormat == null) {
			shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) shortDateFormat).applyPattern(labelPatterns[0]);
		}
		
		if (longDateFormat == null) {
			longDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, useLocale);
			((SimpleDateFormat) longDateFormat).applyPattern(labelPatterns[2]);
		}
	}
	
	/**
	* Updates the grid level and step according to the time span between the first and the last samples.
	*/
	private void updateGridLevel() {
		double firstDate = dataSets[0].getPoint(0).getStartValue();
		double lastDate = ((DataPoint) dataSets[0].getPoints().lastElement()).getStartValue();
		long difference = Math.abs((long) (lastDate - firstDate));
		if (difference < 3 * HOUR_MILLIS) { //less than three hours
			gridLevel = MINUTE_LEVEL;
			if (difference < 20 * MINUTE_MILLIS)
				gridStep = 1;
			else if (difference < 60 * MINUTE_MILLIS)
				gridStep = 5;
			else if (difference < 2 * HOUR_MILLIS)
				gridStep = 15;
			else
				gridStep = 30;
		} else if (difference < 5 * DAY_MILLIS) { // less than five days
			gridLevel = HOUR_LEVEL;
			if (difference < DAY_MILLIS)
				gridStep = 1;
			else if (difference < 2 * DAY_MILLIS)
				gridStep = 2;
			else
				gridStep = 4;
		} else if (difference < 8 * FOUR_WEEKS_MILLIS) { // under 32 weeks
			gridLevel = DAY_LEVEL;
			if (difference < 3 * 7 * DAY_MILLIS)
				gridStep = 1;
			else if (difference < 12 * 7 * DAY_MILLIS)
				gridStep = 7;
			else
				gridStep = 14;
		} else if (difference < 60 * FOUR_WEEKS_MILLIS) { // under 240 weeks
			gridLevel = MONTH_LEVEL;
			if (difference < 18 * FOUR_WEEKS_MILLIS)
				gridStep = 1;
			else if (difference < 36 * FOUR_WEEKS_MILLIS)
				gridStep = 3;
			else
				gridStep = 6;
		} else {
			gridLevel = YEAR_LEVEL;
			gridStep = 1;
		}
	}
	
	/**
	* Updates the label level according to the time span between the first and the last samples.
	*/
	private void updateLabelLevel() {
		double firstDate = dataSets[0].getPoint(0).getStartValue();
		double lastDate = ((DataPoint) dataSets[0].getPoints().lastElement()).getStartValue();
		long difference = Math.abs((long) (lastDate - firstDate));
		if (difference < 3 * HOUR_MILLIS) { //less than three hours
			labelLevel = MINUTE_LEVEL;
		} else if (difference < 5 * DAY_MILLIS) { // less than five days
			labelLevel = HOUR_LEVEL;
		} else if (difference < 12 * 7 * DAY_MILLIS) { // under twelve weeks
			labelLevel = DAY_LEVEL;
		} else if (difference < 36 * FOUR_WEEKS_MILLIS) { // under 144 weeks
			labelLevel = MONTH_LEVEL;
		} else {
			labelLevel = YEAR_LEVEL;
		}
	}
	
	// Sets the time of day to midnight.
	private static void startOfDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
	
	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}
	
	@Override
	protected int toPixel(int tickDivision, int mode) {
		if (isStartFromZero()) {
			
			return (int) (super.toPixel(tickDivision, mode) + 0.5 * pixelsPerUnit);
		}
		return super.toPixel(tickDivision, mode);
	}
	
	
}
