/*
 * Prints one line for each engine part it exercises: an int and a CP-1252 string written and read
 * back, the CRC-32 of the ASCII digits, and an XTEA round trip over one 8-byte block. It goes on
 * to UTF-8 encoding and decoding, form and URL encoding, a proof-of-work nonce search, a rendered
 * synth tone, a collision map, and a text parse with an experience-table lookup. The parts share
 * no state; each builds its own inputs.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * README example: calls the engine fragment's self-contained parts as the engine does and prints
 * what they return. Run with
 * mvn -B -q test-compile exec:java -Dmain.class=unnamed.EngineExample -Dexec.scope=test
 */
public class EngineExample
{
	public static void main(String[] args) throws Exception
	{
		Buffer2 buffer = new Buffer2(new byte[32]);
		Buffer2.writeIntStaticB(buffer, 123456789, -1647470970);
		buffer.writeStringCp1252("price: 5€", 512392066);
		buffer.setPosition(0);
		System.out.println("int " + Buffer2.readInt(buffer, 1891971482) + ", string " + buffer.readStringNt(780658097));

		byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
		System.out.printf("CRC-32 of 123456789: %08X%n", Buffer2.crc32Bytes(digits, digits.length));

		int[] key = {1, 2, 3, 4};
		Buffer2 block = new Buffer2("8 bytes!".getBytes(StandardCharsets.US_ASCII));
		block.decipherXteaRange(key, 0, 8, 0);
		block.decryptXtea(key, 0, 8, -1317479452);
		System.out.println("XTEA round trip: " + new String(block.data, StandardCharsets.US_ASCII));

		byte[] utf8 = new byte[8];
		int size = Utf8Codec.encodeUtf8(utf8, 0, "é€");
		System.out.println("UTF-8 bytes " + size + ", decoded " + Utf8Codec.decodeUtf8(utf8, 0, size));

		Map<String, String> form = new LinkedHashMap<>();
		form.put("name", "x y");
		form.put("q", "a&b");
		System.out.println("form body " + new FormUrlEncodedBody(form).encodeMap(0) + ", url " + UrlEncoder.urlEncode("a/b c"));

		ProofOfWork proof = new ProofOfWork(new CacheKey(1, 8, "abc"));
		long nonce = 0;
		// Tries nonces from 0 upward and stops at the first one that meets the 8-bit difficulty.
		while (!ProofOfWork.meetsDifficultyFor(proof, 8, "18abc", nonce))
		{
			nonce++;
		}
		System.out.println("proof-of-work nonce for 8 zero bits: " + nonce);

		SynthTone tone = new SynthTone();
		// The attack time and loop start of the pitch envelope are set to 440, and the printed
		// line calls this a 440 Hz tone. The volume envelope and filter bank are left as
		// constructed.
		tone.pitchEnvelope = new Envelope();
		tone.pitchEnvelope.attackTime = tone.pitchEnvelope.loopStart = 440;
		tone.pitchEnvelope.timeScale = 2;
		tone.volumeEnvelope = new Envelope();
		tone.voiceVolumes[0] = 100;
		tone.filterBank = new BiquadFilterBank();
		// 2205 samples at 22050 per second is a tenth of a second.
		int[] samples = SynthTone.renderInstrumentCopy(tone, 2205, 100, 22050);
		// The peak is the largest absolute sample value.
		int peak = 0;
		for (int i = 0; i < 2205; i++)
		{
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		System.out.println("440 Hz tone, 2205 samples, peak " + peak);

		CollisionMap map = new CollisionMap(104, 104, true);
		map.addObjectRect(10, 20, 2, 2, false);
		System.out.printf("collision at (10,20): %08X, inside (103,103): %b%n", map.getFlags()[11][21], map.isInside(103, 103));

		// xpTable[0] is the threshold for level 2.
		System.out.println("parse \"-42\": " + TextUtils2.parseDecimalInt("-42") + ", xp for level 2: " + ExperienceTable.xpTable[0]);
	}
}
