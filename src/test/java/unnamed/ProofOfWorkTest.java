package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The proof-of-work search as Compressor runs it: a key (major, difficulty, name) in, the first
 * nonce whose hash has that many leading zero bits out.
 */
public class ProofOfWorkTest
{
	@Test
	public void foundNonceMeetsDifficultyAndEarlierOnesDoNot()
	{
		Buffer2 input = new Buffer2(new byte[16]);
		// Major, then difficulty, then the name; the output holds the 8-byte nonce.
		Buffer2.writeByteStatic2(input, 1, -1200175018);
		Buffer2.writeByteStatic2(input, 12, -1200175018);
		input.writeStringCp1252("abc", 512392066);
		input.setPosition(0);
		Buffer2 output = new Buffer2(new byte[8]);
		Compressor.process(new Compressor(), input, output);
		output.setPosition(0);
		long nonce = output.readLong((byte) 4);

		ProofOfWork proof = new ProofOfWork(new CacheKey(1, 12, "abc"));
		// "1cabc" is the major 1, the difficulty 12 as hex c, and the name.
		assertTrue(ProofOfWork.meetsDifficultyFor(proof, 12, "1cabc", nonce));
		assertTrue(ProofOfWork.leadingZeroBits(proof.computeHash("1cabc", nonce)) >= 12);
		// The search returns the first passing nonce, so the one before it fails.
		assertFalse(ProofOfWork.meetsDifficultyFor(proof, 12, "1cabc", nonce - 1));
		// Changing the name changes the hash.
		assertFalse(proof.meetsDifficulty(12, "1cabd", nonce));
	}
}
