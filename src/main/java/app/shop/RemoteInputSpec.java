/*
 * Plain holder for the settings of one Android RemoteInput, with a static converter from an array
 * of holders to framework RemoteInput objects.
 */
package app.shop;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputSpec {
    CharSequence[] choices;
    boolean allowFreeFormInput;
    Bundle extras;
    Set<String> allowedDataTypes;
    CharSequence label;
    String resultKey;

    static RemoteInput[] toRemoteInputs(RemoteInputSpec[] remoteInputSpecArr) {
        boolean z;
        // A null array returns null, while an empty array returns an empty array.
        if (remoteInputSpecArr == null) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            return null;
        }
        // The output keeps input order: one RemoteInput per spec at the same index, each keyed by
        // that spec's resultKey.
        RemoteInput[] remoteInputArr = new RemoteInput[remoteInputSpecArr.length];
        for (int i = 0; i < remoteInputSpecArr.length; i++) {
            RemoteInputSpec remoteInputSpec = remoteInputSpecArr[i];
            RemoteInput.Builder builder = new RemoteInput.Builder(remoteInputSpec.resultKey);
            builder.setLabel(remoteInputSpec.label).setChoices(remoteInputSpec.choices).setAllowFreeFormInput(remoteInputSpec.allowFreeFormInput).addExtras(remoteInputSpec.extras);
            remoteInputArr[i] = builder.build();
        }
        return remoteInputArr;
    }
}
