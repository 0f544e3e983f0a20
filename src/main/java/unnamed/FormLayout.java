package unnamed;

/**
 * Layout of a Form; type 2 stacks the children from top to bottom, each as wide as the form.
 */
public final class FormLayout {
	final int type;

	/**
	 * Form builds one of type 2 by default.
	 */
	public FormLayout(int type) {
		this.type = type;
	}
}
