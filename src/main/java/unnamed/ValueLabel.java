/*
 * A reference line at one value across a plot, with optional text, drawn against an Axis3. Axes on
 * the top or bottom get a vertical line spanning the plot's yMin to yMax fractions of the context
 * height. Left or right axes get a horizontal line spanning xMin to xMax of the width. When the
 * axis has drawHint set, the line and text are also registered as hint regions with the context's
 * refresher.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class ValueLabel
{
	/**
	 * Until set, the value is negative infinity, below any axis minimum, so nothing is drawn on a
	 * linear axis.
	 */
	double value = Double.NEGATIVE_INFINITY;
	String text = null;
	Color color = Color.black;
	Font font = PlotElement.font;
	PlotElement marker = new PlotElement(null);
	public static final int ORIENT_X = 0;
	public static final int ORIENT_Y = 1;

	public ValueLabel(double value, String text)
	{
		this();
		this.value = value;
		this.text = text;
	}

	public ValueLabel()
	{
	}

	public void draw(Axis3 axis, Graphics g)
	{
		Point p0;
		Point p1;
		Point pivot;

		// Out-of-range values are skipped only on linear axes; logarithmic axes always draw.
		if (!axis.logarithmic && (value > axis.max || value < axis.min))
		{
			return;
		}

		// The marker is created with no area, so it is pointed at the axis context on every draw.
		marker.area = axis.context;

		if (axis.side != Axis3.LEFT && axis.side != Axis3.RIGHT)
		{
			// Only pivot.x is used; for example, yMax 0.1 with context height 400 puts p0 at y 40.
			pivot = axis.scale.toPoint(value, 0);
			p0 = new Point(pivot.x,
					(int) (axis.plot.yMax * axis.context.height));
			p1 = new Point(pivot.x,
					(int) (axis.plot.yMin * axis.context.height));
			marker.drawLine(g, p0.x, p0.y, p1.x, p1.y);

			// In this branch a line without text returns before any hint region is added. The left
			// and right branch adds its region before the text check.
			if (text == null)
			{
				return;
			}

			g.setFont(font);
			g.setColor(color);

			FontMetrics fm = g.getFontMetrics();

			if (axis.drawHint)
			{
				axis.context.refresher.addRegion(this, p0, p1);
			}

			// On a top axis the text sits just past the p1 (yMin) end; on other horizontal axes it
			// sits by the p0 (yMax) end.
			if (axis.side == Axis3.TOP)
			{
				marker.drawText(g, p1.x + 3,
					p1.y + (fm.getMaxAscent() / 2) + 3,
					PlotElement.ANCHOR_JUSTIFY, 0, fm, text);

				if (axis.drawHint)
				{
					axis.context.refresher.addText(this, p1.x + 3, p1.y + 3, text, fm);
				}
			}
			else
			{
				marker.drawText(g, p0.x + 3,
					p0.y - (fm.getMaxAscent() / 2),
					PlotElement.ANCHOR_JUSTIFY, 0, fm, text);

				if (axis.drawHint)
				{
					axis.context.refresher.addText(this, p0.x + 3,
						p0.y - 3 - fm.getMaxAscent(), text, fm);
				}
			}
		}
		else
		{
			pivot = axis.scale.toPoint(0, value);
			p0 = new Point((int) (axis.plot.xMin *
					axis.context.width), pivot.y);
			p1 = new Point((int) (axis.plot.xMax *
					axis.context.width), pivot.y);
			marker.drawLine(g, p1.x, p1.y, p0.x, p0.y);

			if (axis.drawHint)
			{
				axis.context.refresher.addRegion(this, p1, p0);
			}

			if (text == null)
			{
				return;
			}

			g.setFont(font);
			g.setColor(color);

			FontMetrics fm = g.getFontMetrics();

			// On a left axis the text is anchored to the p1 (xMax) end with ANCHOR_MIDDLE. Its
			// hint box begins one string width left of p1.x. On a right axis the text starts at
			// the p0 (xMin) end.
			if (axis.side == Axis3.LEFT)
			{
				marker.drawText(g, p1.x,
					p1.y + (fm.getMaxAscent() / 2) + 3,
					PlotElement.ANCHOR_MIDDLE, 0, fm, text);

				if (axis.drawHint)
				{
					axis.context.refresher.addText(this,
						p1.x - fm.stringWidth(text),
						p1.y + 3, text, fm);
				}
			}
			else
			{
				marker.drawText(g, p0.x,
					p0.y + (fm.getMaxAscent() / 2) + 3,
					PlotElement.ANCHOR_JUSTIFY, 0, fm, text);

				if (axis.drawHint)
				{
					axis.context.refresher.addText(this, p0.x, p0.y + 3, text, fm);
				}
			}
		}
	}

	public void setMarker(PlotElement a)
	{
		marker = a;
	}

	public PlotElement getMarker()
	{
		return marker;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setValue(double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public Font getFont()
	{
		return font;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public Color getColor()
	{
		return color;
	}
}
