package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

/**
 * Holds message, busy and enabled state. The constructor starts with busy true, message empty and
 * enabled true.
 */
public class ReportViewModel extends ViewModel {
    private s_2<String> message = new s_2<>();
    private s_2<Boolean> busy = new s_2<>();
    private s_2<Boolean> enabled = new s_2<>();

    public ReportViewModel() {
        busy.n(true);
        message.n("");
        enabled.n(true);
    }

    public s_2<String> getMessage() {
        return message;
    }
    public s_2<Boolean> getBusy() {
        return busy;
    }
    public s_2<Boolean> getEnabled() {
        return enabled;
    }

    public void setMessage(String _message) {
        message.n(_message);
    }
    public void setBusy(Boolean _busy) {
        busy.n(_busy);
    }
    public void setEnabled(Boolean _enabled) {
        enabled.n(_enabled);
    }

}
