/*
 * A single enum instance that starts two named looper threads when the enum is first used and
 * hands them out, so every caller of INSTANCE shares the same two threads.
 */
package camera;

enum FrameThreads {
    INSTANCE;

    private LooperThread baseThread;
    private LooperThread fullResThread;

    FrameThreads() {
        LooperThread thread = new LooperThread("BaseCamera2Frame");
        thread.start();
        baseThread = thread;
        LooperThread thread2 = new LooperThread("Camera2FullResFrame");
        thread2.start();
        fullResThread = thread2;
    }

    public final LooperThread getFullResThread() {
        return fullResThread;
    }

    final LooperThread getBaseThread() {
        return baseThread;
    }
}
