/*
 * Wraps a single HttpURLConnection so that the ksoap2 HTTP transport sends its SOAP requests
 * through it: the constructor opens it with 60-second connect and read timeouts, caching off, and
 * both input and output enabled. getServiceConnection hands the transport this object, and every
 * ServiceConnection method forwards to that same connection. Because the connection is created
 * once, the transport's request property and method setters must run before connect or before a
 * stream is opened.
 */
package com.dorrorel.mcdic.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorrorel.mcdic.common.Params;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class ConnectionUtil extends HttpTransportSE implements ServiceConnection
{
	private HttpURLConnection connection;
	/**
	 * Milliseconds, so 60 seconds for both connecting and reading; setConnectTimeOut can later
	 * replace only the connect timeout.
	 */
	private static final int CONNECTIONTIMEOUT = 60000;

	public ConnectionUtil(String url) throws Exception
	{
		super(url);
		
		// Check net status
		ConnectivityManager connectivityManager = (ConnectivityManager) Params.APPLICATION.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();
		
		// Create connection object
		URL u = new URL(url);
		// openConnection does not reach the server yet; the network is used only on connect or
		// when a stream is opened.
		connection = (HttpURLConnection) u.openConnection();
		
		// Set connection properties
		connection.setConnectTimeout(CONNECTIONTIMEOUT);
		connection.setReadTimeout(CONNECTIONTIMEOUT);
		connection.setUseCaches(false);
		// Needed so that openOutputStream can return a stream for the request body.
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setAllowUserInteraction(true);
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		// Returning this makes the transport use the connection configured in the constructor
		// rather than build its own.
		return this;
	}

	@Override
	public void connect() throws IOException {
		connection.connect();
	}

	public int getContentLength() {
		// Gives -1 when the response has no Content-Length header.
		return connection.getContentLength();
	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}

	@Override
	public void setRequestProperty(String key, String soapAction) {
		connection.setRequestProperty(key, soapAction);
	}

	@Override
	public void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	@Override
	public InputStream getErrorStream() {
		// Null when the server reported no error or sent no error body.
		return connection.getErrorStream();
	}

	@Override
	public void setConnectTimeOut(int timeout) {
		connection.setConnectTimeout(timeout);		
	}
	
}
