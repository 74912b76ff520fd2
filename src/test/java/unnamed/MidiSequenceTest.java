/*
 * Unpacks a packed two-track song with MidiSequence and reads the result with the JDK's standard
 * MIDI reader, so the output must be a well-formed 64-byte file. The test checks the division of
 * 96 ticks, the two tracks, and each event's tick and raw message bytes. Both tracks end with an
 * end-of-track meta event.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A packed two-track song unpacked by MidiSequence is a standard MIDI file that the JDK's reader
 * reads with the song's division, tracks and events.
 */
public class MidiSequenceTest
{
	@Test
	public void unpackedSongReadsAsStandardMidi() throws Exception
	{
		byte[] packed = {23, 0, 1, 7, 22, 0, 1, 7, 0, 0, 96, 0, 0, 0, 48, 0, 60, 0, 4, 0, 100, -10, 64, 0, 5, 7, (byte) 161, 32, 2, 0, 96};
		byte[] midi = new MidiSequence(new Buffer2(packed)).data;
		assertEquals(64, midi.length);

		Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(midi));
		assertEquals(96, sequence.getResolution());
		Track[] tracks = sequence.getTracks();
		assertEquals(2, tracks.length);
		assertEvents(tracks[0], new long[]{0, 0, 96, 96}, new byte[]{-1, 81, 3, 7, -95, 32}, new byte[]{-112, 60, 100}, new byte[]{-128, 60, 64}, new byte[]{-1, 47, 0});
		assertEvents(tracks[1], new long[]{0, 0, 48, 48}, new byte[]{-63, 5}, new byte[]{-111, 64, 90}, new byte[]{-127, 64, 64}, new byte[]{-1, 47, 0});
	}

	private static void assertEvents(Track track, long[] ticks, byte[]... messages)
	{
		// Compares the event count first, so a missing or extra event fails before the per-event
		// checks.
		assertEquals(messages.length, track.size());
		for (int i = 0; i < messages.length; i++)
		{
			MidiEvent event = track.get(i);
			assertEquals(ticks[i], event.getTick());
			assertArrayEquals(messages[i], event.getMessage().getMessage());
		}
	}
}
