/*
 * Represents a spot animation attached to an actor and implements the ActorSpotAnim interface. Its
 * getters and setters convert between plain numbers and the multiplied forms kept in the fields.
 * Rendering goes through two groups of overrides. The canRender checks and isModelAvailable report
 * whether anything can be drawn, while the createModel variants and getRenderModel build the
 * animated model for the current frame and place it using the actor's transform, scale and offset.
 * All of them return false or null when there is no actor or client.cycle is still before the
 * start cycle, and a static helper builds a world URL from client settings.
 */
package unnamed;

import net.runelite.api.ActorSpotAnim;

/**
 * A spot animation drawn relative to sequence. It stays hidden until client.cycle reaches
 * startCycle. animId, height and startCycle are stored multiplied by constants, so read and write
 * them only through the matching getters and setters.
 */
public class SpotAnimEntity extends ModelBase implements ActorSpotAnim {
    public int animId = -774423243;
    public int startCycle = 0;
    /**
     * The actor the effect follows; when it is null, every render check returns false and every
     * model builder returns null.
     */
    final Actor2 sequence;
    int height = 0;
    final boolean persistent;
    /**
     * Per-instance playback state; its frameIndex, frameOffset and sequenceId are also stored
     * multiplied, and getFrame, getCycle, setFrame and setCycle convert them.
     */
    public final ActorMovement animState = new ActorMovement();

    public SpotAnimEntity(int id, int height, int startCycle, Actor2 sequence, boolean persistent) {
        this.animId = id * 774423243;
        this.height = height * 506303537;
        this.startCycle = startCycle * 610452461;
        this.sequence = sequence;
        // Only a non-negative id loads the cached definition and starts its animation; with a
        // negative id, animState gets no animation.
        if (this.animId * 576393955 >= 0) {
            this.animState.setAnimationId(Geometry.loadCached(this.animId * 576393955, -80641246).animationId * -1123583611, (byte) 81);
        }

        this.persistent = persistent;
    }

