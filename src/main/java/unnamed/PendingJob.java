package unnamed;

import java.util.Vector;

// Referenced classes of package unnamed:
//            Startable, ScreenItem, Component, Widget,
//            Painter, Canvas

final class PendingJob
    implements Startable
{

    // The receivers below are null references, so these calls fail at run time.
    public final boolean start()
    {
        if(!started)
        {
            ((Component)null).setItems(null, null);
            ((Component)null).onRelease();
            // Set before registering, so a later start only checks isActive and never adds this
            // job to the shared list again.
            started = true;
            if(ScreenItem.getPendingJobs(null) == null)
                ScreenItem.registerPendingJobs(null, new Vector());
            ScreenItem.getPendingJobs(null).addElement(this);
        }
        boolean flag = ((Component)null).isActive();
        if(!flag)
        {
            // Removed before stop, so stop's size check sees zero when this was the last pending
            // job.
            ScreenItem.getPendingJobs(null).removeElement(this);
            stop();
        }
        return flag;
    }

    public final void stop()
    {
        ((Painter)null).unregister(this);
        ((Widget)null).attachTo((ScreenItem)null);
        ((ScreenItem)null).setFocusPair((Widget)null, (Widget)null);
        ((Component)null).clear();
        // Flushing happens only once no pending job remains in the shared list.
        if(ScreenItem.getPendingJobs(null).size() == 0)
            ((Painter)null).flush();
    }

    public final void attach(Canvas canvas)
    {
        ((Component)null).render(canvas);
    }

    PendingJob()
    {
    }

    private boolean started;
}
