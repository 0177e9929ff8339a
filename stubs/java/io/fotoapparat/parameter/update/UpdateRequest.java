/*
 * Stand-in for Fotoapparat 1.x (the camera device): a change of parameters while the camera runs.
 */
package io.fotoapparat.parameter.update;

import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.selector.SelectorFunction;

import java.util.Collection;

public class UpdateRequest {

    public final SelectorFunction<Collection<FocusMode>, FocusMode> focusModeSelector;

    private UpdateRequest(SelectorFunction<Collection<FocusMode>, FocusMode> focusModeSelector) {
        this.focusModeSelector = focusModeSelector;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only focus mode can be set here; the real builder also takes a flash selector.
     */
    public static class Builder {
        private SelectorFunction<Collection<FocusMode>, FocusMode> focusMode;

        public Builder focusMode(SelectorFunction<Collection<FocusMode>, FocusMode> focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public UpdateRequest build() {
            return new UpdateRequest(focusMode);
        }
    }
}
