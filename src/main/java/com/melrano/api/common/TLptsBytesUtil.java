/*
 * Static helpers that turn values into byte arrays and back, join, XOR and hex-encode byte arrays,
 * and serialize Java objects. Each public method forwards to a private helper on one private
 * instance while holding that instance's lock, so calls from all threads run one at a time.
 * Concatenation and XOR consult ConfigLoader's licence only when an input is longer than 32 bytes,
 * while serialization and hex conversion always require it; a refused call logs a licence.limit
 * error and returns null. Number and string conversions use DataOutputStream and DataInputStream,
 * so their layouts are big-endian and read back only through the matching method.
 */
package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static support for basic operations on bytes, with two special methods to get object<->bytes serialization to work.
 * Some operations are limited by the Api licence: without it they log an error and return null, or
 * only accept arrays of up to 32 bytes.
 *
 */
public class TLptsBytesUtil {

	// The loader instance
	private static final TLptsBytesUtil instance = new TLptsBytesUtil();
	
	/* ************************************************************************
	 * 
	 * Concatenate/Split Section
	 * 
	 * ************************************************************************ */
	
	/**
	 * Concatenates two byte arrays by making a copy of b at the end of a and return the result. Without a licence
	 * arrays longer than 32 bytes are not processed and null is returned.
	 * 
	 * @param a The first byte array.
	 * @param b The second byte array.
	 * @return The now longer byte array.
	 */
	public static byte[] concatenateBytes(final byte[] a, final byte[] b) {
		
		// Set limit
		if ((a.length > 32) || (b.length > 32)) {
			// The licence is consulted only when either array is over 32 bytes. For example,
			// joining 40 bytes with 2 bytes unlicensed returns null, while 32 with 32 goes ahead
			// and yields 64 bytes.
			if (!ConfigLoader.isLicensed()) {
				TLptsLogger.logError("licence.limit", "No more than 32 bytes can be processed.", null);
				return(null);
			}
		}

		// Do and return the work
		synchronized(instance) {
			// Holding the shared lock means this call waits for any other conversion in progress.
			return(instance.joinBytes(a, b));
		}
	}
	
	/* ************************************************************************
	 * 
	 * Serialize/Deserialize Section
	 * 
	 * ************************************************************************ */
	
	/**
	 * Converts an object into a serialised byte array. 
	 * 
	 * @param obj The object to serialise (can be null)
	 * @return The serialized object as a byte array (empty on serialization failure)
	 */
	public static byte[] object2Bytes(final Object obj) {
		
		// Unlike concatenation there is no size allowance, so every call needs the licence.
		if (!ConfigLoader.isLicensed()) {
			TLptsLogger.logError("licence.limit", "Object cannot be processed.", null);
			return(null);
		}
		
		// Start the work
		synchronized(instance) {
			return(instance.serialize(obj));
		}
		
	}
	
	/**
	 * Creates an object from a serialised Java byte array or returns null if null is passed in or if deserialization fails.
	 * 
	 * @param serialized The byte array to be deserialized into an object
	 * @return An object created from the byte array
	 * 
	 */
	public static Object bytes2Object(final byte[] serialized) {
				
		if (!ConfigLoader.isLicensed()) {
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return(null);
		}
		
		// Do the work
		synchronized(instance) {
			return(instance.deserialize(serialized));
		}
	}
	
	/* ************************************************************************
	 * 
	 * Type->Bytes Converters
	 * 
	 * ************************************************************************ */
	
	/**
	 * Converts an Integer into a byte array.
	 * 
	 * @param i The integer to be converted
	 * @return The integer as a byte array (an empty array on failure)
	 * 
	 */
	public static byte[] int2Bytes(final int i) {

		// Do the work
		synchronized(instance) {
			// Gives four big-endian bytes; 258 becomes {0, 0, 1, 2}.
			return(instance.intToBytes(i));
		}

	}
	
	/**
	 * Creates an Integer from a byte array.
	 * 
	 * @param by The byte array to be converted into an Int (only the first four bytes will be used)
	 * @return The Int created from the byte array
	 * @throws IOException If the array is too short
	 * 
	 */
	public static Integer bytes2Int(final byte[] by) throws IOException {
				
		// Do the work
		synchronized(instance) {
			// Throws EOFException, an IOException, when fewer than four bytes are present; bytes
			// after the fourth are ignored.
			return(instance.bytesToInt(by));
		}
	}

	/**
	 * Converts a Double into a byte array.
	 * 
	 * @param d The double to be converted
	 * @return The double as a byte array (an empty array on failure)
	 * 
	 */
	public static byte[] double2Bytes(final double d) {
				
		// Do the work
		synchronized(instance) {
			// Gives eight bytes holding the IEEE 754 bit pattern, most significant byte first.
			return(instance.doubleToBytes(d));
		}
	}
	
