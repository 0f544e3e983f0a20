package unnamed;

/**
 * Adapts the owner's item array to the list: items come straight from IndexScreen.getItems, and
 * every row reports a fixed width of 240.
 */
final class ListDataSource implements ChildList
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

	public final int getFixedWidth()
	{
		return 240;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	public final void onEventStart(ListEvent event)
	{
	}

	public final void onEventEnd(ListEvent event)
	{
	}

	public final void onScrollStart(ScrollEvent event)
	{
	}

	public final void onScrollEnd(ScrollEvent event)
	{
	}
}
