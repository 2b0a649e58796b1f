/*
 * Runs a DelayedEdtTask on a plain worker thread and checks that its callback ran on the Swing
 * event thread at least 200 ms after the start time. The callback records its results in
 * one-element arrays, which the lambda can write.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DelayedEdtTaskTest {
    @Test(timeout = 10000)
    public void runsTheTaskOnTheEventThreadAfterTheDelay() throws Exception {
        final boolean[] onEventThread = new boolean[1];
        final long[] ranAt = new long[1];
        long start = System.nanoTime();
        Thread worker = new Thread(new DelayedEdtTask(null, 200, () -> {
            onEventThread[0] = SwingUtilities.isEventDispatchThread();
            ranAt[0] = System.nanoTime();
        }));
        worker.start();
        // The arrays are read right after join, so the asserts pass only if run returns after the
        // callback has finished.
        worker.join();
        assertTrue(onEventThread[0]);
        // 200000000 ns is the 200 ms delay, measured from a start time taken before the thread was
        // created.
        assertTrue(ranAt[0] - start >= 200000000L);
    }
}
