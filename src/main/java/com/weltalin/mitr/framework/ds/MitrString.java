/*
 * Wraps a Java String and offers String-like operations, most of which return a new MitrString
 * instead of changing this one. It also provides static helpers for case conversion, digit checks
 * and mixed-type concatenation. For serialization, toBytes writes a type tag followed by the text
 * in writeUTF form, and fromBytes reads back only the text.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

public class MitrString extends MitrObject {
	public final static int CASE_UPPER 		= 1;
	public final static int	CASE_LOWER	 	= 2;
	public final static int	CASE_SENTENCE 	= 3;
	public final static int	CASE_TITLE	 	= 4;
	
	/**
	 * Holds the wrapped text; the constructors that take a String or MitrString throw
	 * NullPointerException on null instead of storing it.
	 */
	private String s = "";

	public MitrString(char c) {
		s = "" + c;
	}
	
	public MitrString(int i) {
		s = Integer.toString(i);
	}

	public MitrString(MitrString t) {
		if(t == null)
			throw new NullPointerException("null in MitrString constructor");
		// Copies the other instance's text through the static accessor, so both wrap the same
		// immutable String.
		s = toString(t);
	}

	public MitrString(String name) {
		if(name == null)
			throw new NullPointerException("null in MitrString constructor");
		s = name;
	}

	public MitrString(boolean str) {
		s = "" + str;
	}

	/**
	 * Hashes only the text, matching equals(Object), so equal instances work as Hashtable keys.
	 */
	public int hashCode() {
		return s.hashCode();
	}

	public int length() {
		if(s != null)
			return s.length();
		return 0;
	}

	public String getString()
	{
		return s;
	}

	public String toString() {
		return s;
	}
	
	/**
	 * Static accessor that tolerates null: a null argument gives null instead of a
	 * NullPointerException.
	 */
	public static String toString(MitrString s) {
		return s == null ? null : s.s;
	}

	public MitrString concat(MitrString s2) {
		if(s == null)
			return s2;
		// s2.s is read directly, so a null s2 throws NullPointerException.
		return new MitrString(s.concat(s2.s));
	}
	
	public boolean equals(Object s2) {
		return s2 instanceof MitrString ? s.equals(((MitrString) s2).s) : false;
	}
	
	/**
	 * A call whose argument has static type MitrString picks this overload, which throws on a null
	 * argument, while equals(Object) returns false for null.
	 */
	public boolean equals(MitrString s2) {
		return s != null && s.equals(s2.s);
	}

	public int compareTo(MitrString o) {
		return s != null ? s.compareTo(o.s) : 0;
	}
	
	public MitrString concat(int i) {
		return s != null ? new MitrString(s.concat(String.valueOf(i))) 
		: new MitrString(String.valueOf(i));
	}

	public int indexOf(MitrString s2) {
		return s != null ? s.indexOf(s2.s) : -1; 
	}

	public int indexOf(MitrString s2, int i) {
		return s != null ? s.indexOf(s2.s, i) : -1; 
	}
	
	/**
	 * Searches for the decimal text of the number, not for a character code: on "a12", indexOf(12)
	 * returns 1.
	 */
	public int indexOf(int i) {
		return s != null ? s.indexOf(String.valueOf(i)) : -1; 
	}
	
	public MitrString substring(int i, int j) {
		// The end index is exclusive, and bad bounds throw StringIndexOutOfBoundsException as
		// String.substring does.
		return s != null ? new MitrString(s.substring(i, j)) : null; 
	}

	public MitrString trim() {
		return s != null ? new MitrString(s.trim()) : null; 
	}

	
    /**
     * writeUTF writes a two-byte length and then modified UTF-8, so text that encodes to more than
     * 65535 bytes throws UTFDataFormatException.
     */
    protected boolean toBytes(DataOutputStream dout, MitrStructHelper ms, Hashtable table) throws Exception {
		dout.writeByte(MITR_DS_STRING);
		if(s == null)
			s = "";
		dout.writeUTF(s);
		return getChangedStatus(true);
    }
	
	public void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table) throws Exception {
        // Reads only the UTF body, so the tag byte written by toBytes must be consumed before this
        // is called.
        s = din.readUTF();
    	if(printMitrObject) System.out.print("MitrString"+":"+s+PRINT_SEPARATOR);			
	}

	/**
	 * Null and empty input come back as the same instance, and an unknown mode returns null. For
	 * the other modes the text is lowercased first and then capitalized in ASCII only: subtracting
	 * 32 turns 'a' (97) into 'A' (65).
	 */
	public static MitrString changeCase(MitrString s, int mode) {
		if(s==null || s.length()==0)
			return s;
		
		switch(mode) {
			case CASE_UPPER: s = new MitrString(s.s.toUpperCase()); break;
			case CASE_LOWER: s = new MitrString(s.s.toLowerCase()); break;
			case CASE_SENTENCE: {
				// Sentence case capitalizes the first character and the first letter after each
				// '.', '?' or '!' once any spaces are skipped: "hi. THERE" becomes "hi. there" and
				// then "Hi. There".
				char[] buf = s.s.toLowerCase().toCharArray();
				if(buf[0]>='a' && buf[0]<='z') buf[0] -= 32;
				for(int i=0; i<buf.length-1; i++) {
					if(buf[i]=='.' || buf[i]=='?' || buf[i]=='!') {
						while(i<buf.length-1 && buf[i+1]==' ') i++;		// iterate through all spaces
						// The bounds check stops this from writing past the end when the text ends
						// in punctuation or spaces.
						if(i<buf.length-1 && buf[i+1]>='a' && buf[i+1]<='z') buf[i+1] -= 32;	
					}
				}
				s = new MitrString(new String(buf)); 
				break;
			}
			case CASE_TITLE: {
				char[] buf = s.s.toLowerCase().toCharArray();
				if(buf[0]>='a' && buf[0]<='z') buf[0] -= 32;
				for(int i=0; i<buf.length-1; i++) {
					// Only a single space starts a new word, so "one-two three" becomes "One-two
					// Three"; tabs and hyphens do not trigger capitals.
					if(buf[i]==' ' && (buf[i+1]>='a' && buf[i+1]<='z')) 
						buf[i+1] -= 32;	
				}
				s = new MitrString(new String(buf)); 
				break;
			}
			default: { s=null; }
		}
		return s;
	}
	
	/**
	 * True only if every character is a digit according to Character.isDigit, which also accepts
	 * non-ASCII digits. An empty string returns true, "-5" and "1.5" return false, and null throws
	 * NullPointerException.
	 */
	public static boolean isNumeric(String str) {
		boolean result = true;
		char[] buf = str.toCharArray();
		for(int i=0; i<buf.length; i++) {
			if(!Character.isDigit(buf[i])) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static boolean isNumeric(MitrString str) {
		return isNumeric(str.s);
	}
	
	
	public char charAt(int index) {
		return s.charAt(index);
	}
	
	public MitrString concat(char c) {
		return new MitrString(s.concat(c+""));
	}
	
	public int indexOf(char c) {
		return s.indexOf(c);
	}

	public int indexOf(char c, int startIndex) {
		return s.indexOf(c, startIndex);
	}
	
	public int lastIndexOf(char c) {
		return s.lastIndexOf(c);
	}
	
	public int lastIndexOf(char c, int startIndex) {
		return s.lastIndexOf(c, startIndex);
	}
	
	/**
	 * These static overloads join a String with a primitive or an Object. The Object versions call
	 * toString, so a null Object throws NullPointerException.
	 */
	public static String concat(String a, int b) {
		  return a.concat(String.valueOf(b));
		}

		public static String concat(int a, String b) {
		  return String.valueOf(a).concat(b);
		}

		public static String concat(String a, char b) {
		  return a.concat(String.valueOf(b));
		}

		public static String concat(char a, String b) {
		  return String.valueOf(a).concat(b);
		}

		public static String concat(String a, boolean b) {
		  return a.concat(String.valueOf(b));
		}

		public static String concat(boolean a, String b) {
		  return String.valueOf(a).concat(b);
		}

		public static String concat(String a, Object b) {
		  return a.concat(b.toString());
		}

		public static String concat(Object a, String b) {
		  return a.toString().concat(b);
		}

		/**
		 * Despite the name, the Double overloads add numbers instead of joining text: concat(2,
		 * 3.5) gives 5.5.
		 */
		public static Double concat(int a, Double b) {
		  return new Double(a + b.doubleValue());
		}

		public static Double concat(Double a, Double b) {
		  return new Double(a.doubleValue() + b.doubleValue());
		}

		public static Double concat(Double a, int b) {
			 return new Double(a.doubleValue() + b);
		}

}
