package welsarel;

public class CustomMath 
{
	
	
	public static String[] arr = {"~","!","(","&","%","^","@","#","$","]"};
	

	
	public static double round(double value, int places) {
	    for (int i = 0; i < places; i++) {
	        value *= 10;
	    }
	    int p=(int)(value+0.49);
	    if(p>(int)value)
	    {
	    	value+=0.5;
	    }
	    double d=(int)value;
	    try {
	    	String x=String.valueOf((int)(value));
	    	x=x.substring(0, x.length()-places)+"."+x.substring(x.length()-places, x.length());
	    	d=Double.parseDouble(x);
		} catch (Exception e) {
			System.out.println(e);
		}
	    return d;
	}
}
