/*
 * Holds three LiveData values with defaults: message empty, busy true and enabled true.
 * MemberFragment reads message as a menu id to open and busy as its timer switch; each setter uses
 * setValue, so it must run on the main thread.
 */
package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ReportViewModel extends ViewModel {
    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<Boolean> busy = new MutableLiveData<>();
    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    public ReportViewModel() {
        busy.setValue(true);
        message.setValue("");
        enabled.setValue(true);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }
    public MutableLiveData<Boolean> getBusy() {
        return busy;
    }
    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setMessage(String _message) {
        message.setValue(_message);
    }
    public void setBusy(Boolean _busy) {
        busy.setValue(_busy);
    }
    public void setEnabled(Boolean _enabled) {
        enabled.setValue(_enabled);
    }

}
