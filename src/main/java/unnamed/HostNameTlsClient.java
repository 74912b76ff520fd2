/*
 * Builds a Bouncy Castle TLS client that adds its session's host name to the ClientHello as a
 * server name extension and hands server authentication to HostTlsAuthentication.
 * getClientExtensions starts from the parent's extension table, or a new one when the parent
 * returns null, encodes session.host and stores it under extension type 0. The
 * createHostExtensions, createServerNameExtensions and createSniExtensions methods build the same
 * table without wrapping runtime exceptions. The host is read from the session each time a table
 * is built, so its current value at handshake time is what gets sent.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.TlsAuthentication;

class HostNameTlsClient extends DefaultTlsClient {

	/**
	 * Fixed at construction and shared with HostTlsAuthentication through this client. Only its
	 * host string is read here.
	 */
	final Session session;

	@Override
	public TlsAuthentication getAuthentication() throws IOException {
		try {
			return new HostTlsAuthentication(this);
		}
		catch (RuntimeException e) {
			// Runtime failures are rethrown as whatever ExceptionWrapper.wrapError returns, tagged
			// with a method label.
			throw ExceptionWrapper.wrapError(e, "ql.getAuthentication(" + ')');
		}
	}

	@Override
	public Hashtable getClientExtensions() throws IOException {
		try {
			Hashtable table = super.getClientExtensions();

			if (null == table)
				table = new Hashtable();

			// String.getBytes uses the platform default charset, so the sent name is only ASCII
			// when the host is.
			byte[] server = this.session.host.getBytes();

			ByteArrayOutputStream bytestream
					= new ByteArrayOutputStream();
			DataOutputStream stream
					= new DataOutputStream(bytestream);

			// server name extension: list length, name type 0 (host name), name length, name
			stream.writeShort(3 + server.length);
			// The list length counts one type byte, two length bytes and the name. For host "abc"
			// the payload is 00 06, 00, 00 03, then 'a' 'b' 'c'.
			stream.writeByte(0);
			stream.writeShort(server.length);
			stream.write(server);

			stream.close();
			// Key 0 is the extension type. It replaces any server name entry the parent table
			// already held.
			table.put(0, bytestream.toByteArray());
			return table;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ql.getClientExtensions(" + ')');
		}
	}

	public Hashtable createHostExtensions()
			throws IOException {
		Hashtable table = super.getClientExtensions();

		if (null == table)
			table = new Hashtable();

		byte[] server = this.session.host.getBytes();

		ByteArrayOutputStream bytestream
				= new ByteArrayOutputStream();
		DataOutputStream stream
				= new DataOutputStream(bytestream);

		stream.writeShort(3 + server.length);
		stream.writeByte(0);
		stream.writeShort(server.length);
		stream.write(server);

		stream.close();
		table.put(0, bytestream.toByteArray());
		return table;
	}

	HostNameTlsClient(final Session session) {
		this.session = session;
	}

	public Hashtable createServerNameExtensions()
			throws IOException {
		Hashtable table = super.getClientExtensions();

		if (null == table)
			table = new Hashtable();

		byte[] server = this.session.host.getBytes();

		ByteArrayOutputStream bytestream
				= new ByteArrayOutputStream();
		DataOutputStream stream
				= new DataOutputStream(bytestream);

		stream.writeShort(3 + server.length);
		stream.writeByte(0);
		stream.writeShort(server.length);
		stream.write(server);

		stream.close();
		table.put(0, bytestream.toByteArray());
		return table;
	}

	public TlsAuthentication createAuthentication() throws IOException {
		return new HostTlsAuthentication(this);
	}

	public static AbstractCodecBase lookupAtTime(ChatUtil util, long time) {
		if (util == null) {
			return util.findNodeAlt(time);
		}

		return util.findNode(time);
	}

	public static boolean isEnabled(SceneModel model) {
		if (model == null) {
			model.validate();
		}
		return model.enabled;
	}

	public static int getSlotCount(ColorUtil2 colors) {
		if (colors == null) {
			colors.getSecondValue();
		}

		return colors.fourth * -330158051;
	}

	public Hashtable createSniExtensions()
			throws IOException {
		Hashtable table = super.getClientExtensions();

		if (null == table)
			table = new Hashtable();

		byte[] server = this.session.host.getBytes();

		ByteArrayOutputStream bytestream
				= new ByteArrayOutputStream();
		DataOutputStream stream
				= new DataOutputStream(bytestream);

		stream.writeShort(3 + server.length);
		stream.writeByte(0);
		stream.writeShort(server.length);
		stream.write(server);

		stream.close();
		table.put(0, bytestream.toByteArray());
		return table;
	}
}
