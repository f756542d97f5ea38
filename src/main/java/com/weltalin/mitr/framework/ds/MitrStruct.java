/*
 * Abstract base for structured values. The helper supplies the type and the vector of contents,
 * and these are written after a struct tag. The public __ methods expose the protected abstract
 * ones to outside callers.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

// structure is serialized as its type followed by its contents as a vector
public abstract class MitrStruct extends MitrObject{
     
     protected abstract MitrVector toVector();
     
     
     protected boolean toBytes(DataOutputStream os, MitrStructHelper ms, Hashtable table) throws Throwable{
        os.writeByte(MITR_DS_STRUCT);
     	// writeByte keeps only the low eight bits, so a type must fit in a byte; the default
     	// helper's -1 is written as 0xFF.
     	os.writeByte(ms.getType(this));
     	toBytesInternal(ms.makeVector(this), os, ms, table);
		return getChangedStatus(true);
    }

    protected abstract int getType();
    
    public MitrVector __toVector() {
    	return toVector();
    }
    
    public int __getType() {
    	return getType();
    }

	/**
	 * Calling this always throws; a struct cannot rebuild itself from its bytes here.
	 */
	protected void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table)throws Exception{
    	throw new Exception("This method should never be called");
	}
}
