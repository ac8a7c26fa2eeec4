/*
 * Sends one HTTPS POST and reads its reply. getConnection opens the HttpsURLConnection on first
 * use and caches it, so every method works on the same connection and its request properties. One
 * of the write methods opens a buffered output stream on first use and writes the body.
 * getResponseCode2 then closes that stream once and returns the status, and readResponse reads the
 * reply. Every failure is wrapped in RequestException, so callers handle a single checked type.
 */
package camera;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringTable;

public final class HttpsPostConnection
{
	private final URL url;
	private HttpsURLConnection connection = null;
	private BufferedOutputStream outputStream = null;

	/**
	 * Set once the output stream has been closed, so repeated getResponseCode2 calls do not close
	 * it again.
	 */
	private boolean closed = false;

	public HttpsPostConnection(URL url)
	{
		this.url = url;
	}

	private HttpsURLConnection getConnection() throws RequestException
	{
		// The connection is created only on the first call, and every later call returns the same
		// object.
		if (connection == null) {
			try {
				connection = (HttpsURLConnection) url.openConnection();
				connection.setRequestMethod(StringTable.get(14678));

				SSLContext sslContext = SSLContext.getInstance(StringTable
						.get(14679));
				// Passing null key managers, trust managers and random source makes
				// SSLContext.init use its defaults.
				sslContext.init(null, null, null);
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			} catch (Exception ex) {
				throw new RequestException(ex);
			}
		}

		return connection;
	}

	public final int getResponseCode2() throws RequestException
	{
		// Only the first call closes the output stream, which flushes the buffered body. Later
		// calls only query the response code.
		if (!closed) {
			closed = true;

			try {
				outputStream.close();
			} catch (Exception ex) {
				throw new RequestException(ex);
			}
		}

		try {
			return getConnection().getResponseCode();
		} catch (Exception ex) {
			throw new RequestException(ex);
		}
	}

