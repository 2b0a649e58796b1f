package unnamed;

/**
 * Rectangle of a plotted item together with its grid position, its value and a highlight flag.
 */
public class HitBox 
{
	int left;
	int top;
	int width;
	int height;
	int xValue;
	int yValue;
	double value;
	boolean highlighted = false;

	public HitBox()
	{

	}

	public HitBox(int left, int top, int width, int height, int xValue, int yValue, boolean highlighted)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.xValue = xValue;
		this.yValue = yValue;
		this.highlighted = highlighted;
	}

	/**
	 * Leaves left, top, width and height at zero.
	 */
	public HitBox(int xValue, int yValue, double value, boolean highlighted)
	{
		this.xValue = xValue;
		this.yValue = yValue;
		this.value = value;
		this.highlighted = highlighted;
	}
	
	/**
	 * Compares two objects based for their value. Returns true if o1 > o2
	 */
	public static boolean isValueGreater(HitBox o1, HitBox o2)
	{
		boolean isGreater = false;
		if (o1.value > o2.value)
			isGreater = true;
		return isGreater;
	}
	
	/**
	 * @return the xValue
	 */
	public int getXValue() {
		return xValue;
	}

	/**
	 * @return the yValue
	 */
	public int getYValue() {
		return yValue;
	}

	/**
	 * @return the bottom
	 */
	public int getBottom() {
		// The bottom is stored in the height field. The height passed to the constructor and
		// setBottom are the same value.
		return height;
	}

	/**
	 * @return the value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * @return the right
	 */
	public int getRight() {
		// The right edge is stored in the width field. The width passed to the constructor and
		// setRight are the same value.
		return width;
	}

	/**
	 * @return the left
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * @return whether the box is highlighted
	 */
	public boolean getHighlighted()
	{
		return highlighted;
	}


	/**
	 * @param xValue the xValue to set
	 */
	public void setXValue(int xValue) {
		this.xValue = xValue;
	}

	/**
	 * @param yValue the yValue to set
	 */
	public void setYValue(int yValue) {
		this.yValue = yValue;
	}

	/**
	 * @param bottom the bottom to set
	 */
	public void setBottom(int bottom) {
		this.height = bottom;
	}

	/**
	 * @param highlighted the highlighted to set
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * @param right the right to set
	 */
	public void setRight(int right) {
		this.width = right;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * @param top the top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}
}
