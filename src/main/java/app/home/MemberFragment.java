/*
 * Shows a member's info line and a set of menu tiles, opening a menu item on a tap or when a
 * report message names one. newInstance stores the home index and member id; onCreate reads them
 * and derives a card width, and onViewCreated loads each tile icon, wires its click to
 * mh.openMenuItem and records it as a MenuEntry. Three activity-scoped LiveData values then drive
 * the view: profile updates rebuild the info text and tile visibility, a non-empty message opens
 * that item, and busy=false starts a 3-second timer that sets busy back to true. onResume
 * reapplies the stored profile.
 */
package app.home;

import databinding.ReportBinding;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberFragment extends Fragment  implements View.OnClickListener {
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance and its profile LiveData.
     */
    private MemberViewModel memberViewModel;
    /**
     * Also activity-scoped and fetched in onViewCreated; this fragment both reads and writes its
     * message and busy values.
     */
    private ReportViewModel reportViewModel;
    setting settings;
    private ReportBinding binding;
    int counter = 0;
    private int homeIndex;
    HashMap extras = new HashMap();
    boolean resumed = false;
    boolean isShowing = false;
    /**
     * Last profile accepted by updateMemberInfo; onResume rebuilds the info text and tile
     * visibility from it.
     */
    MemberProfile memberInfo = new MemberProfile();
    String tempText1 = "", tempText2 = "", tempText3 = "", tempText4 = "", tempText5 = "", tempText6 = "";
    int screenWidth, cardWidth;
    String memberId = "";
    /**
     * Assigned only in updateMemberInfo, to binding.txtMemberInfo; onResume writes to it whenever
     * memberInfo carries a template.
     */
    private TextView balanceView;
    /**
     * delayHandler is non-null only while a busy=false timer is pending; toggleAutoRefresh creates
     * and discards it.
     */
    private Handler delayHandler, handler;
    private ArrayList menuEntries;
    /**
     * Copy of the current profile code; tiles for which ApiHelper.contains matches this code
     * wrapped in pipes are hidden.
     */
    private String selectedFilter;

    /**
     * The index goes under "home" and the member id under "idmem"; both are read back from the
     * arguments in onCreate.
     */
    public static MemberFragment newInstance(int index, String idmem) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("home", index);
        bundle.putString("idmem", idmem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null, so the fragment has to be created through newInstance
        // or given the same two keys.
        homeIndex = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = getScreenWidth(getActivity());
        // halve the width on devices with little memory
        if (!hasEnoughMemory()) {
            screenWidth = screenWidth / 2;
        }
        // Example: a 1080 px width gives cardWidth 540; on a low-memory device the width first
        // drops to 540, so cardWidth is 270.
        cardWidth = screenWidth / 2;

        memberViewModel =
                new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the container
        // itself.
        binding = ReportBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        resumed = true;

        reportViewModel =
                new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
        // Main-looper handler; anything still posted to it is removed in onDestroy.
        handler = new Handler(Looper.getMainLooper());
        // One MenuHandler serves every tile click and the message observer below.
        MenuHandler mh = new MenuHandler(getActivity(), memberInfo);
        menuEntries = new ArrayList();

        // Each of the blocks below repeats one pattern for one menu id: load its icon decoded at
        // 144x144 px, route its click to mh.openMenuItem with the same id, and append a MenuEntry
        // holding the tile view; the visibility loops walk the entries in this order.
        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375964)
                .override(144, 144)
                .into(binding.iconMenu375964);
        binding.menu375964.setOnClickListener(view1 -> mh.openMenuItem("375964"));
        menuEntries.add(new MenuEntry("375964", "", binding.menu375964));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375976)
                .override(144, 144)
                .into(binding.iconMenu375976);
        binding.menu375976.setOnClickListener(view1 -> mh.openMenuItem("375976"));
        menuEntries.add(new MenuEntry("375976", "", binding.menu375976));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375971)
                .override(144, 144)
                .into(binding.iconMenu375971);
        binding.menu375971.setOnClickListener(view1 -> mh.openMenuItem("375971"));
        menuEntries.add(new MenuEntry("375971", "", binding.menu375971));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375974)
                .override(144, 144)
                .into(binding.iconMenu375974);
        binding.menu375974.setOnClickListener(view1 -> mh.openMenuItem("375974"));
        menuEntries.add(new MenuEntry("375974", "", binding.menu375974));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375983)
                .override(144, 144)
                .into(binding.iconMenu375983);
        binding.menu375983.setOnClickListener(view1 -> mh.openMenuItem("375983"));
        menuEntries.add(new MenuEntry("375983", "", binding.menu375983));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375966)
                .override(144, 144)
                .into(binding.iconMenu375966);
        binding.menu375966.setOnClickListener(view1 -> mh.openMenuItem("375966"));
        menuEntries.add(new MenuEntry("375966", "", binding.menu375966));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_379146)
                .override(144, 144)
                .into(binding.iconMenu379146);
        binding.menu379146.setOnClickListener(view1 -> mh.openMenuItem("379146"));
        menuEntries.add(new MenuEntry("379146", "", binding.menu379146));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375967)
                .override(144, 144)
                .into(binding.iconMenu375967);
        binding.menu375967.setOnClickListener(view1 -> mh.openMenuItem("375967"));
        menuEntries.add(new MenuEntry("375967", "", binding.menu375967));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375968)
                .override(144, 144)
                .into(binding.iconMenu375968);
        binding.menu375968.setOnClickListener(view1 -> mh.openMenuItem("375968"));
        menuEntries.add(new MenuEntry("375968", "", binding.menu375968));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375982)
                .override(144, 144)
                .into(binding.iconMenu375982);
        binding.menu375982.setOnClickListener(view1 -> mh.openMenuItem("375982"));
        menuEntries.add(new MenuEntry("375982", "", binding.menu375982));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375984)
                .override(144, 144)
                .into(binding.iconMenu375984);
        binding.menu375984.setOnClickListener(view1 -> mh.openMenuItem("375984"));
        menuEntries.add(new MenuEntry("375984", "", binding.menu375984));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375979)
                .override(144, 144)
                .into(binding.iconMenu375979);
        binding.menu375979.setOnClickListener(view1 -> mh.openMenuItem("375979"));
        menuEntries.add(new MenuEntry("375979", "", binding.menu375979));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375981)
                .override(144, 144)
                .into(binding.iconMenu375981);
        binding.menu375981.setOnClickListener(view1 -> mh.openMenuItem("375981"));
        menuEntries.add(new MenuEntry("375981", "", binding.menu375981));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_376383)
                .override(144, 144)
                .into(binding.iconMenu376383);
        binding.menu376383.setOnClickListener(view1 -> mh.openMenuItem("376383"));
        menuEntries.add(new MenuEntry("376383", "", binding.menu376383));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375970)
                .override(144, 144)
                .into(binding.iconMenu375970);
        binding.menu375970.setOnClickListener(view1 -> mh.openMenuItem("375970"));
        menuEntries.add(new MenuEntry("375970", "", binding.menu375970));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375972)
                .override(144, 144)
                .into(binding.iconMenu375972);
        binding.menu375972.setOnClickListener(view1 -> mh.openMenuItem("375972"));
        menuEntries.add(new MenuEntry("375972", "", binding.menu375972));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375969)
                .override(144, 144)
                .into(binding.iconMenu375969);
        binding.menu375969.setOnClickListener(view1 -> mh.openMenuItem("375969"));
        menuEntries.add(new MenuEntry("375969", "", binding.menu375969));

        Glide.with(getActivity())
                .load(R.mipmap.icon_menu_375973)
                .override(144, 144)
                .into(binding.iconMenu375973);
        binding.menu375973.setOnClickListener(view1 -> mh.openMenuItem("375973"));
        menuEntries.add(new MenuEntry("375973", "", binding.menu375973));

        // Observers are bound to the view lifecycle, so they stop before onDestroyView nulls
        // binding, and each receives the current value once the view starts, running
        // updateMemberInfo even for a profile set earlier.
        memberViewModel.getProfile().observe(getViewLifecycleOwner(), result -> {
            updateMemberInfo(result);
        });

        reportViewModel.getMessage().observe(getViewLifecycleOwner(), result -> {
            selectItem(mh, result);
        });

        // ReportViewModel starts busy at true, so the first delivery only sets resumed; a timer
        // starts once something posts false.
        reportViewModel.getBusy().observe(getViewLifecycleOwner(), result -> {
            toggleAutoRefresh(result);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view-lifecycle observers are already detached here, so no callback reaches binding
        // after it is cleared.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;

        // Drops pending callbacks on both handlers so none run after this point.
        handler.removeCallbacksAndMessages(null);
        // delayHandler exists only while a busy=false timer is pending, so it may be null here.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Rebuilds the info text from the stored profile with the same five placeholders as
        // updateMemberInfo.
        if (!memberInfo.getInfoTemplate().isEmpty()) {
            String saldo = memberInfo.getInfoTemplate();
            saldo = saldo.replace("[idmember]", memberInfo.getMemberId()).replace("[saldo]", memberInfo.getBalance()).replace("[komisi]", memberInfo.getCommission()).replace("[nama]", memberInfo.getName()).replace("[poin]", memberInfo.getPoints());

            balanceView.setText(saldo);
            balanceView.setSelected(true);
            if (!memberInfo.getCode().isEmpty()) {
                selectedFilter = memberInfo.getCode();
            }
        }

        if (!memberInfo.getMemberId().isEmpty()) {
        }
        // Reruns the visibility pass on every resume with the stored code; an empty code leaves
        // each tile's visibility as it was.
        if (!memberInfo.getCode().isEmpty()) {
            selectedFilter = memberInfo.getCode();
            // hide the menu entries that match the member's filter
            for (int i = 0; i < menuEntries.size(); i++) {
                MenuEntry menuItem = (MenuEntry) menuEntries.get(i);
                // Example: code B is searched for as |B|, with pipes on both sides.
                boolean isHidden = ApiHelper.contains(menuItem.getFilter(), "|" + selectedFilter + "|");
                View v = menuItem.getView();
                if (isHidden) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns the window width in pixels, taken by one of two APIs depending on the Android
     * version.
     */
    public static int getScreenWidth(Activity activity) {
        int width = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            // getInsetsIgnoringVisibility counts system bars even when hidden, so e.g. bounds 2340
            // wide with a 126 px right bar give 2214.
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = windowMetrics.getBounds().width() - insets.left - insets.right;

        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Before API 30 the width comes from the default display's metrics with no inset
            // subtraction.
            width = displayMetrics.widthPixels;

        }
        return width;
    }

    /**
     * Returns false when the device reports low RAM or an app memory class under 128 MB; for
     * example a memory class of 96 yields false and halves screenWidth.
     */
    boolean hasEnoughMemory() {
        boolean flag = true;
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        int memoryClass = activityManager.getMemoryClass();
        boolean isLowRam = activityManager.isLowRamDevice();

        if (isLowRam || memoryClass < 128) {
            flag = false;
        }

        return flag;
    }

    private void markBusy() {
        // Setting busy true reaches toggleAutoRefresh(true) through the observer, which clears
        // delayHandler so a later false can start a new timer.
        reportViewModel.setBusy(true);


    }

    private void updateMemberInfo(MemberProfile info) {
        // Profiles with an empty member id are ignored entirely, leaving memberInfo, the text and
        // tile visibility unchanged.
        if (!info.getMemberId().isEmpty()) {
            // Visibility is recomputed only when the code differs from the stored one; the pass
            // mirrors the one in onResume.
            if (!memberInfo.getCode().equals(info.getCode())) {
                if (!menuEntries.isEmpty()) {
                    for (int i = 0; i < menuEntries.size(); i++) {
                        MenuEntry menuItem = (MenuEntry) menuEntries.get(i);
                        boolean isHidden = ApiHelper.contains(menuItem.getFilter(), "|" + info.getCode() + "|");
                        View v = menuItem.getView();
                        if (isHidden) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            memberInfo = info;
            selectedFilter = info.getCode();
            // balanceView gets its value here, so the onResume text update depends on a profile
            // having passed through this method.
            balanceView = binding.txtMemberInfo;

            if (!info.getInfoTemplate().isEmpty()) {
                String saldo = info.getInfoTemplate();
                // String.replace swaps every occurrence, e.g. template "ID [idmember]" with member
                // id "M7" becomes "ID M7"; text outside the five placeholders is kept as is.
                saldo = saldo.replace("[idmember]", info.getMemberId()).replace("[saldo]", info.getBalance()).replace("[komisi]", info.getCommission()).replace("[poin]", info.getPoints()).replace("[nama]", info.getName());

                balanceView.setText(saldo);
                // setSelected(true) is what lets a TextView set to marquee ellipsize scroll its
                // text.
                balanceView.setSelected(true);
                if (!info.getCode().isEmpty()) {
                    selectedFilter = info.getCode();
                }
            }
        }
    }

    private void toggleAutoRefresh(Boolean value)
    {
        // busy=true cancels any pending timer and drops delayHandler; busy=false schedules
        // markBusy after 3000 ms.
        if (value) {
            resumed = true;
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;
            }
        } else {
            resumed = false;
            // The null check keeps at most one timer: a second false while one is pending does not
            // restart the 3 seconds.
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(() -> {
                    markBusy();
                }, 3000);
            }
        }
    }

    private void selectItem(MenuHandler mh, String result)
    {
        // Null or empty messages are ignored, which also absorbs the empty value this method posts
        // itself.
        if (result != null && !result.equals("")) {

            // Clearing before opening means the activity-scoped message no longer holds this id,
            // so an observer attached later receives the empty string instead of reopening the
            // item.
            reportViewModel.setMessage("");
            mh.openMenuItem(result);
        }
    }

}
