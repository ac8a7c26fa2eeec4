// Stand-in for Microblink's torch listener: told when torch support or torch state changes.
package listener;

public interface TorchListener {
    void onTorchSupportChanged(boolean supported);

    void onTorchStateChanged(boolean on);
}
