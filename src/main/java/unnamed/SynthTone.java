/*
 * Reads an instrument's settings from a Buffer2 and renders them to samples clamped to the signed
 * 16-bit range. A read method fills, in one fixed order, the pitch and volume envelopes, three
 * optional envelope pairs, a zero-terminated list of voice entries, echo settings and filter data.
 * synthesize then mixes delayed voices through the oscillators, applies vibrato and tremolo, an
 * on/off gate, a feedback echo and a block-wise recursive filter, and clamps. All renderers write
 * into static arrays shared by every instance, so each call overwrites the previous result and
 * calls must not overlap. A read must come before any render, because the pitch and volume
 * envelopes and the filter bank are dereferenced without null checks.
 */
package unnamed;

import java.util.Random;

/**
 * Instances start with the constructor's defaults, are filled by readInstrument or
 * readInstrumentAlt, and can then be rendered repeatedly, since synthesize and the three methods
 * that repeat it reset every envelope they step before using it.
 */
public class SynthTone
{
	/**
	 * Maps a phase to one sample of the waveform chosen by code: 1 gives +amplitude for the first
	 * half cycle and -amplitude for the second, 2 a sine, 3 a rising ramp and 4 noise. Only the
	 * low 15 bits of phase count, so one cycle spans 32768 phase units; for example, phase 20000
	 * gives -amplitude for code 1 because 20000 is at least 16384.
	 */
	final int oscillate(int phase, int amplitude, int waveform) {
		// Waveform 3 ramps linearly: phase 0 gives -amplitude, 16384 gives 0 and 32767 gives just
		// under +amplitude. Waveform 4 holds each noise entry for 2607 phase units and, since
		// entries are -1 or +1, returns plus or minus the full amplitude. Waveform 2 scales the
		// 16384-peak sine table back to amplitude with the shift by 14.
		if(waveform == 1) {
			if((phase & 0x7fff) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if(waveform == 2)
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		else if(waveform == 3)
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		else if(waveform == 4)
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		// Codes other than 1 to 4, including 0, produce silence.
		return 0;
	}

	/**
	 * Reads one instrument record from buffer in a fixed sequential layout, so the order of the
	 * reads below must match the layout exactly. Every envelope it reads is a fresh object that
	 * replaces the previous one.
	 */
	final void readInstrumentAlt(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		Envelope.readSettings(pitchEnvelope, buffer);
		volumeEnvelope = new Envelope();
		Envelope.readSettings(volumeEnvelope, buffer);
		// Each of the three flag bytes decides whether a pair of envelopes follows. A zero flag
		// reads nothing and leaves the pair as it was (null on a fresh instance). The renderers
		// skip vibrato, tremolo or the gate only when the first envelope of the pair is null.
		int i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			vibratoEnvelope = new Envelope();
			Envelope.readSettings(vibratoEnvelope, buffer);
			vibratoRateEnvelope = new Envelope();
			Envelope.readSettings(vibratoRateEnvelope, buffer);
		}
		i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			tremoloEnvelope = new Envelope();
			Envelope.readSettings(tremoloEnvelope, buffer);
			tremoloRateEnvelope = new Envelope();
			Envelope.readSettings(tremoloRateEnvelope, buffer);
		}
		i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			filterEnvelope = new Envelope();
			Envelope.readSettings(filterEnvelope, buffer);
			filterRateEnvelope = new Envelope();
			Envelope.readSettings(filterRateEnvelope, buffer);
		}
		// Voice entries run until a volume of zero. Each entry is a volume, an exponent for the
		// pitch ratio and a delay in milliseconds. Entries after the terminator keep their
		// previous values, zero from the constructor. The renderers treat a zero volume as an
		// absent voice and look at indices 0 to 4 only.
		for(int v = 0; v < 10; v++) {
			int volume = buffer.readSmartSignedG2(-1951211737);
			if(volume == 0)
				break;
			voiceVolumes[v] = volume;
			voiceSemitones[v] = buffer.readUnsignedSmart((byte) 90);
			voiceDurations[v] = buffer.readSmartSignedG2(-1818417476);
		}
		// Echo delay in milliseconds and echo gain as a percentage, in the units the renderers
		// apply.
		reverbDelay = buffer.readSmartSignedG2(1487144128);
		reverbVolume = buffer.readSmartSignedG2(-1311231580);
		// Two unsigned 16-bit values are stored in loopStart and loopEnd; synthesize and the
		// methods that repeat it do not consult them.
		loopStart = Buffer2.readUnsignedShortStatic2(buffer, (byte) -68);
		loopEnd = Buffer2.readUnsignedShortStatic2(buffer, (byte) -35);
		// The filter bank and the envelope that steers its coefficients are read last, together,
		// by MapRegion.readSquareData.
		filterBank = new BiquadFilterBank();
		timeEnvelope = new Envelope();
		MapRegion.readSquareData(filterBank, buffer, timeEnvelope);
	}

	/**
	 * Renders the instrument into the shared outputBuffer and returns that same array. Only
	 * indices 0 to bufferLength-1 are meaningful, and bufferLength may not exceed outputBuffer's
	 * 220500 entries. sampleRate is passed only to the filter-coefficient computation. The caller
	 * must copy the result before the next render, which overwrites it.
	 */
	final int[] synthesize(int bufferLength,
					int durationMs, int sampleRate) {
		ArrayUtil3.fill(outputBuffer, 0, bufferLength);
		// Durations below 10 ms give silence: the cleared prefix is returned without touching any
		// envelope.
		if(durationMs < 10)
			return outputBuffer;
		// d is samples per millisecond and turns millisecond delays and per-millisecond rates into
		// per-sample values. For example, 22050 samples over 1000 ms gives d = 22.05, so a 50 ms
		// voice delay becomes 1102 samples.
		double d = bufferLength / (durationMs + 0.0);
		// Envelopes keep their position between calls, so each one is reset before it is stepped;
		// without this, a second render would continue from where the first stopped.
		Envelope.resetStatic(pitchEnvelope);
		Envelope.resetStatic(volumeEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(vibratoEnvelope != null) {
			Envelope.resetStatic(vibratoEnvelope);
			Envelope.resetStatic(vibratoRateEnvelope);
			// Per sample, the vibrato phase advances by pitchPhaseDelta plus a share of
			// pitchDeltaBase set by the vibrato envelope's current value, in 16-bit fixed point:
			// 65536 adds all of it, 32768 half and 0 none. The envelope's attackTime and loopStart
			// therefore bound the vibrato phase speed, divided by d to make it per sample.
			pitchDeltaBase = (int) ((vibratoEnvelope.loopStart - vibratoEnvelope.attackTime) * 32.768 / d);
			pitchPhaseDelta = (int) (vibratoEnvelope.attackTime * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(tremoloEnvelope != null) {
			Envelope.resetStatic(tremoloEnvelope);
			Envelope.resetStatic(tremoloRateEnvelope);
			// Tremolo uses the same scheme for its own phase, bounded by the tremolo envelope's
			// attackTime and loopStart.
			volumeDeltaBase = (int) ((tremoloEnvelope.loopStart - tremoloEnvelope.attackTime) * 32.768 / d);
			volumePhaseDelta = (int) (tremoloEnvelope.attackTime * 32.768 / d);
		}
		// Per-voice setup covers the delay in samples and the gain in 14-bit fixed point (volume
		// 100 gives 16384, 50 gives 8192). voiceStep holds the pitch envelope's range times the
		// constant ratio raised to voiceSemitones, so 0 leaves the range unchanged. voiceOffset
		// holds the range's base.
		for(int v = 0; v < 5; v++) {
			if(voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) (voiceDurations[v] * d);
				voiceAmplitude[v] = (voiceVolumes[v]
					<< 14) / 100;
				voiceStep[v] = (int) ((pitchEnvelope.loopStart - pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, voiceSemitones[v]) / d);
				voiceOffset[v] = (int) (pitchEnvelope.attackTime * 32.768 / d);
			}
		}
		// Main pass: each sample takes one pitch value and one volume value, modulates them by
		// vibrato and tremolo, then adds every active voice at its delayed position.
		for(int s = 0; s < bufferLength; s++) {
			int frequency = pitchEnvelope.nextSampleTwo(bufferLength);
			int amplitude = volumeEnvelope.nextSampleTwo(bufferLength);
			if(vibratoEnvelope != null) {
				int vibratoDepth = vibratoEnvelope.nextSampleTwo(bufferLength);
				int vibratoWave = oscillateWith(this, pitchPhase, vibratoRateEnvelope.nextSampleTwo(bufferLength), vibratoEnvelope.timeScale);
				// Half the vibrato oscillator's output is added to the pitch value. The vibrato
				// rate envelope's value is the oscillator amplitude and so sets how far pitch
				// swings, while the vibrato envelope's timeScale picks the waveform code.
				frequency += vibratoWave
					>> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(tremoloEnvelope != null) {
				int tremoloDepth = tremoloEnvelope.nextSampleTwo(bufferLength);
				int tremoloWave = oscillateWith(this, volumePhase, tremoloRateEnvelope.nextSampleTwo(bufferLength), tremoloEnvelope.timeScale);
				// The gain factor is 32768 plus half the tremolo wave, in 15-bit fixed point. A
				// wave of 0 leaves amplitude unchanged; a wave of 16384 gives 40960/32768, a 1.25
				// times boost.
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(voiceVolumes[v] != 0) {
					// Each voice writes delay samples later but uses the envelope values of sample
					// s, so a delayed voice replays the same envelope shape shifted in time. Once
					// s plus the delay reaches bufferLength, the voice neither writes nor advances
					// its phase.
					int bufferIndex = s + voiceDelay[v];
					if(bufferIndex < bufferLength) {
						// The voice amplitude is the volume value times the voice gain, shifted by
						// 15; for example, 32768 and 16384 give 16384. The phase then advances by
						// the pitch value times voiceStep in 16-bit fixed point, plus voiceOffset.
						outputBuffer[bufferIndex]
							+= oscillateWith(this, voicePhase[v], amplitude * voiceAmplitude[v] >> 15, pitchEnvelope.timeScale);
						voicePhase[v] += ((frequency * voiceStep[v]) >> 16)
							+ voiceOffset[v];
					}
				}
			}
		}
		// Gate stage: a counter grows by 256 per sample and flips sign each time it reaches a
		// threshold, and samples are zeroed while sign is 1. The threshold lies between the filter
		// envelope's attackTime and loopStart, where 256 spans the full range. It is positioned by
		// the first envelope of the pair while sign is 1 and by the second while sign is 0.
		if(filterEnvelope != null) {
			Envelope.resetStatic(filterEnvelope);
			Envelope.resetStatic(filterRateEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			// sign starts at 1, so the gate begins muted. With attackTime and loopStart both 2560
			// the threshold is constant: samples 0 to 8 are zeroed, the toggle at sample 9 keeps 9
			// to 18, then 19 to 28 are zeroed, and so on in runs of 10.
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = filterEnvelope.nextSampleTwo(bufferLength);
				int errorComponent = filterRateEnvelope.nextSampleTwo(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (filterEnvelope.attackTime
						+ (((filterEnvelope.loopStart - filterEnvelope.attackTime)
						* noiseComponent) >> 8));
				else
					threshold = (filterEnvelope.attackTime
						+ (((filterEnvelope.loopStart - filterEnvelope.attackTime)
						* errorComponent) >> 8));
				// The toggle comes before the zeroing test, so the sample on which the counter
				// reaches the threshold already takes the new state.
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					outputBuffer[s] = 0;
			}
		}
		// Feedback echo: the loop runs forward and reads samples that may already hold echo, so
		// each echo repeats every delayIndex samples, scaled by reverbVolume percent each time. A
		// 100 ms delay at d = 22.05 with volume 50 puts repeats 2205 samples apart, halving each
		// time. If reverbDelay times d truncates to 0, each sample is instead scaled by 1 plus
		// reverbVolume/100.
		if(reverbDelay > 0 && reverbVolume > 0) {
			int delayIndex = (int) (reverbDelay * d);
			for(int s = delayIndex; s < bufferLength; s++)
				outputBuffer[s] += outputBuffer[s - delayIndex] * reverbVolume / 100;
		}
		// Filter stage, run when either side of the bank has sections. Each computeCoefficients
		// call takes side 0 (applied to input) or side 1 (applied to past output) at the point
		// duration/65536. The counts it returns bound the loops over
		// BiquadFilterBank.fixedCoefficients[0] and [1], and the filter works in place in
		// outputBuffer.
		if(filterBank.sectionCounts[0] > 0 || filterBank.sectionCounts[1] > 0) {
			Envelope.resetStatic(timeEnvelope);
			// The time envelope is stepped once per sample throughout the filter pass, so the
			// value used at each block boundary follows the current position.
			int duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
			int filterOrderPrimary = filterBank.computeCoefficients(0,
					(float) duration / 65536.0F, sampleRate);
			int filterOrderSecondary = filterBank.computeCoefficients(1,
					(float) duration / 65536.0F, sampleRate);
			// Each sample is y[s] = gain·x[s+P] + Σ c0[j]·x[s+P-1-j] − Σ c1[j]·y[s-1-j], with P =
			// filterOrderPrimary, so input is read P samples ahead. Writing y[s] in place works
			// because later samples read input only at index s+1 or above. Products go through
			// long and shift by 16, so a coefficient of 65536 passes a sample unchanged. If
			// bufferLength is below the two counts together, the signal stays unfiltered.
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				// Warm-up: fewer than filterOrderSecondary outputs exist yet, so the feedback sum
				// runs only over the s outputs written so far.
				for(; s < blockEnd; s++) {
					int acc =
						(int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
				// Main blocks: coefficients stay fixed within a block and are recomputed from the
				// latest time-envelope value at each boundary, at multiples of 128. The first
				// block runs from the warm-up's end to 128, and the last is cut at bufferLength
				// minus the look-ahead.
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
					}
					// Stops once only the tail remains, where the look-ahead would run past the
					// end.
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, sampleRate);
					filterOrderSecondary = filterBank.computeCoefficients(1, (float) duration / 65536.0F, sampleRate);
					blockSize += 128;
				}
				// Tail: with no x[s+P] the gain term is dropped, and j starts at s+P-bufferLength
				// so the input index never exceeds bufferLength-1. For example, P = 4,
				// bufferLength 100 and s = 97 start j at 1 and read indices 99 down to 97.
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[((s + filterOrderPrimary) - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
			}
		}
		// Clamps to the signed 16-bit range, since mixing, echo and filtering can all push sums
		// beyond it.
		for(int s = 0; s < bufferLength; s++) {
			if(outputBuffer[s] < -32768)
				outputBuffer[s] = -32768;
			if(outputBuffer[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Static form of synthesize that reads every setting from synthTone instead of this. It writes
	 * the same shared outputBuffer and per-voice arrays, so any other render overwrites its
	 * result.
	 */
	public static int[] renderInstrument(SynthTone synthTone, int bufferLength,
						int durationMs, int sampleRate) {
		if(synthTone == null)
			synthTone.renderFiltered(bufferLength, bufferLength, bufferLength);
		// From here the stages repeat synthesize line for line, with synthTone in place of this;
		// the 10 ms threshold, d and every fixed-point scale are the same.
		ArrayUtil3.fill(outputBuffer, 0, bufferLength);
		if(durationMs < 10)
			return outputBuffer;
		double d = bufferLength / (durationMs + 0.0);
		Envelope.resetStatic(synthTone.pitchEnvelope);
		Envelope.resetStatic(synthTone.volumeEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(synthTone.vibratoEnvelope != null) {
			Envelope.resetStatic(synthTone.vibratoEnvelope);
			Envelope.resetStatic(synthTone.vibratoRateEnvelope);
			pitchDeltaBase = (int) ((synthTone.vibratoEnvelope.loopStart - synthTone.vibratoEnvelope.attackTime) * 32.768 / d);
			pitchPhaseDelta = (int) (synthTone.vibratoEnvelope.attackTime * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(synthTone.tremoloEnvelope != null) {
			Envelope.resetStatic(synthTone.tremoloEnvelope);
			Envelope.resetStatic(synthTone.tremoloRateEnvelope);
			volumeDeltaBase = (int) ((synthTone.tremoloEnvelope.loopStart - synthTone.tremoloEnvelope.attackTime) * 32.768 / d);
			volumePhaseDelta = (int) (synthTone.tremoloEnvelope.attackTime * 32.768 / d);
		}
		for(int v = 0; v < 5; v++) {
			if(synthTone.voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) (synthTone.voiceDurations[v] * d);
				voiceAmplitude[v] = (synthTone.voiceVolumes[v] << 14) / 100;
				voiceStep[v] = (int) ((synthTone.pitchEnvelope.loopStart - synthTone.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, synthTone.voiceSemitones[v]) / d);
				voiceOffset[v] = (int) (synthTone.pitchEnvelope.attackTime * 32.768 / d);
			}
		}
		// Mixing pass with the same per-sample order as synthesize: pitch and volume first, then
		// vibrato, tremolo and the voices.
		for(int s = 0; s < bufferLength; s++) {
			int frequency = synthTone.pitchEnvelope.nextSampleTwo(bufferLength);
			int amplitude = synthTone.volumeEnvelope.nextSampleTwo(bufferLength);
			if(synthTone.vibratoEnvelope != null) {
				int vibratoDepth = synthTone.vibratoEnvelope.nextSampleTwo(bufferLength);
				int vibratoWave = oscillateWith(synthTone, pitchPhase, synthTone.vibratoRateEnvelope.nextSampleTwo(bufferLength), synthTone.vibratoEnvelope.timeScale);
				frequency += vibratoWave >> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(synthTone.tremoloEnvelope != null) {
				int tremoloDepth = synthTone.tremoloEnvelope.nextSampleTwo(bufferLength);
				int tremoloWave = oscillateWith(synthTone, volumePhase, synthTone.tremoloRateEnvelope.nextSampleTwo(bufferLength), synthTone.tremoloEnvelope.timeScale);
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(synthTone.voiceVolumes[v] != 0) {
					int bufferIndex = s + voiceDelay[v];
					if(bufferIndex < bufferLength) {
						outputBuffer[bufferIndex]
							+= oscillateWith(synthTone, voicePhase[v], amplitude * voiceAmplitude[v] >> 15, synthTone.pitchEnvelope.timeScale);
						voicePhase[v]
							+= ((frequency * voiceStep[v]) >> 16) + voiceOffset[v];
					}
				}
			}
		}
		// Gate, echo and filter below follow synthesize exactly, including the gate starting muted
		// and the echo feeding back.
		if(synthTone.filterEnvelope != null) {
			Envelope.resetStatic(synthTone.filterEnvelope);
			Envelope.resetStatic(synthTone.filterRateEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = synthTone.filterEnvelope.nextSampleTwo(bufferLength);
				int errorComponent = synthTone.filterRateEnvelope.nextSampleTwo(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (synthTone.filterEnvelope.attackTime
						+ (((synthTone.filterEnvelope.loopStart - synthTone.filterEnvelope.attackTime)
						* noiseComponent) >> 8));
				else
					threshold = (synthTone.filterEnvelope.attackTime
						+ (((synthTone.filterEnvelope.loopStart - synthTone.filterEnvelope.attackTime)
						* errorComponent) >> 8));
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					outputBuffer[s] = 0;
			}
		}
		if(synthTone.reverbDelay > 0 && synthTone.reverbVolume > 0) {
			int delayIndex = (int) (synthTone.reverbDelay * d);
			for(int s = delayIndex; s < bufferLength; s++)
				outputBuffer[s] += outputBuffer[s - delayIndex] * synthTone.reverbVolume / 100;
		}
		if(synthTone.filterBank.sectionCounts[0] > 0 || synthTone.filterBank.sectionCounts[1] > 0) {
			Envelope.resetStatic(synthTone.timeEnvelope);
			int duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
			// sampleRate reaches only the filter bank, here and at each block boundary.
			int filterOrderPrimary = synthTone.filterBank.computeCoefficients(0, duration / 65536.0F, sampleRate);
			int filterOrderSecondary = synthTone.filterBank.computeCoefficients(1, duration / 65536.0F, sampleRate);
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				for(; s < blockEnd; s++) {
					int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) outputBuffer[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) outputBuffer[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) outputBuffer[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
					}
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = synthTone.filterBank.computeCoefficients(0, duration / 65536.0F, sampleRate);
					filterOrderSecondary = synthTone.filterBank.computeCoefficients(1, duration / 65536.0F, sampleRate);
					blockSize += 128;
				}
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) outputBuffer[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			if(outputBuffer[s] < -32768)
				outputBuffer[s] = -32768;
			if(outputBuffer[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Runs the same stages as synthesize on this instance. phaseMod takes the place of sampleRate
	 * and is passed only to computeCoefficients. The result is the shared outputBuffer.
	 */
	final int[] synthesizeDirect(int bufferLength, int durationMs,
					int phaseMod) {
		ArrayUtil3.fill(outputBuffer, 0, bufferLength);
		if(durationMs < 10)
			return outputBuffer;
		double d = bufferLength / (durationMs + 0.0);
		Envelope.resetStatic(pitchEnvelope);
		Envelope.resetStatic(volumeEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(vibratoEnvelope != null) {
			Envelope.resetStatic(vibratoEnvelope);
			Envelope.resetStatic(vibratoRateEnvelope);
			pitchDeltaBase = (int) ((vibratoEnvelope.loopStart - vibratoEnvelope.attackTime) * 32.768 / d);
			pitchPhaseDelta = (int) (vibratoEnvelope.attackTime * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(tremoloEnvelope != null) {
			Envelope.resetStatic(tremoloEnvelope);
			Envelope.resetStatic(tremoloRateEnvelope);
			volumeDeltaBase = (int) ((tremoloEnvelope.loopStart - tremoloEnvelope.attackTime) * 32.768 / d);
			volumePhaseDelta = (int) (tremoloEnvelope.attackTime * 32.768 / d);
		}
		for(int v = 0; v < 5; v++) {
			if(voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) (voiceDurations[v] * d);
				voiceAmplitude[v] = (voiceVolumes[v] << 14) / 100;
				voiceStep[v] = (int) ((pitchEnvelope.loopStart - pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, voiceSemitones[v]) / d);
				voiceOffset[v] = (int) (pitchEnvelope.attackTime * 32.768 / d);
			}
		}
		// Mixing pass identical to synthesize; voices and modulation use the same fixed-point
		// steps.
		for(int s = 0; s < bufferLength; s++) {
			int frequency = pitchEnvelope.nextSampleTwo(bufferLength);
			int amplitude = volumeEnvelope.nextSampleTwo(bufferLength);
			if(vibratoEnvelope != null) {
				int vibratoDepth = vibratoEnvelope.nextSampleTwo(bufferLength);
				int vibratoWave = oscillateWith(this, pitchPhase, vibratoRateEnvelope.nextSampleTwo(bufferLength), vibratoEnvelope.timeScale);
				frequency += vibratoWave >> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(tremoloEnvelope != null) {
				int tremoloDepth = tremoloEnvelope.nextSampleTwo(bufferLength);
				int tremoloWave = oscillateWith(this, volumePhase, tremoloRateEnvelope.nextSampleTwo(bufferLength), tremoloEnvelope.timeScale);
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(voiceVolumes[v] != 0) {
					int bufferIndex = s + voiceDelay[v];
					if(bufferIndex < bufferLength) {
						outputBuffer[bufferIndex] += oscillateWith(this, voicePhase[v], amplitude * voiceAmplitude[v] >> 15, pitchEnvelope.timeScale);
						voicePhase[v] += ((frequency * voiceStep[v]) >> 16) + voiceOffset[v];
					}
				}
			}
		}
		// Gate and echo stages behave as in synthesize.
		if(filterEnvelope != null) {
			Envelope.resetStatic(filterEnvelope);
			Envelope.resetStatic(filterRateEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = filterEnvelope.nextSampleTwo(bufferLength);
				int errorComponent = filterRateEnvelope.nextSampleTwo(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (filterEnvelope.attackTime
						+ (((filterEnvelope.loopStart - filterEnvelope.attackTime)
						* noiseComponent) >> 8));
				else
					threshold = (filterEnvelope.attackTime
						+ (((filterEnvelope.loopStart - filterEnvelope.attackTime)
						* errorComponent) >> 8));
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					outputBuffer[s] = 0;
			}
		}
		if(reverbDelay > 0 && reverbVolume > 0) {
			int delayIndex = (int) (reverbDelay * d);
			for(int s = delayIndex; s < bufferLength; s++)
				outputBuffer[s] += outputBuffer[s - delayIndex] * reverbVolume / 100;
		}
		if(filterBank.sectionCounts[0] > 0 || filterBank.sectionCounts[1] > 0) {
			Envelope.resetStatic(timeEnvelope);
			int duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
			// phaseMod reaches the filter bank here and at each 128-sample boundary, exactly where
			// synthesize passes sampleRate.
			int filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
			int filterOrderSecondary = filterBank.computeCoefficients(1, (float) duration / 65536.0F, phaseMod);
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				for(; s < blockEnd; s++) {
					int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = timeEnvelope.nextSampleTwo(bufferLength + 1);
					}
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
					filterOrderSecondary = filterBank.computeCoefficients(1, (float) duration / 65536.0F, phaseMod);
					blockSize += 128;
				}
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[((s + filterOrderPrimary) - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			if(outputBuffer[s] < -32768)
				outputBuffer[s] = -32768;
			if(outputBuffer[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Static form of synthesizeDirect that reads settings from synthTone. phaseMod goes only to
	 * computeCoefficients, and output goes to the shared outputBuffer.
	 */
	public static int[] renderInstrumentCopy(SynthTone synthTone, int bufferLength,
						int durationMs, int phaseMod) {
		if(synthTone == null)
			synthTone.renderMixed(bufferLength, bufferLength, bufferLength);
		ArrayUtil3.fill(outputBuffer, 0, bufferLength);
		if(durationMs < 10)
			return outputBuffer;
		double d = bufferLength / (durationMs + 0.0);
		Envelope.resetStatic(synthTone.pitchEnvelope);
		Envelope.resetStatic(synthTone.volumeEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(synthTone.vibratoEnvelope != null) {
			Envelope.resetStatic(synthTone.vibratoEnvelope);
			Envelope.resetStatic(synthTone.vibratoRateEnvelope);
			pitchDeltaBase = (int) ((synthTone.vibratoEnvelope.loopStart - synthTone.vibratoEnvelope.attackTime) * 32.768 / d);
			pitchPhaseDelta = (int) (synthTone.vibratoEnvelope.attackTime * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(synthTone.tremoloEnvelope != null) {
			Envelope.resetStatic(synthTone.tremoloEnvelope);
			Envelope.resetStatic(synthTone.tremoloRateEnvelope);
			volumeDeltaBase = (int) ((synthTone.tremoloEnvelope.loopStart - synthTone.tremoloEnvelope.attackTime) * 32.768 / d);
			volumePhaseDelta = (int) (synthTone.tremoloEnvelope.attackTime * 32.768 / d);
		}
		for(int v = 0; v < 5; v++) {
			if(synthTone.voiceVolumes[v] != 0) {
				voicePhase[v] = 0;
				voiceDelay[v] = (int) (synthTone.voiceDurations[v] * d);
				voiceAmplitude[v] = (synthTone.voiceVolumes[v] << 14) / 100;
				voiceStep[v] = (int) ((synthTone.pitchEnvelope.loopStart - synthTone.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, synthTone.voiceSemitones[v]) / d);
				voiceOffset[v] = (int) (synthTone.pitchEnvelope.attackTime * 32.768 / d);
			}
		}
		// Mixing, gate, echo, filter and clamp below repeat synthesizeDirect with synthTone in
		// place of this.
		for(int s = 0; s < bufferLength; s++) {
			int frequency = synthTone.pitchEnvelope.nextSampleTwo(bufferLength);
			int amplitude = synthTone.volumeEnvelope.nextSampleTwo(bufferLength);
			if(synthTone.vibratoEnvelope != null) {
				int vibratoDepth = synthTone.vibratoEnvelope.nextSampleTwo(bufferLength);
				int vibratoWave = oscillateWith(synthTone, pitchPhase, synthTone.vibratoRateEnvelope.nextSampleTwo(bufferLength), synthTone.vibratoEnvelope.timeScale);
				frequency += vibratoWave >> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(synthTone.tremoloEnvelope != null) {
				int tremoloDepth = synthTone.tremoloEnvelope.nextSampleTwo(bufferLength);
				int tremoloWave = oscillateWith(synthTone, volumePhase, synthTone.tremoloRateEnvelope.nextSampleTwo(bufferLength), synthTone.tremoloEnvelope.timeScale);
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(synthTone.voiceVolumes[v] != 0) {
					int bufferIndex = s + voiceDelay[v];
					if(bufferIndex < bufferLength) {
						outputBuffer[bufferIndex] += oscillateWith(synthTone, voicePhase[v], amplitude * voiceAmplitude[v] >> 15, synthTone.pitchEnvelope.timeScale);
						voicePhase[v] += ((frequency * voiceStep[v]) >> 16) + voiceOffset[v];
					}
				}
			}
		}
		if(synthTone.filterEnvelope != null) {
			Envelope.resetStatic(synthTone.filterEnvelope);
			Envelope.resetStatic(synthTone.filterRateEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = synthTone.filterEnvelope.nextSampleTwo(bufferLength);
				int errorComponent = synthTone.filterRateEnvelope.nextSampleTwo(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (synthTone.filterEnvelope.attackTime
						+ (((synthTone.filterEnvelope.loopStart - synthTone.filterEnvelope.attackTime)
						* noiseComponent) >> 8));
				else
					threshold = (synthTone.filterEnvelope.attackTime
						+ (((synthTone.filterEnvelope.loopStart - synthTone.filterEnvelope.attackTime)
						* errorComponent) >> 8));
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					outputBuffer[s] = 0;
			}
		}
		if(synthTone.reverbDelay > 0 && synthTone.reverbVolume > 0) {
			int delayIndex = (int) (synthTone.reverbDelay * d);
			for(int s = delayIndex; s < bufferLength; s++)
				outputBuffer[s] += outputBuffer[s - delayIndex] * synthTone.reverbVolume / 100;
		}
		if(synthTone.filterBank.sectionCounts[0] > 0 || synthTone.filterBank.sectionCounts[1] > 0) {
			Envelope.resetStatic(synthTone.timeEnvelope);
			int duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
			// phaseMod is passed to the filter bank here and at each block boundary.
			int filterOrderPrimary = synthTone.filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
			int filterOrderSecondary = synthTone.filterBank.computeCoefficients(1, (float) duration / 65536.0F, phaseMod);
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				for(; s < blockEnd; s++) {
					int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) outputBuffer[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) outputBuffer[(s + filterOrderPrimary - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
					}
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = synthTone.filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
					filterOrderSecondary = synthTone.filterBank.computeCoefficients(1, (float) duration / 65536.0F, phaseMod);
					blockSize += 128;
				}
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) outputBuffer[((s + filterOrderPrimary) - 1) - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) outputBuffer[(s - 1) - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					outputBuffer[s] = acc;
					synthTone.timeEnvelope.nextSampleTwo(bufferLength + 1);
				}
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			if(outputBuffer[s] < -32768)
				outputBuffer[s] = -32768;
			if(outputBuffer[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Same waveform mapping as oscillate; the renderers call oscillateWith instead.
	 */
	final int oscillateAlt(int phase, int amplitude, int waveform) {
		if(waveform == 1) {
			if((phase & 0x7fff) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if(waveform == 2)
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		else if(waveform == 3)
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		else if(waveform == 4)
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		return 0;
	}

	/**
	 * Another instance method with the oscillate mapping: square, sine, ramp and held noise by
	 * codes 1 to 4.
	 */
	final int oscillateSecond(int phase, int amplitude, int waveform) {
		if(waveform == 1) {
			if((phase & 0x7fff) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if(waveform == 2)
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		else if(waveform == 3)
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		else if(waveform == 4)
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		return 0;
	}

	/**
	 * Reads the same layout as readInstrumentAlt; only the constant arguments passed to the
	 * Buffer2 read calls differ.
	 */
	final void readInstrument(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		Envelope.readSettings(pitchEnvelope, buffer);
		volumeEnvelope = new Envelope();
		Envelope.readSettings(volumeEnvelope, buffer);
		int i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			vibratoEnvelope = new Envelope();
			Envelope.readSettings(vibratoEnvelope, buffer);
			vibratoRateEnvelope = new Envelope();
			Envelope.readSettings(vibratoRateEnvelope, buffer);
		}
		i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			tremoloEnvelope = new Envelope();
			Envelope.readSettings(tremoloEnvelope, buffer);
			tremoloRateEnvelope = new Envelope();
			Envelope.readSettings(tremoloRateEnvelope, buffer);
		}
		i = buffer.readUnsignedByteChecked(-595759491);
		if(i != 0) {
			buffer.position -= -1933171669;
			filterEnvelope = new Envelope();
			Envelope.readSettings(filterEnvelope, buffer);
			filterRateEnvelope = new Envelope();
			Envelope.readSettings(filterRateEnvelope, buffer);
		}
		// Same zero-terminated voice list as in readInstrumentAlt.
		for(int v = 0; v < 10; v++) {
			int volume = buffer.readSmartSignedG2(-460263551);
			if(volume == 0)
				break;
			voiceVolumes[v] = volume;
			voiceSemitones[v] = buffer.readUnsignedSmart((byte) -77);
			voiceDurations[v] = buffer.readSmartSignedG2(1212898235);
		}
		reverbDelay = buffer.readSmartSignedG2(-272747213);
		reverbVolume = buffer.readSmartSignedG2(609201507);
		loopStart = Buffer2.readUnsignedShortStatic2(buffer, (byte) 88);
		loopEnd = Buffer2.readUnsignedShortStatic2(buffer, (byte) -83);
		filterBank = new BiquadFilterBank();
		timeEnvelope = new Envelope();
		MapRegion.readSquareData(filterBank, buffer, timeEnvelope);
	}

	/**
	 * Defaults hold until a read replaces them: all five voices are silent, and echo gain is 100
	 * but echo delay is 0, so the echo stage stays off. loopStart is 500 and loopEnd is 0. The
	 * envelopes and filterBank stay null, so a render before a read dereferences a null
	 * pitchEnvelope.
	 */
	SynthTone() {
		voiceVolumes = new int[] { 0, 0, 0, 0, 0 };
		voiceSemitones = new int[] { 0, 0, 0, 0, 0 };
		voiceDurations = new int[] { 0, 0, 0, 0, 0 };
		loopStart = 500;
		loopEnd = 0;
		reverbDelay = 0;
		reverbVolume = 100;
	}

	/**
	 * Steps through the same stage sequence as synthesize (clear, setup, mixing, gate, echo, block
	 * filter, clamp), with the envelope fields, static tables and per-voice arrays in different
	 * roles. It returns sineTable when durationMs is below 10 and noiseTable otherwise.
	 */
	final int[] renderMixed(int bufferLength,
					int durationMs, int phaseMod) {
		ArrayUtil3.clearRange(voicePhase, 0, bufferLength);
		if(durationMs < 10)
			return sineTable;
		double d = bufferLength / (durationMs + 0.0);
		Envelope.resetStatic(tremoloRateEnvelope);
		Envelope.resetStatic(pitchEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(tremoloEnvelope != null) {
			Envelope.resetStatic(tremoloEnvelope);
			Envelope.resetStatic(tremoloRateEnvelope);
			pitchDeltaBase = (int) ((pitchEnvelope.timeScale - tremoloEnvelope.segmentEnd) * 32.768 / d);
			pitchPhaseDelta = (int) (tremoloEnvelope.loopStart * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(tremoloRateEnvelope != null) {
			Envelope.resetStatic(volumeEnvelope);
			Envelope.resetStatic(vibratoEnvelope);
			volumeDeltaBase = (int) ((tremoloRateEnvelope.level - filterEnvelope.pointCount) * 32.768 / d);
			volumePhaseDelta = (int) (filterEnvelope.level * 32.768 / d);
		}
		for(int v = 0; v < 5; v++) {
			if(voiceVolumes[v] != 0) {
				voiceAmplitude[v] = 0;
				noiseTable[v] = (int) (voiceSemitones[v] * d);
				voiceOffset[v] = (voiceDurations[v] << 14) / 100;
				noiseTable[v] = (int) ((tremoloEnvelope.loopStart - pitchEnvelope.levelStep) * 32.768 * Math.pow(1.0057929410678534, voiceVolumes[v]) / d);
				sineTable[v]
					= (int) (timeEnvelope.pointCount * 32.768 / d);
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			int frequency = filterEnvelope.nextSampleTwo(bufferLength);
			int amplitude = vibratoEnvelope.nextSampleTwo(bufferLength);
			if(volumeEnvelope != null) {
				int vibratoDepth = vibratoRateEnvelope.nextSampleOne(bufferLength);
				int vibratoWave = oscillateWith(this, pitchPhase, filterRateEnvelope.nextSampleOne(bufferLength), filterRateEnvelope.levelStep);
				frequency += vibratoWave >> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(filterEnvelope != null) {
				int tremoloDepth = pitchEnvelope.nextSampleOne(bufferLength);
				int tremoloWave = oscillateWith(this, volumePhase, filterEnvelope.nextSampleThree(bufferLength), vibratoRateEnvelope.level);
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(voiceSemitones[v] != 0) {
					int bufferIndex = s + noiseTable[v];
					if(bufferIndex < bufferLength) {
						voiceDelay[bufferIndex]
							+= oscillateWith(this, voiceDelay[v], amplitude * outputBuffer[v] >> 15, tremoloRateEnvelope.timeScale);
						outputBuffer[v]
							+= ((frequency * noiseTable[v])
							>> 16) + sineTable[v];
					}
				}
			}
		}
		if(tremoloRateEnvelope != null) {
			Envelope.resetStatic(tremoloRateEnvelope);
			Envelope.resetStatic(pitchEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = tremoloRateEnvelope.nextSampleTwo(bufferLength);
				int errorComponent = vibratoEnvelope.nextSampleTwo(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (volumeEnvelope.timeScale
						+ (((filterEnvelope.level - vibratoRateEnvelope.levelStep)
						* noiseComponent) >> 8));
				else
					threshold = (tremoloEnvelope.levelStep
						+ (((filterRateEnvelope.loopStart - tremoloRateEnvelope.segmentStart)
						* errorComponent) >> 8));
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					voiceAmplitude[s] = 0;
			}
		}
		if(loopEnd > 0 && reverbVolume > 0) {
			int delayIndex = (int) (loopStart * d);
			for(int s = delayIndex; s < bufferLength; s++)
				voiceOffset[s] += voiceStep[s - delayIndex] * reverbDelay / 100;
		}
		// This filter stage is entered on sectionCounts[0] or gainDb[1], and takes side 1's count
		// from updateCoefficients.
		if(filterBank.sectionCounts[0] > 0 || filterBank.gainDb[1] > 0) {
			Envelope.resetStatic(vibratoRateEnvelope);
			int duration = tremoloEnvelope.nextSampleTwo(bufferLength + 1);
			int filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
			int filterOrderSecondary = filterBank.updateCoefficients(1, (float) duration / 65536.0F, phaseMod);
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				for(; s < blockEnd; s++) {
					int acc = (int) ((long) voiceOffset[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) voiceOffset[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) voiceAmplitude[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					sineTable[s] = acc;
					duration = vibratoRateEnvelope.nextSampleThree(bufferLength + 1);
				}
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) sineTable[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) voiceAmplitude[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) voiceStep[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = volumeEnvelope.nextSampleOne(bufferLength + 1);
					}
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, phaseMod);
					filterOrderSecondary = filterBank.updateCoefficients(1, (float) duration / 65536.0F, phaseMod);
					blockSize += 128;
				}
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) sineTable[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) outputBuffer[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					voiceStep[s] = acc;
					filterEnvelope.nextSampleThree(bufferLength + 1);
				}
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			if(voiceStep[s] < -32768)
				noiseTable[s] = -32768;
			if(noiseTable[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return noiseTable;
	}

	/**
	 * Same square and ramp as oscillate, but codes 2 and 4 read the per-voice arrays
	 * voiceAmplitude and voiceStep where oscillate reads sineTable and noiseTable.
	 */
	final int oscillateThird(int phase, int amplitude, int waveform) {
		if(waveform == 1) {
			if((phase & 0x7fff) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if(waveform == 2)
			return voiceAmplitude[phase & 0x7fff] * amplitude >> 14;
		else if(waveform == 3)
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		else if(waveform == 4)
			return voiceStep[phase / 2607 & 0x7fff] * amplitude;
		return 0;
	}

	/**
	 * The form every renderer calls, taking the instance explicitly. For a non-null instance the
	 * result depends only on phase, amplitude and the waveform code, read against the static
	 * sineTable and noiseTable exactly as in oscillate.
	 */
	public static int oscillateWith(SynthTone synthTone, int phase,
					int amplitude, int waveform) {
		if(synthTone == null)
			synthTone.oscillateThird(phase, phase, phase);
		if(waveform == 1) {
			if((phase & 0x7fff) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if(waveform == 2)
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		else if(waveform == 3)
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		else if(waveform == 4)
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		return 0;
	}

	/**
	 * Runs the same stage sequence as synthesize, with fields and arrays in different roles. It
	 * clears and returns voiceDelay when durationMs is below 10 and returns outputBuffer
	 * otherwise; sampleRate goes to the filter-bank calls.
	 */
	final int[] renderFiltered(int bufferLength,
					int durationMs, int sampleRate) {
		ArrayUtil3.clearRange(voiceDelay, 0, bufferLength);
		if(durationMs < 10)
			return voiceDelay;
		double d = bufferLength / (durationMs + 0.0);
		Envelope.resetStatic(filterRateEnvelope);
		Envelope.resetStatic(vibratoEnvelope);
		int pitchDeltaBase = 0;
		int pitchPhaseDelta = 0;
		int pitchPhase = 0;
		if(tremoloRateEnvelope != null) {
			Envelope.resetStatic(timeEnvelope);
			Envelope.resetStatic(volumeEnvelope);
			pitchDeltaBase = (int) ((tremoloEnvelope.pointCount - vibratoRateEnvelope.segmentIndex) * 32.768 / d);
			pitchPhaseDelta = (int) (timeEnvelope.level * 32.768 / d);
		}
		int volumeDeltaBase = 0;
		int volumePhaseDelta = 0;
		int volumePhase = 0;
		if(vibratoEnvelope != null) {
			Envelope.resetStatic(filterRateEnvelope);
			Envelope.resetStatic(vibratoRateEnvelope);
			volumeDeltaBase = (int) ((filterRateEnvelope.attackTime - pitchEnvelope.pointCount) * 32.768 / d);
			volumePhaseDelta = (int) (vibratoEnvelope.loopStart * 32.768 / d);
		}
		for(int v = 0; v < 5; v++) {
			if(voiceVolumes[v] != 0) {
				outputBuffer[v] = 0;
				voiceAmplitude[v] = (int) (voiceDurations[v] * d);
				sineTable[v] = (voiceDurations[v] << 14) / 100;
				voiceOffset[v]
					= (int) ((timeEnvelope.attackTime - vibratoRateEnvelope.levelStep) * 32.768 * Math.pow(1.0057929410678534, voiceVolumes[v]) / d);
				outputBuffer[v]
					= (int) (vibratoRateEnvelope.segmentEnd * 32.768 / d);
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			int frequency = tremoloEnvelope.nextSampleOne(bufferLength);
			int amplitude = timeEnvelope.nextSampleTwo(bufferLength);
			if(timeEnvelope != null) {
				int vibratoDepth = vibratoRateEnvelope.nextSampleThree(bufferLength);
				int vibratoWave = oscillateWith(this, pitchPhase, tremoloEnvelope.nextSampleOne(bufferLength), filterEnvelope.segmentEnd);
				frequency += vibratoWave >> 1;
				pitchPhase += ((pitchDeltaBase * vibratoDepth) >> 16) + pitchPhaseDelta;
			}
			if(pitchEnvelope != null) {
				int tremoloDepth = timeEnvelope.nextSampleOne(bufferLength);
				int tremoloWave = oscillateWith(this, volumePhase, vibratoEnvelope.nextSampleOne(bufferLength), filterRateEnvelope.segmentStart);
				amplitude = amplitude * ((tremoloWave >> 1) + 32768) >> 15;
				volumePhase += ((volumeDeltaBase * tremoloDepth) >> 16) + volumePhaseDelta;
			}
			for(int v = 0; v < 5; v++) {
				if(voiceSemitones[v] != 0) {
					int bufferIndex = s + outputBuffer[v];
					if(bufferIndex < bufferLength) {
						noiseTable[bufferIndex]
							+= oscillateWith(this, voicePhase[v], amplitude * sineTable[v] >> 15, tremoloRateEnvelope.loopStart);
						outputBuffer[v]
							+= ((frequency * voiceDelay[v])
							>> 16) + voiceAmplitude[v];
					}
				}
			}
		}
		if(tremoloRateEnvelope != null) {
			Envelope.resetStatic(tremoloRateEnvelope);
			Envelope.resetStatic(tremoloEnvelope);
			int sampleErrorIndex = 0;
			int sampleNoiseIndex = 0;
			int sign = 1;
			for(int s = 0; s < bufferLength; s++) {
				int noiseComponent = filterEnvelope.nextSampleOne(bufferLength);
				int errorComponent = volumeEnvelope.nextSampleOne(bufferLength);
				int threshold;
				if(sign != 0)
					threshold = (vibratoRateEnvelope.loopStart
						+ (((vibratoRateEnvelope.segmentStart
						- volumeEnvelope.levelStep) * noiseComponent) >> 8));
				else
					threshold = (tremoloEnvelope.loopStart
						+ (((timeEnvelope.level
						- tremoloEnvelope.pointCount) * errorComponent) >> 8));
				sampleErrorIndex += 256;
				if(sampleErrorIndex >= threshold) {
					sampleErrorIndex = 0;
					sign = 1 - sign;
				}
				if(sign != 0)
					sineTable[s] = 0;
			}
		}
		if(loopStart > 0 && reverbVolume > 0) {
			int delayIndex = (int) (reverbDelay * d);
			for(int s = delayIndex; s < bufferLength; s++)
				voiceDelay[s] += outputBuffer[s - delayIndex] * loopStart / 100;
		}
		// This filter stage is entered on gainDb of either side, and block boundaries recompute
		// both sides with updateCoefficients.
		if(filterBank.gainDb[0] > 0 || filterBank.gainDb[1] > 0) {
			Envelope.resetStatic(vibratoRateEnvelope);
			int duration = filterEnvelope.nextSampleTwo(bufferLength + 1);
			int filterOrderPrimary = filterBank.computeCoefficients(0, (float) duration / 65536.0F, sampleRate);
			int filterOrderSecondary = filterBank.updateCoefficients(1, (float) duration / 65536.0F, sampleRate);
			if(bufferLength >= filterOrderPrimary + filterOrderSecondary) {
				int s = 0;
				int blockEnd = filterOrderSecondary;
				if(blockEnd > bufferLength - filterOrderPrimary)
					blockEnd = bufferLength - filterOrderPrimary;
				for(; s < blockEnd; s++) {
					int acc = (int) ((long) voicePhase[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
					for(int j = 0; j < filterOrderPrimary; j++)
						acc += (int) ((long) voiceAmplitude[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < s; j++)
						acc -= (int) ((long) voiceDelay[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					voiceAmplitude[s] = acc;
					duration = tremoloRateEnvelope.nextSampleOne(bufferLength + 1);
				}
				int blockSize = 128;
				for(;;) {
					if(blockSize > bufferLength - filterOrderPrimary)
						blockSize = bufferLength - filterOrderPrimary;
					for(; s < blockSize; s++) {
						int acc = (int) ((long) noiseTable[s + filterOrderPrimary] * BiquadFilterBank.fixedGain >> 16);
						for(int j = 0; j < filterOrderPrimary; j++)
							acc += (int) ((long) noiseTable[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
						for(int j = 0; j < filterOrderSecondary; j++)
							acc -= (int) ((long) voiceDelay[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
						outputBuffer[s] = acc;
						duration = vibratoRateEnvelope.nextSampleOne(bufferLength + 1);
					}
					if(s >= bufferLength - filterOrderPrimary)
						break;
					filterOrderPrimary = filterBank.updateCoefficients(0, (float) duration / 65536.0F, sampleRate);
					filterOrderSecondary = filterBank.updateCoefficients(1, (float) duration / 65536.0F, sampleRate);
					blockSize += 128;
				}
				for(; s < bufferLength; s++) {
					int acc = 0;
					for(int j = s + filterOrderPrimary - bufferLength; j < filterOrderPrimary; j++)
						acc += (int) ((long) voiceStep[s + filterOrderPrimary - 1 - j] * BiquadFilterBank.fixedCoefficients[0][j] >> 16);
					for(int j = 0; j < filterOrderSecondary; j++)
						acc -= (int) ((long) voiceDelay[s - 1 - j] * BiquadFilterBank.fixedCoefficients[1][j] >> 16);
					voiceAmplitude[s] = acc;
					tremoloRateEnvelope.nextSampleThree(bufferLength + 1);
				}
			}
		}
		for(int s = 0; s < bufferLength; s++) {
			if(voiceAmplitude[s] < -32768)
				voiceOffset[s] = -32768;
			if(voiceStep[s] > 32767)
				outputBuffer[s] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Per-voice volume as a percentage; zero marks the voice absent and also ends the list when
	 * read. The arrays hold five entries, the number of voices the renderers mix.
	 */
	int[] voiceVolumes;

	/**
	 * Per-voice exponent for the constant pitch ratio; each unit multiplies the voice's phase-step
	 * range by that ratio once more.
	 */
	int[] voiceSemitones;

	/**
	 * Per-voice start delay in milliseconds, turned into samples by multiplying by d.
	 */
	int[] voiceDurations;

	/**
	 * Gives the per-sample pitch value. Its attackTime and loopStart bound the voice phase step,
	 * and its timeScale is the voice waveform code.
	 */
	Envelope pitchEnvelope;

	/**
	 * Supplies the per-sample volume before tremolo.
	 */
	Envelope volumeEnvelope;

	/**
	 * Optional; null disables vibrato. Its value sets the vibrato phase speed between its
	 * attackTime and loopStart, and its timeScale is the vibrato waveform code.
	 */
	Envelope vibratoEnvelope;

	/**
	 * Read only together with vibratoEnvelope; its value is the vibrato oscillator's amplitude.
	 */
	Envelope vibratoRateEnvelope;

	/**
	 * Optional; null disables tremolo. It plays the same roles as vibratoEnvelope, applied to
	 * volume.
	 */
	Envelope tremoloEnvelope;

	/**
	 * Read only together with tremoloEnvelope; its value is the tremolo oscillator's amplitude.
	 */
	Envelope tremoloRateEnvelope;

	/**
	 * Optional; null disables the gate. Its attackTime and loopStart bound the gate threshold, and
	 * its value places the threshold while the gate mutes.
	 */
	Envelope filterEnvelope;

	/**
	 * Read only together with filterEnvelope; places the gate threshold while the gate lets
	 * samples through.
	 */
	Envelope filterRateEnvelope;

	/**
	 * Steps once per sample during filtering; its value divided by 65536 is the point handed to
	 * the filter bank.
	 */
	Envelope timeEnvelope;

	/**
	 * Filter data read together with timeEnvelope; sectionCounts decides whether synthesize's
	 * filter stage runs.
	 */
	BiquadFilterBank filterBank;

	int loopStart;

	int loopEnd;

	/**
	 * Echo delay in milliseconds; zero or less disables the echo.
	 */
	int reverbDelay;

	/**
	 * Echo gain in percent, applied again on every repeat; zero or less disables the echo.
	 */
	int reverbVolume;

	/**
	 * Same value as the literal in the renderers' step computation, where it is raised to
	 * voiceSemitones.
	 */
	static final double semitoneRatio = 1.0057929410678534;

	/**
	 * One cycle over 32768 entries with peaks near ±16384, indexed by the low 15 bits of a phase.
	 */
	static int[] sineTable;

	/**
	 * 32768 entries of -1 or +1, identical on every run.
	 */
	static int[] noiseTable;

	/**
	 * Shared result of every render; its 220500 entries cap bufferLength.
	 */
	static int[] outputBuffer;

	/**
	 * Per-voice phase for the five mixed voices, set to 0 at the start of each render for active
	 * voices.
	 */
	static int[] voicePhase = new int[5];

	/**
	 * Per-voice gain in 14-bit fixed point, rebuilt from voiceVolumes at each render.
	 */
	static int[] voiceAmplitude = new int[5];

	/**
	 * Per-voice delay in samples, rebuilt from voiceDurations times d at each render.
	 */
	static int[] voiceDelay = new int[5];

	/**
	 * Per-voice phase-step range that the pitch value scales, in 16-bit fixed point.
	 */
	static int[] voiceStep = new int[5];

	/**
	 * Per-voice base phase step added every sample regardless of the pitch value.
	 */
	static int[] voiceOffset = new int[5];

	static {
		// noise table of -1/+1 values from a fixed seed
		noiseTable = new int[32768];
		Random random = new Random(0L);
		for(int i = 0; i < 32768; i++)
			noiseTable[i] = (random.nextInt() & 2) - 1;
		// one sine period over 32768 entries, scaled to 14 bits
		sineTable = new int[32768];
		for(int i = 0; i < 32768; i++)
			sineTable[i] = (int) (Math.sin(i / 5215.1903) * 16384.0);
		outputBuffer = new int[220500];
	}
}
