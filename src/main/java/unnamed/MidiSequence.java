/*
 * Turns a compact format, in which each kind of value is stored in its own stream, into a standard
 * MIDI file, and scans that file for the keys each instrument plays. The constructor reads the
 * input in two passes. The first counts opcodes and per-controller values to size the output and
 * find where each value stream starts. The second replays the opcodes, takes delta-encoded values
 * from those streams and writes MIDI events using running status. The notes map is a cache that
 * the decode methods build lazily from data; the methods that set it to null make the next decode
 * rebuild it.
 */
package unnamed;

public class MidiSequence extends AbstractCodecBase {
	/**
	 * Maps a program number (bank plus program) to the NoteSet of keys started on it; null means
	 * it has not been built yet.
	 */
	IntHashMap notes;
	/**
	 * The complete MIDI file built by the constructor, allocated at the size counted in the first
	 * pass.
	 */
	byte[] data;

	void releaseNotes() {
		notes = null;
	}

	// Unpacks the compact stored format into a standard MIDI file held in data.
	MidiSequence(Buffer2 stream) {
		// track count and division sit in the last three bytes
		stream.position = (stream.data.length - 3) * -1933171669;
		int trackCount = stream.readUnsignedByte(-595759491);
		int division = Buffer2.readUnsignedShortStatic2(stream, (byte) -15);
		// Fixed bytes: 14 for the header chunk (tag, length and three shorts) and 10 per track,
		// which is 8 for the chunk tag and length plus 2 for the end-of-track type and length; the
		// end-of-track status byte is counted by the loop below.
		int size = 14 + trackCount * 10;
		stream.position = 0;
		int tempoCount = 0;
		int controllerCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		int programChangeCount = 0;
		int track = 0;
		// first pass: count the opcodes of each event type
		while (track < trackCount) {
			// Only the low nibble of the previous opcode is kept, so an opcode with a non-zero
			// high nibble, or a new event type, counts one extra status byte, as the output loop
			// writes it.
			int lastStatus = -1;
			while (true) {
				int opcode = stream.readUnsignedByte(-595759491);
				if (opcode != lastStatus) {
					size++;
				}
				lastStatus = opcode & 0xf;
				if (opcode == 7) {
					track++;
					break;
				}
				// Opcode 7 ends the track and opcode 23 is tempo; both have low nibble 7, so they
				// are tested before the nibble checks.
				if (opcode == 23) {
					tempoCount++;
					continue;
				}
				if (lastStatus == 0) {
					noteOnCount++;
					continue;
				}
				if (lastStatus == 1) {
					noteOffCount++;
					continue;
				}
				if (lastStatus == 2) {
					controllerCount++;
					continue;
				}
				if (lastStatus == 3) {
					pitchBendCount++;
					continue;
				}
				if (lastStatus == 4) {
					channelPressureCount++;
					continue;
				}
				if (lastStatus == 5) {
					keyPressureCount++;
					continue;
				}
				// A low nibble above 7, or low nibble 7 with a high nibble other than 0 or 1, is
				// rejected.
				if (lastStatus != 6) {
					throw new RuntimeException();
				}
				programChangeCount++;
			}
		}

		// Adds each event's data bytes: 5 for tempo (type, length, three value bytes), 2 for note
		// on, note off, controller, pitch bend and key pressure, and 1 for channel pressure and
		// program change. Example: one track holding a note-on and then the end opcode gives size
		// 24 + 2 status bytes = 26, and eventSize 28.
		int eventSize = size + 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) + (channelPressureCount + programChangeCount);
		// The opcodes end here and the variable-length delta times follow, one per opcode
		// including each track's end opcode, so deltaCount equals the total number of opcodes.
		int deltaStart = stream.position * -1851950461;
		int deltaCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;

		for (int index = 0; index < deltaCount; index++) {
			stream.readVarIntChecked((byte) -39);
		}

		// Delta bytes are counted by their length in the input, so the output reserves the same
		// number of bytes for them.
		int outputSize = eventSize + (stream.position * -1851950461 - deltaStart);
		int controllerPos = stream.position * -1851950461;
		int modWheelCount = 0;
		int modWheelLsbCount = 0;
		int volumeCount = 0;
		int volumeLsbCount = 0;
		int panCount = 0;
		int panLsbCount = 0;
		int nrpnMsbCount = 0;
		int nrpnLsbCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;
		int switchCount = 0;
		int otherControllerCount = 0;
		int controller = 0;