    /**
     * isPersistent and its four Alt variants all return the flag given at construction.
     */
    public boolean isPersistent(int check) {
        try {
            return this.persistent;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sm.az(" + ')');
        }
    }

    public boolean isPersistentAlt() {
        return this.persistent;
    }

    public boolean isPersistentAltB() {
        return this.persistent;
    }

    public boolean isPersistentAltC() {
        return this.persistent;
    }

    public boolean isPersistentAltD() {
        return this.persistent;
    }

    /**
     * The four definition checks each load the cached definition for the current id and call
     * isFlagged with a different byte, repeating the lookup on every call.
     */
    public boolean isDefinitionFlagged() {
        return Geometry.loadCached(this.animId * 576393955, -80641246).isFlagged((byte) -26);
    }

    public boolean isDefinitionSwappable() {
        return Geometry.loadCached(this.animId * 576393955, -80641246).isFlagged((byte) -30);
    }

    public boolean isDefinitionDynamic() {
        return Geometry.loadCached(this.animId * 576393955, -80641246).isFlagged((byte) -123);
    }

    public boolean isDefinitionVisible(int check) {
        try {
            return Geometry.loadCached(this.animId * 576393955, -80641246).isFlagged((byte) -82);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sm.an(" + ')');
        }
    }

    /**
     * Each setter below is the counterpart of the getter with the same field and uses that field's
     * paired multiplier.
     */
    @Override
    public int getId() {
        return this.animId * 576393955;
    }

    @Override
    public int getHeight() {
        return this.height * 1576879313;
    }

    @Override
    public int getStartCycle() {
        return this.startCycle * 1790185957;
    }

    @Override
    public void setId(int id) {
        this.animId = id * 774423243;
    }

    @Override
    public void setHeight(int height) {
        this.height = height * 506303537;
    }

    @Override
    public void setStartCycle(int startCycle) {
        this.startCycle = startCycle * 610452461;
    }

    /**
     * Frame and cycle are read from animState, not from fields of this object.
     */
    @Override
    public int getFrame() {
        return this.animState.frameIndex * -1533753339;
    }

    @Override
    public int getCycle() {
        return this.animState.frameOffset * -347516733;
    }

    @Override
    public void setFrame(int frame) {
        this.animState.frameIndex = frame * -2108111667;
    }

    @Override
    public void setCycle(int cycle) {
        this.animState.frameOffset = cycle * -1162616853;
    }

    /**
     * After the actor and start-cycle checks, this returns true if the current animation frame is
     * valid, or else if the base model and its modelData are loaded. canRenderModelAlt,
     * canRenderLegacy and isModelAvailable apply the same rule.
     */
    @Override
    protected boolean canRenderModel() {
        if (this.sequence == null) {
            return false;
        } else if (client.cycle * -2123287191 < 1790185957 * this.startCycle) {
            return false;
        } else if (this.animState.hasAnimation(1032580217) && this.animState.getSequence((byte) -64).isFrameValid(this.animState.getFrameIndexRaw((byte) -75), 1832638169)) {
            return true;
        } else {
            // Falling back to the base model lets an effect with no valid frame still render once
            // its model data has loaded.
            ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getBaseModel((short) 230);
            if (null != model && null != model.modelData) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean canRenderModelAlt() {
        if (this.sequence == null) {
            return false;
        } else if (client.cycle * -2123287191 < 1790185957 * this.startCycle) {
            return false;
        } else if (this.animState.hasAnimation(1727374033) && this.animState.getSequence((byte) -6).isFrameValid(this.animState.getFrameIndexRaw((byte) -22), 1778646152)) {
            return true;
        } else {
            ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getBaseModel((short) 230);
            if (null != model && null != model.modelData) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Makes the same decision as canRenderModel, except that check values of 4 or more make each
     * reached branch throw instead of returning.
     */
    @Override
    protected boolean isModelAvailable(byte check) {
        try {
            if (this.sequence == null) {
                if (check >= 4) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (client.cycle * -2123287191 < 1790185957 * this.startCycle) {
                if (check >= 4) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (this.animState.hasAnimation(1192479604)) {
                if (check >= 4) {
                    throw new IllegalStateException();
                }

                if (this.animState.getSequence((byte) -121).isFrameValid(this.animState.getFrameIndexRaw((byte) -105), 2115036061)) {
                    return true;
                }
            }
            ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getBaseModel((short) 230);
            if (null != model) {
                if (check >= 4) {
                    throw new IllegalStateException();
                }

                if (null != model.modelData) {
                    if (check >= 4) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sm.aj(" + ')');
        }
    }

    /**
     * Builds the model for the current raw frame index and returns null when hasExpired(30, ...)
     * is true. The steps run in this order: shift by the negated height, mark the model when the
     * actor's flag mode is 1, apply the actor's transform, pass getScale to setParameter, and
     * translate by the actor's offset. createModelAlt, createModelLegacy and getRenderModel repeat
     * these steps, so a change here must be mirrored there.
     */
    @Override
    protected final ComponentState createModel() {
        if (null == this.sequence) {
            return null;
        }
        if (-2123287191 * client.cycle < 1790185957 * this.startCycle) {
            return null;
        }
        if (this.animState.hasExpired(30, -2089011357)) {
            return null;
        }
        ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getAnimatedModel(this.animState.getFrameIndexRaw((byte) -125), -261780753);
        if (model == null) {
            return null;
        }
        model.translate(-(1576879313 * this.height));
        if (this.sequence.getFlagMode(-1326289273) == 1) {
            model.marked = true;
        }
        ComponentState.applyTransform(model, this.sequence.getTransform(1837585540), model.transformValue);
        model.setParameter(this.sequence.getScale((byte) -88));
        model.translate(this.sequence.getOffset(-194005810));
        return model;
    }

    @Override
    protected final ComponentState getRenderModel(int check) {
        // The decoded frame index is saved before any change so the finally block can restore it.
        int frame = this.animState.frameIndex * -1533753339;
        // While the filter matches, pack the previous cycle into the frame; the original frame is restored below
        if (frame != -1 && client.animationFilter != null && client.animationFilter.test(this.animState.sequenceId * -126452259)) {
            // Example: frame 3 with frameOffset 5 packs to 0x80000000 | (4 << 16) | 3 =
            // 0x80040003, and a frameOffset of 0 clamps the previous cycle to 0. The packed value
            // is multiplied like the normal field before it is stored.
            this.animState.frameIndex = (0x80000000 | Math.max(this.animState.frameOffset * -347516733 - 1, 0) << 16 | frame) * -2108111667;
        }
        // The model is built while the packed index is in place; the finally block restores the
        // saved frame even if building throws, so animState never keeps the packed form.
        try {
            int guard = 1831319856;
            try {
                ComponentState result;
                if (null == this.sequence) {
                    result = null;
                } else if (-2123287191 * client.cycle < 1790185957 * this.startCycle) {
                    if (guard <= 1049270572) {
                        throw new IllegalStateException();
                    }
                    result = null;
                } else if (this.animState.hasExpired(30, -733076221)) {
                    if (guard <= 1049270572) {
                        throw new IllegalStateException();
                    }
                    result = null;
                } else {
                    // Uses the same build steps as createModel, but reads the frame index that may
                    // hold the packed value.
                    ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getAnimatedModel(this.animState.getFrameIndexRaw((byte) -103), -281591852);
                    if (model == null) {
                        if (guard <= 1049270572) {
                            throw new IllegalStateException();
                        }
                        result = null;
                    } else {
                        model.translate(-(1576879313 * this.height));
                        if (this.sequence.getFlagMode(-1363994997) == 1) {
                            if (guard <= 1049270572) {
                                throw new IllegalStateException();
                            }
                            model.marked = true;
                        }
                        ComponentState.applyTransform(model, this.sequence.getTransform(1837585540), model.transformValue);
                        model.setParameter(this.sequence.getScale((byte) -114));
                        model.translate(this.sequence.getOffset(-194005810));
                        result = model;
                    }
                }
                return result;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "sm.aq(" + ')');
            }
        } finally {
            this.animState.frameIndex = frame * -2108111667;
        }
    }

    @Override
    protected final ComponentState createModelAlt() {
        if (null == this.sequence) {
            return null;
        }
        if (-2123287191 * client.cycle < 1790185957 * this.startCycle) {
            return null;
        }
        if (this.animState.hasExpired(30, -304345010)) {
            return null;
        }
        ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getAnimatedModel(this.animState.getFrameIndexRaw((byte) -70), -32208936);
        if (model == null) {
            return null;
        }
        model.translate(-(1576879313 * this.height));
        if (this.sequence.getFlagMode(-594904976) == 1) {
            model.marked = true;
        }
        ComponentState.applyTransform(model, this.sequence.getTransform(1837585540), model.transformValue);
        model.setParameter(this.sequence.getScale((byte) -54));
        model.translate(this.sequence.getOffset(-194005810));
        return model;
    }

    @Override
    protected final ComponentState createModelLegacy() {
        if (null == this.sequence) {
            return null;
        }
        if (-2123287191 * client.cycle < 1790185957 * this.startCycle) {
            return null;
        }
        if (this.animState.hasExpired(30, 1373520017)) {
            return null;
        }
        ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getAnimatedModel(this.animState.getFrameIndexRaw((byte) -24), -266141369);
        if (model == null) {
            return null;
        }
        model.translate(-(1576879313 * this.height));
        if (this.sequence.getFlagMode(-1793113341) == 1) {
            model.marked = true;
        }
        ComponentState.applyTransform(model, this.sequence.getTransform(1837585540), model.transformValue);
        model.setParameter(this.sequence.getScale((byte) -55));
        model.translate(this.sequence.getOffset(-194005810));
        return model;
    }

    /**
     * Delegates to the actor's getState; getSequenceDuration below does the same with a different
     * byte argument.
     */
    @Override
    protected int getSequenceFrameCount(byte check) {
        try {
            return this.sequence.getState((byte) 35);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sm.af(" + ')');
        }
    }

    @Override
    protected int getSequenceDuration() {
        return this.sequence.getState((byte) 24);
    }

    /**
     * Applies the same render rule as canRenderModel.
     */
    @Override
    protected boolean canRenderLegacy() {
        if (this.sequence == null) {
            return false;
        } else if (client.cycle * -2123287191 < 1790185957 * this.startCycle) {
            return false;
        } else if (this.animState.hasAnimation(1565364464) && this.animState.getSequence((byte) -62).isFrameValid(this.animState.getFrameIndexRaw((byte) -127), 1133909616)) {
            return true;
        } else {
            ComponentState model = Geometry.loadCached(this.animId * 576393955, -80641246).getBaseModel((short) 230);
            if (null != model && null != model.modelData) {
                return true;
            } else {
                return false;
            }
        }
    }

    static String buildWorldUrl(String host, boolean secure, short check) {
        try {
            String scheme;
            if (secure) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                scheme = "https://";
            } else {
                scheme = "http://";
            }

            String prefix = scheme;
            if (-1900136633 * client.buildEnvironment == 1) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                host = host + "-wtrc";
            } else if (2 == -1900136633 * client.buildEnvironment) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                host = host + "-wtqa";
            } else if (3 == -1900136633 * client.buildEnvironment) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                host = host + "-wtwip";
            } else if (client.buildEnvironment * -1900136633 == 5) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                host = host + "-wti";
            } else if (client.buildEnvironment * -1900136633 == 4) {
                if (check >= 520) {
                    throw new IllegalStateException();
                }
                host = "local";
            }

            String path = "";
            // The /p= segment is added only when ByteHolder.lastName is non-null; otherwise the
            // URL goes straight from the /a= segment to the trailing slash.
            if (null != ByteHolder.lastName) {
                path = "/p=" + ByteHolder.lastName;
            }

            // The /a= segment is SessionInfo.pathValue decoded by its multiplier, and the string
            // always ends with a slash.
            return prefix + host + "." + "gameworld.example" + "/l=" + client.languageId + "/a=" + SessionInfo.pathValue * 725909921 + path + "/";
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sm.ga(" + ')');
        }
    }
}
