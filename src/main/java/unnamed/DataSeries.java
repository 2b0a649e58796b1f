/*
 * Holds one named chart series as an ordered Vector of DataPoint objects, each carrying four
 * numbers that the accessors call X (startValue), Y (endValue), Z (minValue) and W (maxValue),
 * plus an optional label. Each constructor first calls initialize to store the name and
 * ChartContext and build a PlotElement style, then appends one DataPoint per array index. Bulk
 * getters copy one field of every point into a new array, the min and max methods scan one field,
 * and the array setters overwrite one field while growing or shrinking the point list to the
 * array's length. addPoint, setPoints and setScale push the series context into points through
 * setAxis, so points and series end up sharing it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Vector;

public class DataSeries implements Serializable, Cloneable
{ 
      /**
       * Ordered points of the series; every reader casts elements to DataPoint, so nothing else
       * may be stored here.
       */
      Vector points = new Vector();
      String name;
      /**
       * Built by initialize from the numeric argument; setScale later writes its area field, so it
       * must not be null by then.
       */
      PlotElement style;
      Color color = Color.black;
      Font font = PlotElement.font;
      ChartContext context;

 	
      /**
       * Two nulls can only match the (name, x, y, context) constructor, whose null check leaves
       * the series empty and whose -1 picks the default PlotElement.
       */
      public DataSeries(){
        this("", null,null,
            new ChartContext());
      }
      /**
       * The loop runs over y.length, so x, z and w must be at least as long as y or an
       * ArrayIndexOutOfBoundsException escapes; n here only chooses the style.
       */
      public DataSeries(String name, double x[], double y[], double z[], double w[],
            int n, ChartContext context){
        initialize(name,n, context);
        for (int i = 0; i<y.length; i++){
          points.addElement(new DataPoint(x[i], y[i], z[i], w[i], context));
        }
      }
     
      public DataSeries(String name, double x[], double y[], double z[], String label[],
            int n, ChartContext context){
        initialize(name,n, context);
        for (int i = 0; i<y.length; i++){
		  // If x, z or label is shorter than y, the catch ends construction keeping only the
		  // points built so far, with no placeholder for the rest.
		  try{
            points.addElement(new DataPoint(x[i], y[i], z[i], label[i], n, context));
		  }
		  catch ( java.lang.ArrayIndexOutOfBoundsException e){
			return;
		  } 
	    }
      }

      public DataSeries(String name, double x[], double y[], double z[], int n, ChartContext context){
        initialize(name,n, context);
        for (int i = 0; i<y.length; i++){
          points.addElement(new DataPoint(x[i], y[i], z[i], n, context));
        }
      }
     
      public DataSeries(String name, double x[], double y[], String label[], int n, ChartContext context){
        initialize(name,n, context);
        for (int i = 0; i<y.length; i++){
          
           points.addElement(new DataPoint(x[i], y[i], label[i], n, context));
          
        }
      }

      public DataSeries(String name, double x[], double y[], int n, ChartContext context){
        initialize(name,n,context);
        // The loop runs over x.length, so y must be at least as long as x.
        for (int i = 0; i<x.length; i++){
          
            points.addElement(new DataPoint(x[i], y[i], n, context));
          
        }
      }

      public DataSeries(String name, double x[], double y[], ChartContext context){
        // -1 makes initialize use the PlotElement(context) constructor instead of the numbered
        // one.
        initialize(name,-1,context);
		if ( x != null && y!=null ){
			for (int i = 0; i<x.length; i++){
			  points.addElement(new DataPoint(x[i], y[i], context));
			}
		}
      }

      /**
       * Each point takes its index i as the first value and x[i] as the second; once label runs
       * out, the remaining points get an empty label instead of failing.
       */
      public DataSeries(String name, double x[], String label[], int a, ChartContext context){
        initialize(name, a, context);
        for (int i = 0; i<x.length; i++){
          try{
            points.addElement(new DataPoint(i, x[i], label[i], a, context));
          }
          catch (ArrayIndexOutOfBoundsException e){
            points.addElement(new DataPoint(i, x[i], "", a, context));
          }
        }
      }

      /**
       * Same as the previous constructor but with style number 1 and a null label for points past
       * the end of label.
       */
      public DataSeries(String name, double x[], String label[], boolean flag, ChartContext context){
        initialize(name, 1, context);
        for (int i = 0; i<x.length; i++){
          try{
            points.addElement(new DataPoint(i, x[i], label[i], context));
          }
          catch (ArrayIndexOutOfBoundsException e){
            points.addElement(new DataPoint(i, x[i], null, context));
          }
        }
      }


      public DataSeries(String name, double x[], int a, ChartContext context){
        initialize(name, a, context);
        for (int i = 0; i<x.length; i++){
          points.addElement(new DataPoint(i, x[i], null, a, context));

        }
      }

      /**
       * Style number is fixed at 1; the cycle flag is handed unchanged to every point.
       */
      public DataSeries(String name, double x[], boolean cycle, ChartContext context){
        initialize(name,1, context);
        for (int i = 0; i<x.length; i++){
            points.addElement(new DataPoint(i, x[i], cycle, context));
        }
      }
     /**
      * Appends first, then gives the point this series' context, so a point built with another
      * context is rebound.
      */
     public void addPoint(DataPoint p){
        points.addElement(p);
        p.setAxis(context);
     }
     
	public void addPointAt ( double x, double y, String name ) {
		// The current size is the index the new point will occupy once appended.
		DataPoint c = new DataPoint(x,y,name,points.size(),context);
		addPoint(c);
	}

     /**
      * Vector.clone is shallow, so the copy gets its own list but shares every DataPoint, the
      * style, the font and the context with this series.
      */
     public Object clone(){
       try{
        DataSeries copy = (DataSeries) super.clone();
        copy.points = (Vector) points.clone();
        return copy;
       }
       catch ( CloneNotSupportedException e ) {
       }
       // Reached only if super.clone throws, which Object.clone does not do for a class
       // implementing Cloneable.
       return null;
     }

     /**
      * Prints one line per point with startValue, endValue and minValue, separated by entries of
      * the string table.
      */
     public void print ( ){
      for ( int i = 0; i < points.size(); i++ ) {
          System.out.println( strings[2] +
					((DataPoint)points.elementAt(i)).startValue + 
					strings[3] + ((DataPoint)points.elementAt(i)).endValue + 
					strings[1] +  ((DataPoint)points.elementAt(i)).minValue );
      }

    }

     /**
      * Returns the live Vector, not a copy, so callers adding or removing elements change the
      * series directly.
      */
     public Vector getPoints(){
       return points;
     }

     public DataPoint getPoint(int i){
       return (DataPoint)points.elementAt(i);
     }

     public PlotElement getAxis(){
       return style;
     }
     public ChartContext getScale(){
       return context;
     }
     public Color getColor(){
       return color;
     }

     public Font getFont(){
       return font;
     }
     public String getName() {
       return name;
     }
     /**
      * Each bulk getter fills a new array in point order; an empty series gives a zero-length
      * array.
      */
     public synchronized double[] getX(){
       double[] a=new double[points.size()];
       for (int i=0; i<points.size(); i++)
       {
         a[i]=((DataPoint)points.elementAt(i)).startValue;
      }
       return a;
     }
     public synchronized  double[] getZ(){
       double[] a=new double[points.size()];
       for (int i=0; i<points.size(); i++)
       {
         a[i]=((DataPoint)points.elementAt(i)).minValue;
      }
       return a;
     }
    public synchronized double[] getW(){
       double[] a=new double[points.size()];
       for (int i=0; i<points.size(); i++)
       {
         a[i]=((DataPoint)points.elementAt(i)).maxValue;
      }
       return a;
     }
    public synchronized  double[] getY(){
       double[] a=new double[points.size()];
       for (int i=0; i<points.size(); i++)
       {
         a[i]=((DataPoint)points.elementAt(i)).endValue;
      }
       return a;
     }

     /**
      * n == -1 selects the context-only PlotElement; any other value, including 0, goes to
      * PlotElement(n, context).
      */
     private void initialize(String name, int n, ChartContext context){
       this.name=name;
       this.context=context;
       if (n==-1)
           style=new PlotElement(context);
       
       else
         style=new PlotElement(n, context);
     }

     /**
      * A b of negative infinity returns a unchanged; otherwise the larger of the two.
      */
     private double maxOf ( double a, double b ) {
         return(b==Double.NEGATIVE_INFINITY)?a:Math.max(a,b);
     }
     
     /**
      * An empty series returns 0.0, which callers cannot tell apart from a series whose largest X
      * is 0.
      */
     public synchronized double maxX(){
     
	 int size = points.size();
	 if ( size == 0 )
		return 0.0;
	 
       	 double maxX = ((DataPoint)points.elementAt(0)).startValue;
       	 for (int i=1; i<size; i++){
		maxX = maxOf(maxX,((DataPoint)points.elementAt(i)).startValue);
       	 }
       	 
	 return maxX;
    }

    public synchronized double maxY(){
	  int size = points.size();
	  if ( size  == 0 )
			return 0.0;
		
          double maxY = ((DataPoint)points.elementAt(0)).endValue;
	  for (int i=1; i<size; i++)
	  {
		maxY=maxOf(maxY,((DataPoint)points.elementAt(i)).endValue); 
          }
      
	  return maxY;
    }

    public synchronized double maxZ(){
	  int size = points.size();
	  if ( size  == 0 )
		return 0.0;
		
          double maxZ=((DataPoint)points.elementAt(0)).minValue;
          for (int i=1; i<size; i++)
          {
              maxZ=maxOf(maxZ,((DataPoint)points.elementAt(i)).minValue); 
          }
	  return maxZ;
    }
    

    public synchronized double maxW(){
		int size = points.size();
		if ( size == 0 )
			return 0.0;
		
                double maxW=((DataPoint)points.elementAt(0)).maxValue;
                for (int i=1; i<size; i++){
                    maxW=maxOf(maxW,((DataPoint)points.elementAt(i)).maxValue);   
                }
	        return maxW;
            }

    /**
     * Negative infinity is treated as a missing value on either side: minOf(-inf, 3) gives 3 and
     * minOf(2, -inf) gives 2, so negative infinity only survives when every value is negative
     * infinity.
     */
    private double minOf ( double a, double b ) {
        double r;
        if ( b == Double.NEGATIVE_INFINITY )
            r=a;
        else if ( a == Double.NEGATIVE_INFINITY )
                r=b;
        else
            r=Math.min(a,b);
	return r;
      }
    /**
     * Starts from the first point and folds the rest in with minOf; an empty series returns 0.0.
     */
    public synchronized double minX(){
       if (points.size() == 0) return 0.0;
       double minX=((DataPoint)points.elementAt(0)).startValue;
       int size = points.size();
       for (int i=1; i<size; i++){
               minX=minOf(minX,((DataPoint)points.elementAt(i)).startValue);

       }
       return minX;
    }

    

     public synchronized double minY(){
       if (points.size() == 0) return 0.0;
       double minY=((DataPoint)points.elementAt(0)).endValue;
       int size = points.size();
       for (int i=1; i<size; i++){
               minY=minOf(minY,((DataPoint)points.elementAt(i)).endValue);
       }
       return minY;
     }

     public synchronized double minZ(){
       if (points.size() == 0) return 0.0;
	 double minZ=((DataPoint)points.elementAt(0)).minValue;
	 int size = points.size();
	 for (int i=1; i<size; i++){
		minZ=minOf(minZ,((DataPoint)points.elementAt(i)).minValue);
	 }
	 return minZ;
     }
 
     public synchronized double minW(){
       if (points.size() == 0) return 0.0;
	 double minW=((DataPoint)points.elementAt(0)).maxValue;
	 int size = points.size();
	 for (int i=1; i<size; i++){
               minW=minOf(minW,((DataPoint)points.elementAt(i)).maxValue);
         }

         return minW;
     }

    /**
     * Only the overlapping prefix is set: 5 points with 3 labels relabel points 0 to 2 and leave 3
     * and 4 unchanged, while extra labels are ignored.
     */
    public synchronized void setLabels(String labels[]){
         int maxIndex = Math.min ( points.size(), labels.length );
         for (int i=0; i<maxIndex; i++){
 
           ((DataPoint)points.elementAt(i)).label=labels[i];
         }
    }

    /**
     * With 3 points and x of length 5, points 0 to 2 get new X values and two new points are
     * appended with Y 0.0; with x of length 2, the last point is removed first.
     */
    public synchronized void setX(double x[]){
        int size = points.size();
        if ( x.length > size ) { 
         for (int i=0; i<size; i++){
            ((DataPoint)points.elementAt(i)).startValue=x[i];   
          }
          for ( int i = size; i < x.length; i++ ) {
               points.addElement(new DataPoint(x[i],0.0,context));
           }
        }
        else {
	    // Trailing points are removed from the end so the list length matches x.length before the
	    // remaining X values are overwritten.
	    while ( points.size() > x.length ) 
		points.removeElementAt(points.size()-1);
        
         for (int i=0; i<x.length; i++){
           ((DataPoint)points.elementAt(i)).startValue=x[i];
         }
       }
       return;
    }
    /**
     * Appended points get 0.0 for X, Y and W, so only their Z carries data.
     */
    public synchronized void setZ(double z[]){
         int size = points.size();

		if ( z.length > size ) { 
         for (int i=0; i<size; i++){
            ((DataPoint)points.elementAt(i)).minValue=z[i];   
          }
          for ( int i = size; i < z.length; i++ ) {
               points.addElement(new DataPoint(0.0, 0.0, z[i], 0.0, context));
           }
        }
        else {
	    while ( points.size() > z.length ) 
		points.removeElementAt(points.size()-1);
		}

           // Runs in both branches, so after growing the existing points are written once more
           // with the same values.
           for (int i=0; i<z.length; i++){
           ((DataPoint)points.elementAt(i)).minValue=z[i];
         }
      
       return;
    }
    public synchronized  void setW(double w[]){
        int size = points.size();
        if ( w.length > size ) { 
         for (int i=0; i<size; i++){
            ((DataPoint)points.elementAt(i)).maxValue=w[i];   
          }
          for ( int i = size; i < w.length; i++ ) {
               points.addElement(new DataPoint(0.0, 0.0, 0.0,w[i],  context));
           }
        }
        else {
	    while ( points.size() > w.length ) 
		points.removeElementAt(points.size()-1);
        }
         for (int i=0; i<w.length; i++){
	    ((DataPoint)points.elementAt(i)).maxValue=w[i];
         }
	    return;
    }
     public synchronized void setY(double y[]){
        int size = points.size();
        if ( y.length > size ) { 
         for (int i=0; i<size; i++){
            ((DataPoint)points.elementAt(i)).endValue=y[i];   
          }
          for ( int i = size; i < y.length; i++ ) {
               // New points get 0.0 for X, Z and W and only carry the Y value.
               points.addElement(new DataPoint(0.0,y[i],0.0,0.0,context));
           }
        }
        else {
		while ( points.size() > y.length ) 
			points.removeElementAt(points.size()-1);
        }
       
        for (int i=0; i<y.length; i++){
           ((DataPoint)points.elementAt(i)).endValue=y[i];
         }
       return;
     }

      /**
       * Adopts the caller's Vector itself rather than copying it, then rebinds every point to this
       * series' context.
       */
      public  void setPoints(Vector c){
        points=c;
        for (int i=0; i<c.size();i++) { 
                ((DataPoint)c.elementAt(i)).setAxis(context);
        }
     }

      /**
       * Also points the new style at this series' context so style and series agree.
       */
      public void setAxis(PlotElement a){
        style=a;
        a.area=context;
     }
      /**
       * Rebinds every point and the style to the new context; style must be non-null here or a
       * NullPointerException follows.
       */
      public void setScale(  ChartContext a){
        context=a;
	for ( int i = 0; i < points.size(); i++ )
		getPoint(i).setAxis(a);
        style.area=a;
     }
      public void setColor(Color a){
       color=a;
     }

      public void setFont(Font a){
      font=a;
     }
      public void setName(String a) {
      name=a;
    }
	/**
	 * String table read only by print, which uses entries 1 to 3.
	 */
	private static final String[] strings = decipher( new String[] {
      "",
      "Lafo",
      "",
      "Lat",
   });
   
// Decodes the obfuscated string table with a repeating five-value XOR sequence.
static private String[] decipher(String[] strings){
   // Works in place on the given array and returns that same array, so the static field holds it
   // after decoding.
   for(int i=0; i<strings.length; i++){
      char[] string=strings[i].toCharArray();
      for(int j=0; j<string.length; j++){
	 int mask;
	 switch (j % 5) {
	    case 0: mask = 108; break;
	    case 1: mask = 56; break;
	    case 2: mask = 84; break;
	    case 3: mask = 79; break;
	    default: mask = 19; break;
	 }
	 string[j]^=mask;
      }
      // Interned so equal decoded strings share one instance.
      strings[i]=new String(string).intern();
   }
   return strings;
}

   }
