/*
 * Stand-in for ksoap2-android's HttpTransportSE, which no registry here serves: only the members
 * that com.dorrorel.mcdic.util.ConnectionUtil uses. The subclass supplies the connection.
 */
package org.ksoap2.transport;

import java.io.IOException;

public abstract class HttpTransportSE {
	protected final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Abstract in this stub; ksoap2's own method opens its default connection.
	 */
	protected abstract ServiceConnection getServiceConnection() throws IOException;
}
