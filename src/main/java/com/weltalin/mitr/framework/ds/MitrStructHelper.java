/*
 * Supplies default struct mappings: makeStruct always throws, makeVector returns null and getType
 * returns -1, so a subclass must override them to serialize structs.
 */
package com.weltalin.mitr.framework.ds;

public class MitrStructHelper{
    
    public MitrStruct makeStruct(int type, MitrVector vec) throws Throwable{
        throw new Throwable("Mobilet " + this.getClass().getName() + " must implement Method: makeStruct(int, MitrVector) ");
    }

    public MitrVector makeVector(MitrStruct s) throws Throwable{
        return null;
    }
    
    public int getType(MitrStruct s) throws Throwable{
       	return -1;
    }
    
}
