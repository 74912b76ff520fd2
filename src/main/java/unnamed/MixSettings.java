/*
 * Holds the result of one HTTP exchange: status code, status message, header map and body text.
 * One constructor fills all four fields from an HttpURLConnection, reading the body from the error
 * stream for codes of 300 and up and from the input stream otherwise. The other constructor
 * records only a message, with a fixed status, null headers and an empty body. The many getters
 * return these same fields under different names.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class MixSettings {
   static final int bufferLimit = 6;
   static final int codeLimit = 23;
   static final int retryCount = 2;
   public static boolean verbose = false;
   final String body;
   final Map headers;
   final String message;
   final int statusCode;

   /**
    * Headers stay null here, so callers of getHeaders must handle null.
    */
   MixSettings(String message) {
      this.statusCode = -1405381872;
      this.message = message;
      this.headers = null;
      this.body = "";
   }

   public static int getStatusOf(MixSettings settings) {
      return -1744372887 * settings.statusCode;
   }

   /**
    * Any RuntimeException is rethrown through ExceptionWrapper with a label naming this method;
    * the other wrapped getters below do the same.
    */
   public int getStatusCode(byte b) {
      try {
         return -1744372887 * this.statusCode;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qs.an(" + ')');
      }
   }

   public static int getCountOf(IntMath constants) {
      return constants.provider.valueAt(-1252945618).heightUnits * 596283303;
   }

   public String getMessage(byte b) {
      try {
         return this.message;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qs.az(" + ')');
      }
   }

   /**
    * Scrolls only when the layer's cursor, read with its scaling factor, is positive; the target
    * comes from buffer.adjust given the cursor and the negated maximum scroll.
    */
   public static void flushLayer(IdEnumTable layer, boolean autorelease) {
      if(layer.cursor * 448390723 > 0) {
         int offset = layer.getMaxScroll(1482699708);
         layer.scrollTo(layer.buffer.adjust(layer.cursor * 448390723, -offset, 1826702938), autorelease, (byte)12);
      }

   }

   public Map getHeaders(int b) {
      try {
         return this.headers;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qs.aq(" + ')');
      }
   }

   public String getBody(int b) {
      try {
         return this.body;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qs.aj(" + ')');
      }
   }

   public String getBody() {
      return this.body;
   }

   public int getStatusCode() {
      return -1744372887 * this.statusCode;
   }

   public int getResponseCode() {
      return -1744372887 * this.statusCode;
   }

   public String getMessage() {
      return this.message;
   }

   public String getStatusMessage() {
      return this.message;
   }

   public Map getHeaders() {
      return this.headers;
   }

   public Map getHeaderMap() {
      return this.headers;
   }

   public String getContent() {
      return this.body;
   }

   public String getText() {
      return this.body;
   }

   public String getResponseBody() {
      return this.body;
   }

   /**
    * getResponseCode can block until the response arrives, and its IOException goes straight to
    * the caller.
    */
   MixSettings(HttpURLConnection connection) throws IOException {
      this.statusCode = connection.getResponseCode() * -465222439;
      this.message = connection.getResponseMessage();
      this.headers = connection.getHeaderFields();
      StringBuilder responseBuilder = new StringBuilder();
      // Uses the same factor as the getters, so a returned 404 reads getErrorStream and a 200
      // reads getInputStream.
      InputStream responseStream = this.statusCode * -1744372887 >= 300?connection.getErrorStream():connection.getInputStream();
      // getErrorStream returns null when there is no error body; the body then stays empty.
      if(responseStream != null) {
         InputStreamReader responseReader = new InputStreamReader(responseStream);
         BufferedReader responseBufferedReader = new BufferedReader(responseReader);

         String readLine;
         // readLine drops line terminators and nothing adds them back, so "a\nb" is stored as
         // "ab".
         while((readLine = responseBufferedReader.readLine()) != null) {
            responseBuilder.append(readLine);
         }

         responseStream.close();
      }

      this.body = responseBuilder.toString();
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static boolean stereo;
}
