package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A synthesized tone as SoundEffect renders it: envelopes read from a buffer, one voice, and
 * optionally the filter bank.
 */
public class SynthToneTest
{
	private static final int SAMPLE_RATE = 22050;

	/**
	 * An envelope as the instrument data holds it: waveform, start and end values, then the
	 * (time, level) points.
	 */
	private static Envelope envelope(int waveform, int start, int end, int... points)
	{
		Buffer2 buffer = new Buffer2(new byte[64]);
		Buffer2.writeByteStatic2(buffer, waveform, -1200175018);
		Buffer2.writeIntStaticB(buffer, start, -1647470970);
		Buffer2.writeIntStaticB(buffer, end, -1647470970);
		Buffer2.writeByteStatic2(buffer, points.length / 2, -1200175018);
		for (int point : points)
		{
			buffer.writeShort(point, -328421806);
		}
		buffer.setPosition(0);
		Envelope envelope = new Envelope();
		Envelope.readSettings(envelope, buffer);
		return envelope;
	}

	/**
	 * A 440 Hz sine at full volume that fades in over the first tenth and out over the last.
	 */
	private static SynthTone tone()
	{
		SynthTone tone = new SynthTone();
		// Start and end are both 440, with a flat curve over the whole tone.
		tone.pitchEnvelope = envelope(2, 440, 440, 0, 65535, 65535, 65535);
		// 6553 and 58982 are a tenth and nine tenths of 65535, where the fade-in ends and the
		// fade-out starts.
		tone.volumeEnvelope = envelope(0, 0, 0, 0, 0, 6553, 65535, 58982, 65535, 65535, 0);
		tone.voiceVolumes[0] = 100;
		tone.filterBank = new BiquadFilterBank();
		return tone;
	}

	@Test
	public void toneSynthesisesAudibleBufferOfRequestedLength()
	{
		// 5512 samples for a 250 ms tone.
		int length = SAMPLE_RATE / 4;
		// The copy is needed because the returned array is the shared buffer that the next render
		// clears.
		int[] samples = SynthTone.renderInstrumentCopy(tone(), length, 250, SAMPLE_RATE).clone();
		int crossings = 0;
		int peak = 0;
		for (int i = 1; i < length; i++)
		{
			crossings += (samples[i - 1] < 0) != (samples[i] < 0) ? 1 : 0;
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		// 440 Hz for a quarter second crosses zero 220 times; full volume peaks near half scale.
		assertEquals(220, crossings);
		assertTrue(peak > 30000 && peak <= 32767);
		// Volume starts at zero, so the first sample is silent. samples[length] lies past the tone
		// and must stay cleared.
		assertEquals(0, samples[0]);
		assertEquals(0, samples[length]);

		// The shared output buffer is cleared for every tone, so a second render repeats the first.
		int[] again = SynthTone.renderInstrumentCopy(tone(), length, 250, SAMPLE_RATE);
		for (int i = 0; i < length; i++)
		{
			assertEquals(samples[i], again[i]);
		}
	}

	@Test
	public void filterBankShapesTheTone()
	{
		int length = SAMPLE_RATE / 4;
		int[] plain = SynthTone.renderInstrumentCopy(tone(), length, 250, SAMPLE_RATE).clone();
		SynthTone tone = tone();
		// One section, with equal values in both frequency rows and in both attenuation rows.
		tone.filterBank.sectionCounts[0] = 1;
		tone.filterBank.frequencyTable[0][0][0] = 30000;
		tone.filterBank.frequencyTable[0][1][0] = 30000;
		tone.filterBank.attenuationTable[0][0][0] = 10000;
		tone.filterBank.attenuationTable[0][1][0] = 10000;
		tone.timeEnvelope = envelope(0, 0, 0, 0, 0, 65535, 65535);
		int[] filtered = SynthTone.renderInstrumentCopy(tone, length, 250, SAMPLE_RATE);
		long difference = 0;
		long energy = 0;
		for (int i = 0; i < length; i++)
		{
			difference += Math.abs(filtered[i] - plain[i]);
			energy += Math.abs(filtered[i]);
		}
		// Only a change is required, and energy > 0 fails a filter that silences the tone.
		assertTrue(difference > 0);
		assertTrue(energy > 0);
	}

	@Test
	public void soundEffectMixesSegmentIntoPcmSamples()
	{
		// Ten empty segment slots, then the loop bounds.
		SoundEffect effect = new SoundEffect(new Buffer2(new byte[14]), 0, null);
		SynthTone tone = tone();
		// The tone starts at loopEnd, 100 ms in, and lasts loopStart, 250 ms. The sound therefore
		// spans 350 ms, and its first 2205 samples are zero.
		tone.loopStart = 250;
		tone.loopEnd = 100;
		effect.segments[0] = tone;
		PcmSamples pcm = effect.buildSound(false);
		// width carries the sample rate.
		assertEquals(SAMPLE_RATE, pcm.width);
		assertEquals(SAMPLE_RATE * 350 / 1000, pcm.colors.length);
		assertArrayEquals(new short[SAMPLE_RATE / 10], java.util.Arrays.copyOf(pcm.colors, SAMPLE_RATE / 10));
		boolean audible = false;
		for (short sample : pcm.colors)
		{
			audible |= sample != 0;
		}
		assertTrue(audible);
		assertFalse(pcm.isReady());
	}
}
