/*
 * Runs a background worker thread that fetches queued URL requests, and supplies helpers for
 * preparing connections and reading their responses. The constructor starts the worker, and the
 * enqueue methods add ArchiveHandle objects to a queue guarded by this object's monitor and wake
 * the worker. The worker takes one request at a time and hands it to the subclass's process
 * method, outside the lock. The read helpers fill the request's data array and record the
 * connection's response code on it. The stop methods set a volatile flag, wake the worker and join
 * it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

public abstract class Loader implements Runnable {

   /**
    * Builds the handle first, then adds it to the queue and calls notify under one lock, so a
    * worker blocked in wait sees the new entry. The same handle is returned so the caller can
    * later check its data and code fields.
    */
   public ArchiveHandle enqueue(URL url, byte guard) {
      try {
         ArchiveHandle request = new ArchiveHandle(url);
         synchronized(this) {
            this.pending.add(request);
            this.notify();
         }
         return request;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.af(").append(')').toString());
      }
   }

   /**
    * Shuts the worker down and blocks until its thread has ended, including any request it is
    * processing at that moment.
    */
   public void closeWorker(byte guard) {
      try {
         // The flag is set before the notify so that the woken worker's loop test fails and it
         // exits rather than waiting again.
         this.stopRequested = true;
         try {
            synchronized(this) {
               this.notify();
            }
            // If the calling thread is interrupted, join ends early and the method returns while
            // the worker may still be running.
            this.worker.join();
         } catch (InterruptedException e) {
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.ac(").append(')').toString());
      }

   }

   /**
    * Each queued request reaches this hook on the worker thread, with no lock held, so enqueue
    * calls are not blocked during network I/O.
    */
   abstract void process(ArchiveHandle request, byte guard) throws IOException;

   /**
    * Volatile because the worker reads it in its loop test without holding the monitor, while
    * other threads set it.
    */
   volatile boolean stopRequested;

   /**
    * Returns the HTTP status when one can be read, and otherwise a default taken from
    * ArchiveHandle.sceneIndex. A guard equal to the value tested below throws
    * IllegalStateException.
    */
   int responseCode(URLConnection connection, int guard) {
      try {
         int code = ArchiveHandle.sceneIndex * -532634909;

         if (connection != null) {
            try {
               if (guard == 889096581) {
                  throw new IllegalStateException();
               }

               // Connections that are not HTTP, such as file URLs, have no status and keep the
               // default.
               if (connection instanceof HttpURLConnection) {
                  if (guard == 889096581) {
                     throw new IllegalStateException();
                  }

                  // An IOException from getResponseCode is swallowed, so a failed status read also
                  // leaves the default in place.
                  code = ((HttpURLConnection) connection).getResponseCode();
               }
            } catch (IOException e) {
            }
         }

         return code;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.az(").append(')').toString());
      }
   }

   /**
    * Must run before the connection is opened, because URLConnection rejects timeout and header
    * changes once it is connected.
    */
   void configureConnection(URLConnection connection, int guard) {
      try {
         // Both timeouts are in milliseconds, so connecting and each blocking read give up after 5
         // seconds with an IOException.
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(5000);
         connection.setUseCaches(false);
         // Asks the server to close the socket after this response, so the stream read below ends
         // at end of stream.
         connection.setRequestProperty("Connection", "close");
         // The version field is stored scaled and is multiplied back here before it is appended to
         // the agent string.
         connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(-386829609 * this.clientVersion).toString());
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.aq(").append(')').toString());
      }
   }

   /**
    * Fills request.data with the whole response body, or with null if reading fails, then stores
    * the response code on the request. A guard other than the expected value throws in the
    * known-length branch and returns early inside the read loop and before the close.
    */
   void readResponse(URLConnection connection, ArchiveHandle request, int guard) {
      try {
         DataInputStream stream = null;
         boolean readFailed = false;
         try {
            try {
               int contentLength = connection.getContentLength();
               stream = new DataInputStream(connection.getInputStream());
               byte[] responseData;
               // A declared Content-Length of zero or more is read in one pass; -1 means the
               // length is unknown.
               if (contentLength >= 0) {
                  if (guard != 952692984) {
                     throw new IllegalStateException();
                  }

                  // readFully throws EOFException, which is an IOException, if the stream ends
                  // before contentLength bytes arrive, and that leads to the null-data path.
                  responseData = new byte[contentLength];
                  stream.readFully(responseData);
               } else {
                  // With unknown length the body grows one chunk at a time, starting from an empty
                  // array.
                  responseData = new byte[0];
                  byte[] buffer = HashHolder.acquireBuffer(5000, false, -2092503354);

                  // Each pass makes a new array and copies both the old data and the new chunk
                  // into it. For example, reads of 5000 and then 1200 bytes give arrays of 5000
                  // and then 6200 bytes, and read returning -1 ends the loop.
                  for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                     if (guard != 952692984) {
                        return;
                     }

                     // The copy length is read, not buffer.length, because the last chunk usually
                     // fills only part of the buffer.
                     byte[] newData = new byte[responseData.length + read];
                     System.arraycopy(responseData, 0, newData, 0, responseData.length);
                     System.arraycopy(buffer, 0, newData, responseData.length, read);
                     responseData = newData;
                  }

                  BufferUtil.release(buffer, -1883071412);
               }

               // Data is stored only once the whole body has been read, so a partial body is never
               // exposed.
               request.data = responseData;
            } catch (IOException e) {
               // A null data field combined with the stored response code lets the caller tell a
               // failed read apart from an empty body.
               request.data = null;
               readFailed = true;
            }
         } catch (Throwable e) {
            // Non-IO failures still record the response code on the request before the throwable
            // is passed on to the caller.
            request.clientVersion = this.responseCode(connection, 1793716761) * 1712952245;
            throw e;
         }

         // Both branches store the same value, so the code is recorded whether or not the read
         // succeeded.
         if (readFailed) {
            request.clientVersion = this.responseCode(connection, 1437193661) * 1712952245;
         } else {
            request.clientVersion = this.responseCode(connection, 1264594678) * 1712952245;
         }

         // The stream stays null when getInputStream itself threw, and then there is nothing to
         // close.
         if (null != stream) {
            try {
               if (guard != 952692984) {
                  return;
               }

               stream.close();
            } catch (IOException e) {
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.aj(").append(')').toString());
      }

   }

   /**
    * Same worker loop as run, callable directly, with its own error tag passed to
    * reportClientError.
    */
   public void processQueue() {
      while (!this.stopRequested) {
         try {
            ArchiveHandle request;
            synchronized(this) {
               // poll returns null rather than blocking when the queue is empty, which sends the
               // thread into wait.
               request = (ArchiveHandle) this.pending.poll();
               if (request == null) {
                  try {
                     // wait releases the monitor so enqueue and stop can take it; a notify from
                     // either of them ends the wait.
                     this.wait();
                  } catch (InterruptedException e) {
                  }
                  // continue goes back to the loop test, so a stop request is seen and a spurious
                  // wakeup just polls again.
                  continue;
               }
            }

            // Runs outside the synchronized block, so new requests can be queued while this one is
            // being fetched.
            this.process(request, (byte) -111);
         } catch (Exception e) {
            // A failing request is reported and the loop carries on, so one bad request does not
            // end the worker.
            ClipHalfWidthHolder.reportClientError(null, e, -1719900057);
         }
      }
   }

   /**
    * Reads the body in the same way as readResponse, without the guard checks.
    */
   void readResponseBody(URLConnection connection, ArchiveHandle request) {
      DataInputStream stream = null;
      boolean readFailed = false;
      try {
         try {
            int contentLength = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] responseData;
            if (contentLength >= 0) {
               responseData = new byte[contentLength];
               stream.readFully(responseData);
            } else {
               responseData = new byte[0];
               byte[] buffer = HashHolder.acquireBuffer(5000, false, -1954761600);

               for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                  byte[] newData = new byte[responseData.length + read];
                  System.arraycopy(responseData, 0, newData, 0, responseData.length);
                  System.arraycopy(buffer, 0, newData, responseData.length, read);
                  responseData = newData;
               }

               BufferUtil.release(buffer, -2034467480);
            }

            request.data = responseData;
         } catch (IOException e) {
            request.data = null;
            readFailed = true;
         }
      } catch (Throwable e) {
         request.clientVersion = this.responseCode(connection, 430947884) * 1712952245;
         throw e;
      }

      if (readFailed) {
         request.clientVersion = this.responseCode(connection, -1845692583) * 1712952245;
      } else {
         request.clientVersion = this.responseCode(connection, 1181795386) * 1712952245;
      }

      if (null != stream) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Queue of requests in arrival order; every shown access holds this object's monitor.
    */
   Queue pending;
   /**
    * Final and started in the constructor, so the stop methods can always join it.
    */
   final Thread worker;
   /**
    * Kept scaled; readers multiply it back before use, as configureConnection does.
    */
   int clientVersion;
   static final int MAX_WAIT = 600;

   /**
    * Returns the shared static VectorFactory.cacheLoader, and any RuntimeException is wrapped with
    * this method's tag.
    */
   static ResourceLoader getDefaultStore(int guard) {
      try {
         return VectorFactory.cacheLoader;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.hz(").append(')').toString());
      }
   }

   /**
    * Entry point of the worker thread started in the constructor; it returns only after
    * stopRequested is set and noticed.
    */
   @Override
   public void run() {
      try {
         while (!this.stopRequested) {
            try {
               ArchiveHandle request;
               synchronized(this) {
                  request = (ArchiveHandle) this.pending.poll();
                  if (request == null) {
                     try {
                        this.wait();
                     } catch (InterruptedException e) {
                     }
                     continue;
                  }
               }

               this.process(request, (byte) -124);
            } catch (Exception e) {
               ClipHalfWidthHolder.reportClientError(null, e, 414604321);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.run(").append(')').toString());
      }

   }

   /**
    * Another copy of the worker loop, differing only in the tag values passed to process and
    * reportClientError.
    */
   public void pumpQueue() {
      while (!this.stopRequested) {
         try {
            ArchiveHandle request;
            synchronized(this) {
               request = (ArchiveHandle) this.pending.poll();
               if (request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException e) {
                  }
                  continue;
               }
            }

            this.process(request, (byte) -112);
         } catch (Exception e) {
            ClipHalfWidthHolder.reportClientError(null, e, -47066425);
         }
      }
   }

   abstract void execute(ArchiveHandle request) throws IOException;

   // Converts a 14-bit angle (0..16383 for a full turn) to radians.
   public static float unitsToRadians(int units, int guard) {
      try {
         // The mask keeps the low 14 bits, so 20000 wraps to 3616, and 4096 gives about 1.5708, a
         // quarter turn.
         return (float) ((float) (units & 16383) * 3.834951969714103E-4D);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.an(").append(')').toString());
      }
   }

   /**
    * Static form of the stop sequence for the given loader: set the flag, wake the worker, then
    * join its thread.
    */
   public static void shutdownInstance(Loader loader) {
      if (loader == null) {
         loader.run();
      }

      loader.stopRequested = true;

      try {
         synchronized(loader) {
            loader.notify();
         }

         // Blocks until the loader's worker thread has ended; an interrupt ends the wait early.
         loader.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Static form of the body reader, working on the given loader's connection and request.
    */
   public static void readResponseFor(Loader loader, URLConnection connection, ArchiveHandle request) {
      if (loader == null) {
         loader.readBodyFor(connection, request);
      }

      DataInputStream stream = null;
      boolean readFailed = false;
      try {
         try {
            int contentLength = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] responseData;
            if (contentLength >= 0) {
               responseData = new byte[contentLength];
               stream.readFully(responseData);
            } else {
               responseData = new byte[0];
               byte[] buffer = HashHolder.acquireBuffer(5000, false, -2084681137);

               for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                  byte[] newData = new byte[responseData.length + read];
                  System.arraycopy(responseData, 0, newData, 0, responseData.length);
                  System.arraycopy(buffer, 0, newData, responseData.length, read);
                  responseData = newData;
               }

               BufferUtil.release(buffer, -1858141330);
            }

            request.data = responseData;
         } catch (IOException e) {
            request.data = null;
            readFailed = true;
         }
      } catch (Throwable e) {
         // The response code comes from the given loader's responseCode method, on every path,
         // before the request is returned or the throwable is rethrown.
         request.clientVersion = loader.responseCode(connection, -307944228) * 1712952245;
         throw e;
      }

      if (readFailed) {
         request.clientVersion = loader.responseCode(connection, 1912137674) * 1712952245;
      } else {
         request.clientVersion = loader.responseCode(connection, -435118562) * 1712952245;
      }

      if (null != stream) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Same as responseCode but without the guard check or the exception wrapping.
    */
   int responseCodeOrDefault(URLConnection connection) {
      int code = ArchiveHandle.sceneIndex * -532634909;

      if (connection != null) {
         try {
            if (connection instanceof HttpURLConnection) {
               code = ((HttpURLConnection) connection).getResponseCode();
            }
         } catch (IOException e) {
         }
      }

      return code;
   }

   /**
    * Static stop sequence; it sets the flag before notifying so the woken worker leaves its loop.
    */
   public static void stopInstance(Loader loader) {
      if (loader == null) {
         loader.processQueue();
         return;
      }

      loader.stopRequested = true;

      try {
         synchronized(loader) {
            loader.notify();
         }

         loader.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Another copy of the body reader; the request ends with either the full body or null data,
    * plus the response code.
    */
   void readResponseData(URLConnection connection, ArchiveHandle request) {
      DataInputStream stream = null;
      boolean readFailed = false;
      try {
         try {
            int contentLength = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] responseData;
            if (contentLength >= 0) {
               responseData = new byte[contentLength];
               stream.readFully(responseData);
            } else {
               responseData = new byte[0];
               byte[] buffer = HashHolder.acquireBuffer(5000, false, -1939676290);

               for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                  byte[] newData = new byte[responseData.length + read];
                  System.arraycopy(responseData, 0, newData, 0, responseData.length);
                  System.arraycopy(buffer, 0, newData, responseData.length, read);
                  responseData = newData;
               }

               BufferUtil.release(buffer, -2068217925);
            }

            request.data = responseData;
         } catch (IOException e) {
            request.data = null;
            readFailed = true;
         }
      } catch (Throwable e) {
         request.clientVersion = this.responseCode(connection, 1968262186) * 1712952245;
         throw e;
      }

      if (readFailed) {
         request.clientVersion = this.responseCode(connection, 1148974138) * 1712952245;
      } else {
         request.clientVersion = this.responseCode(connection, 475169477) * 1712952245;
      }

      if (null != stream) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * The queue is created before the thread starts, because run polls it straight away.
    */
   Loader(int version) {
      super();
      this.pending = new LinkedList();
      this.worker = new Thread(this);
      // Priority 1, Thread.MIN_PRIORITY, so background fetching yields to the client's other
      // threads.
      this.worker.setPriority(1);
      this.worker.start();
      // Stores the version in scaled form; configureConnection multiplies it back for the
      // User-Agent header.
      this.clientVersion = -1138908953 * version;
   }

   /**
    * Same body reader again; the instance form is used for the null case in readResponseFor.
    */
   void readBodyFor(URLConnection connection, ArchiveHandle request) {
      DataInputStream stream = null;
      boolean readFailed = false;
      try {
         try {
            int contentLength = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] responseData;
            if (contentLength >= 0) {
               responseData = new byte[contentLength];
               stream.readFully(responseData);
            } else {
               responseData = new byte[0];
               byte[] buffer = HashHolder.acquireBuffer(5000, false, -1757346670);

               for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                  byte[] newData = new byte[responseData.length + read];
                  System.arraycopy(responseData, 0, newData, 0, responseData.length);
                  System.arraycopy(buffer, 0, newData, responseData.length, read);
                  responseData = newData;
               }

               BufferUtil.release(buffer, -1946150253);
            }

            request.data = responseData;
         } catch (IOException e) {
            request.data = null;
            readFailed = true;
         }
      } catch (Throwable e) {
         request.clientVersion = this.responseCode(connection, 699128790) * 1712952245;
         throw e;
      }

      if (readFailed) {
         request.clientVersion = this.responseCode(connection, 1478778350) * 1712952245;
      } else {
         request.clientVersion = this.responseCode(connection, -484638023) * 1712952245;
      }

      if (null != stream) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Declared for subclasses; the worker loops here call only process, never execute or complete.
    */
   abstract void complete(ArchiveHandle request) throws IOException;

   /**
    * Same as enqueue without the guard parameter or the exception wrapping.
    */
   public ArchiveHandle submitRequest(URL url) {
      ArchiveHandle request = new ArchiveHandle(url);
      synchronized(this) {
         this.pending.add(request);
         this.notify();
      }
      return request;
   }

   /**
    * Stop sequence; calling it from the worker thread itself would make join wait on its own
    * thread forever.
    */
   public void stop() {
      this.stopRequested = true;
      try {
         synchronized(this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Same stop sequence; after it returns, requests still in the queue are not processed.
    */
   public void terminate() {
      this.stopRequested = true;
      try {
         synchronized(this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Same stop sequence under another name; calling it again once stopped returns at once, because
    * join on an ended thread does not block.
    */
   public void halt() {
      this.stopRequested = true;
      try {
         synchronized(this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Worker loop identical to run apart from its tags; whichever thread calls it takes requests
    * from the same shared queue.
    */
   public void runWorkLoop() {
      while (!this.stopRequested) {
         try {
            ArchiveHandle request;
            synchronized(this) {
               request = (ArchiveHandle) this.pending.poll();
               if (request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException e) {
                  }
                  continue;
               }
            }

            this.process(request, (byte) -59);
         } catch (Exception e) {
            ClipHalfWidthHolder.reportClientError(null, e, -254743413);
         }
      }
   }

   /**
    * Same connection setup as configureConnection, without the exception wrapping.
    */
   void applyTimeouts(URLConnection connection) {
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setRequestProperty("Connection", "close");
      connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(-386829609 * this.clientVersion).toString());
   }

   /**
    * Reports whether the entry in source named by packedId points at an existing entry in target.
    * The upper 16 bits and the lower 16 bits of packedId are the two indices, so 0x00030007 gives
    * 3 and 7.
    */
   static boolean hasEntry(Archive source, Archive target, int packedId, short guard) {
      try {
         // A null result means the source entry is absent, and then the method returns false
         // without touching target.
         byte[] data = source.getEntryBytes(packedId >> 16 & '\uffff', packedId & '\uffff', -2032556722);
         if (null == data) {
            return false;
         } else {
            boolean found;
            // Bytes 1 and 2 form a big-endian 16-bit index, so 0x01 and 0x2C give 300, which is
            // looked up in target with 0 as the second index. Data shorter than three bytes
            // throws, and the exception is wrapped.
            if (null != target.getEntryBytes((data[1] & 255) << 8 | data[2] & 255, 0, -13332547)) {
               if (guard != 180) {
                  throw new IllegalStateException();
               }

               found = true;
            } else {
               found = false;
            }

            return found;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dz.az(").append(')').toString());
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public ByteHolder load(URL uRL, byte guard) {
  return null;
 }

 public void close(byte guard) {
 }

 public ArchiveHandle open(URL uRL, byte guard) {
  return null;
 }
}
