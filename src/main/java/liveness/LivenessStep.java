package liveness;

/** One step of the liveness check: the action asked for and the seconds it may take. */
public class LivenessStep {
    private final LivenessActionType actionType;
    private final byte timeoutSeconds;

    public LivenessStep(LivenessActionType actionType, byte timeoutSeconds) {
        this.actionType = actionType;
        this.timeoutSeconds = timeoutSeconds;
    }

    public LivenessActionType getActionType() {
        return actionType;
    }

    public byte getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
