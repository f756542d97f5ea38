/*
 * Contract for receiving a named network exchange together with its payload.
 */
package com.veltafen.android.crosspromotion.callbacks;

import com.weltalin.mitr.framework.ds.MitrObject;

public interface NetworkCallback {

	void connectionInterrupt(String exchange,MitrObject netData);
}
