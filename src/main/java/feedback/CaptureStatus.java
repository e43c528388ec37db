package feedback;

/** State of a capture. Parcels carry the ordinal, so the order stays. */
public enum CaptureStatus {
    PENDING, INPROGRESS, PROCESSING, PASSED, FAILED, STOPPED, TIMEOUT
}
