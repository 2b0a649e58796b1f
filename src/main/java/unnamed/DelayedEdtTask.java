package unnamed;

import javax.swing.SwingUtilities;

// Sleeps for the given delay, then runs the task on the event dispatch thread.
public class DelayedEdtTask implements Runnable {
    private final Runnable task;
    private final ActionHost host;
    private final int delayMillis;

    public DelayedEdtTask(ActionHost host, int delayMillis, Runnable task) {
        this.host = host;
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
