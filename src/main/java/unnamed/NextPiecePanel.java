package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The side panel showing the next piece.
 */
public final class NextPiecePanel
{
	private final FlatPanelStyle style = new FlatPanelStyle();
	private final int x, y, w, h, color, borderColor;
	private int type;

	public NextPiecePanel(int x, int y, int w, int h, int color, int borderColor)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.color = color;
		this.borderColor = borderColor;
	}

	/** Stores the piece type; true if it changed */
	public boolean update(int type)
	{
		if (type == this.type)
			return false;
		this.type = type;
		return true;
	}

	/** Draws the frame and, for a type from 1 to 7, the piece's four cells centred in it */
	public void draw(Graphics g)
	{
		style.draw(g, x, y, w, h, color, borderColor);
		if (type < 1 || type > 7)
			return;
		int size = Math.min(w, h) / 5;
		int minX = 3, maxX = 0, minY = 3, maxY = 0;
		for (int i = 0; i < 4; i++)
		{
			int cell = Piece.shapeCell(type, 0, i);
			minX = Math.min(minX, cell / 4);
			maxX = Math.max(maxX, cell / 4);
			minY = Math.min(minY, cell % 4);
			maxY = Math.max(maxY, cell % 4);
		}
		// Centring the cells' bounding box: left + minX * size = x + (w - (maxX - minX + 1) * size) / 2
		int left = x + (w - (maxX + minX + 1) * size) / 2;
		int top = y + 2 + (h - (maxY + minY + 1) * size) / 2;
		g.setColor(color);
		for (int i = 0; i < 4; i++)
		{
			int cell = Piece.shapeCell(type, 0, i);
			g.fillRect(left + cell / 4 * size, top + cell % 4 * size, size - 1, size - 1);
		}
	}
}