		// count the values stored for each controller
		for (int index = 0; index < controllerCount; index++) {
			// Precedence makes this (controller + byte) & 0x7f: controller numbers are stored as
			// deltas from the previous one and wrap within 0 to 127; for example, 7 followed by a
			// byte of 3 gives 10.
			controller = controller + stream.readUnsignedByte(-595759491) & 0x7f;
			// Bank select MSB and LSB (0 and 32) take their values from the program stream, so
			// they raise programChangeCount, which sizes that stream.
			if (controller != 0 && controller != 32) {
				if (controller == 1) {
					modWheelCount++;
				} else if (controller == 33) {
					modWheelLsbCount++;
				} else if (controller == 7) {
					volumeCount++;
				} else if (controller == 39) {
					volumeLsbCount++;
				} else if (controller == 10) {
					panCount++;
				} else if (controller == 42) {
					panLsbCount++;
				} else if (controller == 99) {
					nrpnMsbCount++;
				} else if (controller == 98) {
					nrpnLsbCount++;
				} else if (controller == 101) {
					rpnMsbCount++;
				} else if (controller == 100) {
					rpnLsbCount++;
				} else if (controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
					otherControllerCount++;
				} else {
					switchCount++;
				}
			} else {
				programChangeCount++;
			}
		}

		// The opcodes are the first bytes of the input, so their cursor starts at 0; the value
		// streams are laid end to end after the controller numbers.
		int opcodePos = 0;
		// Each cursor records where its stream begins, and position then skips that stream's byte
		// count, so this order must match the input layout. One key stream serves note on, note
		// off and key pressure, and pitch bend has separate high and low streams.
		int switchPos = stream.position * -1851950461;
		stream.position += switchCount * -1933171669;
		int keyPressurePos = stream.position * -1851950461;
		stream.position += keyPressureCount * -1933171669;
		int channelPressurePos = stream.position * -1851950461;
		stream.position += channelPressureCount * -1933171669;
		int pitchBendHighPos = stream.position * -1851950461;
		stream.position += pitchBendCount * -1933171669;
		int modWheelPos = stream.position * -1851950461;
		stream.position += modWheelCount * -1933171669;
		int volumePos = stream.position * -1851950461;
		stream.position += volumeCount * -1933171669;
		int panPos = stream.position * -1851950461;
		stream.position += panCount * -1933171669;
		int keyPos = stream.position * -1851950461;
		stream.position += (noteOnCount + noteOffCount + keyPressureCount) * -1933171669;
		int noteOnVelocityPos = stream.position * -1851950461;
		stream.position += noteOnCount * -1933171669;
		int otherControllerPos = stream.position * -1851950461;
		stream.position += otherControllerCount * -1933171669;
		int noteOffVelocityPos = stream.position * -1851950461;
		stream.position += noteOffCount * -1933171669;
		int modWheelLsbPos = stream.position * -1851950461;
		stream.position += modWheelLsbCount * -1933171669;
		int volumeLsbPos = stream.position * -1851950461;
		stream.position += volumeLsbCount * -1933171669;
		int panLsbPos = stream.position * -1851950461;
		stream.position += panLsbCount * -1933171669;
		int programPos = stream.position * -1851950461;
		stream.position += programChangeCount * -1933171669;
		int pitchBendLowPos = stream.position * -1851950461;
		stream.position += pitchBendCount * -1933171669;
		int nrpnMsbPos = stream.position * -1851950461;
		stream.position += nrpnMsbCount * -1933171669;
		int nrpnLsbPos = stream.position * -1851950461;
		stream.position += nrpnLsbCount * -1933171669;
		int rpnMsbPos = stream.position * -1851950461;
		stream.position += rpnMsbCount * -1933171669;
		int rpnLsbPos = stream.position * -1851950461;
		stream.position += rpnLsbCount * -1933171669;
		int tempoPos = stream.position * -1851950461;
		// three bytes per tempo event
		stream.position += tempoCount * -1504547711;
		// The output array has exactly the counted size, so every write below depends on the
		// counts above being right.
		this.data = new byte[outputSize];
		Buffer2 out = new Buffer2(this.data);
		// "MThd" header chunk
		Buffer2.writeIntStaticB(out, 1297377380, -1965404126);
		Buffer2.writeIntStaticB(out, 6, -1990752180);
		// Format 1 is used for several tracks and format 0 for one, followed by the track count
		// and the division read from the end of the input.
		out.writeShort(trackCount > 1 ? 1 : 0, -328421806);
		out.writeShort(trackCount, -328421806);
		out.writeShort(division, -328421806);
		// Rewinds to the delta times; opcodes are read through opcodePos, not through the stream
		// position.
		stream.position = deltaStart * -1933171669;
		// These running values carry across events and tracks: each stored byte is a signed delta
		// added to them, and only the low 7 bits are written.
		int channel = 0;
		int key = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		// Keeps the last value for each controller number, so each controller's deltas build up
		// separately.
		int[] controllerValues = new int[128];
		int currentController = 0;
		int outputTrack = 0;

