/*
 * Draws a string rotated by a whole number of degrees onto a caller-supplied background Image. The
 * text is first drawn in black into an offscreen image the size of its unrotated bounds, and its
 * pixels are grabbed. Each pixel of the rotated bounding box is then mapped back into that buffer;
 * where it lands on black, the chosen color is written. The result is drawn onto the background.
 * Color and font are shared fields: when null they are taken from the background's Graphics on the
 * next draw, and those values are kept afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

public class OutlinedText implements Serializable {

    /**
     * Supplies offscreen images and font metrics, so it must be able to create images when a draw
     * runs.
     */
    private Component component;
    private Color color;
    private Font  font;
    /**
     * Scratch image rebuilt on every draw, so it is not serialized.
     */
    private transient Image image;

    public OutlinedText(Component component) {
        this.component = component;
        color = null;
        font  = null;
    }

	/**
	 * Draw rotated text in the current color onto a background Image
	 * 
	 * @param t 			- text to draw
	 * @param x,y			- position in background
	 * @param cx,cy 		- rotation center
	 * @param angle 		- rotation angle in degrees
	 * @param background 	- background Image
	 */
	private void drawRotatedText(String t, int x, int y, int cx, int cy,
			int angle, Image background) {
		Rectangle r;
		// Negated because screen y grows downward, so a positive angle turns the text
		// counterclockwise on screen; 90 degrees gives -PI/2.
		double rad_angle = -Math.PI * angle / 180.;
		if (t == null || background == null)
			return;
		Graphics gbg = background.getGraphics();
		Graphics g;
		if (font == null)
			font = gbg.getFont();
		if (color == null) {
			color = gbg.getColor();
			if (color == null)
				color = Color.black;
		}
		// Unrotated box with y as baseline: its top is y - maxAscent, and its height is maxAscent
		// + maxDescent.
		r = getTextBoundsWithFont(t, x, y, 0, font);
		Rectangle rot;
		int rx0 = r.x;
		int ry0 = r.y;
		int rw0 = r.width;
		int rh0 = r.height;
		int rx = r.x;
		int ry = r.y;
		int rw = r.width;
		int rh = r.height;
		if (angle != 0) {
			rot = rotateRectangle(r, cx, cy, rad_angle);
			rx = rot.x;
			ry = rot.y;
			rw = rot.width;
			rh = rot.height;
		}
		// Offsetting by the box origin puts the baseline at (0, ascent) inside this image.
		image = component.createImage(rw0, rh0);
		g = image.getGraphics();
		int argb, target;
		target = argb = color.getRGB();
		// Only pixels exactly equal to opaque black count as text; every other pixel stays 0.
		int targetBlack = Color.black.getRGB();
		g.setColor(Color.black);
		g.setFont(font);
		g.drawString(t, x - rx0, y - ry0);
		int pixel[] = new int[rw0 * rh0];
		PixelGrabber pg = new PixelGrabber(image, 0, 0, rw0, rh0, pixel, 0, rw0);
		try {
			pg.grabPixels();
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag; pixel entries not yet grabbed stay 0 and read as
			// background.
			Thread.currentThread().interrupt();
		}
		int pixelt[] = new int[rw * rh];
		int nxt = 0;
		// map every target pixel back into the unrotated text image
		for (int y1 = ry; y1 < ry + rh; y1++)
			for (int x1 = rx; x1 < rx + rw; x1++) {
				// Inverse rotation about (cx, cy), rounded by adding 0.5 before truncating; at 90
				// degrees x2 = cx - (y1 - cy) and y2 = cy + (x1 - cx).
				int x2 = (int) (0.5 + (x1 - cx) * Math.cos(-rad_angle)
						- (y1 - cy) * Math.sin(-rad_angle) + cx);
				int y2 = (int) (0.5 + (x1 - cx) * Math.sin(-rad_angle)
						+ (y1 - cy) * Math.cos(-rad_angle) + cy);
				// May be out of range, but the bounds tests short-circuit before pixel[n] is read.
				int n = (y2 - ry0) * rw0 + x2 - rx0;
				if (x2 - rx0 >= 0
						&& y2 - ry0 >= 0
						&& x2 - rx0 < rw0
						&& y2 - ry0 < rh0
						&& pixel[n] == targetBlack)
					pixelt[nxt] = target;
				// Advances for every pixel, hit or not, so pixelt stays row-major with width rw.
				nxt++;
			}

		// In the default ARGB model, untouched zero entries are fully transparent, so only the
		// text covers the background.
		image = component.createImage(new MemoryImageSource(rw, rh,
				ColorModel.getRGBdefault(), pixelt, 0, rw));
		// Placed at the rotated box origin.
		gbg.drawImage(image, rx, ry, null);
		g.dispose();
		gbg.dispose();
	}

    /**
     * Rotates about the baseline start of the text.
     */
    public void drawText (String t, int x, int y, int angle, Image background) {
        drawRotatedText(t, x, y, x, y, angle, background);
    }

    private void drawTextAt(String t, int x, int y, Image background) {
        drawRotatedText(t, x, y, x, y, 0, background);
    }

    private Rectangle getTextBounds(String t, int x, int y, int angle) {
        return computeTextBounds(t, x, y, x, y, angle, font);
    }

    private Rectangle getRotatedTextBounds(String t, int x, int y,
                                   int px, int py, int angle) {
        return computeTextBounds(t, x, y, px, py, angle, font);
    }

    private Rectangle computeTextBounds(String t, int x, int y,
                                 int px, int py, int angle, Font font) {
        Rectangle r;
        r = new Rectangle();
        FontMetrics fm = component.getFontMetrics(font);
        int descent = fm.getMaxDescent();
        int ascent = fm.getMaxAscent();
        r.x = x;
        r.y = y - ascent;
        r.width = fm.stringWidth(t);
        r.height = ascent + descent;
        if (angle != 0)
            r = rotateRectangle(r, px, py, -Math.PI * angle / 180.);
        return r;
    }

	private Rectangle computeTextBoundsWithMetrics(String t, int x, int y,
			int px, int py, int angle, FontMetrics fm) {
		Rectangle r;
		r = new Rectangle();
		int descent = fm.getMaxDescent();
		int ascent = fm.getMaxAscent();
		r.x = x;
		// Unlike computeTextBounds, y here is the bottom of the box, not the baseline.
		r.y = y - (ascent + descent);
		r.width = fm.stringWidth(t);
		r.height = ascent + descent;

		if (angle != 0)
			r = rotateRectangle(r, px, py, -Math.PI * angle / 180.);
		return r;
	}

	private Rectangle getTextBoundsWithFont(String t, int x, int y, int angle,
			Font font) {
		return computeTextBounds(t, x, y, x, y, angle, font);
	}

	protected Rectangle getTextBoundsWithMetrics(String t, int x, int y,
			int angle, FontMetrics fm) {
		return computeTextBoundsWithMetrics(t, x, y, x, y, angle, fm);
	}

	/**
	 * Mutates and returns r, and uses inclusive corners (width - 1). For example, (0,0,10,2) about
	 * (0,0) at -PI/2 maps its corners to x in 0..1 and y in -9..0, giving (0,-9,2,10).
	 */
	private Rectangle rotateRectangle(Rectangle r, int px, int py, double angle) {
		double min_x, min_y, max_x, max_y, x, y;
		min_x = max_x = (x = (r.x - px) * Math.cos(angle)
				- (r.y - py) * Math.sin(angle));
		min_y = max_y = (y = (r.x - px) * Math.sin(angle)
				+ (r.y - py) * Math.cos(angle));
		x = (r.x + r.width - 1 - px) * Math.cos(angle) - (r.y - py)
				* Math.sin(angle);
		y = (r.x + r.width - 1 - px) * Math.sin(angle) + (r.y - py)
				* Math.cos(angle);
		if (x < min_x) min_x = x;
		if (x > max_x) max_x = x;
		if (y < min_y) min_y = y;
		if (y > max_y) max_y = y;
		x = (r.x - px) * Math.cos(angle) - (r.y + r.height - 1 - py)
				* Math.sin(angle);
		y = (r.x - px) * Math.sin(angle) + (r.y + r.height - 1 - py)
				* Math.cos(angle);
		if (x < min_x) min_x = x;
		if (x > max_x) max_x = x;
		if (y < min_y) min_y = y;
		if (y > max_y) max_y = y;
		x = (r.x + r.width - 1 - px) * Math.cos(angle)
				- (r.y + r.height - 1 - py) * Math.sin(angle);
		y = (r.x + r.width - 1 - px) * Math.sin(angle)
				+ (r.y + r.height - 1 - py) * Math.cos(angle);
		if (x < min_x) min_x = x;
		if (x > max_x) max_x = x;
		if (y < min_y) min_y = y;
		if (y > max_y) max_y = y;
		r.x = (int) min_x + px;
		r.y = (int) min_y + py;
		r.width = (int) (max_x - min_x + 1);
		r.height = (int) (max_y - min_y + 1);
		return r;
	}
                                  
    /**
     * Null makes the next draw take the color from the background's Graphics.
     */
    void setColor(Color c) {
        color = c;
    }
    
    void setFont (Font f) {
        font = f;
    }
}
