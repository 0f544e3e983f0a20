/*
 * Prints each action event it receives to standard output and ignores the callback passed in.
 */
package unnamed;

final class SoundButtonListener
    implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
        System.out.println("Sound Button Pressed: " + actionevent.toString());
    }

    SoundButtonListener(LoadCallback loadcallback1)
    {
    }
}
