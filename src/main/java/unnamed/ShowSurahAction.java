/*
 * Opens the selected surah at ayah 1 when the list fires, unless the owner's action block is set;
 * it detaches itself from the list first and clears the block after every event.
 */
package unnamed;

final class ShowSurahAction implements ActionListener
{
	private final IndexScreen owner;

	ShowSurahAction(IndexScreen screen)
	{
		super();
		this.owner = screen;
	}

	public final void actionPerformed(ActionEvent event)
	{
		if(!IndexScreen.isActionBlocked(this.owner))
		{
			IndexScreen.prepareShowSurah(this.owner);
			IndexScreen.getSurahList(this.owner).removeActionListener(this);

			// The list index is zero-based, so index 0 opens surah 1.
			IndexScreen.getApp(this.owner).ShowSurah(IndexScreen.getSurahList(this.owner).getSelectedIndex() + 1, 1,false,false);
		}

		IndexScreen.setActionBlocked(this.owner, false);
	}
}
