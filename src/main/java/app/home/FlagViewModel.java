/*
 * Keeps a single Boolean LiveData that starts false; getFlag and setFlag share that holder, and
 * setValue requires the main thread.
 */
package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();


    public FlagViewModel() {
        flag.setValue(false);
    }

    public MutableLiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean _flag) {
        flag.setValue(_flag);
    }


}
