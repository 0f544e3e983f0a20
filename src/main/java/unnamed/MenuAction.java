package unnamed;

/**
 * Dialog command: id 1 confirms the field, id 2 cancels entry, and any other id is consumed and
 * ignored.
 */
final class MenuAction extends Command {
    private final NumberField screen;

    MenuAction(NumberField dialog, String title, int id) {
        super(title, id);
        screen = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        evt.consume();
        
        switch (getId()) {
            // The key time is recorded and the busy and editing flags are cleared before confirm()
            // runs.
            case 1:
                NumberField.setLastKeyTime(screen, System.currentTimeMillis());
                NumberField.setBusy(screen, false);
                NumberField.setEditing(screen, false);
                
                screen.confirm();
                
                break;
            case 2:
                evt.consume();
                
                screen.cancelEntry();
                break;
            default:
                break;
        }
    }
}
