/*
 * Shows a fixed set of menu tiles, each with a Glide-loaded icon and a click handler that passes
 * the tile's code to MenuHandler.openMenuItem. onCreate reads the arguments, works out the card
 * width and gets the activity-scoped MemberViewModel. onViewCreated then builds the tiles, records
 * each one as a MenuEntry in menuItems and attaches three observers. Profile changes run
 * applyFilter, and onResume repeats the same pass: any tile for which ApiHelper.contains matches
 * its entry code against the pipe-wrapped filter code is hidden. The shared ReportViewModel
 * supplies codes to open through its message, and a busy flag that schedules a refresh three
 * seconds after it turns false.
 */
package app.home;

import databinding.MenuBinding;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuFragment extends Fragment implements View.OnClickListener {
    int unusedCount = 0;
    HashMap params = new HashMap();
    private MenuBinding binding;
    private int homeType;
    private ReportViewModel menuViewModel;
    private MemberViewModel memberViewModel;
    setting settings;
    /**
     * True while the fragment is in front or while loading is reported; onPause, onStop, onDestroy
     * and a false busy value set it back to false.
     */
    boolean visible = false;
    boolean ready = false;
    /**
     * Last accepted member profile. applyFilter replaces it only when the incoming profile has a
     * non-empty member id, and onResume reads its code to reapply tile visibility.
     */
    MemberProfile filter = new MemberProfile();
    String titleText = "", subtitleText = "", noteText = "", footerText = "", statusText = "", infoText = "";
    String idMem = "";
    /**
     * Usable window width from getScreenWidth, halved once in onCreate on devices that
     * isHighEndDevice rejects.
     */
    int screenWidth;
    /**
     * Half of screenWidth, computed in onCreate after any halving of screenWidth.
     */
    int cardWidth;
    /**
     * mainHandler is created in onViewCreated and cleared in onDestroy. hideHandler exists while a
     * delayed refresh is pending or after one has run, and is dropped when loading starts again.
     */
    private Handler mainHandler, hideHandler;
    /**
     * Code of the current filter, copied from the profile in applyFilter and from filter in
     * onResume.
     */
    private String selectedCode;
    /**
     * One MenuEntry per tile, filled in onViewCreated and walked by applyFilter and onResume to
     * set tile visibility.
     */
    private ArrayList menuItems;

    /**
     * Arguments are stored under "home" (home type) and "idmem" (member id). onCreate reads them
     * back under the same keys, so the keys must stay in step.
     */
    public static MenuFragment newInstance(int i, String str) {
        MenuFragment menuFragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("home", i);
        bundle.putString("idmem", str);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    // Usable window width in pixels, without the system bars
    public static int getScreenWidth(Activity activity) {
        // On API 30 and later, the left and right system-bar insets are subtracted from the window
        // bounds width, so 1080 bounds with 0 and 0 insets gives 1080. Older releases use the
        // default display's widthPixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Each openMenu helper ignores the clicked view and forwards its own fixed code. That code is
     * the same one given to the tile's MenuEntry in onViewCreated, so a click and the filtering
     * refer to the same tile.
     */
    private static void openMenu388194(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("388194");
    }

    private static void openMenu375948(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375948");
    }

    private static void openMenu375956(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375956");
    }

    private static void openMenu375957(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375957");
    }

    private static void openMenu375937(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375937");
    }

    private static void openMenu375958(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375958");
    }

    private static void openMenu375949(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375949");
    }

    private static void openMenu375947(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375947");
    }

    private static void openMenu375955(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375955");
    }

    private static void openMenu375942(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375942");
    }

    private static void openMenu375941(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375941");
    }

    private static void openMenu375940(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375940");
    }

    private static void openMenu375944(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375944");
    }

    private static void openMenu375939(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375939");
    }

    private static void openMenu375938(MenuHandler menuHandler, View view) {
        menuHandler.openMenuItem("375938");
    }

    /**
     * Observer for MemberViewModel profiles; a profile with an empty member id is ignored
     * entirely. When the code differs from the stored one, each tile is set GONE if
     * ApiHelper.contains matches its entry code against "|" + code + "|" (code B searches for
     * "|B|") and VISIBLE otherwise.
     */
    private void applyFilter(MemberProfile filterNew) {
        if (!filterNew.getMemberId().isEmpty()) {
            if (!filter.getCode().equals(filterNew.getCode())) {
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuEntry menuWithId = (MenuEntry) menuItems.get(i);
                        boolean isMatchFound = ApiHelper.contains(menuWithId.getCode(), "|" + filterNew.getCode() + "|");
                        View menuView = menuWithId.getView();
                        if (isMatchFound) menuView.setVisibility(View.GONE);
                        else menuView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Stored even when the code is unchanged, so onResume later works from the latest
            // profile.
            filter = filterNew;
            selectedCode = filterNew.getCode();
        }
    }

    /**
     * Observer for the ReportViewModel message. Null or empty strings open nothing; otherwise the
     * message is first reset to an empty string and then the code goes to openMenuItem.
     */
    private void sendCode(MenuHandler menuHandler, String str) {
        if (str != null && !str.equals("")) {
            menuViewModel.setMessage("");
            menuHandler.openMenuItem(str);
        }
    }

    /**
     * Runs from the delayed post in onLoadingChanged and sets the busy flag on the shared
     * ReportViewModel back to true.
     */
    private void requestRefresh() {
        menuViewModel.setBusy(true);
    }

    /**
     * Observer for the busy flag. The Boolean is unboxed, so values must be non-null. True cancels
     * any pending refresh and drops hideHandler; false posts requestRefresh after 3000 ms, but
     * only when hideHandler is null, so repeated false values do not stack posts.
     */
    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            visible = true;
            if (hideHandler != null) {
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler = null;
            }
        } else {
            visible = false;
            // hideHandler is not cleared after its post runs, so after one refresh a further false
            // value schedules nothing until a true value has reset it.
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
                hideHandler.postDelayed(() -> requestRefresh(), 3000);
            }
        }
    }

    /**
     * Inflates MenuBinding without attaching it to the container; the returned root is added by
     * the fragment machinery.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Cleared in onDestroyView; nothing may reach views through binding after that.
        binding = MenuBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visible = false;
        // mainHandler is only created in onViewCreated, so this has to run after the view was
        // created. A pending delayed refresh is dropped too.
        mainHandler.removeCallbacksAndMessages(null);
        // hideHandler is null here if no refresh was ever scheduled or if loading restarted after
        // the last one.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Observers registered in onViewCreated are tied to the view's lifecycle, which ends with this
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * Reapplies tile visibility from the stored filter on every resume, using the same
     * pipe-wrapped match as applyFilter but without comparing codes first. menuItems already
     * exists because onViewCreated runs before the first resume, and an empty filter code leaves
     * the tiles as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        if (!filter.getMemberId().isEmpty()) {
        }
        if (!filter.getCode().isEmpty()) {
            selectedCode = filter.getCode();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuEntry menuWithId = (MenuEntry) menuItems.get(i);
                boolean isMatchFound = ApiHelper.contains(menuWithId.getCode(), "|" + selectedCode + "|");
                View menuView = menuWithId.getView();
                if (isMatchFound) menuView.setVisibility(View.GONE);
                else menuView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Builds all tiles before attaching the observers, because applyFilter walks menuItems. Both
     * view models come from requireActivity(), so they are shared with other fragments of the same
     * activity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        settings = new setting(getActivity());
        visible = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // MenuHandler receives the filter object that exists at this moment. Later reassignments
        // of the filter field in applyFilter do not change the reference already passed.
        MenuHandler menuHandler = new MenuHandler(getActivity(), this.filter);

        // Only tiles added to menuItems are shown or hidden by applyFilter and onResume. A new tile
        // needs its own entry here.
        menuItems = new ArrayList();


        // Each tile repeats the same steps: decode its mipmap icon at 144 by 144 pixels into the
        // tile's image, take its layout from the binding, route clicks to the matching openMenu
        // helper, and register a MenuEntry with that code and the layout as its view.
        RequestBuilder<Drawable> loadImage;
        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_388194).override(144, 144);
        loadImage.into(binding.icon388194);
        LinearLayout linearLayout = binding.menu388194;
        linearLayout.setOnClickListener((view2) -> openMenu388194(menuHandler, view2));
        menuItems.add(new MenuEntry("388194", "", linearLayout));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375948).override(144, 144);
        loadImage.into(binding.icon375948);
        LinearLayout linearLayout2 = binding.menu375948;
        linearLayout2.setOnClickListener((view3) -> openMenu375948(menuHandler, view3));
        menuItems.add(new MenuEntry("375948", "", linearLayout2));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375949).override(144, 144);
        loadImage.into(binding.icon375949);
        LinearLayout linearLayout3 = binding.menu375949;
        linearLayout3.setOnClickListener((view4) -> openMenu375949(menuHandler, view4));
        menuItems.add(new MenuEntry("375949", "", linearLayout3));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375947).override(144, 144);
        loadImage.into(binding.icon375947);
        LinearLayout linearLayout4 = binding.menu375947;
        linearLayout4.setOnClickListener((view5) -> openMenu375947(menuHandler, view5));
        menuItems.add(new MenuEntry("375947", "", linearLayout4));

        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375955).override(144, 144);
        loadImage.into(binding.icon375955);
        LinearLayout linearLayout5 = binding.menu375955;
        linearLayout5.setOnClickListener((view6) -> openMenu375955(menuHandler, view6));
        menuItems.add(new MenuEntry("375955", "", linearLayout5));

        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375942).override(144, 144);
        loadImage.into(binding.icon375942);
        LinearLayout linearLayout6 = binding.menu375942;
        linearLayout6.setOnClickListener((view7) -> openMenu375942(menuHandler, view7));
        menuItems.add(new MenuEntry("375942", "", linearLayout6));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375941).override(144, 144);
        loadImage.into(binding.icon375941);
        LinearLayout linearLayout7 = binding.menu375941;
        linearLayout7.setOnClickListener((view8) -> openMenu375941(menuHandler, view8));
        menuItems.add(new MenuEntry("375941", "", linearLayout7));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375940).override(144, 144);
        loadImage.into(binding.icon375940);
        LinearLayout linearLayout8 = binding.menu375940;
        linearLayout8.setOnClickListener((view9) -> openMenu375940(menuHandler, view9));
        menuItems.add(new MenuEntry("375940", "", linearLayout8));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375944).override(144, 144);
        loadImage.into(binding.icon375944);
        LinearLayout linearLayout9 = binding.menu375944;
        linearLayout9.setOnClickListener((view10) -> openMenu375944(menuHandler, view10));
        menuItems.add(new MenuEntry("375944", "", linearLayout9));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375939).override(144, 144);
        loadImage.into(binding.icon375939);
        LinearLayout linearLayout10 = binding.menu375939;
        linearLayout10.setOnClickListener((view11) -> openMenu375939(menuHandler, view11));
        menuItems.add(new MenuEntry("375939", "", linearLayout10));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375938).override(144, 144);
        loadImage.into(binding.icon375938);
        LinearLayout linearLayout11 = binding.menu375938;
        linearLayout11.setOnClickListener((view12) -> openMenu375938(menuHandler, view12));
        menuItems.add(new MenuEntry("375938", "", linearLayout11));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375956).override(144, 144);
        loadImage.into(binding.icon375956);
        LinearLayout linearLayout12 = binding.menu375956;
        linearLayout12.setOnClickListener((view13) -> openMenu375956(menuHandler, view13));
        menuItems.add(new MenuEntry("375956", "", linearLayout12));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375957).override(144, 144);
        loadImage.into(binding.icon375957);
        LinearLayout linearLayout13 = binding.menu375957;
        linearLayout13.setOnClickListener((view14) -> openMenu375957(menuHandler, view14));
        menuItems.add(new MenuEntry("375957", "", linearLayout13));

        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375937).override(144, 144);
        loadImage.into(binding.icon375937);
        LinearLayout linearLayout14 = binding.menu375937;
        linearLayout14.setOnClickListener((view15) -> openMenu375937(menuHandler, view15));
        menuItems.add(new MenuEntry("375937", "", linearLayout14));


        loadImage = Glide.with(getActivity()).load(R.mipmap.icon_menu_375958).override(144, 144);
        loadImage.into(binding.icon375958);
        LinearLayout linearLayout15 = binding.menu375958;
        linearLayout15.setOnClickListener((view16) -> openMenu375958(menuHandler, view16));
        menuItems.add(new MenuEntry("375958", "", linearLayout15));

        // These observers are bound to getViewLifecycleOwner, so a view created again after
        // recreation attaches a fresh set.
        memberViewModel.getProfile().observe(getViewLifecycleOwner(), (profile) -> applyFilter(profile));
        menuViewModel.getMessage().observe(getViewLifecycleOwner(), (message) -> sendCode(menuHandler, message));
        menuViewModel.getBusy().observe(getViewLifecycleOwner(), (busy) -> onLoadingChanged(busy));
    }

    /**
     * getMemoryClass gives the per-app heap limit in megabytes, so a device reporting 96 fails the
     * check. A device flagged as low RAM also fails, whatever its memory class.
     */
    boolean isHighEndDevice() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRam = activityManager.isLowRamDevice();
        int memoryClass = activityManager.getMemoryClass();

        // Consider device as high-end if it's not low RAM and has good memory class (>= 128MB)
        return !isLowRam && memoryClass >= 128;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * getArguments must be the bundle written by newInstance; without arguments it returns null
     * and the reads below throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.homeType = getArguments().getInt("home");
        idMem = getArguments().getString("idmem");
        screenWidth = getScreenWidth(getActivity());
        // Low-end devices work with half the width
        if (!isHighEndDevice()) {
            screenWidth = screenWidth / 2;
        }
        // For a 1080 px window, a high-end device gets cardWidth 540 and a low-end one gets 270.
        cardWidth = screenWidth / 2;
        // onViewCreated attaches an observer to memberViewModel, so this assignment must come
        // first.
        this.memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }
}
