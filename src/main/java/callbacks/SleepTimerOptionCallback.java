/*
 * Keeps the context and the chosen sleep timer option, and passes both to SleepTimerHelper.start
 * when the dialog is confirmed.
 */
package callbacks;

import android.content.Context;

import app.dialog.ButtonDialog;
import app.media.model.SleepTimerOption;
import app.sleeptimer.SleepTimerHelper;

/**
 * Confirming the sleep timer's options dialog starts the timer with the chosen delay.
 */
public final class SleepTimerOptionCallback implements ButtonDialog.ConfirmListener {
    public final SleepTimerHelper helper;
    public final Context context;
    public final SleepTimerOption option;

    /**
     * Both values are fixed when the dialog is built, so confirming always uses the option chosen
     * then.
     */
    public SleepTimerOptionCallback(SleepTimerHelper helper, Context context, SleepTimerOption option) {
        this.helper = helper;
        this.context = context;
        this.option = option;
    }

    @Override
    public void onConfirm() {
        SleepTimerHelper.start(context, option);
    }
}
