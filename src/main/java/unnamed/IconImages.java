/*
 * Builds small icons as ARGB pixel arrays and wraps them with Image.createRGBImage. Each create
 * method first fills the whole array with the background: 0 (fully transparent) when processAlpha
 * is set, otherwise opaque baseColor. It then writes opaque accentColor into chosen cells, where a
 * cell's index is row * width + column. accentColor and processAlpha are static and read at call
 * time, so a caller sets them before each call to tint the icons it gets back.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconImages
{
	/**
	 * Foreground colour read by every create method when it is called. Reassigning it between
	 * calls gives differently tinted copies of the same shape.
	 */
	public static Color accentColor;
	/**
	 * Background colour, used only while processAlpha is false.
	 */
	private static Color baseColor;
	/**
	 * When true, background pixels are 0 and createRGBImage is told to honour alpha. When false,
	 * every pixel gets alpha 0xFF (the -16777216 term) and alpha is ignored.
	 */
	public static boolean processAlpha;

	public IconImages()
	{
	}

	/**
	 * Produces a 7 x 9 icon, so the array holds 63 cells.
	 */
	public static final Image createLeftArrowIcon()
	{

		int colorInts[] = new int[63];

		// Transparent background when alpha is processed, opaque base color otherwise
		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 63; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		// Index = row * 7 + column; for example, 9 is row 1, column 2, and 12 is row 1, column 5.
		colorInts[9] = pixel;
		colorInts[12] = pixel;

		colorInts[16] = pixel;
		colorInts[19] = pixel;

		// Draws two horizontal runs of five cells: indices 22..26 (row 3, columns 1-5) and 36..40
		// (row 5, columns 1-5).
		for (int i = 0; i < 5; i++)
		{

			colorInts[i + 22] = pixel;
			colorInts[i + 36] = pixel;
		}

		colorInts[30] = pixel;
		colorInts[32] = pixel;

		colorInts[43] = pixel;
		colorInts[46] = pixel;

		colorInts[50] = pixel;
		colorInts[53] = pixel;

		// Width times height must equal the array length, here 7 * 9 = 63, because the array is
		// read row by row.
		return Image.createRGBImage(colorInts, 7, 9, processAlpha);
	}

	/**
	 * Produces a 7 x 7 icon whose accent cells mirror around index 24, the centre cell at row 3,
	 * column 3.
	 */
	public static final Image createCrossIcon()
	{

		int colorInts[] = new int[49];

		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 49; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		colorInts[8] = pixel;
		colorInts[9] = pixel;

		colorInts[11] = pixel;
		colorInts[12] = pixel;

		colorInts[16] = pixel;
		colorInts[18] = pixel;

		colorInts[24] = pixel;

		colorInts[30] = pixel;
		colorInts[32] = pixel;

		colorInts[36] = pixel;
		colorInts[37] = pixel;

		colorInts[39] = pixel;
		colorInts[40] = pixel;
		
		return Image.createRGBImage(colorInts, 7, 7, processAlpha);
	}
	
	/**
	 * Produces a 4 x 8 icon.
	 */
	public static final Image createRightArrowIcon()
	{
		
		int colorInts[] = new int[32];

		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 32; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		// i * 4 is column 0 of each of the 8 rows, which gives a full-height left edge.
		for (int i = 0; i < 8; i++)
		{
			colorInts[(i * 4)] = pixel;
		}

		// Remaining cells with a width of 4: 14 and 15 are row 3, columns 2-3; 17 and 19 are row
		// 4, columns 1 and 3.
		colorInts[17] = pixel;
		colorInts[14] = pixel;
		colorInts[15] = pixel;
		colorInts[29] = pixel;
		colorInts[26] = pixel;
		colorInts[23] = pixel;
		colorInts[19] = pixel;

		return Image.createRGBImage(colorInts, 4, 8, processAlpha);
	}

	/**
	 * Produces a 9 x 10 icon; 9 * (i + 1) + c places a cell in column c of rows 1 to 8.
	 */
	public static final Image createBackIcon()
	{

		int colorInts[] = new int[90];

		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 90; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		for (int i = 0; i < 8; i++)
		{
			colorInts[9 * (i + 1) + 1] = pixel;
		}

		colorInts[47] = pixel;
		colorInts[74] = pixel;

		colorInts[57] = pixel;
		colorInts[66] = pixel;

		for (int i = 0; i < 8; i++)
		{
			colorInts[9 * (i + 1) + 5] = pixel;
		}

		colorInts[51] = pixel;
		colorInts[78] = pixel;
		colorInts[61] = pixel;
		colorInts[70] = pixel;

		return Image.createRGBImage(colorInts, 9, 10, processAlpha);
	}

	/**
	 * Produces a 4 x 9 icon: column 0 spans rows 0-6, and column 3 spans rows 2-8 through 4 * (i +
	 * 2) + 3.
	 */
	public static final Image createPlayIcon()
	{

		int colorInts[] = new int[36];

		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 36; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		for (int i = 0; i < 7; i++)
		{
			colorInts[(i * 4)] = pixel;
			colorInts[4 * (i + 2) + 3] = pixel;
		}

		colorInts[13] = pixel;
		colorInts[10] = pixel;
		colorInts[25] = pixel;
		colorInts[22] = pixel;

		return Image.createRGBImage(colorInts, 4, 9, processAlpha);

	}

	public static final Image createSoundIcon()
	{

		int colorInts[] = new int[63];

		int pixel = processAlpha ? 0 : (-16777216 + (baseColor.getRed() << 16) + (baseColor.getGreen() << 8)
				+ baseColor.getBlue());

		for (int i = 0; i < 63; i++)
			colorInts[i] = pixel;

		pixel = -16777216 + (accentColor.getRed() << 16) + (accentColor.getGreen() << 8)
				+ accentColor.getBlue();

		for (int i = 0; i < 4; i++)
		{

			// Row i gets 2i + 1 cells starting at column 3 - i, which builds a centred triangle.
			// For i = 2, five cells run from index 15 (row 2, column 1) to 19.
			for (int j = 0; j < (i << 1) + 1; j++)
				colorInts[(7 * i + 3) - i + j] = pixel;

		}

		// Adds a 3-wide block in columns 2-4 of rows 4-8 under the triangle.
		for (int i = 0; i < 5; i++)
		{

			for (int j = 0; j < 3; j++)
				colorInts[7 * (i + 4) + 2 + j] = pixel;

		}

		return Image.createRGBImage(colorInts, 7, 9, processAlpha);

	}

	/**
	 * Default state: black foreground, grey background, no alpha.
	 */
	static
	{

		accentColor = new Color(0, 0, 0);
		baseColor = new Color(150, 150, 150);
		processAlpha = false;
	}
}
