/*
 * Declares the calls a client can make on the remote service. Each takes a string selector,
 * Bundles or a list, and a ResultCallback, and returns void, so any result has to come back
 * through the callback.
 */
package app.binding;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
	IPC interface for remote services.
*/
public interface RemoteService extends IInterface 
{	
	void sendBundles
	(
		String key,
		Bundle b1, 
		Bundle b2, 
		ResultCallback cb
	);
	
	void sendList
	(
		String key, 
		List val, 
		Bundle context,
		ResultCallback cb
	);
	
	void sendBundle
	(
		String key,
		Bundle bundle, 
		ResultCallback cb
	);
	
	void connect
	(
		String kind,
		Bundle input,
		Bundle context,
		ResultCallback callback
	);
	
	void notify
	(
		String endpoint,
		Bundle parameters,
		ResultCallback callback
	);
	
	void search
	(
		String kind,
		Bundle query,
		Bundle context,
		ResultCallback callback
	);
	
	void update
	(
		String endpoint,
		Bundle input,
		Bundle context,
		ResultCallback callback
	);
}
