/*
 * Runs an Android Looper on its own thread and lets other threads post work to it. post2,
 * postDelayed and getHandler wait on a latch until run() has created the handler, so they return
 * only after the thread has started. quit stops new posts and queues a safe quit of the looper. A
 * failure that escapes the loop is rethrown on the main thread. The nested handler records where
 * each message was posted from and adds that stack to any exception the work throws.
 */
package camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import strings.StringTable;

public final class LooperThread extends Thread implements HandlerProvider {

    /**
     * Volatile because it is written on the looper thread and read by posting threads; quit sets
     * it to null.
     */
    private volatile Handler handler;

    private Looper looper;

    private AtomicBoolean exited = new AtomicBoolean(false);

    private String threadName = StringTable.get(21244);

    private CountDownLatch readyLatch;

    @SuppressWarnings("unused")
    private CountDownLatch exitLatch;

    /**
     * Set once by quit; after that, post2 and postDelayed log a warning and drop the work.
     */
    private AtomicBoolean quitting = new AtomicBoolean(false);

    public LooperThread(String name) {
        super();
        threadName = name;
        readyLatch = new CountDownLatch(1);
        exitLatch = new CountDownLatch(1);
        setName(threadName);
    }

    //////////////////////////////////////////////////////
    //
    // implements HandlerProvider
    //
    //////////////////////////////////////////////////////

    @Override
    public final void post2(Runnable r) {
        try {
            // Interruption is logged and the post dropped, keeping the interrupt status.
            readyLatch.await();
        } catch (InterruptedException ie) {
            Logger.error(this, ie, StringTable.get(21245), new Object[] { threadName });
            Thread.currentThread().interrupt();
            return;
        }
        final Handler h = handler;
        if (!quitting.get()) {
            h.post(r);
        } else {
            Logger.warn(this, StringTable.get(21246), new Object[] { threadName });
        }
    }

    public final void quit() {
        // getAndSet lets only the first call queue the quit; if the handler does not exist yet,
        // only the flag is set, and run() quits the looper right after creating it.
        if (!quitting.getAndSet(true) && handler != null) {
            handler.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            // quitSafely lets messages already due run before the loop ends, so
                            // work posted before quit still executes.
                            looper.quitSafely();
                        }
                    }
            );
            handler = null;
        }
    }

    public final void postDelayed(Runnable r, long l) {
        try {
            readyLatch.await();
        } catch (InterruptedException ie) {
            Logger.error(this, ie, StringTable.get(21247), new Object[] { threadName });
            Thread.currentThread().interrupt();
            return;
        }
        final Handler h = handler;
        if (!quitting.get()) {
            h.postDelayed(r, l);
        } else {
            Logger.warn(this, StringTable.get(21248), new Object[] { threadName });
        }
    }

    @Override
    public final Handler getHandler() {
        try {
            // An interrupt while waiting is only logged here; the method still returns the current
            // handler, which is null after quit.
            readyLatch.await();
        } catch (InterruptedException ie) {
            Logger.error(this, ie, StringTable.get(21249), new Object[] { threadName });
        }
        return handler;
    }

    //////////////////////////////////////////////////////
    //
    // implements Runnable
    //
    //////////////////////////////////////////////////////

    @Override
    public final void run() {
        try {
            Looper.prepare();
            Logger.verbose(this, StringTable.get(21250), threadName);
            looper = Looper.myLooper();
            handler = new StackTraceHandler(looper);
            // Waiting posters are released only after the handler exists.
            readyLatch.countDown();
            // Handles quit being called before the handler existed, when quit could not post its
            // own quit message.
            if (quitting.get()) {
                looper.quitSafely();
            }
            Looper.loop();
            // Reached once the looper has quit.
            exited.set(true);
            exitLatch.countDown();

            Logger.info(this, StringTable.get(21251), threadName);
        } catch (final Throwable t) {
            // Rethrows the failure from a Runnable on the main looper, wrapped with this thread's
            // name, so it is not lost along with this thread.
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {

                        @Override
                        public final void run() {
                            throw new RuntimeException(
                                    StringTable.get(13930) + threadName + StringTable.get(13931) +
                                            t
                                                    .getMessage(), t
                            );
                        }
                    }
            );
        }
    }

    // Records the sender's stack on each message and appends it to the root cause of a failure.
    private static final class StackTraceHandler extends Handler {
        public StackTraceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Throwable tr) {
                Throwable throwable = tr;

                // The poster's stack is attached to the innermost cause.
                while (throwable.getCause() != null)
                    throwable = throwable.getCause();

                // Relies on sendMessageAtTime having stored the poster's stack in obj;
                // Handler.post and postDelayed both pass through it.
                StackTraceElement[] post = (StackTraceElement[]) msg.obj;
                StackTraceElement[] raw = throwable.getStackTrace();

                ArrayList<StackTraceElement> theStack = new ArrayList<StackTraceElement>
                        (raw.length + post.length);

                Collections.addAll(theStack, raw);

                // A synthetic frame separates the failing stack from the poster's stack, and the
                // first five entries of the captured poster stack are skipped.
                theStack.add(
                        new StackTraceElement(
                                StringTable.get(13957), StringTable.get(13958), (String) null, -2
                        )
                );
                for (int i = 5; i < post.length; i++) {
                    theStack.add(post[i]);
                }

                StackTraceElement[] newValue = new StackTraceElement[theStack.size()];
                theStack.toArray(newValue);

                throwable.setStackTrace(newValue);
                // The original throwable is rethrown, its root cause now carrying the combined
                // trace.
                throw tr;
            }
        }

        @Override
        public final boolean sendMessageAtTime(Message msg, long a) {
            // Captured on the posting thread at send time.
            msg.obj = Thread.currentThread().getStackTrace();
            return super.sendMessageAtTime(msg, a);
        }
    }
}
