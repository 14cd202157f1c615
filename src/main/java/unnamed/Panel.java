package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A side panel showing one number: the level, the score or the lines.
 */
public final class Panel
{
	private final FlatPanelStyle style;
	private final int x, y, w, h, color, borderColor;
	private final Font font;
	private final Image image;
	private int value;

	public Panel(FlatPanelStyle style, int x, int y, int w, int h, int color, int borderColor, boolean large, Image image,
			int value)
	{
		this.style = style;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.color = color;
		this.borderColor = borderColor;
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, large ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
		this.image = image;
		this.value = value;
	}

	/** Stores the value; true if it changed */
	public boolean update(int value)
	{
		if (value == this.value)
			return false;
		this.value = value;
		return true;
	}

	/** Draws the panel, its image at the top left and the value centred */
	public void draw(Graphics g)
	{
		style.draw(g, x, y, w, h, color, borderColor);
		if (image != null)
			g.drawImage(image, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		g.setColor(Fonts.TEXT);
		g.drawString(String.valueOf(value), x + w / 2, y + 2 + (h - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
	}
}
