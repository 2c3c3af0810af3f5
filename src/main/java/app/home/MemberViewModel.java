/*
 * Holds one member LiveData that starts empty until setProfile; setValue must be called on the
 * main thread.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.MemberProfile;

/**
 * Holds the stored member for the home fragments.
 */
public class MemberViewModel extends ViewModel {
    private MutableLiveData<MemberProfile> profile = new MutableLiveData<>();

    public MutableLiveData<MemberProfile> getProfile() {
        return profile;
    }

    public void setProfile(MemberProfile _profile) {
        profile.setValue(_profile);
    }
}
