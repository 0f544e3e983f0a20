/*
 * Runs a component as a pending job tracked in a list shared through ScreenItem. start() prepares
 * the component and registers the job only on its first call, then reports on every call whether
 * the component is still active. When it is not, the job leaves the list and stop() tears down,
 * returning the widget to the item and flushing the painter once no pending jobs remain.
 */
package unnamed;

import java.util.Vector;

// Referenced classes of package unnamed:
//            Startable, ScreenItem, Component, Widget,
//            Painter, Canvas

final class PendingJob
    implements Startable
{

    public final boolean start()
    {
        if(!started)
        {
            component.setItems(null, null);
            component.onRelease();
            started = true;
            // The shared list is created lazily by the first job to start.
            if(ScreenItem.getPendingJobs(null) == null)
                ScreenItem.registerPendingJobs(null, new Vector());
            ScreenItem.getPendingJobs(null).addElement(this);
        }
        boolean active = component.isActive();
        if(!active)
        {
            ScreenItem.getPendingJobs(null).removeElement(this);
            stop();
        }
        return active;
    }

    public final void stop()
    {
        painter.unregister(this);
        widget.attachTo(item);
        item.setFocusPair(null, null);
        component.clear();
        if(ScreenItem.getPendingJobs(null).size() == 0)
            painter.flush();
    }

    public final void attach(Canvas canvas)
    {
        component.render(canvas);
    }

    PendingJob(Component component, Painter painter, Widget widget, ScreenItem item)
    {
        this.component = component;
        this.painter = painter;
        this.widget = widget;
        this.item = item;
    }

    private final Component component;
    private final Painter painter;
    private final Widget widget;
    private final ScreenItem item;
    private boolean started;
}
