/*
 * Messages are built through the builder. Its chainable withState sets the state that build copies
 * into an immutable message.
 */
package feedback;

import com.zendebex.mflsdk.face.model.LivenessCheckState;

/** One feedback step published to the client: the liveness state it reports. */
public class FeedbackMessage {
    public final LivenessCheckState livenessState;

    private FeedbackMessage(Builder builder) {
        // Without withState the state is null; later changes to the builder don't reach this
        // message.
        livenessState = builder.livenessState;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public LivenessCheckState livenessState;

        public Builder withState(LivenessCheckState state) {
            livenessState = state;
            return this;
        }

        public FeedbackMessage build() {
            return new FeedbackMessage(this);
        }
    }
}
