/*
 * Draws one grid cell per point of the first series in items. Each cell is a box filled with the
 * point's own style, then the point's formatted text with '|' shown as a space. Every column has
 * the same width (the widest label plus padding and margins, from columnWidth) and every row has
 * the height from rowHeight(). paintRows fills across and wraps into a new row, paintColumns fills
 * down and wraps into a new column, and reverseOrder changes the order of the cells. updateExtent
 * uses the same cell sizes to set extentX and extentY as fractions of the area, and each box is
 * registered with the area's refresher when markers and refresh are both enabled.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class LabelGrid extends ItemListLayout implements Drawable {
	
	public LabelGrid() {}
	/**
	 * Keeps s as items as well as passing it to the superclass; the layout code below reads only
	 * items[0].
	 */
	public LabelGrid(DataSeries[] s, ChartContext area)
	{
		super(s, area);
		items = s;
	}
	
	DataSeries labelSeries;
	
	/**
	 * Returns the width of one grid cell: the widest of the first count labels as measured by
	 * PlotElement.maxTokenWidth, plus horizontalPadding and twice margin, both fractions scaled by
	 * area.width. All cells share this width, so wrapping can be worked out by plain division.
	 */
	protected int columnWidth(int count, FontMetrics fontMetrics)
	{
		int maxWidth = 0;
		for(int k = 0; k < count; k++)
		{
			int width = PlotElement.maxTokenWidth(fontMetrics, items[0].getPoint(k).formatValue());
			if(width > maxWidth)
				maxWidth = width;
		}
		return maxWidth + (int)(area.width * (horizontalPadding + this.margin * 2));
	}
	
	
	protected synchronized void paintRows(Graphics g)
	{
		int count = items[0].points.size();
		g.setFont(font);
		int width = columnWidth(count, g.getFontMetrics());
		// Padding and margin are stored as fractions and become pixels here against the canvas
		// size; hPad by vPad is the size of each swatch box.
		int hPad = (int)(horizontalPadding * canvasWidth);
		int vPad = (int)(verticalPadding * canvasHeight);
		int margin = (int)(this.margin * canvasWidth);
		Point topLeft = this.mapper.toPoint(originX + this.margin, originY + this.margin);
		Point bottomRight = new Point(topLeft.x + hPad, topLeft.y + vPad);
		int i0 = topLeft.x;
		// Cells start at i0 and are width apart, and cell j fits while i0 + (j+1)*width - margin
		// <= area.width, which is the same test the wrap check below uses. So this division counts
		// the cells per row: area.width 500, i0 40, margin 10 and width 100 give 4.
		int columns = (area.width - topLeft.x + margin) / width;
		
		if(columns <= 1)
			columns = 1;
		// rows is ceil(count/columns) - 1, the number of row steps before the last row: 7 items in
		// 3 columns give 2, and 6 items give 1. The first row is pushed out by that many row
		// heights and each wrap steps one row back, so the final row ends at the origin.
		int rows = count / columns;
		if(count % columns == 0)
			rows--;
		int offset = rows * this.rowHeight();
		topLeft.translate(0, offset);
		bottomRight.translate(0, offset);
		if(!this.reverseOrder)
		{
			for(int k = 0; k < count; k++)
			{
				// Wraps once the next cell would pass area.width; the first item never wraps, so a
				// single label that is too wide still gets a row.
				if(topLeft.x - margin + width > area.width && k != 0)
				{
					topLeft.x = i0;
					bottomRight.x = i0 + hPad;
					topLeft.translate(0, -rowHeight());
					bottomRight.translate(0, -rowHeight());
				}
				// The box uses the point's own style, while the text uses this layout's color and
				// style and starts margin pixels right of the box.
				items[0].getPoint(k).style.fillBox(g, topLeft, bottomRight);
				
				if(this.markersEnabled && area.refreshEnabled)
				{
					area.refresher.addRegion(items[0].getPoint(k), topLeft, bottomRight);
				}
				
				g.setColor(color);
				style.drawTextLine(g, bottomRight.x + margin, topLeft.y,
					items[0].getPoint(k).formatValue().replace('|', ' '));
				topLeft.translate(width, 0);
				bottomRight.translate(width, 0);
			}
		}
		else
		{
			// Same walk with the points taken from last to first, so the first-item guard moves to
			// count - 1.
			for(int k = count - 1; k >= 0; k--)
			{
				if(topLeft.x - margin + width > area.width && k != count - 1)
				{
					topLeft.x = i0;
					bottomRight.x = i0 + hPad;
					topLeft.translate(0, -rowHeight());
					bottomRight.translate(0, -rowHeight());
				}
				items[0].getPoint(k).style.fillBox(g, topLeft, bottomRight);
				
				if(this.markersEnabled && area.refreshEnabled)
				{
					area.refresher.addRegion(items[0].getPoint(k), topLeft, bottomRight);
				}
				
				g.setColor(color);
				style.drawTextLine(g, bottomRight.x + margin, topLeft.y,
					items[0].getPoint(k).formatValue().replace('|', ' '));
				topLeft.translate(width, 0);
				bottomRight.translate(width, 0);
			}
		}
	}
	
	/**
	 * Column-major layout: cells step down by rowHeight() from the origin and wrap into the next
	 * column, width pixels to the right.
	 */
	protected synchronized void paintColumns(Graphics g)
	{
		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics();
		
		int count = items[0].points.size();
		
		int width = columnWidth(count, fontMetrics);
		int height = rowHeight();

		int hPad = (int)(horizontalPadding * canvasWidth);
		int vPad = (int)(verticalPadding * canvasHeight);
		int margin = (int)(this.margin * canvasWidth);

		Point topLeft = this.mapper.toPoint(originX + this.margin, originY + this.margin);
		Point bottomRight = new Point(topLeft.x + hPad, topLeft.y + vPad);

		int j0 = topLeft.y;

		if(!this.reverseOrder)
		{
			for(int k = 0; k < count; k++)
			{
				items[0].getPoint(k).style.fillBox(g, topLeft, bottomRight);
				
				if(this.markersEnabled && area.refreshEnabled)
				{
					area.refresher.addRegion(items[0].getPoint(k), topLeft, bottomRight);
				}
				
				g.setColor(color);
				style.drawTextLine(g, bottomRight.x + margin, topLeft.y,
					items[0].getPoint(k).formatValue().replace('|', ' '));
				topLeft.translate(0, height);
				bottomRight.translate(0, height);
				
				// The test comes after the step, so a column wraps before drawing an item whose
				// box would end below area.height; the next column starts again at j0.
				if(bottomRight.y > area.height)
				{
					topLeft.y = j0;
					bottomRight.y = topLeft.y + vPad;
					topLeft.translate(width, 0);
					bottomRight.translate(width, 0);
				}
			}
		}
		else
		{
			// Counts the rows that fit between j0 and area.height, clamped to at least 1 and at
			// most count: area.height 100, j0 20 and height 20 give 4 slots at y 20, 40, 60 and
			// 80.
			int rows = (int)(Math.floor((area.height - j0) / height));
			if(rows == 0)
				rows = 1;
			if(rows > count)
				rows = count;
			// Each column is filled from its last slot back toward j0, so with 4 slots the items
			// go at 80, 60, 40 and 20, and the next column starts again at 80.
			topLeft.y = j0 + (rows - 1) * height;
			bottomRight.y = topLeft.y + vPad;
			for(int k = 0; k < count; k++)
			{
				items[0].getPoint(k).style.fillBox(g, topLeft, bottomRight);
				
				if(this.markersEnabled && area.refreshEnabled)
				{
					area.refresher.addRegion(items[0].getPoint(k), topLeft, bottomRight);
				}
				
				g.setColor(color);
				style.drawTextLine(g, bottomRight.x + margin, topLeft.y,
					items[0].getPoint(k).formatValue().replace('|', ' '));
				topLeft.translate(0, -height);
				bottomRight.translate(0, -height);
				
				if(topLeft.y < j0)
				{
					topLeft.y = j0 + (rows - 1) * height;
					bottomRight.y = topLeft.y + vPad;
					topLeft.translate(width, 0);
					bottomRight.translate(width, 0);
				}
			}
		}
	}
	
	/**
	 * Works out how many rows and columns the labels need and stores the covered area as extentX
	 * and extentY, in the same fractional units as originX, originY and margin.
	 */
	public synchronized void updateExtent(Graphics g)
	{
		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics();
		int width, height;
			int count = items[0].points.size();
			width = columnWidth(count, fontMetrics);
			height = rowHeight();
			int rows = 0;
			int columns = 0;
			// Vertical flow fixes rows from the height left below originY and gets columns by
			// ceiling division: count 10, area.height 100, originY 0.2 and height 20 give 4 rows
			// and 3 columns. The other branch swaps the two roles.
			if(this.verticalFlow)
			{
				rows = (int)(area.height * (1 - originY)) / height;
				if(rows > count)
					rows = count;
				if(rows == 0)
					rows = 1;
				columns = count / rows;
				if(count % rows != 0)
					columns++;
			}
			else
			{
				columns = (int)(area.width * (1 - originX)) / width;
				if(columns > count)
					columns = count;
				if(columns == 0)
					columns = 1;
				rows = count / columns;
				if(count % columns != 0)
					rows++;
			}
			// With count 0 the derived dimension comes out as 0; these checks keep both dimensions
			// at least 1.
			if(rows == 0)
				rows = 1;
			if(columns == 0)
				columns = 1;
			extentX = originX + margin + (double)columns * width / area.width;
			extentY = originY + margin + (double)rows * height / area.height;
	}
}
