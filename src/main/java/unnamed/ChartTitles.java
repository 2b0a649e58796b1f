package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * Draws a chart's title and subtitle over a backdrop and positions
 * them horizontally and vertically.
 */

public class ChartTitles implements Serializable {
	protected ChartContext owner;
	protected PlotElement backdrop = new PlotElement(Color.white, null);

	protected Color titleColor = Color.black;
	protected Font titleFont = PlotElement.font;
	protected String title = null;
	protected Double titleX, titleY; // null = centered in view
	protected Color subtitleColor = Color.black;
	protected Font subtitleFont = PlotElement.font;
	protected String subtitle = null;
	protected Double subtitleX, subtitleY; // null = centered in view
	protected boolean showLabels = true;

	private static String nullMessage;

	static {
		final char[] crypt0 = "".toCharArray();
		for (int index = 0; index < crypt0.length; ++index) {
			int key;
			switch (index % 5) {
				case 0: key = 30; break;
				case 1: key = 5 ; break;
				case 2: key = 19; break;
				case 3: key = 87; break;
				default: key = 9; break;
			}
			crypt0[index] = (char) (crypt0[index] ^ key);
		}
		nullMessage = new String(crypt0).intern();
	}

	/** Initializes empty titles instance. */
	public ChartTitles() {
	}

	/** Initializes titles instance. */
	public ChartTitles(ChartContext context) {
		owner = context;
		backdrop.area = owner;
	}

	/** Draws the backdrop, the title and the subtitle. */
	public synchronized void paint(Graphics g) {
		int y0 = 7;
		if (g == null) {
			System.out.println(nullMessage);
			return;
		}
		/* fills the backdrop, inset by one pixel when outlined */
		if (backdrop.isOutlined()) {
			backdrop.fillBox(g, new Point(0, 1),
				new Point(owner.width - 1, owner.height));
		} else {
			backdrop.fillBox(g, new Point(0, 0),
				new Point(owner.width, owner.height));
		}

		/* reports drawn areas to the owner's area map when enabled */
		boolean mapAreas = showLabels && owner.refreshEnabled;
		int x0, y1;

		if (mapAreas) this.owner.refresher.addRegion(this, new Point(0, 0),
			new Point(this.owner.width, this.owner.height));

		if (backdrop.image != null && !owner.hideImages) {
			g.drawImage(backdrop.image, 0, 0, null);
		}

		/* paints main title, and subtitle beneath it */
		if (title != null) {
			g.setFont(titleFont);
			g.setColor(titleColor);
			final FontMetrics fm = g.getFontMetrics();
			x0 = titleX == null ?
				owner.width / 2 - fm.stringWidth(title) / 2 :
				(int) (titleX * owner.width); // left anchored
			y0 = titleY == null ? fm.getMaxAscent() + 10 :
				owner.height - (int) (titleY * owner.height); // baseline from bottom
			g.drawString(title, x0, y0);
			if (mapAreas) this.owner.refresher.addText(this, x0, owner.height - y0, title, fm);
		}

		if (subtitle != null) {
			g.setFont(subtitleFont);
			g.setColor(subtitleColor);
			final FontMetrics fm = g.getFontMetrics();
			x0 = subtitleX == null ?
				owner.width / 2 - fm.stringWidth(subtitle) / 2 :
				(int)(subtitleX * owner.width); // left anchored
			y1 = subtitleY == null ? y0 + fm.getMaxAscent() + 3 :
				owner.height - (int) (subtitleY * owner.height); // baseline from bottom
			g.drawString(subtitle, x0, y1);
			if (mapAreas) this.owner.refresher.addText(this, x0, owner.height - y1, subtitle, fm);
		}
	}

	/** Returns the backdrop of the titles. */
	public PlotElement getBackdrop() {
		return backdrop;
	}

	/** Returns current subtitle color. */
	public Color getSubtitleColor() {
		return subtitleColor;
	}

	/** Returns subtitle drawing font. */
	public Font getSubtitleFont() {
		return subtitleFont;
	}

	/** Returns current subtitle text. */
	public String getSubtitle() {
		return subtitle;
	}

	/** Returns subtitle x position, or null when centered. */
	public Double getSubtitleX() {
		return subtitleX;
	}

	/** Returns subtitle y position, or null when centered. */
	public Double getSubtitleY() {
		return subtitleY;
	}

	/** Returns current title text color. */
	public Color getTitleColor() {
		return titleColor;
	}

	/** Returns title drawing font. */
	public Font getTitleFont() {
		return titleFont;
	}

	/** Returns current title text string. */
	public String getTitle() {
		return title;
	}

	/** Returns heading string x position, or null when centered. */
	public Double getTitleX() {
		return titleX;
	}

	/** Returns heading string y position, or null when centered. */
	public Double getTitleY() {
		return titleY;
	}

	/** Returns true when drawn title areas are reported to the owner. */
	public boolean isShowLabels() {
		return showLabels;
	}

	protected synchronized void onSizeChanged(int width, int height) {
	}

	/** Sets titles new background. */
	public void setBackdrop(PlotElement fs) {
		backdrop = fs;
		backdrop.area = owner;
	}

	/** Sets subtitle text color. */
	public void setSubtitleColor(Color c) {
		subtitleColor = c;
	}

	/** Sets new design font for subtitles. */
	public void setSubtitleFont(Font font) {
		subtitleFont = font;
	}

	/** Sets subtitles text that accompanies title. */
	public void setSubtitle(String segment) {
		subtitle = segment;
	}

	/** Shows subtitle string centered, or left anchored at that x fraction
	  * of the view width. */
	public void setSubtitleX(Double x) {
		subtitleX = x;
	}

	/** Put subtitle centered, or baseline at that fraction of view height.
	  */
	public void setSubtitleY(Double y) {
		subtitleY = y;
	}

	/** Sets this titles section text color for drawing. */
	public void setTitleColor(Color c) {
		titleColor = c;
	}

	/** Sets internal design font for title text. */
	public void setTitleFont(Font f) {
		titleFont = f;
	}

	/** Sets title text. */
	public void setTitle(String s) {
		title = s;
	}

	/** Sets left anchored x position of title, or null when centered. */
	public void setTitleX(Double x) {
		titleX = x;
	}

	/** Sets bottom baseline y position of title, or null when centered. */
	public void setTitleY(Double y) {
		titleY = y;
	}

	/** Enables reporting of drawn title areas to the owner. */
	public void setShowLabels(boolean toggle) {
		showLabels = toggle;
	}
}