		while (outputTrack < trackCount) {
			// "MTrk" chunk, length is filled in at the end of the track
			Buffer2.writeIntStaticB(out, 1297379947, -1859689306);
			out.position += 857247916;
			// Marks where the track body begins, so the end-of-track step can write the body
			// length as the bytes written since then.
			int trackStart = out.position * -1851950461;
			// Reset for each track, so the first event of every track writes its status byte.
			int lastStatus = -1;

			while (true) {
				Buffer2.writeSmartStatic2(out, stream.readVarIntChecked((byte) -93), -755438578);
				int opcode = stream.data[opcodePos++] & 0xff;
				// A status byte is written only when the opcode differs from the previous low
				// nibble; otherwise the event relies on MIDI running status.
				int statusChanged = opcode != lastStatus ? 1 : 0;
				lastStatus = opcode & 0xf;
				if (opcode == 7) {
					if (statusChanged != 0) {
						// Together with 47 and 0 this forms the standard end-of-track meta event.
						Buffer2.writeByteStatic2(out, 255, -1237344093);
					}

					Buffer2.writeByteStatic2(out, 47, -1311525228);
					Buffer2.writeByteStatic2(out, 0, -1892842267);
					out.writeIntAtOffset(out.position * -1851950461 - trackStart, -1628187766);
					outputTrack++;
					break;
				}

				if (opcode == 23) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 255, -1773812975);
					}

