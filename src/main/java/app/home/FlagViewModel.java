package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

/**
 * Holds one Boolean flag, set to false by the constructor.
 */
public class FlagViewModel extends ViewModel {
    private s_2<Boolean> flag = new s_2<>();


    public FlagViewModel() {
        flag.n(false);
    }

    public s_2<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean _flag) {
        flag.n(_flag);
    }


}
