/*
 * Wraps an action payload with a consumed flag; the payload can be read back as a Command when it
 * is one.
 */
package unnamed;

public final class ActionEvent
{

    public ActionEvent(Object obj)
    {
        payload = obj;
    }

    public ActionEvent(Object obj, int i)
    {
        payload = obj;
    }

    public final Object getPayload()
    {
        return payload;
    }

    public final Command getCommand()
    {
        // Returns null for a payload of any other type, including null.
        if(payload instanceof Command)
            return (Command)payload;
        else
            return null;
    }

    public final void consume()
    {
        consumed = true;
    }

    public final boolean isConsumed()
    {
        return consumed;
    }

    private Object payload;
    private boolean consumed;
}
