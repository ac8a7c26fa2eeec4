/*
 * Sends signed payloads as pings over HTTPS on a dedicated looper thread and keeps failed pings in
 * a local store for retry. submitPayload and scheduleResend only post work to that thread, so
 * network and store access happen off the caller's thread. After each send attempt, and on each
 * resend, every pending ping is split into batches. A batch is removed from the store once the
 * server accepts it.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.entities.recognizers.SignedPayload;

import java.net.URL;
import java.util.ArrayList;

import logging.Logger;
import strings.StringTable;

final class PayloadSender {

    /**
     * Started in the constructor and quit in finalize; every send and resend runs on it.
     */
    private final LooperThread executor;
    private final PingStore store;
    private final PingUploader payloadCodec = new PingUploader();

    /*default*/ PayloadSender(Context context) {
        this.store = new PingStore(context);
        this.executor = new LooperThread(StringTable.get(24144));
        executor.start();
    }

    /**
     * A ping counts as delivered only when the response reports created. Any other status or any
     * exception stores it as pending, so the batch pass below picks it up right away.
     */
    private void sendPayload(SignedPayload payload, Collector collector) {
        PingUploader.SignedPing signedPing = PingUploader.SignedPing.fromPayload(payload, collector);
        try {
            String url = StringTable.get(24145);
            HttpsPostConnection connection;
            try {
                connection = new HttpsPostConnection(new URL(url));
            } catch (Exception e) {
                // Wraps URL and connection setup errors so the single outer catch handles them.
                throw new HttpsPostConnection.ConnectionException(e);
            }
            connection.setConnectTimeout();
            connection.writeJsonObject(signedPing.content.serialize());
            PingUploader.PingResponse response = new PingUploader.PingResponse(connection.getResponseCode());
            if (!response.isCreated()) {
                store.addPing(signedPing.getPing());
            }
        } catch (Exception e) {
            store.addPing(signedPing.getPing()); // on failure keep the ping as pending
        }

        ArrayList pendingPings = store.getPings(); // then send all pending pings in batches
        if (!pendingPings.isEmpty()) {
            try {
                // A rejected batch stays in the store. An exception skips the remaining batches
                // and is only logged, so those pings wait for the next pass.
                ArrayList<PingUploader.PingBatch> batches = PingUploader.PingBatch.partition(pendingPings);
                for (PingUploader.PingBatch batch : batches) {
                    PingUploader.PingResponse response = PingUploader.sendPings(batch);
                    if (response.isCreated()) {
                        store.removePing(batch.getPings());
                    }
                }
            } catch (Exception e) {
                Logger.error(PayloadSender.class, StringTable.get(24146), e);
            }
        }
    }

    /**
     * Runs the same batch pass as sendPayload but without sending a new ping first.
     */
    private void resendPending() {
        ArrayList pendingPings = store.getPings(); // send all pending pings in batches
        if (!pendingPings.isEmpty()) {
            try {
                ArrayList<PingUploader.PingBatch> batches = PingUploader.PingBatch.partition(pendingPings);
                for (PingUploader.PingBatch batch : batches) {
                    PingUploader.PingResponse response = PingUploader.sendPings(batch);
                    if (response.isCreated()) {
                        store.removePing(batch.getPings());
                    }
                }
            } catch (Exception e) {
                Logger.error(PayloadSender.class, StringTable.get(24147), e);
            }
        }
    }

    /**
     * Schedules a background resend of the pending pings.
     */
    /*default*/ void scheduleResend() {
        executor.post(this::resendPending);
    }

    /*default*/ void submitPayload(SignedPayload payload, Collector collector) {
        executor.post(() -> sendPayload(payload, collector));
    }

    /**
     * Stops the worker thread when this object is garbage collected.
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        executor.quit();
    }


}
