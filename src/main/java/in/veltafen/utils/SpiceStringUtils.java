/*
 * Left-pads an int's decimal text with zeros to length n, printing each intermediate string to
 * standard output.
 */
package in.veltafen.utils;

public class SpiceStringUtils {
	
	public static String getNStringForInt(int value, int n) {
		String val = Integer.toString(value);
		int intLength = val.length();
		// This is zero or negative when the text already has n or more characters, so no zeros are
		// added. For example, 7 with n = 3 gives "007".
		int noOfZerosToPrepend = n - intLength;
		System.out.println("No of zeros to prepend ....."+noOfZerosToPrepend);
		StringBuffer intString = new StringBuffer(val);
		if(intLength > 0) {
			for(int i= 0;i<noOfZerosToPrepend;i++) {
				intString.insert(0,"0");
				System.out.println(intString.toString());
			}
		}
		System.out.println("Final string of length.."+n+"..."+intString.toString());
		return intString.toString();
	}

}
