/*
 * Rounds a double to a given number of decimal places by scaling it up, rounding half up to an
 * integer, and rebuilding the decimal from the digit string.
 */
package util;

public class CustomMath {
	public static double round(double unrounded, int precision) {
		double rounded = unrounded;
		for (int i = 0; i < precision; i++) {
			rounded *= 10;
		}
		int intRnded = (int) rounded;
		double check = Math.floor(rounded + 0.5);
		int intChk = (int)check;
		
		// For example, round(3.14159, 2) scales to 314.159, floor(314.659) gives 314, and the
		// digits "314" split into "3." + "14" give 3.14.
		if(intChk != rounded){
		        rounded = intChk;
		}
		
		rounded = (int)rounded;
		String rnded = String.valueOf((int) rounded);
		try {
			String front = rnded.substring(0, rnded.length() - precision);
			String tail = rnded.substring(rnded.length() - precision, rnded.length());
			String realFront = front + "." ;
			rounded = Double.parseDouble(realFront + tail);
		} catch (Exception e) {
			// For example, round(0.05, 2) yields "5"; substring(0, -1) throws, and 5 / 100 gives
			// 0.05.
			System.out.println(e);
			// fewer digits than the precision: scale back numerically
			rounded = rounded / Math.pow(10, precision);
		}
		return rounded;
	}
}
