package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import etrea.EtreaMidlet;

/**
 * The note strip under the board: one slot for each answer of the lesson, the cursor on one of
 * them, and the marks for right and wrong answers.
 */
public final class CursorState
{
	private static final int SLOT = 0x1e2d4b;
	private static final int BORDER = 0x8caac8;
	private static final int RIGHT = 0x2e9e4a;
	private static final int WRONG = 0xc83232;

	public int margin = 4;
	public byte stripHeight;
	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// The number of slots; 0 lays the strip out anew from the lesson on the next draw
	public int noteCount;
	public Image okImage, notOkImage, leftArrowIcon, rightArrowIcon, leftArrowIconActive, rightArrowIconActive,
			crossIcon, backIcon, playIcon;

	private final EtreaMidlet midlet;
	private byte phase;
	private byte offsetX;
	private byte offsetY;

	public CursorState(EtreaMidlet midlet)
	{
		this.midlet = midlet;
	}

	public byte getPhase()
	{
		return phase;
	}

	public void setPhase(byte phase)
	{
		this.phase = phase;
	}

	public byte getOffsetX()
	{
		return offsetX;
	}

	public void setOffsetX(byte offsetX)
	{
		this.offsetX = offsetX;
	}

	public byte getOffsetY()
	{
		return offsetY;
	}

	public void setOffsetY(byte offsetY)
	{
		this.offsetY = offsetY;
	}

	private static int widthOf(Image image)
	{
		return image == null ? 0 : image.getWidth();
	}

	private int top()
	{
		return EarTrainingCanvas.screenHeight - stripHeight;
	}

	/** The number of slots, taken from the lesson when the strip is to be laid out anew */
	private int count()
	{
		if (noteCount == 0)
			noteCount = midlet.getCurrentModel().getSequenceCount();
		return noteCount;
	}

	/** The x of slot i, between the play icon and left arrow and the right arrow; slotX(i + 1) ends it */
	private int slotX(int i)
	{
		int left = margin + widthOf(playIcon) + widthOf(leftArrowIcon) + 6;
		int right = EarTrainingCanvas.screenWidth - margin - widthOf(rightArrowIcon) - 3;
		return left + (right - left) * i / count();
	}

	/** Draws slot i filled in fill and framed (in the highlight at the cursor), with the image centred or else the answer's name */
	private void drawSlot(Graphics g, int i, int fill, Image image)
	{
		int x = slotX(i);
		int w = slotX(i + 1) - x;
		int y = top() + 4;
		g.setColor(fill);
		g.fillRect(x + 1, y, w - 2, stripHeight - 8);
		g.setColor(i == midlet.getCursor() ? Fonts.HIGHLIGHT : BORDER);
		g.drawRect(x + 1, y, w - 3, stripHeight - 9);
		if (image != null)
			g.drawImage(image, x + w / 2, y + (stripHeight - 8) / 2, Graphics.HCENTER | Graphics.VCENTER);
		else
		{
			g.setFont(font);
			g.setColor(Fonts.TEXT);
			g.drawString(midlet.getCurrentModel().getSequence(i).getName(), x + w / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** Draws the strip: the arrows (the active ones moving while a note waits) and every slot, the cursor's framed */
	public void drawStrip(Graphics g)
	{
		boolean active = midlet.hasGuessChance();
		int middle = top() + stripHeight / 2;
		int shift = active ? offsetX : 0;
		Image left = active ? leftArrowIconActive : leftArrowIcon;
		Image right = active ? rightArrowIconActive : rightArrowIcon;
		g.setColor(Fonts.BACKGROUND);
		g.fillRect(0, top(), EarTrainingCanvas.screenWidth, stripHeight);
		if (left != null)
			g.drawImage(left, margin + widthOf(playIcon) + 3 - shift, middle, Graphics.VCENTER | Graphics.LEFT);
		if (right != null)
			g.drawImage(right, EarTrainingCanvas.screenWidth - margin + shift, middle, Graphics.VCENTER | Graphics.RIGHT);
		for (int i = 0; i < count(); i++)
			drawSlot(g, i, SLOT, null);
	}

	/** Draws the cursor marker above the cursor slot, bobbing by phase, and the play icon while a note waits */
	public void drawIdle(Graphics g)
	{
		int x = slotX(midlet.getCursor());
		int w = slotX(midlet.getCursor() + 1) - x;
		g.setColor(Fonts.HIGHLIGHT);
		g.fillRect(x + w / 4, top() + 1 + phase, w / 2, 2);
		if (midlet.hasGuessChance() && playIcon != null)
			g.drawImage(playIcon, margin, top() + stripHeight / 2 + offsetY, Graphics.VCENTER | Graphics.LEFT);
	}

	/** Draws slot note as right (green with the ok image) when flag, plain otherwise */
	public void drawCorrectNote(Graphics g, int note, boolean flag)
	{
		drawSlot(g, note, flag ? RIGHT : SLOT, flag ? okImage : null);
	}

	/** Draws slot note as wrong (red with a cross) when flag, plain otherwise, and the back icon while attempts remain */
	public void drawWrongNote(Graphics g, int note, boolean flag)
	{
		drawSlot(g, note, flag ? WRONG : SLOT, !flag ? null : crossIcon != null ? crossIcon : notOkImage);
		if (midlet.hasGuessChance() && backIcon != null)
			g.drawImage(backIcon, slotX(note + 1) - 2, top() + 5, Graphics.TOP | Graphics.RIGHT);
	}
}
