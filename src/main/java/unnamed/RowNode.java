package unnamed;

/**
 * A drop-down: shows the selected element of its list with a button, up and down change it and
 * fire hands it to the action listener.
 */
public class RowNode extends ContainerNode {
	public RowNode(ChildList children) {
		super(children);
	}

	public void paint(Canvas canvas) {
		BaseRenderer.getDefaultRenderer().paintRow(canvas, this);
	}

	Dimension measure() {
		return BaseRenderer.getDefaultRenderer().measureRow(this);
	}
}
