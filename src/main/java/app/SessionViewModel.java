package app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.UserStore;

/**
 * The stored member as LiveData, for activities that read and update the local store.
 */
public class SessionViewModel extends AndroidViewModel {
    private MutableLiveData<MemberProfile> session;

    public SessionViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MemberProfile> getSession() {
        if (session == null) {
            session = new MutableLiveData<>();
            session.setValue(UserStore.load(getApplication()));
        }
        return session;
    }

    /** Runs the given SET clause on the row with the given id; may be called off the main thread. */
    public void saveUser(String table, String setClause, String id) {
        UserStore.update(getApplication(), table, setClause, id);
        if (session == null) {
            session = new MutableLiveData<>();
        }
        session.postValue(UserStore.load(getApplication()));
    }
}
