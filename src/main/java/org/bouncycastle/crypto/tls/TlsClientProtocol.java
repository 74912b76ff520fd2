/*
 * Exposes the client TLS protocol API, but its constructor always throws a checked Exception
 * unchecked through sneakyThrow, so no instance is ever created.
 */
package org.bouncycastle.crypto.tls;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

public class TlsClientProtocol
{

    public TlsClientProtocol(InputStream is, OutputStream os, SecureRandom sr) {
        try {
            // Caught at once so sneakyThrow can rethrow it without a throws clause on the
            // constructor.
            throw new Exception();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public void connect(TlsClient client){

    }

    public void close(){

    }

    public OutputStream getOutputStream(){
        return null;
    }

    public InputStream getInputStream(){
        return null;
    }

}
