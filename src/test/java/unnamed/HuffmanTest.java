/*
 * Builds code lengths for a five-letter alphabet from a message's letter counts, writes them as a
 * codebook into a small bit array, and lets Huffman build its tree from that codebook through a
 * BitReader. The codes read back from the tree then encode the message into the same array after
 * the header. Decoding from there must return the original text.
 */
package unnamed;

import java.util.PriorityQueue;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A codebook read from a bit stream builds the decoding tree from code lengths; a message encoded
 * with the codes of that tree decodes to itself.
 */
public class HuffmanTest
{
	private final byte[] bits = new byte[64];
	private int bitCount;

	@Test
	public void messageDecodesToItself()
	{
		String alphabet = "abcdr";
		String message = "abracadabra";
		int[] lengths = codeLengths(alphabet, message);
		// The counts a5 b2 c1 d1 r2 give lengths 1, 2, 4, 4 and 3.
		assertArrayEquals(new int[]{1, 2, 4, 4, 3}, lengths);

		// Codebook header: sync, dimensions, entries, not ordered, not sparse, lengths - 1, no lookup table.
		put(0x564342, 24);
		put(1, 16);
		put(lengths.length, 24);
		put(0, 2);
		for (int length : lengths)
		{
			put(length - 1, 5);
		}
		put(0, 4);
		BitReader reader = new BitReader();
		reader.setData(bits, 0);
		Huffman huffman = new Huffman(reader);

		String[] codes = new String[lengths.length];
		collectCodes(huffman.tree, 0, "", codes);
		// The header takes 24 + 16 + 24 + 2 + 5 * 5 + 4 = 95 bits, so the message starts at byte
		// 12.
		int start = (bitCount + 7) / 8;
		bitCount = start * 8;
		for (char c : message.toCharArray())
		{
			for (char bit : codes[alphabet.indexOf(c)].toCharArray())
			{
				put(bit - '0', 1);
			}
		}
		// 5 * 1 + 2 * 2 + 4 + 4 + 2 * 3 = 23 bits.
		assertEquals(23, bitCount - start * 8);

		reader.setData(bits, start);
		StringBuilder decoded = new StringBuilder();
		for (int i = 0; i < message.length(); i++)
		{
			decoded.append(alphabet.charAt(huffman.decodeSymbol(reader)));
		}
		assertEquals(message, decoded.toString());
	}

	private static int[] codeLengths(String alphabet, String message)
	{
		int[] lengths = new int[alphabet.length()];
		// Each entry is {count, bit mask of the symbols under that node}. Every merge of the two
		// lightest entries adds one to the length of each symbol in both masks.
		PriorityQueue<int[]> queue = new PriorityQueue<>((a, b) -> a[0] - b[0]);
		for (int i = 0; i < alphabet.length(); i++)
		{
			queue.add(new int[]{message.length() - message.replace(alphabet.substring(i, i + 1), "").length(), 1 << i});
		}
		while (queue.size() > 1)
		{
			int[] a = queue.poll();
			int[] b = queue.poll();
			for (int i = 0; i < lengths.length; i++)
			{
				lengths[i] += (a[1] | b[1]) >> i & 1;
			}
			queue.add(new int[]{a[0] + b[0], a[1] | b[1]});
		}
		return lengths;
	}

	private static void collectCodes(int[] tree, int index, String prefix, String[] codes)
	{
		// A negative entry is a leaf holding the complement of its symbol. Otherwise the 0 branch
		// is the next entry and the 1 branch is the index stored here.
		if (tree[index] < 0)
		{
			codes[~tree[index]] = prefix;
			return;
		}
		collectCodes(tree, index + 1, prefix + "0", codes);
		collectCodes(tree, tree[index], prefix + "1", codes);
	}

	/**
	 * Appends the low count bits of value, least significant first, filling each byte from its low
	 * bit.
	 */
	private void put(int value, int count)
	{
		for (int i = 0; i < count; i++, bitCount++)
		{
			if ((value >>> i & 1) != 0)
			{
				bits[bitCount >> 3] |= 1 << (bitCount & 7);
			}
		}
	}
}
