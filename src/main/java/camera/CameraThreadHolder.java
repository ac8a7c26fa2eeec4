/*
 * Holds one process-wide LooperThread, created and started when the enum is first initialized.
 */
package camera;

enum CameraThreadHolder {
    INSTANCE;

    private LooperThread thread;

    CameraThreadHolder() {
        this.thread = new LooperThread("Camera1");
        this.thread.start();
    }

    public final LooperThread getThread() {
        return thread;
    }
}