	/**
	 * Creates a Double from a byte array.
	 * 
	 * @param by The byte array to be converted into an Double (only the first eight bytes will be used)
	 * @return The Double created from the byte array
	 * @throws IOException If the array is too short
	 * 
	 */
	public static Double bytes2Double(final byte[] by) throws IOException {
				
		// Do the work
		synchronized(instance) {
			// Reads the first eight bytes; fewer than eight throw EOFException.
			return(instance.bytesToDouble(by));
		}
		
	}
	
	/**
	 * Converts a Long into a byte array.
	 * 
	 * @param l The long to be converted
	 * @return The long as a byte array (an empty array on failure)
	 * 
	 */
	public static byte[] long2Bytes(final long l) {
				
		// Do the work
		synchronized(instance) {
			// Eight big-endian bytes; 1L becomes seven zero bytes followed by 1.
			return(instance.longToBytes(l));
		}
	}
	
	/**
	 * Converts a byte array into a Long.
	 * 
	 * @param by The byte array to be converted into an Long
	 * @return The Long created from the byte array
	 * @throws IOException If the array is too short
	 * 
	 */
	public static Long bytes2Long(final byte[] by) throws IOException {
				
		// Do the work
		synchronized(instance) {
			// Reads the first eight bytes as a big-endian long; fewer raise EOFException, and
			// later bytes are ignored.
			return(instance.bytesToLong(by));
		}
	}
	
	/**
	 * Converts a String into a byte array. The bytes encode the string in UTF format.
	 * 
	 * @param s The String to be converted
	 * @return The String as a byte array (an empty array on failure, or if the String is null)
	 * 
	 */
	public static byte[] string2Bytes(final String s) {
				
		// Do the work
		synchronized(instance) {
			// The output starts with a two-byte length followed by modified UTF-8; "Hi" becomes
			// {0, 2, 72, 105}. Only bytes2String reads this layout back.
			return(instance.stringToBytes(s));
		}
	}
	
	/**
	 * Creates a String from a byte array which encodes it in UTF format.
	 * 
	 * @param by The byte array to be converted into a String
	 * @return The String created from the byte array (empty on failure or if null is passed in)
	 * 
	 */
	public static String bytes2String(final byte[] by) {
				
		// Do the work
		synchronized(instance) {
			return(instance.bytesToString(by));
		}
	}

	/* ************************************************************************
	 * 
	 * Hex String Section
	 * 
	 * ************************************************************************ */
	
	/**
	 * Returns a byte array in hex format, or an empty string if null is passed in.
	 * 
	 * @param b The byte array to convert
	 * @return The hex representation of those bytes if licenced
	 */
	public static String getHexString(final byte[] b) {
		
		if (!ConfigLoader.isLicensed()) {
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return(null);
		}
		
		// Do the work
		synchronized(instance) {
			return(instance.toHex(b));
		}
		
	}
	
	/**
	 * Quickly create a byte from an integer without having to worry about byte range allowance. Keeps the lowest
	 * 8 bits of the integer.
	 *  
	 * @param i Integer to use
	 * @return Cooked byte 
	 */
	public static byte initByteFromInteger(final int i) {
		// Do the work
		synchronized(instance) {
			return(instance.intToByte(i));
		}
		
	}
	
	/**
	 * Returns a byte array created from a string of hex digits, or null if the string does not
	 * only contain hex digits.
	 * 
	 * @param hex The String of hex digits to convert. Must have an even length.
	 * @return The byte array if licenced
	 */
	public static byte[] bytesFromHexString(final String hex) {
		
		if (!ConfigLoader.isLicensed()) {
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return(null);
		}
		
		// Do the work
		synchronized(instance) {
			return(instance.hexToBytes(hex));
		}
		
	}
	
	/* ************************************************************************
	 * 
	 * Exclusive Or Section
	 * 
	 * ************************************************************************ */
	
	/**
	 * Performs an exclusive-or (XOR) calculation on each byte of two byte arrays. The result has the length of the
	 * first array; where the second array is shorter, the remaining bytes of the first array are copied unchanged.
	 * Calling this twice with the same second array restores the original bytes.
	 * <p>
	 * Without a licence arrays longer than 32 bytes are not processed and null is returned.
	 * 
	 * @param key The first byte array, whose length the result takes.
	 * @param pre The second byte array.
	 * @return The XORed bytes, or null if the licence limit is hit.
	 */
	public static byte[] xor(final byte[] key, final byte[] pre) {
		
		// Set limit
		if ((key.length > 32) || (pre.length > 32)) {
			// Same 32-byte allowance as concatenateBytes.
			if (!ConfigLoader.isLicensed()) {
				TLptsLogger.logError("licence.limit", "No more than 32 bytes can be processed.", null);
				return(null);
			}
		}
		
		// Do the work
		synchronized(instance) {
			return(instance.xorBytes(key, pre));
		}
		
	}
		
