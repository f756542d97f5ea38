/*
 * Static operator helpers for mixed operands. String joins follow Java's + rules, arithmetic goes
 * through VMDouble with ints widened to long, and comparisons go through double values.
 */
package com.weltalin.mitr.framework.ds;

public class VMUtils {
	
	public static String add(String a, int b) {
		  return a+String.valueOf(b);
		}

		public static String add(int a, String b) {
		  return String.valueOf(a)+b;
		}

		public static String add(String a, char b) {
		  return a+String.valueOf(b);
		}

		public static String add(char a, String b) {
		  return String.valueOf(a)+b;
		}

		public static String add(String a, boolean b) {
		  return a+String.valueOf(b);
		}

		public static String add(boolean a, String b) {
		  return String.valueOf(a)+b;
		}

		public static String add(String a, Object b) {
		  // Using + here turns a null operand into "null" instead of throwing, unlike the Object
		  // overloads of MitrString.concat.
		  return a+b;
		}

		public static String add(Object a, String b) {
		  return a+b;
		}

		public static VMDouble add(int a, VMDouble b) {
		  // Addition is commutative, so the int can be passed into b.add without changing the
		  // result.
		  return b.add(a);
		}

		public static VMDouble add(VMDouble a, VMDouble b) {
		  return a.add(b);
		}

		public static VMDouble add(VMDouble a, int b) {
			 return a.add(b);
		}
		
		public static VMDouble sub(int a, VMDouble b) {
			  // ssub keeps a - b order: sub(10, 3) gives 7.
			  return b.ssub(a);
			}

			public static VMDouble sub(VMDouble a, VMDouble b) {
			  return a.sub(b);
			}

			public static VMDouble sub(VMDouble a, int b) {
				 return a.sub(b);
			}
			
		public static VMDouble mul(int a, VMDouble b) {
				  return b.mul(a);
				}

				public static VMDouble mul(VMDouble a, VMDouble b) {
				  return a.mul(b);
				}

				public static VMDouble mul(VMDouble a, int b) {
					 return a.mul(b);
				}	
				
		public static VMDouble div(int a, VMDouble b) {
					  // sdiv keeps a / b order, and with a long b the division is integer
					  // division: div(7, 2) gives 3.
					  return b.sdiv(a);
					}

					public static VMDouble div(VMDouble a, VMDouble b) {
					  return a.div(b);
					}

					public static VMDouble div(VMDouble a, int b) {
						 return a.div(b);
					}		

					public static boolean lt(VMDouble a, VMDouble b) {
						 // All four comparisons go through getDouble, so if either side is NaN
						 // each one returns false.
						 return a.getDouble() < b.getDouble();
					}	
					
					public static boolean gt(VMDouble a, VMDouble b) {
						 return a.getDouble() > b.getDouble();
					}	
					
					public static boolean leq(VMDouble a, VMDouble b) {
						 return a.getDouble() <= b.getDouble();
					}	
					
					public static boolean geq(VMDouble a, VMDouble b) {
						 return a.getDouble() >= b.getDouble();
					}	
					

}