	public final String readResponse() throws RequestException
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			try {
				reader = new BufferedReader(new InputStreamReader(
						getConnection().getInputStream(),
						StringTable.get(14680)));

				String line;
				// Each line is trimmed and the lines are joined with no separator. A reply of "{",
				// "  \"a\":1", "}" becomes {"a":1}.
				while ((line = reader.readLine()) != null) {
					sb.append(line.trim());
				}
			} catch (IOException ex) {
				throw new RequestException(ex);
			}
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				// Errors while closing are swallowed, so they cannot replace the result or an
				// exception thrown by the read.
				getConnection().getInputStream().close();
			} catch (IOException e) {
			}

		}

		return sb.toString();
	}

	public final void setConnectTimeout2() throws RequestException
	{
		// The timeout is in milliseconds, so 20000 allows 20 seconds to connect.
		getConnection().setConnectTimeout(20000);
	}

	public final void writeMultipart(String jsonString,
			byte[] headerByteArray,
			Set<Map.Entry<String, String>> headers)
			throws RequestException
	{
		String charset = StringTable.get(14681);
		StringBuilder out;
		out = new StringBuilder(StringTable.get(14682));
		// The length written before the JSON is the String's char count.
		out.append(jsonString.length());
		String separator = StringTable.get(14683);
		out.append(separator);
		out.append(jsonString);
		String terminator = StringTable.get(14684);
		out.append(terminator);

		// Append the additional fields
		for (Map.Entry<String, String> header : headers) {
			String name = header.getKey();
			String value = header.getValue();
			out.append(StringTable.get(14685));
			out.append(name);
			out.append(StringTable.get(14686));
			out.append(value.length());
			out.append(separator);
			out.append(value);
			out.append(terminator);
		}

		// After the extra fields come a current-time value framed by string-table text, then the
		// byte length of headerByteArray and the separator, so the raw bytes follow directly.
		out.append(StringTable.get(14687));
		out.append(System.currentTimeMillis());
		out.append(StringTable.get(14688));
		out.append(headerByteArray.length);
		out.append(separator);
		String valuePart = out.toString();
		getConnection().setRequestProperty(StringTable.get(14689),
				StringTable.get(14690));
		getConnection().setRequestProperty(StringTable.get(14691),
				StringTable.get(14692));
		getConnection().setDoOutput(true);
		getConnection().setRequestProperty(StringTable.get(14693), StringTable
				.get(14694));

		// The stream is opened only once, and later writes append to it. setDoOutput(true) is set
		// before getOutputStream because the connection needs output enabled to give a body
		// stream.
		if (outputStream == null) {
			try {
				getConnection();
				connection.setDoOutput(true);
				outputStream = new BufferedOutputStream(getConnection()
						.getOutputStream(), 8192);
			} catch (Exception ex) {
				throw new RequestException(ex);
			}
		}

		if (outputStream == null) {
			throw new RequestException(new NullPointerException(StringTable
					.get(14696)));
		}

		try {
			// The body goes out in three pieces: the text prefix, the raw headerByteArray bytes,
			// then the first 23 bytes of the closing string-table text.
			byte[] byteArray = valuePart.getBytes(charset);
			outputStream.write(byteArray, 0, byteArray.length);
			outputStream
					.write(headerByteArray, 0, headerByteArray.length);
			outputStream.write(StringTable.get(14695).getBytes(
					charset), 0, 23);
		} catch (Exception ex) {
			throw new RequestException(ex);
		}
	}

	public final void writeJsonArray(JSONArray jsonArray)
			throws RequestException
	{
		// Write the given JSONArray to the POST stream
		StringBuilder out;
		out = new StringBuilder();
		out.append(jsonArray.toString());
		// The request properties are set on every call, before the stream is opened.
		String valuePart = out.toString();
		getConnection().setRequestProperty(StringTable.get(14697),
				StringTable.get(14698));
		getConnection().setRequestProperty(StringTable.get(14699),
				StringTable.get(14700));

		if (outputStream == null) {
			try {
				getConnection();
				connection.setDoOutput(true);
				outputStream = new BufferedOutputStream(getConnection()
						.getOutputStream(), 8192);
			} catch (Exception ex) {
				throw new RequestException(ex);
			}
		}

		if (outputStream == null) {
			throw new RequestException(new NullPointerException(StringTable
					.get(14702)));
		}

		try {
			byte[] bytes = valuePart.getBytes(StringTable.get(14701));
			outputStream.write(bytes, 0, bytes.length);
		} catch (Exception ex) {
			throw new RequestException(ex);
		}
	}

	public final void writeJsonObject(JSONObject jsonObject)
			throws RequestException
	{
		// Write the given JSONObject to the POST stream
		StringBuilder out;
		out = new StringBuilder();
		out.append(jsonObject.toString());
		// Same sequence as writeJsonArray: serialize, set properties, open the stream once, then
		// write the encoded bytes.
		String valuePart = out.toString();
		getConnection().setRequestProperty(StringTable.get(14703),
				StringTable.get(14704));
		getConnection().setRequestProperty(StringTable.get(14705),
				StringTable.get(14706));

		if (outputStream == null) {
			try {
				getConnection();
				connection.setDoOutput(true);
				outputStream = new BufferedOutputStream(getConnection()
						.getOutputStream(), 8192);
			} catch (Exception ex) {
				throw new RequestException(ex);
			}
		}

		if (outputStream == null) {
			throw new RequestException(new NullPointerException(StringTable
					.get(14708)));
		}

		try {
			byte[] bytes = valuePart.getBytes(StringTable.get(14707));
			outputStream.write(bytes, 0, bytes.length);
		} catch (Exception ex) {
			throw new RequestException(ex);
		}
	}

	/**
	 * Wraps any underlying cause so each public method throws a single checked type.
	 */
	public static final class RequestException extends Exception
	{
		public RequestException(Exception ex)
		{
			super(ex);
		}
	}
}
