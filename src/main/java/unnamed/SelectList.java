package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list with one selected entry. Moving past either end wraps around.
 */
public final class SelectList<T>
{

	private final Vector<T> items = new Vector<T>();
	private int selectedIndex = 0;

	public final void addItem(T item)
	{
		items.addElement(item);
	}

	public final void insertItem(T item, int index)
	{
		items.insertElementAt(item, index);
	}

	public final void removeItem(int index)
	{

		items.removeElementAt(index);

		if (selectedIndex >= items.size())
		{
			selectedIndex = 0;
		}

	}

	public final void removeAll()
	{

		items.removeAllElements();
		selectedIndex = 0;

	}

	public final int getItemCount()
	{
		return items.size();
	}

	public final T getItem(int index)
	{
		return items.elementAt(index);
	}

	public final T getSelectedItem()
	{
		return items.elementAt(selectedIndex);
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public final void selectNext()
	{

		if (items.size() > 0)
		{
			selectedIndex = (selectedIndex + 1) % items.size();
		}

	}

	public final void selectPrevious()
	{

		if (items.size() > 0)
		{
			selectedIndex = (selectedIndex + items.size() - 1) % items.size();
		}

	}

	/**
	 * True when the entry is wider than the screen in the menu font, so it must slide to be read.
	 */
	public final boolean needsScroll(int index, Graphics g)
	{
		return Fonts.menuFont.stringWidth(String.valueOf(items.elementAt(index))) > EarTrainingCanvas.screenWidth;
	}

}
