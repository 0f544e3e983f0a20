package unnamed;

/**
 * A menu command with a label, an optional icon and an id. The id is 0 unless it is given.
 */
public class Command implements ActionListener {
    private String label = null;
    private Image icon;
    private int id;
    private boolean enabled;

    /**
     * Construct an Command with a specified String.
     * 
     * @param s
     *            the Command text.
     */
    public Command(String s) {
    	// Every constructor starts the command enabled.
    	enabled = true;
        label = s;
    }

    /**
     * Construct an Command with a specified String and an Image.
     * 
     * @param s
     *            the Command text.
     * @param icon
     *            the Command icon.
     */
    public Command(String s, Image icon) {
    	enabled = true;
        label = s;
        this.icon = icon;
    }

    /**
     * Construct an Command with a specified String.
     * 
     * @param s
     *            the Command text.
     * @param id
     *            the Command id.
     */
    public Command(String s, int id) {
    	enabled = true;
        label = s;
        this.id = id;
    }

    /**
     * Gets the Command id.
     * 
     * @return the Command id.
     */
    public final int getId() {
        return id;
    }

    /**
     * Gets the Command text.
     * 
     * @return the Command text.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Sets the Command text.
     * 
     * @param s
     *            the Command text.
     */
    public final void setLabel(String s) {
        label = s;
    }

    /**
     * Gets the Command icon.
     * 
     * @return the Command icon.
     */
    public final Image getIcon() {
        return icon;
    }

    /**
     * Return a textual representation of this component.
     * 
     * @return the Command text.
     */
    public String toString() {
        return label;
    }
    /**
     * Equal only for the same class, equal labels (or both null), the same icon instance and the
     * same id.
     */
    public boolean equals(Object o) {
    	if (!(o instanceof Command))
    		return false;
    	if (((Command)o).label == null)
    		return (o != null &&
    				o.getClass() == getClass() &&
    				label == null &&
    				((Command)o).icon == icon &&
    				((Command)o).id == id);
    	else
    		return (o != null &&
    				o.getClass() == getClass() &&
    				((Command)o).label.equals(label) &&
    				((Command)o).icon == icon &&
    				((Command)o).id == id);
    }
    public int hashCode() {
    	// Only the class and the id are used, so commands that are equal always share a hash.
    	return getClass().hashCode() + id;
    }

	public void actionPerformed(ActionEvent e) {
	}

	final void disable(boolean bArgument) {
		// The argument is ignored; after this call isEnabled is false.
		enabled = false;
	}

	final boolean isEnabled() {
		return enabled;
	}
}
