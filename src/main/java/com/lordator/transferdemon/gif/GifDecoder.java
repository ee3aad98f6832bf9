package com.lordator.transferdemon.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a whole GIF (87a or 89a) into full-size frames with their delays. Each frame is the
 * logical screen after that image was drawn, so frames can be shown one after another as they
 * are. A stream that breaks off keeps the frames decoded up to that point.
 */
public class GifDecoder {

	/**
	 * GIF codes are at most 12 bits wide, so 4096 table entries cover every code.
	 */
	private static final int MAX_CODES = 4096;

	private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	/** Delay of each frame in milliseconds. */
	private final ArrayList<Integer> delays = new ArrayList<Integer>();

	private byte[] data;
	private int pos;

	private int width;
	private int height;
	private int[] globalTable;
	/** The logical screen the images are drawn onto, in ARGB. */
	private int[] canvas;

	// Graphic control values for the next image; reset after each image.
	private int disposal;
	private int delay;
	private boolean transparency;
	private int transIndex;

	// What the previous image asked to be done with its area before the next one is drawn.
	private int lastDisposal;
	private int lastX, lastY, lastW, lastH;
	private int[] savedCanvas;

	/**
	 * Reads the stream to its end and closes it. Any frames from an earlier load are recycled
	 * first.
	 */
	public synchronized void load(InputStream stream) {
		// Clearing first keeps a reused decoder from mixing frames of two files.
		release();
		try {
			data = readAll(stream);
			pos = 0;
			readContents();
		} catch (EOFException e) {
			// Truncated file: the frames read so far are kept.
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Only the frames outlive decoding; the raw bytes and working screens are dropped even
			// on failure.
			data = null;
			canvas = null;
			savedCanvas = null;
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized int getFrameCount() {
		return frames.size();
	}

	/**
	 * Returns null for an index out of range.
	 */
	public synchronized Bitmap getFrame(int index) {
		if (index < 0 || index >= frames.size()) {
			return null;
		}
		return frames.get(index);
	}

	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * Delay before the next frame in milliseconds; 0 when the file gave none or the index is out
	 * of range.
	 */
	public synchronized int getDelay(int index) {
		if (index < 0 || index >= delays.size()) {
			return 0;
		}
		return delays.get(index);
	}

	/**
	 * Frees the pixel memory of every frame; the frame count stays, but the frames can no longer
	 * be drawn.
	 */
	public synchronized void recycle() {
		// The list is kept, so getFrame can return a recycled bitmap afterwards; callers check
		// isRecycled.
		for (Bitmap frame : frames) {
			if (frame != null && !frame.isRecycled()) {
				frame.recycle();
			}
		}
	}

	/**
	 * Recycles the frames and forgets them.
	 */
	public synchronized void release() {
		recycle();
		frames.clear();
		delays.clear();
	}

	private static byte[] readAll(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = stream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private int readByte() throws IOException {
		if (pos >= data.length) {
			throw new EOFException();
		}
		// & 0xff turns the signed byte into 0 to 255.
		return data[pos++] & 0xff;
	}

	/** Little-endian unsigned 16-bit value. */
	private int readShort() throws IOException {
		int low = readByte();
		// Low byte first: bytes 0x2C, 0x01 give 0x012C = 300.
		return low | (readByte() << 8);
	}

	private int[] readColorTable(int size) throws IOException {
		int[] table = new int[size];
		for (int i = 0; i < size; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			// Every colour is opaque; transparency comes from transIndex when drawing.
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	/** Reads data sub-blocks up to the zero-length terminator and joins them. */
	private byte[] readBlocks() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			// A sub-block longer than the data left takes what remains, so a cut-off image still
			// decodes its start.
			if (pos + size > data.length) {
				out.write(data, pos, data.length - pos);
				pos = data.length;
				break;
			}
			out.write(data, pos, size);
			pos += size;
		}
		return out.toByteArray();
	}

	private void skipBlocks() throws IOException {
		int size;
		while ((size = readByte()) > 0) {
			// pos may pass the end; the next readByte then throws EOFException, which load treats
			// as truncation.
			pos += size;
		}
	}

	private void readContents() throws IOException {
		StringBuilder signature = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			signature.append((char) readByte());
		}
		if (!signature.toString().startsWith("GIF")) {
			return;
		}
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // background colour index: disposed areas are cleared to transparent
		readByte(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			// 2 << n gives 2^(n+1) entries: n = 0 gives 2, n = 7 gives 256.
			globalTable = readColorTable(2 << (packed & 7));
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		// One int per screen pixel; 640x480 needs 307200.
		canvas = new int[width * height];

		while (true) {
			int code = readByte();
			if (code == 0x2C) {
				readImage();
			} else if (code == 0x21) {
				// Only the graphic control extension matters; other extensions are skipped whole.
				if (readByte() == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
			} else {
				// 0x3B ends the file; anything else cannot be read further.
				return;
			}
		}
	}

	private void readGraphicControl() throws IOException {
		int size = readByte();
		int packed = readByte();
		disposal = (packed >> 2) & 7;
		transparency = (packed & 1) != 0;
		// The file gives hundredths of a second.
		delay = readShort() * 10;
		transIndex = readByte();
		// Extra bytes beyond the usual 4 are skipped, then skipBlocks reads the terminator.
		pos += Math.max(0, size - 4);
		skipBlocks();
	}

	private void readImage() throws IOException {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		int[] table = globalTable;
		if ((packed & 0x80) != 0) {
			table = readColorTable(2 << (packed & 7));
		}
		int minCodeSize = readByte();
		byte[] lzw = readBlocks();

		// An image with no colour table is skipped, but its control values are still reset below.
		if (table != null) {
			byte[] pixels = decodeLzw(minCodeSize, lzw, iw * ih);
			// The previous image's disposal must be applied before this image saves the screen for
			// its own disposal 3.
			disposePrevious();
			if (disposal == 3) {
				// A copy, since drawImage changes canvas in place.
				savedCanvas = canvas.clone();
			}
			drawImage(pixels, table, ix, iy, iw, ih, interlace);
			// The pixels are copied into the bitmap, so canvas can keep changing for later frames.
			frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
			delays.add(delay);

			// Only images actually drawn set what the next image disposes.
			lastDisposal = disposal;
			lastX = ix;
			lastY = iy;
			lastW = iw;
			lastH = ih;
		}
		// Control values apply to one image only.
		disposal = 0;
		delay = 0;
		transparency = false;
		transIndex = 0;
	}

	/**
	 * Disposal 2 clears the previous image's area, 3 puts back the screen as it was before that
	 * image; 0 and 1 leave it in place.
	 */
	private void disposePrevious() {
		if (lastDisposal == 2) {
			for (int y = lastY; y < lastY + lastH && y < height; y++) {
				for (int x = lastX; x < lastX + lastW && x < width; x++) {
					// Cleared to fully transparent; the background colour index is not used.
					canvas[y * width + x] = 0;
				}
			}
		} else if (lastDisposal == 3 && savedCanvas != null) {
			canvas = savedCanvas;
			savedCanvas = null;
		}
	}

	private void drawImage(byte[] pixels, int[] table, int ix, int iy, int iw, int ih,
			boolean interlace) {
		// Interlaced images store rows in four passes: every 8th row from 0, every 8th from 4,
		// every 4th from 2, then every 2nd from 1.
		int pass = 0;
		int step = 8;
		int line = 0;
		for (int i = 0; i < ih; i++) {
			int row = i;
			if (interlace) {
				// The loop also skips passes that hold no rows. For ih = 10 rows are drawn in
				// order 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
				while (line >= ih && pass < 3) {
					pass++;
					if (pass == 1) {
						line = 4;
						step = 8;
					} else if (pass == 2) {
						line = 2;
						step = 4;
					} else {
						line = 1;
						step = 2;
					}
				}
				row = line;
				line += step;
			}
			int dy = iy + row;
			if (dy >= height) {
				continue;
			}
			for (int x = 0; x < iw; x++) {
				int dx = ix + x;
				if (dx >= width) {
					// The rest of the row is off screen too.
					break;
				}
				// pixels is in stored order, so it is indexed by i, not by row.
				int index = pixels[i * iw + x] & 0xff;
				// Transparent and out-of-table indices leave the screen pixel as it was.
				if ((transparency && index == transIndex) || index >= table.length) {
					continue;
				}
				canvas[dy * width + dx] = table[index];
			}
		}
	}

	/**
	 * Variable-length-code LZW as used by GIF. Returns one colour index per pixel; pixels the
	 * data does not reach stay 0.
	 */
	private static byte[] decodeLzw(int minCodeSize, byte[] input, int pixelCount) {
		byte[] out = new byte[pixelCount];
		// Above 11 the codes would exceed 12 bits and overflow the tables; such data gives an
		// all-zero image.
		if (minCodeSize < 1 || minCodeSize > 11) {
			return out;
		}
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];

		// For minCodeSize 2: clear 4, end 5, first free code 6, and codes start 3 bits wide.
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		int next = clear + 2;
		int codeSize = minCodeSize + 1;
		int mask = (1 << codeSize) - 1;
		for (int c = 0; c < clear; c++) {
			suffix[c] = (byte) c;
		}

		int old = -1;
		int first = 0;
		int bits = 0;
		int datum = 0;
		int in = 0;
		int outPos = 0;
		while (outPos < pixelCount) {
			while (bits < codeSize) {
				if (in >= input.length) {
					return out;
				}
				// Codes are packed least significant bit first across bytes.
				datum |= (input[in++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & mask;
			datum >>>= codeSize;
			bits -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				mask = (1 << codeSize) - 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			// A code past the next free one cannot be valid; the rest of the image stays 0.
			if (code == end || code > next) {
				break;
			}
			// The first code after a clear must be a literal colour.
			if (old == -1) {
				if (code >= clear) {
					break;
				}
				out[outPos++] = suffix[code];
				old = code;
				first = code;
				continue;
			}

			int top = 0;
			int current = code;
			if (current == next) {
				// The code being defined right now: previous string plus its own first byte.
				stack[top++] = (byte) first;
				current = old;
			}
			// The chain is walked from the end, so the stack reverses it; one extra slot holds the
			// byte pushed above.
			while (current >= clear) {
				stack[top++] = suffix[current];
				current = prefix[current];
			}
			first = suffix[current] & 0xff;
			stack[top++] = (byte) first;

			// With all 4096 codes used the table stays frozen at 12 bits until a clear code.
			if (next < MAX_CODES) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				// The width grows when next reaches a power of two: at codeSize 3 it becomes 4
				// when next hits 8.
				if ((next & mask) == 0 && next < MAX_CODES) {
					codeSize++;
					mask = (1 << codeSize) - 1;
				}
			}
			old = code;

			// A string running past pixelCount is cut off.
			while (top > 0 && outPos < pixelCount) {
				out[outPos++] = stack[--top];
			}
		}
		return out;
	}
}