	/**
	 * Shows a progress indicator if its implemented.
	 */
	public static void showProgress() {
		
		if (instance != null) {
			instance.printDot(true);
		}
	}
	
	/* ************************************************************************
	 * 
	 * Helpers
	 * 
	 * ************************************************************************ */
	
	/*
	 * No arg constructor. Private because this is a static class only.
	 */
	private TLptsBytesUtil(){
	}
	
	// Helper to print a dot for progress
	private void printDot(final boolean forceOutput) {
		
		if (forceOutput) {
			// Writes one dot to standard output with no newline.
			System.out.print(".");
		}

	}
	
	/*
	 * Joins two byte arrays and returns the result
	 */
	private byte[] joinBytes(final byte[] a, final byte[] b) {
		
		// Catch null
		if ((a == null) && (b == null)) {
			// Both null yields an empty array rather than null.
			return(new byte[0]);
		}
		
		// Only one or other
		if (a == null) {
			// With one array null, the other array itself is returned, not a copy, so later
			// changes to the result also change the caller's array.
			return(b);
		} else if (b == null) {
			return(a);
		}
		
		// Just concatenate the two arrays
		byte[] result = new byte[a.length + b.length];
		// Copies a into the front, then b starting at offset a.length; {1, 2} and {3} give {1, 2,
		// 3}.
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return(result);
	}

