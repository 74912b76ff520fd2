/*
 * Five shared instances wrap a code stored scaled by a constant and expose it through
 * Identifiable, and four methods return them in one fixed order. buildArgs pops a signature string
 * from the object stack, then one argument per character from the int or object stack, for callers
 * such as IntArrayFactory.executeOp. The other helpers count a table's nodes, read a setting's
 * level, reset and return a lookup's iterator, swap IdentityKit.defaultStore and test for the
 * value 85.
 */
package unnamed;

import java.util.Iterator;

public class ObjectType
  implements Identifiable
{
  final int code;
  public static int getNodeCount(IdEnumTable table)
  {
    return table.buffer.countNodes(-1043055420);
  }

  static final ObjectType ZERO = new ObjectType(0);

  static final ObjectType ONE = new ObjectType(1);

  static final ObjectType TWO = new ObjectType(2);

  static final ObjectType THREE = new ObjectType(3);

  static final ObjectType FOUR = new ObjectType(4);

  public static int getStoredValue(Setting setting)
  {
    return 1304069521 * setting.volumeLevel;
  }

  @Override
  public int size()
  {
    // size and valueAt scale code by different constants, so they return different numbers.
    return -1253623872 * this.code;
  }

  public static Iterator iteratorOf(CacheLookup lookup)
  {
    // Returns the lookup's single shared iterable after resetting it, so every caller starts from
    // the beginning but shares one cursor.
    lookup.iterable.reset();
    return lookup.iterable;
  }

  @Override
  public int valueAt(int index)
  {
    try {
      return -1073969619 * this.code; 
	} catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "be.an(" + ')');
    }
}

  static ObjectType[] valuesOrderA()
  {
    return new ObjectType[] { TWO, ZERO, ONE, FOUR, THREE };
}

  static ObjectType[] valuesOrderB()
  {
    return new ObjectType[] { TWO, ZERO, ONE, FOUR, THREE };
  }

  ObjectType(int value)
  {
    this.code = (1975761317 * value);
  }

  static ObjectType[] valuesOrderC() {
    return new ObjectType[] { TWO, ZERO, ONE, FOUR, THREE };
}

  // Pops one argument per signature character, last first: 'i' from the int stack, anything else from the object stack.
  static Object[] buildArgs(int key){
    try {
      // With signature "is", index 1 takes the object popped first and index 0 the int popped
      // after it. key must exceed 2057292491 whenever the signature is non-empty.
      String s = (String)IntStack.objects[(Record.stackPointer -= -132510057) * -316255961];

      Object[] result = new Object[s.length()];
      for (int i = s.length() - 1; i >= 0; i--) {
        if (key <= 2057292491) {
          throw new IllegalStateException();
        }
        if (s.charAt(i) == 'i')
        {
          result[i] = Integer.valueOf(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
}
        else
          result[i] = IntStack.objects[(Record.stackPointer -= -132510057) * -316255961];
      }
      return result;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "be.bp(" + ')');
    }
  }

  static ObjectType[] valuesOrderD() {
    return new ObjectType[] { TWO, ZERO, ONE, FOUR, THREE };
  }

  static void setCurrentState(TextUtils state, int i){
    try {
      // Assigning the store that is already current returns early, whatever i is.
      if (state == IdentityKit.defaultStore) {
        if (i >= -1559185557) {
          return;
        }
        return;
      }

      IdentityKit.defaultStore = state;
	} catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "be.hi(" + ')');
    }
}

  public static boolean isSpecialCode(int value, int extra){
    try {
      if (85 == value) {
        return true;
      }
      return false;
	} catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "be.aq(" + ')');
    }
}

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static ObjectType defaultType;
}
