package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.LogSensitiveFlag;
import com.android.logmaker.interfaces.IModifier;
import com.android.logmaker.utils.StringUtils;

/**
 * Masks the message of an event marked FLAG_AUTO (every second letter or digit becomes '*')
 * before any maker sees it, and marks it FLAG_DONE so it is masked once only.
 */
public final class DefaultEventModifier implements IModifier {

    @Override
    public void onModify(LogEvent logEvent) {
        if (logEvent.getSensitiveFlag() != LogSensitiveFlag.INSTANCE.getFLAG_AUTO()) {
            return;
        }
        String masked = StringUtils.INSTANCE.getLogMsg(logEvent.getMsg(), true);
        logEvent.setMsg(masked);
        logEvent.setText(masked);
        logEvent.setSensitiveFlag(LogSensitiveFlag.INSTANCE.getFLAG_DONE());
    }
}
