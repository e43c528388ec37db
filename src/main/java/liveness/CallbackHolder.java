package liveness;

/** The listener types the liveness flow registers and calls. */
public final class CallbackHolder {
    private CallbackHolder() {}

    public interface Listener {}

    /** Told when the client application gives the go event. */
    public interface GoListener extends Listener {
        void onGoEvent();
    }

    public interface Callback {}
}
