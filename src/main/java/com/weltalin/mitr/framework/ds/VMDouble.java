/*
 * A number held either as a long or as a double. Arithmetic returns new instances and keeps a long
 * result only when both operands are longs; mixed operands promote to double. Equality and hashing
 * compare values as doubles.
 */
package com.weltalin.mitr.framework.ds;

public class VMDouble {
  private double dval;
  private long lval;
  /**
   * 0 means lval holds the value and 1 means dval does; the unused field stays 0.
   */
  private int type;

  public VMDouble(long v) {
    lval = v;
    type = 0;
  }

  public VMDouble(double v) {
    dval = v;
    type = 1;
  }

    public String toString() {
      return type == 0 ? Long.toString(lval) : Double.toString(dval);
    }

    public int hashCode() {
    	// Hashes the value as equals compares it, so the long 2 and the double 2.0 agree; adding 0.0
    	// turns -0.0 into 0.0.
    	return Double.hashCode(getDouble() + 0.0);
    }
    
  public VMDouble add(long v) {
    return type == 0 ? new VMDouble(lval + v) : new VMDouble(dval + v);
  }

  private VMDouble add(double v) {
    return type == 0 ? new VMDouble(lval + v) : new VMDouble(dval + v);
  }

  // double dispatch on this value's representation (long or double)
  public VMDouble add(VMDouble v) {
    // Passes this value's primitive to v, so v's representation picks the arithmetic: long 2 plus
    // double 0.5 runs v.add(2L) and gives double 2.5.
    return type == 0 ? v.add(lval) : v.add(dval);
  }

  public static VMDouble valueOf(java.lang.String val) {
    // Always gives a double, even for "3".
    return new VMDouble(Double.parseDouble(val));
  }

  public static VMDouble parseLongLiteral(String asym) {
    long val;
    try {
      val = Long.parseLong(asym);
    } catch(Exception e) {
      // If decimal parsing fails, the text is parsed as hex, so "ff" gives 255. "0x1F" fails both
      // ways and throws NumberFormatException.
      val = Long.parseLong(asym, 16);
    }
    return new VMDouble(val);
  }

  public long getLong() {
    // Truncates a double toward zero, so 2.9 becomes 2.
    return (type == 0) ? lval : (long) dval;
  }

  public double getDouble() {
    return (type == 0) ? lval : dval;
  }

  public float getFloat() {
    return (type == 0) ? (float) lval : (float) dval;
  }

  public int getInt() {
    // Casting a long to int keeps only its low 32 bits, while casting a double clamps it to the
    // int range.
    return (type == 0) ? ((int) lval) : ((int) dval);
  }

  public VMDouble sub(long v) {
    return type == 0 ? new VMDouble(lval - v) : new VMDouble(dval - v);
  }

  public VMDouble ssub(long v) {
    // Reversed operand order: ssub(v) is v - this, so a value of 3 with ssub(10) gives 7.
    return type == 0 ? new VMDouble(v - lval) : new VMDouble(v - dval);
  }

  public VMDouble sdiv(long v) {
    // sdiv(v) is v / this. When this is a long the division is integer division, and a zero value
    // throws ArithmeticException.
    return type == 0 ? new VMDouble(v / lval) : new VMDouble(v / dval);
  }

  public VMDouble sub(VMDouble v) {
    // When this is a long, v.ssub(lval) computes this - v with v's representation deciding the
    // type; when this is a double, the result is always a double.
    return type == 0 ? v.ssub(lval) : new VMDouble(dval - v.getDouble());
  }

  public VMDouble sub(double v) {
    return type == 0 ? new VMDouble(lval - v) : new VMDouble(dval - v);
  }

  public VMDouble mul(long v) {
    return type == 0 ? new VMDouble(lval * v) : new VMDouble(dval * v);
  }


  public VMDouble mul(VMDouble v) {
    return type == 0 ? v.mul(lval) : v.mul(dval);
  }


  public VMDouble mul(double v) {
    return type == 0 ? new VMDouble(lval * v) : new VMDouble(dval * v);
  }


  public VMDouble div(long v) {
    // Dividing two longs truncates toward zero (7 / 2 gives 3), and a divisor of 0 throws
    // ArithmeticException.
    return type == 0 ? new VMDouble(lval / v) : new VMDouble(dval / v);
  }

  public VMDouble div(VMDouble v) {
    // A long divided by a long VMDouble stays integer through sdiv: 7 / 2 gives 3, not 3.5.
    return type == 0 ? v.sdiv(lval) : new VMDouble(dval / v.getDouble());
  }

  public VMDouble div(double v) {
    return type == 0 ? new VMDouble(lval / v) : new VMDouble(dval / v);
  }
  
  public boolean equals(java.lang.Object v) {
    // Longs that round to the same double count as equal: 2^53 and 2^53 + 1 both become 2^53.
    return (v instanceof VMDouble) && getDouble() == ((VMDouble) v).getDouble();
  }
}
