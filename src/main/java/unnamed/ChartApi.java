/*
 * Declares what a chart offers its callers: adding data either as DataSeries objects or as raw
 * double and String arrays under a sample name, reading and replacing its parts (legend, titles,
 * scale, axes, ranges, image), reading and setting its size and flags, and painting it onto a
 * Graphics or a Component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Chart interface: adds data series of various kinds and gives access
 * to the chart's parts, size and drawing state.
 */
public interface ChartApi {
	void addItem(DataSeries series);

	void addLabel(String name);

	void removeItem(DataSeries series);

	void reset();

	void paint(Graphics g);
	String getName();
	Drawable getLegend();
	Background getLayout();
	Scale getScale();

	ChartContext getPlotArea();

	ChartTitles getTitles();
	boolean isLocked();
	boolean isVisible();
	boolean isAnimated();
	boolean isRendering();
	int getWidth();

	int getHeight();
	Image getImage();
	OutlinedText getPalette();
	SeriesRenderer getAxes();
	int getCount();
	int getIndex();
	int getSize();
	DataSeries[] getItems();
	boolean isEnabled();
	void setVisible(boolean visible);
	void setAnimated(boolean showXAxis);
	void setRendering(boolean showYAxis);
	Axis2 getXRange();
	void setXRange(Axis2 r);
	Axis2 getYRange();
	void setYRange(Axis2 r);
	/**
	 * Each add method takes the sample name first, then the arrays for that kind of series:
	 * addBars takes x values with separate end and start values, and addCandle takes x values with
	 * close, low and high values.
	 */
	void addBars(String sampleName, double[] x, double[] ends, double[] starts);
	void addBubbles(String sampleName, double[] x, double[] y,
			double[] sizes, String[] labels);
	void addCandle(String sampleName, double[] x, double[] close,
			double[] low, double[] high);
	void addLabeledBars(String sampleName, double[] x, double[] y,
			String[] labels);
	void addLine(String sampleName, double[] y);
	void addPie(String sampleName, double[] values, String[] labels);
	void addScatter(String sampleName, double[] x, double[] y);
	void paintContents(Graphics g);
	void drawOn(Component parent, Graphics g);
	void setName(String name);
	void setImage(Image image);
	void setScale(Scale scale);
	void setEnabled(boolean enabled);
	void setLocked(boolean locked);
	void setWidth(int width);
	void setHeight(int depthX);
	void setIndex(int depthY);
	void setSize(int width, int height);
	void setCount(int height);
	void setAxes(SeriesRenderer axes);
	/**
	 * getLayout is typed to return a Background, while setLayout accepts any Drawable, so the two
	 * are not a matching getter and setter pair.
	 */
	void setLayout(Drawable legend);
}
