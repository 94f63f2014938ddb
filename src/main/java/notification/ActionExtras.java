package notification;

import android.app.RemoteInput;
import android.os.Bundle;

/**
 * Remote inputs of a notification action as bundles.
 */
public final class ActionExtras {

    public static Bundle[] toBundleArray(RemoteInput[] remoteInputs) {
        // Null in gives null out. An empty array gives an empty array.
        if (remoteInputs == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[remoteInputs.length];
        for (int i = 0; i < remoteInputs.length; i++) {
            // One bundle per input, in the same order. A null element throws NullPointerException
            // at the getters.
            RemoteInput input = remoteInputs[i];
            Bundle bundle = new Bundle();
            bundle.putString("resultKey", input.getResultKey());
            bundle.putCharSequence("label", input.getLabel());
            bundle.putCharSequenceArray("choices", input.getChoices());
            bundle.putBoolean("allowFreeFormInput", input.getAllowFreeFormInput());
            bundle.putBundle("extras", input.getExtras());
            bundles[i] = bundle;
        }
        return bundles;
    }
}
