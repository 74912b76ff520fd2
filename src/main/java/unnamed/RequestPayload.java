/*
 * Contract for a request body. Several methods return the encoded bytes, and several return a
 * SpriteLoader2 holding a MIME type; the guarded variants take an extra argument.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface RequestPayload {
	public byte[] toBytesC() throws UnsupportedEncodingException;
	
	public SpriteLoader2 getContentTypeJ();
	
	public byte[] toBytesL() throws UnsupportedEncodingException;
	
	public byte[] toBytesM() throws UnsupportedEncodingException;
	
	public SpriteLoader2 getContentTypeQ();
	
	public byte[] toBytes(short guard) throws UnsupportedEncodingException;
	
	public SpriteLoader2 getContentType(int guard);
	
	public SpriteLoader2 getContentTypeF();

}
