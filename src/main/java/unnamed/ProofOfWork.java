/*
 * Computes SHA-256 over a nonce followed by the hex form of a candidate solution and checks that
 * the digest starts with at least a given number of zero bits. Each instance keeps one
 * MessageDigest, made in the constructor, and every hash method resets and reuses it. Several
 * methods repeat the same hashing and the same bit count. A static heap helper also moves a node
 * toward the root of a HeapQueue.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProofOfWork implements ModelBuilder {
    /**
     * Created once by the constructor; it is null when the SHA-256 lookup failed, since newDigest
     * only prints the error and returns null.
     */
    final MessageDigest digest;
    static final String ALGORITHM = "SHA-256";

    byte[] computeHash(String nonce, long solution) {
        StringBuilder s = new StringBuilder();
        // Long.toHexString gives unsigned lowercase hex with no leading zeros, so nonce "ab" with
        // solution 255 hashes the input "abff".
        s.append(nonce).append(Long.toHexString(solution));
        // Reset first so input left from an earlier call is not mixed into this digest.
        digest.reset();
        try {
            digest.update(s.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    // Counts the leading zero bits of the digest, stopping at the first non-zero byte.
    static int leadingZeroBits(byte[] d) {
        int r = 0;
        for (byte b : d) {
            int z = countByteLeadingZeros(b);
            r += z;
            // Only a fully zero byte lets the count continue; for example, the bytes 00 1F give 8
            // + 3 = 11.
            if (z != 8)
                break;
        }
        return r;
    }

    MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    ProofOfWork(CacheKey cacheKey) {
        digest = newDigest();
    }

    MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MessageDigest getDigest(ProofOfWork pow) {
        if (pow == null) {
            return pow.makeDigest();
        } else {
            try {
                return MessageDigest.getInstance(ALGORITHM);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Same count as leadingZeroBits: an empty array gives 0, and 32 zero bytes give 256.
     */
    static int leadingZeroBitsTotal(byte[] d) {
        int r = 0;
        for (byte b : d) {
            int z = countByteLeadingZeros(b);
            r += z;
            if (z != 8)
                break;
        }
        return r;
    }

    static int byteLeadingZeros(byte b) {
        // Zero must return early: with v at 0, the top bit never becomes set, so the loop below
        // would not end.
        if (b == 0) return 8;
        int count = 0;
        // Masking to 0..255 keeps negative bytes correct, so -1 becomes 255 and counts 0.
        int v = b & 0xFF;
        // Shifts left until bit 7 is set; 0x1F (31) becomes 62, 124, 248, giving 3.
        while ((v & 0x80) == 0) {
            count++;
            v <<= 1;
        }
        return count;
    }

    /**
     * True when the count reaches bits, so any bits of 0 or less always passes; a digest starting
     * 00 1F passes for bits 11 but not 12.
     */
    boolean meetsDifficulty(int bits, String nonce, long solution) {
        byte[] d = computeHash(nonce, solution);
        return leadingZeroBits(d) >= bits;
    }

    /**
     * Moves the node at index up toward the root while it compares below its parent, shifting each
     * such parent down one level. Every node written gets its slot recorded in cacheIndex through
     * a constant multiplier.
     */
    public static void siftDown(HeapQueue queue, int index) {
        MapRegionLoader node;
        int parentIndex;
        for (node = queue.heap[index]; index > 0; index = parentIndex) {
            // Parent of slot i is (i - 1) / 2, so slot 5 climbs to 2 and then to 0.
            parentIndex = index - 1 >>> 1;
            MapRegionLoader parent = queue.heap[parentIndex];
            // Uses the queue's comparator when set, otherwise the owners' natural order. A result
            // of 0 or more stops the climb, so equal keys stay below their parent.
            if ((null != queue.comparator ? queue.comparator.compare(node.owner, parent.owner) : ((Comparable) node.owner).compareTo(parent.owner)) >= 0) {
                break;
            }

            queue.heap[index] = parent;
            queue.heap[index].cacheIndex = index * -2042652353;
        }

        // The node goes into the last vacated slot, which is its starting slot when no parent
        // moved.
        queue.heap[index] = node;
        queue.heap[index].cacheIndex = index * -2042652353;
    }

    boolean checkDifficulty(int bits, String nonce, long solution) {
        byte[] d = computeHash(nonce, solution);
        return leadingZeroBits(d) >= bits;
    }

    byte[] digestInput(String nonce, long solution) {
        StringBuilder s = new StringBuilder();
        s.append(nonce).append(Long.toHexString(solution));
        digest.reset();
        try {
            digest.update(s.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    public static byte[] computeHashWith(ProofOfWork pow, String nonce, long solution) {
        if (pow == null) {
            pow.computeHash(nonce, solution);
        }

        StringBuilder s = new StringBuilder();
        s.append(nonce).append(Long.toHexString(solution));
        pow.digest.reset();
        try {
            pow.digest.update(s.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pow.digest.digest();
    }

    byte[] digestPayload(String nonce, long solution) {
        StringBuilder s = new StringBuilder();
        s.append(nonce).append(Long.toHexString(solution));
        digest.reset();
        try {
            digest.update(s.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    public static boolean meetsDifficultyFor(ProofOfWork pow, int bits, String nonce, long solution) {
        if(pow == null) {
            pow.verifyHashDifficulty(bits, nonce, solution);
        }
        byte[] d = pow.computeHash(nonce, solution);
        return leadingZeroBits(d) >= bits;
    }

    static int countByteLeadingZeros(byte b) {
        if (b == 0) return 8;
        int count = 0;
        int v = b & 0xFF;
        while ((v & 0x80) == 0) {
            count++;
            v <<= 1;
        }
        return count;
    }

    byte[] digestBytes(String nonce, long solution) {
        StringBuilder s = new StringBuilder();
        s.append(nonce).append(Long.toHexString(solution));
        digest.reset();
        try {
            digest.update(s.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    MessageDigest newSha256Digest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    boolean verifyDifficulty(int bits, String nonce, long solution) {
        byte[] d = computeHash(nonce, solution);
        return leadingZeroBits(d) >= bits;
    }

    /**
     * Same test as verifyDifficulty, but it hashes through digestPayload, which builds the same
     * input.
     */
    boolean verifyHashDifficulty(int bits, String nonce, long solution) {
        byte[] d = digestPayload(nonce, solution);
        return leadingZeroBits(d) >= bits;
    }

    MessageDigest makeDigest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
