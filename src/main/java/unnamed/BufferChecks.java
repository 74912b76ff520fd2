/*
 * Keeps one integer read from a buffer and passes it to Context.updateValue from every lifecycle
 * hook; only the byte argument changes from hook to hook. Its static helpers run three script
 * opcodes on the shared script stacks, call the tile binding check, and build a sprite Model from
 * raw bytes and shared sprite tables. runScriptOp pops an IntegerField id from
 * ScriptState.intStack and pushes back the field's name, its start and end, or its size.
 */
package unnamed;

public class BufferChecks extends Node {
   int value = 462799849;

   static final int MAX_SLOTS = 334;

   final ScriptBlock owner;

   public static final int VERSION = 7;

   static final int FLAG_ENABLED = 1;

   @Override
   void onStart(Context context) {
      context.updateValue(this.value * 1013103527, (byte)52);
   }

   @Override
   void onRestore(Buffer2 buffer, int guard) {
      try {
         // Reads a compact-encoded int. Any RuntimeException is rethrown, wrapped with a tag
         // naming this method.
         this.value = Buffer2.readCompactInt(buffer, (byte)-36) * -462799849;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iq.an(" + ')');
      }
   }

   @Override
   void handleEvent(Context context, int guard) {
      try {
         context.updateValue(this.value * 1013103527, (byte)35);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iq.az(" + ')');
      }
   }

   @Override
   void readState(Buffer2 buffer) {
      this.value = Buffer2.readCompactInt(buffer, (byte)-58) * -462799849;
   }

   @Override
   void writeState(Buffer2 buffer) {
      this.value = Buffer2.readCompactInt(buffer, (byte)23) * -462799849;
   }

   @Override
   void onExit(Context context) {
      context.updateValue(this.value * 1013103527, (byte)-97);
   }

   BufferChecks(ScriptBlock owner) {
      this.owner = owner;
   }

   @Override
   void onEnter(Context context) {
      context.updateValue(this.value * 1013103527, (byte)37);
   }

   @Override
   void onUpdate(Context context) {
      context.updateValue(this.value * 1013103527, (byte)43);
   }

   /**
    * Returns 1 when it handled the opcode. Any opcode other than 6754, 6764 or 6765 returns 2 and
    * leaves the stacks untouched, so a caller can pass it to another handler.
    */
   static int runScriptOp(int opcode, ClientFlags flags, boolean alternate, int guard) {
      try {
         if (6754 == opcode) {
            if (guard == -760048166) {
               throw new IllegalStateException();
            }

            // Pops one int as the field id. If no field is found, an empty string is pushed
            // instead of a name.
            IntegerField field = ItemDefLoader.lookup(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)44);
            // The result is stored in the string stack just below Record.stackPointer, once that
            // pointer has been adjusted.
            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = field != null?field.getName(-1731258123):"";
            return 1;
         } else if (opcode == 6764) {
            if (guard == -760048166) {
               throw new IllegalStateException();
            }

            // Lowers the pointer by two entries in one step, because 1813431166 is twice the
            // single-entry step of 906715583. The id and the index above it can then be read in
            // place.
            ScriptState.intPointer -= 1813431166;
            IntegerField field = ItemDefLoader.lookup(ScriptState.intStack[-1782215105 * ScriptState.intPointer], (byte)44);
            int index = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
            // Start is pushed before end, so end is left on top of the stack.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = field.getStart(index, 2101626905);
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = field.getEnd(index, (byte)21);
            return 1;
         } else if (opcode == 6765) {
            // Pops the id and then pushes into the same slot, so the stack height does not change.
            // A missing field pushes a size of 0.
            IntegerField field = ItemDefLoader.lookup(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)44);
            int[] stack = ScriptState.intStack;
            int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int size;
            if (null != field) {
               if (guard == -760048166) {
                  throw new IllegalStateException();
               }

               size = field.size * 770837507;
            } else {
               size = 0;
            }

            stack[slot] = size;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iq.cp(" + ')');
      }
   }

   /**
    * Passes true as the third argument to TileRenderer.checkBinding. SettingsEntry.runTask makes
    * the same call with false.
    */
   static void runTaskAlt(DataArray data, int guard) {
      try {
         TileRenderer.checkBinding(data, null, true, (byte)29);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iq.aa(" + ')');
      }
   }

   /**
    * Null data returns null when guard is positive and throws otherwise. Other data builds a Model
    * from the shared offset, key, size, height, palette and buffer arrays, then calls
    * Tracker.clear before returning it.
    */
   static Model createIndexedSprite(byte[] data, byte guard) {
      try {
         if (data == null) {
            if (guard <= 0) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Model sprite = new Model(data, SpriteArchive.spriteXOffsets, StreamIO.keys, FrameSizes.sharedBuffer, SpriteArchive.spriteHeights, FloorDefinitionParser.spritePalette, WidgetPanel.buffers);
            Tracker.clear(1232923093);
            return sprite;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iq.au(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Model toModel(byte[] file, byte guard) {
  return null;
 }

 public static void ensureWritable(DataArray array, int guard) {
 }

 public static Model createModel(byte[] data, byte guard) {
  return null;
 }

 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }
}
