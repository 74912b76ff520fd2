/*
 * Starts one background task on a single-thread executor at construction and reads its result back
 * as a SecureRandom. The getters block on that future and fall back to a freshly created
 * SecureRandom if it fails, the isDone-style methods poll it without blocking, and the shutdown
 * methods stop the executor and drop the reference. Because shutdown lets a submitted task finish,
 * the getters still work after it. Two static helpers sit alongside: a reader that picks a value's
 * width from two flag bits, and a dispatcher that runs client script opcodes against the int and
 * string stacks in ScriptState, pushing results and sending packets over client.connection.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncRandomService {

   /**
    * Created in the constructor and set to null by each shutdown method, so only one shutdown call
    * can succeed; a second one dereferences null.
    */
   ExecutorService executor;
   /**
    * Raw Future for the task submitted in the constructor; every getter casts its result to
    * SecureRandom.
    */
   Future seedFuture;
   static final int unusedFlagA = 67;
   static final double scaleFactor = 2607.5945876176133D;
   static final int unusedFlagB = 114;

   /**
    * Non-blocking; true once the task has finished normally, failed or been cancelled, so true
    * does not mean the getters will return the task's own generator.
    */
   boolean isSeedDone() {
      return this.seedFuture.isDone();
   }

   /**
    * Stops new submissions without interrupting the running task, then drops the reference; a
    * runtime failure such as a NullPointerException on a repeat call goes to
    * ExceptionWrapper.wrapError with a label, and whatever that returns is thrown.
    */
   void shutdownExecutor(byte ignored) {
      try {
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ax.an(" + ')');
      }
   }

   public static int decodeValue(Buffer2 stream, byte flags, int shift, int guard) {
      try {
         // Takes the two bits at position shift; the mask keeps the result in 0..3 even when a
         // negative flags byte is sign-extended. Example: flags 48 (0b00110000) with shift 4 gives
         // 3, an int read.
         int e = flags >> shift & 3;
         if (3 == e) {
            // For the int and byte widths, guard 1076101504 makes the call throw instead of
            // reading; any other guard reads normally.
            if (guard == 1076101504) {
               throw new IllegalStateException();
            } else {
               return Buffer2.readInt(stream, 2075833226);
            }
         } else if (2 == e) {
            // Width code 2 reads through readShortSignedD and ignores guard.
            return stream.readShortSignedD(154221417);
         } else {
            if (e == 1) {
               if (guard == 1076101504) {
                  throw new IllegalStateException();
               } else {
                  return Buffer2.readByteStatic(stream, 1770358866);
               }
            } else {
               // Width code 0 consumes nothing from the stream and yields 0.
               return 0;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ax.az(" + ')');
      }
   }

   /**
    * Same shutdown-and-null sequence as shutdownExecutor but unwrapped, so a failure surfaces as
    * the raw exception.
    */
   void releaseExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * A non-null service answers from its seed future without blocking; runtime failures carry the
    * same wrap label as isFutureDone.
    */
   public static boolean checkSeedReady(AsyncRandomService service, short s) {
      if (service == null) {
         return service.isFutureDone(s);
      } else {
         try {
            return service.seedFuture.isDone();
         } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, "ax.az(" + ')');
         }
      }
   }

   AsyncRandomService() {
      // One worker thread, so the seed task runs off the caller's thread.
      this.executor = Executors.newSingleThreadExecutor();
      // Submitted during construction so the work is underway before any getter waits on this
      // future.
      this.seedFuture = this.executor.submit(new IntArrays());
   }

   SecureRandom getRandomWithFallback(int ignored) {
      try {
         try {
            // Blocks until the task finishes.
            return (SecureRandom)this.seedFuture.get();
         } catch (Exception ex) {
            // Any failure of get, including interruption, an exception from the task, or a result
            // that is not a SecureRandom, lands here and is replaced by a new generator.
            SecureRandom random = new SecureRandom();
            // Drawing one value makes the new generator seed itself now rather than at a later
            // first use.
            random.nextInt();
            return random;
         }
      } catch (RuntimeException ex) {
         // Only failures while building the fallback reach this handler, since the inner catch
         // takes every Exception thrown by get.
         throw ExceptionWrapper.wrapError(ex, "ax.aq(" + ')');
      }
   }

   boolean hasSeedResult() {
      return this.seedFuture.isDone();
   }

   /**
    * Same as releaseExecutor; call at most one of these shutdown methods, once.
    */
   void stopExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   void closeExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * Same blocking read and fallback as getRandomWithFallback, without the outer wrapping of
    * runtime failures.
    */
   SecureRandom getSecureRandom() {
      try {
         return (SecureRandom)this.seedFuture.get();
      } catch (Exception ex) {
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      }
   }

   SecureRandom getSecureRandomOrNew() {
      try {
         return (SecureRandom)this.seedFuture.get();
      } catch (Exception ex) {
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      }
   }

   // Handles script opcodes 5000-5031; returns 2 for an opcode it does not handle.
   static int executeClientOp(int opcode, ClientFlags clientFlags, boolean option, int guard) {
      // Every int push adds 906715583 to ScriptState.intPointer and writes at intPointer *
      // -1782215105 - 1; every pop subtracts 906715583 and reads at intPointer * -1782215105.
      // String pushes subtract 132510057 from Record.stackPointer and pops add it back, indexed
      // through -316255961. Subtracting 1813431166 (2 × 906715583) pops two ints at once, and the
      // reads at index and index + 1 then yield the earlier-pushed value first.
      try {
         // Most branches need guard above -1616522797 or throw IllegalStateException; 5002, 5009,
         // 5017, 5018 and 5020 do not check it.
         if(5000 == opcode) {
            if(guard > -1616522797) {
               // Pushes client.primaryMode, read through 1774104361, the same multiplier 5001 uses
               // when writing it into its packet.
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.primaryMode * 1774104361;
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5001 == opcode) {
            if(guard > -1616522797) {
               // -1574820547 is 3 × 906715583 wrapped to 32 bits, so this pops three ints: primary
               // mode, listener code and extra mode, deepest first.
               ScriptState.intPointer -= -1574820547;
               client.primaryMode = 1806130457 * ScriptState.intStack[ScriptState.intPointer * -1782215105];
               MoveMode.lastListener = LoadTask.findEntryByCode(ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], (byte)-110);
               // An unknown code falls back to DefaultEntity.fallback, so lastListener is non-null
               // when its code is written into the packet below.
               if(null == MoveMode.lastListener) {
                  MoveMode.lastListener = DefaultEntity.fallback;
               }

               client.extraMode = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2] * 65304297;
               // The packet body is three bytes in the order primary mode, listener code, extra
               // mode, each read back through its field's multiplier.
               PooledModel packet = ClientFlags.createPacket(LoadStep.stage19, client.connection.context, (byte)0);
               Buffer2.writeByteStatic2(packet.cache, 1774104361 * client.primaryMode, -1568567535);
               Buffer2.writeByteStatic2(packet.cache, -1004971061 * MoveMode.lastListener.code, -1879129479);
               Buffer2.writeByteStatic2(packet.cache, client.extraMode * -832192167, -1844559271);
               client.connection.send(packet, -1568942721);
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5002 == opcode) {
            // Pops one string, then two ints.
            String text = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
            ScriptState.intPointer -= 1813431166;
            int first = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
            int second = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
            PooledModel packet = ClientFlags.createPacket(LoadStep.stage45, client.connection.context, (byte)0);
            // The leading byte counts the encoded string plus the two single-byte values written
            // after it, hence the added 2.
            Buffer2.writeByteStatic2(packet.cache, StreamIO.getEncodedLength(text, -194929877) + 2, -1523393277);
            packet.cache.writeStringCp1252(text, 512392066);
            // Sent one lower than the script value, e.g. 1 goes out as 0.
            Buffer2.writeByteStatic2(packet.cache, first - 1, -1399499915);
            Buffer2.writeByteStatic2(packet.cache, second, -1326225394);
            client.connection.send(packet, -421904578);
            return 1;
         } else if(5003 == opcode) {
            if(guard > -1616522797) {
               // Pops two ints, used together as the lookup key.
               ScriptState.intPointer -= 1813431166;
               ChatMessage2 entry = PixelMath.getEntryById(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], 1838262473);
               if(entry != null) {
                  if(guard > -1616522797) {
                     // Pushes six values: message id, cycle, then name, sender and value strings
                     // with null turned into "", then a status int.
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1725949195 * entry.messageId;
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 728409595 * entry.cycle;
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = null != entry.name?entry.name:"";
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = null != entry.sender?entry.sender:"";
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.value != null?(guard > -1616522797?entry.value:null):"";
                     // Status is 1 when hasPrimaryFlag holds, else 2 when isClanMatchedChecked
                     // holds, else 0.
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ChatMessage2.hasPrimaryFlag(entry, (byte)94)?(guard > -1616522797?1:0):(ChatMessage2.isClanMatchedChecked(entry, (byte)0)?2:0);
                  } else {
                     throw new IllegalStateException();
                  }
               } else {
                  // With no entry the same six slots are pushed (-1, 0, three empty strings, 0),
                  // so a script pops the same count either way.
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
               }

               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5004 == opcode) {
            if(guard > -1616522797) {
               // Pops one int and looks the entry up by that single id; results push typeId where
               // 5003 pushes messageId, in the same six-value shape.
               ChatMessage2 entry = ColorUtils.lookupById(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)0);
               if(entry != null) {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1874798231 * entry.typeId;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 728409595 * entry.cycle;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = null != entry.name?entry.name:"";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = null != entry.sender?entry.sender:"";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.value != null?(guard > -1616522797?entry.value:null):"";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ChatMessage2.hasPrimaryFlag(entry, (byte)11)?1:(ChatMessage2.isClanMatchedChecked(entry, (byte)0)?(guard > -1616522797?2:0):0);
               } else {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
               }

               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5005 == opcode) {
            if(guard > -1616522797) {
               // Pushes -1 until 5001 has chosen a listener; after that 5001 never leaves it null.
               if(MoveMode.lastListener == null) {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = guard > -1616522797?-1:1329644692 * -1004971061;
               } else {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1004971061 * MoveMode.lastListener.code;
               }

               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5008) {
            if(guard > -1616522797) {
               // Pops the string first and then the int, so a script pushes the int before the
               // string; -1 is passed where 5010 passes a second popped int.
               String text = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
               PooledModel packet = SpawnManager.encodeMessage(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], text, client.messageCodec, -1, 1813709670);
               client.connection.send(packet, -277082320);
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5009) {
            // -265020114 is twice the string step, so this pops two strings; the earlier-pushed
            // one sits at the lower index and is written first.
            Record.stackPointer -= -265020114;
            String text = (String)ScriptState.stringStack[-316255961 * Record.stackPointer];
            String secondText = (String)ScriptState.stringStack[Record.stackPointer * -316255961 + 1];
            PooledModel packet = ClientFlags.createPacket(LoadStep.stage50, client.connection.context, (byte)0);
            // length placeholder, filled in once both strings are written
            packet.cache.writeShort(0, -328421806);
            // Offset taken after the placeholder, so the back-filled length counts only the two
            // strings; e.g. strings encoding to 5 and 7 bytes give 12.
            int start = packet.cache.position * -1851950461;
            packet.cache.writeStringCp1252(text, 512392066);
            // The second string goes through a different writer than the first.
            DataType.writeString(packet.cache, secondText, -1649140654);
            packet.cache.writeShortAtOffset(-1851950461 * packet.cache.position - start, 1031096189);
            client.connection.send(packet, -1738228061);
            return 1;
         } else if(5010 == opcode) {
            if(guard > -1616522797) {
               String text = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
               // Pops two ints; the deeper one is the message argument and the upper one takes the
               // place of the -1 that 5008 passes.
               ScriptState.intPointer -= 1813431166;
               int first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
               int second = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
               PooledModel packet = SpawnManager.encodeMessage(first, text, client.messageCodec, second, -1558606454);
               client.connection.send(packet, 470474386);
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5015 == opcode) {
            if(guard > -1616522797) {
               LookupKey key = ClientHolder.current.getLookupKey((byte)98);
               // An absent key pushes an empty string rather than null.
               String text = null != key?key.getRawText((byte)37):"";
               ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = text;
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5016) {
            if(guard > -1616522797) {
               // Pushes the extra mode last stored by 5001.
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.extraMode * -832192167;
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5017) {
            // 5017 to 5019 each pop one int and push one mapped result, leaving the stack depth
            // unchanged; only 5019 checks the guard.
            int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Bounds2.lookupValue(value, 114328939);
            return 1;
         } else if(opcode == 5018) {
            int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = IntMapper.mapValue(value, 354040518);
            return 1;
         } else if(5019 == opcode) {
            if(guard > -1616522797) {
               int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = IntConverter.convertValue(value, -173983349);
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5020) {
            // Pops the command string and hands it on; nothing is pushed.
            String command = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
            TargetInputHandler.handleDebugCommand(command, -45224347);
            return 1;
         } else if(5021 == opcode) {
            if(guard > -1616522797) {
               String text = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
               // Stored lowercased and trimmed, so 5022 returns the normalized form rather than
               // what the script pushed; toLowerCase uses the default locale.
               client.filterText = text.toLowerCase().trim();
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5022 == opcode) {
            if(guard > -1616522797) {
               ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = client.filterText;
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5023) {
            if(guard > -1616522797) {
               String text = (String)ScriptState.stringStack[((Record.stackPointer -= -132510057) * -316255961)];
               // Writes to standard output only; nothing is pushed.
               System.out.println(text);
               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(5030 == opcode) {
            if(guard > -1616522797) {
               // Same two-int lookup and six values as 5003, followed by an extra empty string and
               // a 0, so eight pushes whether or not the entry exists.
               ScriptState.intPointer -= 1813431166;
               ChatMessage2 entry = PixelMath.getEntryById(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[1 + ScriptState.intPointer * -1782215105], 1049096444);
               if(null != entry) {
                  if(guard > -1616522797) {
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1725949195 * entry.messageId;
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 728409595 * entry.cycle;
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.name != null?(guard > -1616522797?entry.name:null):"";
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.sender != null?(guard > -1616522797?entry.sender:null):"";
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = null != entry.value?entry.value:"";
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ChatMessage2.hasPrimaryFlag(entry, (byte)7)?(guard > -1616522797?1:0):(ChatMessage2.isClanMatchedChecked(entry, (byte)0)?(guard > -1616522797?2:0):0);
                     ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                     // 1329644692 * 0 is simply 0.
                     ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
                  } else {
                     throw new IllegalStateException();
                  }
               } else {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
               }

               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else if(opcode == 5031) {
            if(guard > -1616522797) {
               // Same single-id lookup as 5004, plus the trailing empty string and 0 that 5030
               // adds.
               ChatMessage2 entry = ColorUtils.lookupById(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)0);
               if(entry != null) {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1874798231 * entry.typeId;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 728409595 * entry.cycle;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.name != null?(guard > -1616522797?entry.name:null):"";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.sender != null?(guard > -1616522797?entry.sender:null):"";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = entry.value != null?(guard > -1616522797?entry.value:null):"";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ChatMessage2.hasPrimaryFlag(entry, (byte)71)?(guard > -1616522797?1:0):(ChatMessage2.isClanMatchedChecked(entry, (byte)0)?(guard > -1616522797?2:0):0);
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
               } else {
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
                  ScriptState.stringStack[((Record.stackPointer -= 132510057) * -316255961 - 1)] = "";
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1329644692 * 0;
               }

               return 1;
            } else {
               throw new IllegalStateException();
            }
         } else {
            return 2;
         }
      } catch (RuntimeException ex) {
         // Any runtime failure is wrapped with a label; stack pointers already moved before the
         // failure are not restored.
         throw ExceptionWrapper.wrapError(ex, "ax.bj(" + ')');
      }
   }

   boolean isSeedComplete() {
      return this.seedFuture.isDone();
   }

   /**
    * Same non-blocking check as isSeedDone, with runtime failures wrapped.
    */
   boolean isFutureDone(short ignored) {
      try {
         return this.seedFuture.isDone();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ax.az(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int readScaled(Buffer2 buffer, byte adjustments, int value, int guard) {
  // Returns 0 for any input and reads nothing from the buffer, unlike decodeValue.
  return 0;
 }

 /**
  * Returns 0 for any input, a value executeClientOp never returns.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }
}
