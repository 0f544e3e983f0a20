/*
 * Handles menu commands for a number field: the event is consumed, then id 1 stamps the current
 * time, clears the busy and editing flags and confirms, id 2 cancels the entry, and any other id
 * does nothing.
 */
package unnamed;

final class MenuAction extends Command {
    private final NumberField field;

    MenuAction(NumberField field, String title, int id) {
        super(title, id);
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        evt.consume();
        
        switch (getId()) {
            case 1:
                // These three static setters run before confirm, so confirm sees the field already
                // out of editing.
                NumberField.setLastKeyTime(field, System.currentTimeMillis());
                NumberField.setBusy(field, false);
                NumberField.setEditing(field, false);
                
                field.confirm();
                
                break;
            case 2:
                evt.consume();
                
                field.cancelEntry();
                break;
            default:
                break;
        }
    }
}
