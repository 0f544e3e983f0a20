/*
 * Serves the owner IndexScreen's item array as a ChildList. getItem and size read
 * IndexScreen.getItems(owner) on every call, so they follow whatever array it currently returns.
 * The selected index is kept only here, and listener registration is ignored.
 */
package unnamed;

class ListDataSource implements ChildList
{
	private int index;
	private final IndexScreen owner;

	ListDataSource(IndexScreen screen)
	{
		super();
		this.owner = screen;
	}

	public final Object getItem(int index)
	{
		return IndexScreen.getItems(this.owner)[index];
	}

	public int size()
	{
		return IndexScreen.getItems(this.owner).length;
	}

	public final int getFixedWidth()
	{
		return 240;
	}

	public final int getSelectedIndex()
	{
		return this.index;
	}

	public final void setSelectedIndex(int index)
	{
		this.index = index;
	}

	public final void addListener(ListEvent event)
	{
	}

	public final void removeListener(ListEvent event)
	{
	}

	public final void addListener(ScrollEvent event)
	{
	}

	public final void removeListener(ScrollEvent event)
	{
	}
}
