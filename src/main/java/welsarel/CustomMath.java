/*
 * Rounds a double to a number of decimal places by scaling it to an integer and reinserting the
 * decimal point.
 */
package welsarel;

public class CustomMath 
{
	
	
	public static String[] arr = {"~","!","(","&","%","^","@","#","$","]"};
	

	
	public static double round(double value, int places) {
	    for (int i = 0; i < places; i++) {
	        value *= 10;
	    }
	    // Halves round up: 3.14159 at 2 places scales to 314.159, floor of 314.659 gives 314, and
	    // the text below rebuilds it as 3.14.
	    int p=(int)Math.floor(value+0.5);
	    if(p!=value)
	    {
	    	value=p;
	    }
	    double d=(int)value;
	    try {
	    	String x=String.valueOf(Math.abs((int)(value)));
	    	while(x.length()<places)
	    	{
	    		x="0"+x;
	    	}
	    	x=(value<0?"-":"")+x.substring(0, x.length()-places)+"."+x.substring(x.length()-places, x.length());
	    	d=Double.parseDouble(x);
		} catch (Exception e) {
			System.out.println(e);
		}
	    return d;
	}
}