	/*
	 * Serialize the object into a byte array and return the result.
	 */  
	private byte[] serialize(final Object obj) {
		
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream so = new ObjectOutputStream(bo);
			// A null obj is written as a null reference. An object graph containing anything not
			// Serializable throws NotSerializableException, an IOException, which ends in the
			// empty array below.
			so.writeObject(obj);
			return(bo.toByteArray());
			
		} catch (IOException e) {
			// Failure gives an empty array, not null; null comes only from the licence check in
			// object2Bytes.
			return(new byte[0]);
		}
		
	}
	
	/*
	 * Deserialize the byte array into an object, and return it.
	 */
	private Object deserialize(final byte[] b) {
		
		// Catch null arrays
		if (b == null) {
			return(null);
		}
		
		// Do the work
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(b);
			ObjectInputStream si = new ObjectInputStream(bi);
			// The object's class must be loadable. A missing class, truncated input or malformed
			// data all fall into the catch below and give null.
			Object obj = si.readObject();
			si.close();
			bi.close();
			return(obj);
			
		} catch (Exception e) {
			return(null);
		}
	
	}

	/*
	 * Converts an integer into an array of bytes.
	 */
	private byte[] intToBytes(final int i) {
		
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			// writeInt writes four bytes, high byte first.
			d.writeInt(i);
			d.flush();
			return (b.toByteArray());
		} catch (IOException e) {
			return(new byte[0]);
		}
	}
	
	/*
	 * Converts an array of bytes into an integer.
	 */
	private Integer bytesToInt(final byte[] by) throws IOException {
		
		ByteArrayInputStream b = new ByteArrayInputStream(by);
		DataInputStream d = new DataInputStream(b);
		// Combines the first four bytes high byte first; {0, 0, 1, 2} gives 258.
		int i = d.readInt();
		d.close();
		return(i);
	}

	/*
	 * Converts an array of bytes into a double
	 */
	private Double bytesToDouble(final byte[] by) throws IOException {
		
		ByteArrayInputStream b = new ByteArrayInputStream(by);
		DataInputStream d = new DataInputStream(b);
		// readDouble turns eight bytes back into the bit pattern doubleToBytes wrote, so a value
		// from double2Bytes comes back unchanged.
		double dd = d.readDouble();
		d.close();
		return(dd);
		
	}
	
	/*
	 * Converts a double into an array of bytes.
	 */
	private byte[] doubleToBytes(final double d) {
		
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream dd = new DataOutputStream(b);
			dd.writeDouble(d);
			dd.flush();
			return (b.toByteArray());
		} catch (IOException e) {
			return(new byte[0]);
		}
	}
	
	/*
	 * Converts a long into an array of bytes.
	 */
	private byte[] longToBytes(final long l) {
		
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream dd = new DataOutputStream(b);
			dd.writeLong(l);
			dd.flush();
			return (b.toByteArray());
			
		} catch (IOException e) {
			return(new byte[0]);
		}
	}

	/*
	 * Converts an array of bytes into a long
	 */
	private Long bytesToLong(final byte[] by) throws IOException {
		
		ByteArrayInputStream b = new ByteArrayInputStream(by);
		DataInputStream d = new DataInputStream(b);
		long l = d.readLong();
		d.close();
		return(l);

	}

	/*
	 * Converts a String into an array of bytes
	 */
	private byte[] stringToBytes(final String obj) {
		
		// Catch null string
		if (obj == null) {
			return(new byte[0]);
		}
		
		// Do the work
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			// writeUTF fails with UTFDataFormatException, an IOException, when the encoded form
			// exceeds 65535 bytes; that case returns the empty array below.
			d.writeUTF(obj);
			d.flush();
			return(b.toByteArray());
			
		} catch (IOException e) {
			return(new byte[0]);
		}
	}

	
	/*
	 * Converts an array of bytes into a String
	 */
	private String bytesToString(final byte[] by) {
		
		// Catch null byte array
		if (by == null) {
			// A null array gives an empty string, matching how stringToBytes turns null into an
			// empty array.
			return("");
		}
		
		// Do the work
		try {
			ByteArrayInputStream b = new ByteArrayInputStream(by);
			DataInputStream d = new DataInputStream(b);
			// Reads the two-byte length first, so an empty or too short array raises EOFException
			// and returns the empty string. Bytes after the encoded string are ignored.
			String s = d.readUTF();
			d.close();
			return(s);
			
		} catch (IOException e) {
			return("");
		}
	}

	/*
	 * Returns a byte array in hex format.
	 */
	private String toHex(final byte[] b) {
		
		// Catch null
		if (b == null) {
			return("");
		}
		
		// Return the result
		String result = "";
		try {
			for (int i = 0; i < b.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero. Byte
				// 0x0A becomes 10 + 256 = 266, "10a", then "0a"; byte -1 becomes 255 + 256 = 511,
				// "1ff", then "ff". Digits come out in lower case.
				result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
			}
			return(result);
		} catch (Exception e) {
			return(result);
		}
	}
	
	private byte intToByte(final int i) {
		// Keeps the low eight bits: 300 gives 44, and 255 gives -1 because Java bytes are signed.
		return((byte) (i & 0xFF));
	}

	// Helper to convert a string of hex digits into a byte array
	private byte[] hexToBytes(final String hex) {
		
		// Integer division sets the size and the loop reads whole pairs only. An odd length such
		// as "abc" yields one byte from "ab", and the trailing c is never checked.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0, b = 0; i <= (hex.length() - 2); i = i + 2, b++) {
			
			// Hop to the next two digits (if available)
			String s = hex.substring(i, i + 2);
			
			// Check for bad digits
			if (!isHexChar(s.charAt(0))) {
				// A non-hex character in any pair stops the conversion with null, even after
				// earlier pairs were stored.
				return(null);
			}
			if (!isHexChar(s.charAt(1))) {
				return(null);
			}
			
			// Format and store the result (only the lowest 8 bits are kept)
			bytes[b] = intToByte(Integer.parseInt(s,16));
		}
		// An empty string gives an empty array.
		return(bytes);
		
	}

	// Helper to test for a hex char
	private boolean isHexChar(final Character c) {
		
		// Accepts only ASCII digits and the letters a to f in either case, so parseInt never sees
		// a sign or any other digit form.
		return((c.equals('a'))
			|| (c.equals('A'))
			|| (c.equals('b'))
			|| (c.equals('B'))
			|| (c.equals('c'))
			|| (c.equals('C'))
			|| (c.equals('d'))
			|| (c.equals('D'))
			|| (c.equals('e'))
			|| (c.equals('E'))
			|| (c.equals('f'))
			|| (c.equals('F'))
			|| (c.equals('0'))
			|| (c.equals('1'))
			|| (c.equals('2'))
			|| (c.equals('3'))
			|| (c.equals('4'))
			|| (c.equals('5'))
			|| (c.equals('6'))
			|| (c.equals('7'))
			|| (c.equals('8'))
			|| (c.equals('9'))
			|| (c.equals('0'))
			);
	}

	/*
	 * Helper to xor two byte arrays.
	 */
	private byte[] xorBytes(final byte[] key, final byte[] pre) {
		
		
		byte[] post;

		// Use the smallest array element to process
		int numBytes = key.length;
		// numBytes becomes the shorter length; bytes of pre beyond the length of key are never
		// read.
		if (key.length > pre.length) {
			numBytes = pre.length;
		}
		
		// Perform the exclusive-or (XOR) process
		post = new byte[key.length];
		// Example: key {0x0F, 0x01, 0x07} with pre {0xFF} gives {0xF0, 0x01, 0x07}; only the first
		// byte is XORed and the others are copied.
		for (int i = 0; i < key.length; i++){
			if (i < numBytes) {
				// XORing the result again with the same pre gives the key bytes back, since x ^ p
				// ^ p equals x.
				post[i] = (byte) ((key[i] ^ pre[i]) & 0xFF);
			} else {
				// Just add the rest
				post[i] = key[i];
			}
		}

		// Return the changed bytes
		return(post);
	}

}
