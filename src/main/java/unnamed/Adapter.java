/*
 * Drives up to two AudioMixer slots on a worker thread. run names the current thread and then
 * updates each non-null mixer in the channels array once, the same loop flushChannels performs. An
 * exception from an update is reported rather than allowed to stop the thread. The class also
 * holds two static handlers that read from shared script or packet state.
 */
package unnamed;

public class Adapter implements Runnable {
    static final String ZEROPAD_PREFIX = "zeropad_";
    /**
     * Volatile, so a running thread sees an array assigned from another thread. Any slot may be
     * null, and every loop here skips null slots.
     */
    volatile AudioMixer[] channels = new AudioMixer[2];

    public void nameThread() {
        Thread.currentThread().setName("Sound Engine");
    }

    /**
     * Handles only command 7108. For it, pushes 1 or 0 onto ScriptState.intStack depending on
     * ArrayUtils.isReady and returns 1. Any other command returns 2 and leaves the stack alone.
     * Runtime errors are rethrown through ExceptionWrapper with a short tag.
     */
    static int storeFlag(int command, ClientFlags clientFlagsIn, boolean flag, int guard) {
        try {
            if (7108 == command) {
                if (guard == -449084461) {
                    throw new IllegalStateException();
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ArrayUtils.isReady((byte) -29) ? 1 : 0;
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dp.cf(" + ')');
        }
    }

    public void flushChannels() {
        try {
            // The try wraps the whole loop, so an exception in slot 0 is reported and slot 1 is
            // not updated on that call.
            for (int i = 0; i < 2; i++) {
                AudioMixer soundSystem = this.channels[i];
                if (null != soundSystem) {
                    soundSystem.updateWithFlag(-900530207);
                }
            }
        } catch (Exception e) {
            ClipHalfWidthHolder.reportClientError(null, e, 167860713);
        }
    }

    @Override
    public void run() {
        this.nameThread();
        // channel is declared outside the loop. An exception caught below therefore leaves the
        // remaining slots un-updated until run is called again.
        int channel = 0;
        try {
            try {
                for (; channel < 2; channel++) {
                    AudioMixer soundSystem = this.channels[channel];
                    if (null != soundSystem) {
                        soundSystem.updateWithFlag(162403455);
                    }
                }
            } catch (Exception e) {
                ClipHalfWidthHolder.reportClientError(null, e, -659914143);
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dp.run(" + ')');
        }
    }

    Adapter() {
    }

    /**
     * Reads two unsigned shorts from the packet, the first as regionY and the second as regionX,
     * then closes the block. It then loads and refreshes that region in client.sceneState.
     * exitPacket runs only when every step succeeds, because a failure jumps to the wrapper
     * instead.
     */
    static final void readSoundCommand(Buffer2 buffer, byte mode) {
        client.enterPacket(buffer);
        try {
            int regionY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 39);
            int regionX = Buffer2.readUnsignedShortB(buffer, 1524899427);
            buffer.finishBlock(-644880737);
            IndexBuffer.loadRegion(client.sceneState, regionX, regionY, -493207234);
            AbstractCanvas.refreshRegion(client.sceneState, regionX, regionY, false, 2075919603);
            client.exitPacket(buffer);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dp.ct(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public AudioMixer[] mixers;

 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }

 public void release() {
 }
}
