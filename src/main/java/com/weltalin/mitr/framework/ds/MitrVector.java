/*
 * Ordered list of MitrObject elements. Each mutator calls changed() before the list is modified.
 * It serializes as a vector tag, then each element through toBytesInternal in index order, then a
 * demarcator byte, and fromBytes reads elements until that byte.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class MitrVector extends MitrObject {
    /**
     * Holds only MitrObject values; elementAt casts each one back and would throw
     * ClassCastException on anything else.
     */
    private Vector vector;
    
    public MitrVector() {
        vector = new Vector();
    }
    public MitrVector(int initSize) {
        vector = new Vector(initSize);
    }
    
    public void addElement(MitrObject builtinObject) {
		changed();
        vector.addElement(builtinObject);
    }
    
    public void setElementAt(MitrObject builtinObject, int idx) {
		// changed() runs before the update, so it has already been called even when a bad index
		// makes setElementAt throw.
		changed();
        vector.setElementAt(builtinObject, idx);
    }
    
    public void removeElement(int idx) {
		changed();
        vector.removeElementAt(idx);
	}
    
    public void removeAllElements() {
    	changed();
        vector.removeAllElements();
	}
    
    public MitrObject elementAt(int idx) {
        return (MitrObject) vector.elementAt(idx);  
    }
    
    public int size() {
        return vector.size(); 
    }

    public boolean toBytes(DataOutputStream dout, MitrStructHelper ms, Hashtable table) throws Throwable{
        dout.writeByte(MITR_DS_VECTOR);
        for(int i = 0; i < vector.size(); i++) {
            MitrObject m = (MitrObject) vector.elementAt(i);
            toBytesInternal(m, dout, ms, table);
        }
        // The demarcator is the only end marker, since no element count is written.
        dout.writeByte(MITR_DS_DEMARCATOR);
        return getChangedStatus(true);
    }

    /**
     * The opening tag has already been consumed by the caller. Elements are appended to the
     * existing contents, and a missing demarcator ends in EOFException.
     */
    protected void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table) throws Throwable{
	    
        while (true) {
		    // Each byte read is either the demarcator or the tag of the next element, which
		    // makeObjectInternal uses to decode that element's body.
		    byte next_byte = din.readByte();
		    if (next_byte == MITR_DS_DEMARCATOR) {
			    return;			
		    }
		    vector.addElement(makeObjectInternal(next_byte, din, ms, table));
		} 
    }
    
    
}
