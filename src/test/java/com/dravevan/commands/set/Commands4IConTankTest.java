/*
 * Tests the two static entry points of Commands4IConTank. getCommandBytes turns codes into a
 * six-byte frame that starts with 8 and ends with an XOR checksum, and getLocations decodes
 * polyline strings into latitude/longitude pairs. All calls return one shared array, so its bytes
 * can carry from one call to the next within a test; @Before calls getCommandBytes with no codes
 * before each test.
 */
package com.dravevan.commands.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

public class Commands4IConTankTest {

	@Before
	public void resetFrame() {
		Commands4IConTank.getCommandBytes();
	}

	/** Asserts bytes 0 to 4 and a checksum that is the XOR of them. */
	private static void assertFrame(byte[] frame, int b1, int b2, int b3, int b4) {
		assertArrayEquals(new byte[] {8, (byte) b1, (byte) b2, (byte) b3, (byte) b4, (byte) (8 ^ b1 ^ b2 ^ b3 ^ b4)}, frame);
	}

	@Test
	public void buildsFrameFromSeveralCodes() {
		// The checksum works out as 8^3^0x15^10^1: 8^3=11, 11^0x15=0x1E, 0x1E^10=0x14,
		// 0x14^1=0x15.
		assertArrayEquals(new byte[] {8, 3, 0x15, 10, 1, 0x15}, Commands4IConTank.getCommandBytes(64, 3, 5, 27, 3, 37));
	}

	@Test
	public void bitCodesSetAndClearBytesOneAndFour() {
		assertFrame(Commands4IConTank.getCommandBytes(64, 95), 3, 0, 0, 3);
		assertFrame(Commands4IConTank.getCommandBytes(45, 83), 2, 0, 0, 2);
		assertFrame(Commands4IConTank.getCommandBytes(79, 37), 1, 0, 0, 1);
		assertFrame(Commands4IConTank.getCommandBytes(88, 99), 0x31, 0, 0, 1);
	}

	@Test
	public void valueCodesTakeLowBitsOfNextArgument() {
		// 88 and 95 are codes, but here they are read as values.
		assertFrame(Commands4IConTank.getCommandBytes(3, 88), 0, 0x18, 0, 0);
		assertFrame(Commands4IConTank.getCommandBytes(85, 95), 0, 0xf, 0, 0);
		assertFrame(Commands4IConTank.getCommandBytes(49, 15), 0, 0xf, 7, 0);
		assertFrame(Commands4IConTank.getCommandBytes(27, 11), 0, 0xf, 10, 0);
		assertFrame(Commands4IConTank.getCommandBytes(56), 0, 0, 10, 0);
	}

	@Test
	public void missingValues() {
		// This call leaves a value in byte 2, so the zeros on the next line show that a missing
		// value clears it.
		Commands4IConTank.getCommandBytes(3, 5);
		assertFrame(Commands4IConTank.getCommandBytes(3), 0, 0, 0, 0);
		Commands4IConTank.getCommandBytes(85, 5);
		assertFrame(Commands4IConTank.getCommandBytes(85), 0, 0, 0, 0);
		// Codes 49 and 27 throw when nothing follows them, unlike 3 and 85 above.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Commands4IConTank.getCommandBytes(49));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Commands4IConTank.getCommandBytes(27));
	}

	@Test
	public void clearCodesAndSharedBuffer() {
		assertFrame(Commands4IConTank.getCommandBytes(64, 73), 0, 0, 0, 0);
		// Code 1 clears all six bytes, the header 8 included, and the next frame has the header
		// again.
		assertArrayEquals(new byte[6], Commands4IConTank.getCommandBytes(64, 1));
		assertFrame(Commands4IConTank.getCommandBytes(64, 1, 95), 0, 0, 0, 3);
		assertSame(Commands4IConTank.getCommandBytes(64), Commands4IConTank.getCommandBytes());
	}

	@Test
	public void decodesPath() {
		// Values use five decimal places, so 1e-9 only absorbs floating-point error.
		double[][] points = Commands4IConTank.getLocations("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
		double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
		assertEquals(expected.length, points.length);
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], points[i], 1e-9);
		}
	}

	@Test
	public void dropsOnlyConsecutiveRepeats() {
		// Deltas +1,+1 / 0,0 / +1,+1 / -1,-1 in units of 1e-5.
		double[][] points = Commands4IConTank.getLocations("AA??AA@@");
		// The 0,0 delta repeats the first point and is dropped, but the final 1e-5 point stays
		// because it differs from the point before it.
		assertArrayEquals(new double[][] {{1e-5, 1e-5}, {2e-5, 2e-5}, {1e-5, 1e-5}}, points);
	}

	@Test
	public void pathEdgeCases() {
		assertEquals(0, Commands4IConTank.getLocations("").length);
		assertNull(Commands4IConTank.getLocations());
		// Two strings give null, not two decoded paths, and a lone latitude delta with no
		// longitude runs off the string.
		assertNull(Commands4IConTank.getLocations("AA", "AA"));
		assertThrows(StringIndexOutOfBoundsException.class, () -> Commands4IConTank.getLocations("A"));
	}
}