					// Set-tempo meta event: type 81 and length 3, then three bytes copied from the
					// tempo stream without delta decoding.
					Buffer2.writeByteStatic2(out, 81, -1127327299);
					Buffer2.writeByteStatic2(out, 3, -1757597362);
					Buffer2.writeByteStatic2(out, stream.data[tempoPos++], -1904538151);
					Buffer2.writeByteStatic2(out, stream.data[tempoPos++], -1016841168);
					Buffer2.writeByteStatic2(out, stream.data[tempoPos++], -1945308556);
					continue;
				}

				// The opcode's high nibble is XORed into the running channel, so a high nibble of
				// 0 keeps the channel. Example: channel 2 and opcode 0x30 give channel 1 and
				// pitch-bend status 224 + 1.
				channel ^= opcode >> 4;
				if (lastStatus == 0) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 144 + channel, -1549466662);
					}

					// The key stream is shared with note off and key pressure, so key is one
					// running value across all three; for example, key 60 plus a byte of -5 gives
					// 55.
					key += stream.data[keyPos++];
					noteOnVelocity += stream.data[noteOnVelocityPos++];
					int keyValue = key & 0x7f;
					int velocityValue = noteOnVelocity & 0x7f;
					Buffer2.writeByteStatic2(out, keyValue, -1529854559);
					Buffer2.writeByteStatic2(out, velocityValue, -1229844720);
					continue;
				}

				if (lastStatus == 1) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 128 + channel, -1467838842);
					}

					key += stream.data[keyPos++];
					noteOffVelocity += stream.data[noteOffVelocityPos++];
					Buffer2.writeByteStatic2(out, key & 0x7f, -1733150014);
					Buffer2.writeByteStatic2(out, noteOffVelocity & 0x7f, -1998752658);
					continue;
				}

				if (lastStatus == 2) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 176 + channel, -1755959248);
					}

					currentController = currentController + stream.data[controllerPos++] & 0x7f;
					Buffer2.writeByteStatic2(out, currentController, -1406836132);
					byte delta;
					// The stream chosen here must follow the same controller grouping as the
					// counting pass, or the cursors would read into neighbouring streams.
					if (currentController != 0 && currentController != 32) {
						if (currentController == 1) {
							delta = stream.data[modWheelPos++];
						} else if (currentController == 33) {
							delta = stream.data[modWheelLsbPos++];
						} else if (currentController == 7) {
							delta = stream.data[volumePos++];
						} else if (currentController == 39) {
							delta = stream.data[volumeLsbPos++];
						} else if (currentController == 10) {
							delta = stream.data[panPos++];
						} else if (currentController == 42) {
							delta = stream.data[panLsbPos++];
						} else if (currentController == 99) {
							delta = stream.data[nrpnMsbPos++];
						} else if (currentController == 98) {
							delta = stream.data[nrpnLsbPos++];
						} else if (currentController == 101) {
							delta = stream.data[rpnMsbPos++];
						} else if (currentController == 100) {
							delta = stream.data[rpnLsbPos++];
						} else if (currentController != 64 && currentController != 65 && currentController != 120 && currentController != 121 && currentController != 123) {
							delta = stream.data[otherControllerPos++];
						} else {
							delta = stream.data[switchPos++];
						}
					} else {
						delta = stream.data[programPos++];
					}

					// The unmasked sum is stored so later deltas build on it. Example: a stored
					// volume of 100 and a delta of -4 write 96.
					int controllerValue = delta + controllerValues[currentController];
					controllerValues[currentController] = controllerValue;
					Buffer2.writeByteStatic2(out, controllerValue & 0x7f, -1023628764);
					continue;
				}

				if (lastStatus == 3) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 224 + channel, -1174317389);
					}

					// The low stream supplies bits 0 to 6 of the delta and the high stream bits 7
					// and up. Example: 8192 plus low 1 and high -1 gives 8065, written as 1 and
					// 63.
					pitchBend = pitchBend + stream.data[pitchBendLowPos++] + (stream.data[pitchBendHighPos++] << 7);
					Buffer2.writeByteStatic2(out, pitchBend & 0x7f, -1102210993);
					Buffer2.writeByteStatic2(out, pitchBend >> 7 & 0x7f, -2089975870);
					continue;
				}

				if (lastStatus == 4) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 208 + channel, -2130049100);
					}

					// Channel pressure keeps one running value that all channels share.
					channelPressure += stream.data[channelPressurePos++];
					Buffer2.writeByteStatic2(out, channelPressure & 0x7f, -1099454575);
					continue;
				}

				if (lastStatus == 5) {
					if (statusChanged != 0) {
						Buffer2.writeByteStatic2(out, 160 + channel, -1182469458);
					}

					key += stream.data[keyPos++];
					keyPressure += stream.data[keyPressurePos++];
					Buffer2.writeByteStatic2(out, key & 0x7f, -1639571701);
					Buffer2.writeByteStatic2(out, keyPressure & 0x7f, -1827083084);
					continue;
				}

				if (lastStatus != 6) {
					throw new RuntimeException();
				}

				if (statusChanged != 0) {
					Buffer2.writeByteStatic2(out, 192 + channel, -1794068642);
				}

				// The program number is copied as a raw byte, not a delta, from the stream it
				// shares with bank-select values in event order.
				Buffer2.writeByteStatic2(out, stream.data[programPos++], -1757788902);
			}
		}

	}

	void resetNotes() {
		this.notes = null;
	}

	/**
	 * Returns null when the archive has no bytes for the group and file; otherwise decodes the
	 * sequence at once.
	 */
	public static MidiSequence loadSequence(Archive archive, int group, int file) {
		byte[] bytes = archive.readBytes(group, file, (byte) 35);
		return bytes == null ? null : new MidiSequence(new Buffer2(bytes));
	}

	/**
	 * Does nothing once notes is built. Otherwise it replays data through a MidiReader, tracks
	 * bank and program per channel, and records for each program the keys of note-ons with
	 * non-zero velocity, together with the time of that program's first note.
	 */
	void decodeNotes() {
		if (this.notes == null) {
			this.notes = new IntHashMap(16);
			int[] programs = new int[16];
			int[] banks = new int[16];
			// Channel 9, the standard percussion channel, starts at bank 128 and program 128, so
			// its notes fall under program numbers 128 and above, apart from melodic programs 0 to
			// 127.
			programs[9] = 128;
			banks[9] = 128;
			MidiReader reader = new MidiReader(this.data);
			int trackCount = TrackCounter.lengthOf(reader);

			int track;
			for (track = 0; track < trackCount; ++track) {
				reader.selectTrack(track);
				TrackParser.prepare(reader, track);
				reader.advance(track);
			}

			int param;
			eventLoop:
			while (true) {
				// nextEvent selects a track, and every event of that track at the same time is
				// handled before the next selection.
				track = reader.nextEvent();
				int time = reader.times[track];

				while (reader.times[track] == time) {
					reader.selectTrack(track);
					int event = reader.readEvent(track);
					// A value of 1 is treated as the end of the track; the walk stops once the
					// reader reports done.
					if (event == 1) {
						EndOfTrack.handle(reader);
						reader.advance(track);
						if (!reader.isDone()) {
							continue eventLoop;
						}
						break eventLoop;
					}

					// The event is packed with the status in bits 0 to 7, the first data byte in
					// bits 8 to 15 and the second in bits 16 to 23.
					int command = event & 240;
					int channel;
					if (command == 176) {
						channel = event & 15;
						param = event >> 8 & 127;
						int value = event >> 16 & 127;
						if (param == 0) {
							// Bank MSB goes to bits 14 to 20 and LSB to bits 7 to 13, so bank plus
							// program is unique. Example: MSB 1, LSB 2 and program 5 give 16384 +
							// 256 + 5 = 16645.
							banks[channel] = (banks[channel] & ~0x1fc000) + (value << 14);
						}

						if (param == 32) {
							// -16257 is ~0x3f80, which clears bits 7 to 13 before the LSB is put
							// in.
							banks[channel] = banks[channel] & -16257 | value << 7;
						}
					}

					if (command == 192) {
						channel = event & 15;
						programs[channel] = banks[channel] + (event >> 8 & 127);
					}

					if (command == 144) {
						channel = event & 15;
						param = event >> 8 & 127;
						int velocity = event >> 16 & 127;
						// A note-on with velocity 0 acts as a note off and is skipped.
						if (velocity > 0) {
							int program = programs[channel];
							NoteSet noteSet = (NoteSet) IntHashMap.get(this.notes, program);
							if (noteSet == null) {
								// The NoteSet keeps the time of the program's first note; later
								// notes only add their key bits.
								noteSet = new NoteSet(time);
								this.notes.put(noteSet, program);
							}

							noteSet.bits.set(param);
						}
					}

					TrackParser.prepare(reader, track);
					reader.advance(track);
				}
			}

		}
	}

	void clearNoteMap() {
		this.notes = null;
	}

	/**
	 * Runs the same steps as decodeNotes on the given sequence.
	 */
	public static void decodeNoteEvents(MidiSequence sequence) {
		if (sequence == null) {
			sequence.dropNotes();
		}

		if (sequence.notes == null) {
			sequence.notes = new IntHashMap(16);
			int[] programs = new int[16];
			int[] banks = new int[16];
			programs[9] = 128;
			banks[9] = 128;
			MidiReader reader = new MidiReader(sequence.data);
			int trackCount = TrackCounter.lengthOf(reader);

			int track;
			for (track = 0; track < trackCount; ++track) {
				reader.selectTrack(track);
				TrackParser.prepare(reader, track);
				reader.advance(track);
			}

			int param;
			eventLoop:
			while (true) {
				track = reader.nextEvent();
				int time = reader.times[track];

				while (reader.times[track] == time) {
					reader.selectTrack(track);
					int event = reader.readEvent(track);
					if (event == 1) {
						EndOfTrack.handle(reader);
						reader.advance(track);
						if (!reader.isDone()) {
							continue eventLoop;
						}
						break eventLoop;
					}

					int command = event & 240;
					int channel;
					if (command == 176) {
						channel = event & 15;
						param = event >> 8 & 127;
						int value = event >> 16 & 127;
						if (param == 0) {
							banks[channel] = (banks[channel] & ~0x1fc000) + (value << 14);
						}

						if (param == 32) {
							banks[channel] = banks[channel] & -16257 | value << 7;
						}
					}

					if (command == 192) {
						channel = event & 15;
						programs[channel] = banks[channel] + (event >> 8 & 127);
					}

					if (command == 144) {
						channel = event & 15;
						param = event >> 8 & 127;
						int velocity = event >> 16 & 127;
						if (velocity > 0) {
							int program = programs[channel];
							NoteSet noteSet = (NoteSet) IntHashMap.get(sequence.notes, program);
							if (noteSet == null) {
								noteSet = new NoteSet(time);
								sequence.notes.put(noteSet, program);
							}

							noteSet.bits.set(param);
						}
					}

					TrackParser.prepare(reader, track);
					reader.advance(track);
				}
			}

		}
	}

	void invalidateNotes() {
		this.notes = null;
	}

	void discardNotes() {
		this.notes = null;
	}

	/**
	 * Runs the same steps as decodeNotes on sequence; a null sequence throws NullPointerException
	 * on its first access.
	 */
	public static void decodeNoteEventsLazy(MidiSequence sequence) {
		if (sequence.notes == null) {
			sequence.notes = new IntHashMap(16);
			int[] programs = new int[16];
			int[] banks = new int[16];
			programs[9] = 128;
			banks[9] = 128;
			MidiReader reader = new MidiReader(sequence.data);
			int trackCount = TrackCounter.lengthOf(reader);

			int track;
			for (track = 0; track < trackCount; ++track) {
				reader.selectTrack(track);
				TrackParser.prepare(reader, track);
				reader.advance(track);
			}

			int param;
			eventLoop:
			while (true) {
				track = reader.nextEvent();
				int time = reader.times[track];

				while (reader.times[track] == time) {
					reader.selectTrack(track);
					int event = reader.readEvent(track);
					if (event == 1) {
						EndOfTrack.handle(reader);
						reader.advance(track);
						if (!reader.isDone()) {
							continue eventLoop;
						}
						break eventLoop;
					}

					int command = event & 240;
					int channel;
					if (command == 176) {
						channel = event & 15;
						param = event >> 8 & 127;
						int value = event >> 16 & 127;
						if (param == 0) {
							banks[channel] = (banks[channel] & ~0x1fc000) + (value << 14);
						}

						if (param == 32) {
							banks[channel] = banks[channel] & -16257 | value << 7;
						}
					}

					if (command == 192) {
						channel = event & 15;
						programs[channel] = banks[channel] + (event >> 8 & 127);
					}

					if (command == 144) {
						channel = event & 15;
						param = event >> 8 & 127;
						int velocity = event >> 16 & 127;
						if (velocity > 0) {
							int program = programs[channel];
							NoteSet noteSet = (NoteSet) IntHashMap.get(sequence.notes, program);
							if (noteSet == null) {
								noteSet = new NoteSet(time);
								sequence.notes.put(noteSet, program);
							}

							noteSet.bits.set(param);
						}
					}

					TrackParser.prepare(reader, track);
					reader.advance(track);
				}
			}

		}
	}

	/**
	 * Multiplies each opValues entry below count by scale, and the int cast truncates toward zero:
	 * 7 at 1.5 gives 10 and -7 gives -10. A scale of exactly 1 leaves the values unchanged.
	 */
	public static void scaleOutline(ComponentState outline, float scale) {
		if (outline == null) {
			outline.getBottomY();
		}

		if (scale != 1.0F) {
			for (int index = 0; index < outline.count; ++index) {
				outline.opValues[index] = (int) (outline.opValues[index] * scale);
			}

		}
	}

	/**
	 * Same as loadSequence except for the byte passed to readBytes.
	 */
	public static MidiSequence loadSequenceAlt(Archive archive, int group, int file) {
		byte[] bytes = archive.readBytes(group, file, (byte) 55);
		return bytes == null ? null : new MidiSequence(new Buffer2(bytes));
	}

	/**
	 * Same as loadSequence except for the byte passed to readBytes.
	 */
	public static MidiSequence loadSequenceIndexed(Archive archive, int group, int file) {
		byte[] bytes = archive.readBytes(group, file, (byte) 125);
		return bytes == null ? null : new MidiSequence(new Buffer2(bytes));
	}

	void dropNotes() {
		this.notes = null;
	}

}
