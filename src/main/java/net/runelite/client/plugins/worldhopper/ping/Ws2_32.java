/*
 * Binds the Windows Winsock library through JNA so a socket handle can be queried with WSAIoctl,
 * using the SIO_TCP_INFO control code.
 */
package net.runelite.client.plugins.worldhopper.ping;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;

interface Ws2_32 extends Library
{
	Ws2_32 INSTANCE = Native.loadLibrary("Ws2_32", Ws2_32.class);

	int SIO_TCP_INFO = 0xD8000027;

	/**
	 * Per Winsock, returns 0 on success and SOCKET_ERROR otherwise.
	 */
	int WSAIoctl(
		WinNT.HANDLE s,
		int dwIoControlCode,
		Pointer lpvInBuffer,
		int cbInBuffer,
		Pointer lpvOutBuffer,
		int cbOutBuffer,
		IntByReference lppcbBytesReturned,
		Pointer lphOverlapped,
		Pointer lpCompletionRoutine
	);
}
