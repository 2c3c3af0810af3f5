/*
 * Builds the member LiveData from the local store on the first getSession call, and after each
 * saveUser writes the row and posts a freshly loaded member. postValue lets saveUser run on a
 * worker thread; observers get the new value once the main thread handles it.
 */
package app;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.UserStore;

/**
 * The stored member as LiveData, for activities that read and update the local store. It reads
 * the store through GlobalVariables: AndroidViewModel's factory is a static that keeps the first
 * Application it was given, which under Robolectric belongs to an earlier test.
 */
public class SessionViewModel extends ViewModel {
    private MutableLiveData<MemberProfile> session;

    public LiveData<MemberProfile> getSession() {
        if (session == null) {
            session = new MutableLiveData<>();
            session.setValue(UserStore.load(GlobalVariables.getInstance()));
        }
        return session;
    }

    /** Runs the given SET clause on the row with the given id; may be called off the main thread. */
    public void saveUser(String table, String setClause, String id) {
        UserStore.update(GlobalVariables.getInstance(), table, setClause, id);
        // Creates the LiveData when saveUser runs before getSession, so the post has somewhere to
        // go.
        if (session == null) {
            session = new MutableLiveData<>();
        }
        session.postValue(UserStore.load(GlobalVariables.getInstance()));
    }
}
