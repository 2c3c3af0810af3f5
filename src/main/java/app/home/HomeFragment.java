/*
 * Builds the home screen: a grid of menu tiles, a member header, an info line filled from a
 * template, and a banner carousel that scrolls by itself. Member data arrives through an
 * activity-scoped MemberViewModel and decides both the header text and which tiles are visible;
 * tile taps and link messages go to MenuHandler.openMenuItem. A BannerRequest fetches banners
 * through TaskRunner, and the result is handed to the UI thread, parsed and put into a
 * RecyclerView whose scrolling is a self-reposting chain on mainHandler. A shared ReportViewModel
 * carries the busy flag that pauses and resumes that chain, and the link messages that open menus.
 * The fragment must be built by newInstance, and mainHandler and menuItems exist only after
 * onViewCreated.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.BannerSnapHelper;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;

import databinding.HomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    setting settings;
    MenuHandler menuHandler;
    int screenWidth, itemWidth;
    private int homeTab;
    private TextView tvMemberId, tvMemberName, saldoText;
    String cachedPoint = "", cachedBalance = "", cachedCommission = "", cachedNickname = "", cachedPhone = "", cachedCode = "";
    /**
     * autoScrollEnabled is read once per banner tick in autoScrollStep. onViewCreated and onResume
     * set it, onPause, onStop and onDestroy clear it, and setAutoScrollPaused sets it from the
     * busy value.
     */
    boolean autoScrollEnabled = false, loadingFlag = false;
    /**
     * Starts as a MemberProfile built with the no-argument constructor and is replaced by each
     * object that bindProfile accepts. onResume reads whichever profile is current to redraw the
     * header, the info line and tile visibility.
     */
    MemberProfile profile = new MemberProfile();
    /**
     * Main-looper handler created in onViewCreated. It carries the one-shot first banner scroll
     * and the repeating scroll chain, and its queue is emptied in onDestroyView and onDestroy.
     */
    private Handler mainHandler;
    /**
     * Holds a handler only while a 3-second resume of banner scrolling is pending after busy went
     * false; setAutoScrollPaused creates it and clears it.
     */
    private Handler autoScrollHandler;
    private HomeBinding binding;
    private ReportViewModel viewModel;
    private MemberViewModel memberViewModel;
    /**
     * Value of the "idmem" argument. An empty value skips the banner load, and the value is the
     * first argument of the banner API request.
     */
    String memberIdArg = "";
    private String memberCode;
    /**
     * Raw list whose elements are all MenuEntry objects. It is rebuilt in every onViewCreated so
     * it matches the current view tree, and bindProfile and onResume cast each element back while
     * walking it.
     */
    private ArrayList menuItems;

    /**
     * Each onMenuNNNClick method forwards its fixed id to menuHandler.openMenuItem. The same id
     * names the icon and layout views in the binding and the MenuEntry made in onViewCreated, so
     * adding a tile takes a method here, a view pair in the layout and one block there.
     */
    private void onMenu375933Click(View view) { menuHandler.openMenuItem("375933"); }

    // Click listener untuk Menu 375921
    private void onMenu375921Click(View view) { menuHandler.openMenuItem("375921"); }

    // Click listener untuk Menu 375922
    private void onMenu375922Click(View view) { menuHandler.openMenuItem("375922"); }

    // Click listener untuk Menu 375923
    private void onMenu375923Click(View view) { menuHandler.openMenuItem("375923"); }

    // Click listener untuk Menu 375924
    private void onMenu375924Click(View view) { menuHandler.openMenuItem("375924"); }

    // Click listener untuk Menu 375897
    private void onMenu375897Click(View view) { menuHandler.openMenuItem("375897"); }

    // Click listener untuk Menu 375925
    private void onMenu375925Click(View view) { menuHandler.openMenuItem("375925"); }

    // Click listener untuk Menu 375926
    private void onMenu375926Click(View view) { menuHandler.openMenuItem("375926"); }

    // Click listener untuk Menu 375885
    private void onMenu375885Click(View view) { menuHandler.openMenuItem("375885"); }

    // Click listener untuk Menu 447582
    private void onMenu447582Click(View view) { menuHandler.openMenuItem("447582"); }

    // Click listener untuk Menu 447583
    private void onMenu447583Click(View view) { menuHandler.openMenuItem("447583"); }

    // Click listener untuk Menu 447584
    private void onMenu447584Click(View view) { menuHandler.openMenuItem("447584"); }

    // Click listener untuk Menu 447585
    private void onMenu447585Click(View view) { menuHandler.openMenuItem("447585"); }

    // Click listener untuk Menu 447586
    private void onMenu447586Click(View view) { menuHandler.openMenuItem("447586"); }

    // Click listener untuk Menu 375931
    private void onMenu375931Click(View view) { menuHandler.openMenuItem("375931"); }

    // Click listener untuk Menu 375898
    private void onMenu375898Click(View view) { menuHandler.openMenuItem("375898"); }

    // Click listener untuk Menu 375888
    private void onMenu375888Click(View view) { menuHandler.openMenuItem("375888"); }

    // Click listener untuk Menu 375932
    private void onMenu375932Click(View view) { menuHandler.openMenuItem("375932"); }

    // Click listener untuk Menu 375929
    private void onMenu375929Click(View view) { menuHandler.openMenuItem("375929"); }

    // Click listener untuk Menu 375889
    private void onMenu375889Click(View view) { menuHandler.openMenuItem("375889"); }

    // Click listener untuk Menu 375920
    private void onMenu375920Click(View view) { menuHandler.openMenuItem("375920"); }

    // Click listener untuk Menu 375927
    private void onMenu375927Click(View view) { menuHandler.openMenuItem("375927"); }

    // Click listener untuk Menu 397476
    private void onMenu397476Click(View view) { menuHandler.openMenuItem("397476"); }

    // Click listener untuk Menu 447595
    private void onMenu447595Click(View view) { menuHandler.openMenuItem("447595"); }

    // Click listener untuk Menu 447597
    private void onMenu447597Click(View view) { menuHandler.openMenuItem("447597"); }

    // Click listener untuk Menu 375896
    private void onMenu375896Click(View view) { menuHandler.openMenuItem("375896"); }

    // Click listener untuk Menu 375899
    private void onMenu375899Click(View view) { menuHandler.openMenuItem("375899"); }

    // Click listener untuk Menu 386051
    private void onMenu386051Click(View view) { menuHandler.openMenuItem("386051"); }

    // Click listener untuk Menu 375903
    private void onMenu375903Click(View view) { menuHandler.openMenuItem("375903"); }

    // Click listener untuk Menu 375918
    private void onMenu375918Click(View view) { menuHandler.openMenuItem("375918"); }

    // Click listener untuk Menu 375906
    private void onMenu375906Click(View view) { menuHandler.openMenuItem("375906"); }

    // Click listener untuk Menu 375908
    private void onMenu375908Click(View view) { menuHandler.openMenuItem("375908"); }

    // Click listener untuk Menu 375912
    private void onMenu375912Click(View view) { menuHandler.openMenuItem("375912"); }

    // Click listener untuk Menu 375910
    private void onMenu375910Click(View view) { menuHandler.openMenuItem("375910"); }

    // Click listener untuk Menu 375911
    private void onMenu375911Click(View view) { menuHandler.openMenuItem("375911"); }

    // Click listener untuk Menu 375913
    private void onMenu375913Click(View view) { menuHandler.openMenuItem("375913"); }

    // Click listener untuk Menu 447578
    private void onMenu447578Click(View view) { menuHandler.openMenuItem("447578"); }

    // Click listener untuk Menu 447579
    private void onMenu447579Click(View view) { menuHandler.openMenuItem("447579"); }

    // Click listener untuk Menu 447580
    private void onMenu447580Click(View view) { menuHandler.openMenuItem("447580"); }

    // Click listener untuk Menu 447581
    private void onMenu447581Click(View view) { menuHandler.openMenuItem("447581"); }

    private void onMenu375936Click(View view) { menuHandler.openMenuItem("375936"); }

    // Click listener untuk Menu 375904
    private void onMenu375904Click(View view) { menuHandler.openMenuItem("375904"); }
    private void onMenu375907Click(View view) { menuHandler.openMenuItem("375907"); }
    private void onMenu375905Click(View view) { menuHandler.openMenuItem("375905"); }
    private void onMenu375914Click(View view) { menuHandler.openMenuItem("375914"); }
    private void onMenu375915Click(View view) { menuHandler.openMenuItem("375915"); }
    private void onMenu375916Click(View view) { menuHandler.openMenuItem("375916"); }
    private void onMenu375917Click(View view) { menuHandler.openMenuItem("375917"); }

    /**
     * The arguments go into a Bundle so they survive fragment recreation. onCreate reads "home"
     * and "idmem" from getArguments without a null check, so a fragment made with only the
     * no-argument constructor fails there.
     */
    public static HomeFragment newInstance(int home, String id)
    {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", home); args.putString("idmem", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the usable width, in pixels, of the given activity's window.
     */
    public static int getScreenWidth(Activity activity)
    {
        int width;
        // On API 30 and above, the window bounds are reduced by the system-bar insets: bounds 1080
        // wide with left inset 0 and right inset 126 give 954. Older releases take
        // DisplayMetrics.widthPixels as it is, with no inset subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            WindowMetrics wm = activity.getWindowManager().getCurrentWindowMetrics();
            // getInsetsIgnoringVisibility counts the bars even while they are hidden, so the
            // result stays the same when the bars are shown or hidden.
            Insets insets = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = wm.getBounds().width() - insets.left - insets.right;
        }
        else
        {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }
        return width;
    }

    /**
     * True only when the device is not flagged as low-RAM and the per-app heap class from
     * getMemoryClass is at least 128 MB. If either test fails, the result is false.
     */
    boolean hasEnoughMemory()
    {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        boolean isMemoryClassGood = activityManager.getMemoryClass() >= 128;
        return !isLowRamDevice && isMemoryClassGood;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the two arguments written by newInstance; getArguments must be non-null at this
        // point.
        homeTab = getArguments().getInt("home");
        memberIdArg = getArguments().getString("idmem");
        screenWidth = getScreenWidth(getActivity());
        // With enough memory, itemWidth is half the screen. Otherwise screenWidth itself is halved
        // first and itemWidth is half of that. For a 1080-pixel screen this gives itemWidth 540,
        // or screenWidth 540 and itemWidth 270 on a constrained device.
        if (hasEnoughMemory()) { itemWidth = screenWidth / 2; }
        else { screenWidth = screenWidth / 2; itemWidth = screenWidth / 2; }
        // The ViewModel is scoped to the activity, so every fragment of that activity that uses
        // this provider sees the same MemberViewModel and the same profile LiveData.
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // From here until onResume sets the flag again, banner ticks skip the scroll.
        autoScrollEnabled = false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The binding holds the view tree. It is dropped here so the fragment does not keep views
        // alive between onDestroyView and a later onCreateView. The banner scroll chain holds the
        // old list, so it ends here too; onViewCreated starts a new one.
        binding = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        autoScrollEnabled = false;
    }

    /**
     * Tiles register their own lambdas, and nothing here passes this fragment as a listener, so no
     * view set up in this class sends clicks to this method.
     */
    @Override
    public void onClick(View v) { }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-enables banner ticks after onPause or onStop cleared the flag. The scroll chain kept
        // running meanwhile, so scrolling resumes on its next tick.
        autoScrollEnabled = true;
        if (!profile.getInfoTemplate().isEmpty())
        {
            // The placeholders are replaced one after another on the growing string, so a value
            // that itself contains a later placeholder is replaced too. bindProfile replaces
            // [poin] before [nama], the reverse of this line. The template "Saldo [saldo]" with
            // balance "5000" becomes "Saldo 5000". Selecting the TextView is what lets it scroll
            // when the layout gives it a marquee ellipsis.
            String text = profile.getInfoTemplate().replace("[idmember]", profile.getMemberId()).replace("[saldo]", profile.getBalance()).replace("[komisi]", profile.getCommission()).replace("[nama]", profile.getName()).replace("[poin]", profile.getPoints());
            saldoText.setText(text); saldoText.setSelected(true);
            if (!profile.getCode().isEmpty()) { memberCode = profile.getCode(); }
        }
        if (!profile.getMemberId().isEmpty()) { tvMemberId.setText(profile.getMemberId()); tvMemberName.setText(profile.getName()); }
        // Re-applies tile visibility for the current code on every resume. A tile is hidden when
        // ApiHelper.contains matches its filter against the code wrapped in pipes, such as "|A1|"
        // for code "A1"; every other tile is shown.
        if (!profile.getCode().isEmpty())
        {
            memberCode = profile.getCode();
            for (int i = 0; i < menuItems.size(); i++)
            {
                MenuEntry mi = (MenuEntry) menuItems.get(i);
                boolean found = ApiHelper.contains(mi.getFilter(), "|" + memberCode + "|");
                View v = mi.getView();
                if (found) { v.setVisibility(View.GONE); }
                else { v.setVisibility(View.VISIBLE); }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        autoScrollEnabled = false;
        // Clears anything still queued, including the banner chain if onDestroyView did not run.
        // The pending resume on autoScrollHandler is dropped as well, so resumeAutoScroll does not
        // set busy after the fragment is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (autoScrollHandler != null)
        {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Observer target for MemberViewModel's profile. A profile with an empty member id is ignored
     * entirely, so the header, the tiles and the stored profile stay as they were.
     */
    private void bindProfile(MemberProfile profile)
    {
        if (!profile.getMemberId().isEmpty())
        {
            // Tile visibility is recomputed only when the incoming code differs from the stored
            // one, so repeated deliveries of the same code skip the loop. The hiding rule is the
            // same one onResume uses.
            if (!this.profile.getCode().equals(profile.getCode()))
            {
                if (!menuItems.isEmpty())
                {
                    for (int i = 0; i < menuItems.size(); i++)
                    {
                        MenuEntry mi = (MenuEntry) menuItems.get(i);
                        boolean found = ApiHelper.contains(mi.getFilter(), "|" + profile.getCode() + "|");
                        View v = mi.getView();
                        if (found) { v.setVisibility(View.GONE); }
                        else { v.setVisibility(View.VISIBLE); }
                    }
                }
            }
            // The stored profile and memberCode are updated before the text views, so a later
            // onResume redraws from this profile.
            this.profile = profile;
            memberCode = profile.getCode();
            tvMemberId.setText(profile.getMemberId());
            tvMemberName.setText(profile.getName());
            // saldoText is assigned here for the first time, from the binding of the current view.
            saldoText = binding.infoText;
            if (!profile.getInfoTemplate().isEmpty())
            {
                // Same template fill as in onResume, except that [poin] is replaced before [nama].
                String text = profile.getInfoTemplate().replace("[idmember]", profile.getMemberId()).replace("[saldo]", profile.getBalance()).replace("[komisi]", profile.getCommission()).replace("[poin]", profile.getPoints()).replace("[nama]", profile.getName());
                saldoText.setText(text); saldoText.setSelected(true);
                if (!profile.getCode().isEmpty()) { memberCode = profile.getCode(); }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        settings = new setting(getActivity());
        autoScrollEnabled = true;
        viewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
        // Created before anything can post to it; the banner load below and onDestroyView both
        // rely on it being set.
        mainHandler = new Handler(Looper.getMainLooper());
        menuHandler = new MenuHandler(getActivity(), profile);
        // A fresh list for each new view, so entries from a destroyed view are not kept next to
        // the new ones.
        menuItems = new ArrayList();
        tvMemberId = binding.memberIdText;
        tvMemberName = binding.memberNameText;
        // LiveData delivers only once the view lifecycle is at least started, which is after this
        // method returns. So bindProfile never meets a half-filled menuItems list or unset header
        // views.
        memberViewModel.getProfile().observe(getViewLifecycleOwner(), data -> bindProfile(data));
        // Banners are requested only when a member id argument was given.
        if (!memberIdArg.isEmpty())
        {
            final RecyclerView marquee = binding.bannerList;
            if (marquee != null)
            {
                // Requests banner type "653" with view type "2", which selects the plain
                // horizontal layout manager and the banner_item layout in handleBannerResponse.
                // Auto-scroll is on with a 20000 ms tick, and 180 is passed to BannerAdapter as
                // the width in place of the screenWidth field.
                loadBanners("653", marquee, "2", true, 20000, 180);
            }
        }
        // Each menu: load its icon, attach its click handler and register it for visibility filtering
        Glide.with(getActivity()).load(R.mipmap.icon_menu_375918).override(144,144).into(binding.icon375918);
        LinearLayout menu375918 = binding.menu375918;
        menu375918.setOnClickListener(view2 -> onMenu375918Click(view2));
        // Every tile here gets an empty filter string, so whether the code-based hiding in
        // bindProfile and onResume hides any tile depends on what ApiHelper.contains returns for
        // an empty filter. Glide's override(144,144) asks for each icon decoded at 144 by 144
        // pixels.
        menuItems.add(new MenuEntry("375918", "", menu375918));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375896).override(144,144).into(binding.icon375896);
        LinearLayout menu375896 = binding.menu375896;
        menu375896.setOnClickListener(view2 -> onMenu375896Click(view2));
        menuItems.add(new MenuEntry("375896", "", menu375896));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375897).override(144,144).into(binding.icon375897);
        LinearLayout menu375897 = binding.menu375897;
        menu375897.setOnClickListener(view2 -> onMenu375897Click(view2));
        menuItems.add(new MenuEntry("375897", "", menu375897));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375898).override(144,144).into(binding.icon375898);
        LinearLayout menu375898 = binding.menu375898;
        menu375898.setOnClickListener(view2 -> onMenu375898Click(view2));
        menuItems.add(new MenuEntry("375898", "", menu375898));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375899).override(144,144).into(binding.icon375899);
        LinearLayout menu375899 = binding.menu375899;
        menu375899.setOnClickListener(view2 -> onMenu375899Click(view2));
        menuItems.add(new MenuEntry("375899", "", menu375899));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_386051).override(144,144).into(binding.icon386051);
        LinearLayout menu386051 = binding.menu386051;
        menu386051.setOnClickListener(view2 -> onMenu386051Click(view2));
        menuItems.add(new MenuEntry("386051", "", menu386051));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375903).override(144,144).into(binding.icon375903);
        LinearLayout menu375903 = binding.menu375903;
        menu375903.setOnClickListener(view2 -> onMenu375903Click(view2));
        menuItems.add(new MenuEntry("375903", "", menu375903));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375907).override(144,144).into(binding.icon375907);
        LinearLayout menu375907 = binding.menu375907;
        menu375907.setOnClickListener(view2 -> onMenu375907Click(view2));
        menuItems.add(new MenuEntry("375907", "", menu375907));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375905).override(144,144).into(binding.icon375905);
        LinearLayout menu375905 = binding.menu375905;
        menu375905.setOnClickListener(view2 -> onMenu375905Click(view2));
        menuItems.add(new MenuEntry("375905", "", menu375905));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375904).override(144,144).into(binding.icon375904);
        LinearLayout menu375904 = binding.menu375904;
        menu375904.setOnClickListener(view2 -> onMenu375904Click(view2));
        menuItems.add(new MenuEntry("375904", "", menu375904));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375914).override(144,144).into(binding.icon375914);
        LinearLayout menu375914 = binding.menu375914;
        menu375914.setOnClickListener(view2 -> onMenu375914Click(view2));
        menuItems.add(new MenuEntry("375914", "", menu375914));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375915).override(144,144).into(binding.icon375915);
        LinearLayout menu375915 = binding.menu375915;
        menu375915.setOnClickListener(view2 -> onMenu375915Click(view2));
        menuItems.add(new MenuEntry("375915", "", menu375915));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375916).override(144,144).into(binding.icon375916);
        LinearLayout menu375916 = binding.menu375916;
        menu375916.setOnClickListener(view2 -> onMenu375916Click(view2));
        menuItems.add(new MenuEntry("375916", "", menu375916));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375917).override(144,144).into(binding.icon375917);
        LinearLayout menu375917 = binding.menu375917;
        menu375917.setOnClickListener(view2 -> onMenu375917Click(view2));
        menuItems.add(new MenuEntry("375917", "", menu375917));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375906).override(144,144).into(binding.icon375906);
        LinearLayout menu375906 = binding.menu375906;
        menu375906.setOnClickListener(view2 -> onMenu375906Click(view2));
        menuItems.add(new MenuEntry("375906", "", menu375906));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375908).override(144,144).into(binding.icon375908);
        LinearLayout menu375908 = binding.menu375908;
        menu375908.setOnClickListener(view2 -> onMenu375908Click(view2));
        menuItems.add(new MenuEntry("375908", "", menu375908));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375912).override(144,144).into(binding.icon375912);
        LinearLayout menu375912 = binding.menu375912;
        menu375912.setOnClickListener(view2 -> onMenu375912Click(view2));
        menuItems.add(new MenuEntry("375912", "", menu375912));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375910).override(144,144).into(binding.icon375910);
        LinearLayout menu375910 = binding.menu375910;
        menu375910.setOnClickListener(view2 -> onMenu375910Click(view2));
        menuItems.add(new MenuEntry("375910", "", menu375910));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375911).override(144,144).into(binding.icon375911);
        LinearLayout menu375911 = binding.menu375911;
        menu375911.setOnClickListener(view2 -> onMenu375911Click(view2));
        menuItems.add(new MenuEntry("375911", "", menu375911));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375913).override(144,144).into(binding.icon375913);
        LinearLayout menu375913 = binding.menu375913;
        menu375913.setOnClickListener(view2 -> onMenu375913Click(view2));
        menuItems.add(new MenuEntry("375913", "", menu375913));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447578).override(144,144).into(binding.icon447578);
        LinearLayout menu447578 = binding.menu447578;
        menu447578.setOnClickListener(view2 -> onMenu447578Click(view2));
        menuItems.add(new MenuEntry("447578", "", menu447578));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447579).override(144,144).into(binding.icon447579);
        LinearLayout menu447579 = binding.menu447579;
        menu447579.setOnClickListener(view2 -> onMenu447579Click(view2));
        menuItems.add(new MenuEntry("447579", "", menu447579));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447580).override(144,144).into(binding.icon447580);
        LinearLayout menu447580 = binding.menu447580;
        menu447580.setOnClickListener(view2 -> onMenu447580Click(view2));
        menuItems.add(new MenuEntry("447580", "", menu447580));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447581).override(144,144).into(binding.icon447581);
        LinearLayout menu447581 = binding.menu447581;
        menu447581.setOnClickListener(view2 -> onMenu447581Click(view2));
        menuItems.add(new MenuEntry("447581", "", menu447581));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375936).override(144,144).into(binding.icon375936);
        LinearLayout menu375936 = binding.menu375936;
        menu375936.setOnClickListener(view2 -> onMenu375936Click(view2));
        menuItems.add(new MenuEntry("375936", "", menu375936));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375921).override(144,144).into(binding.icon375921);
        LinearLayout menu375921 = binding.menu375921;
        menu375921.setOnClickListener(view2 -> onMenu375921Click(view2));
        menuItems.add(new MenuEntry("375921", "", menu375921));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375922).override(144,144).into(binding.icon375922);
        LinearLayout menu375922 = binding.menu375922;
        menu375922.setOnClickListener(view2 -> onMenu375922Click(view2));
        menuItems.add(new MenuEntry("375922", "", menu375922));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375923).override(144,144).into(binding.icon375923);
        LinearLayout menu375923 = binding.menu375923;
        menu375923.setOnClickListener(view2 -> onMenu375923Click(view2));
        menuItems.add(new MenuEntry("375923", "", menu375923));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375924).override(144,144).into(binding.icon375924);
        LinearLayout menu375924 = binding.menu375924;
        menu375924.setOnClickListener(view2 -> onMenu375924Click(view2));
        menuItems.add(new MenuEntry("375924", "", menu375924));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375925).override(144,144).into(binding.icon375925);
        LinearLayout menu375925 = binding.menu375925;
        menu375925.setOnClickListener(view2 -> onMenu375925Click(view2));
        menuItems.add(new MenuEntry("375925", "", menu375925));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375926).override(144,144).into(binding.icon375926);
        LinearLayout menu375926 = binding.menu375926;
        menu375926.setOnClickListener(view2 -> onMenu375926Click(view2));
        menuItems.add(new MenuEntry("375926", "", menu375926));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375933).override(144,144).into(binding.icon375933);
        LinearLayout menu375933 = binding.menu375933;
        menu375933.setOnClickListener(view2 -> onMenu375933Click(view2));
        menuItems.add(new MenuEntry("375933", "", menu375933));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375885).override(144,144).into(binding.icon375885);
        LinearLayout menu375885 = binding.menu375885;
        menu375885.setOnClickListener(view2 -> onMenu375885Click(view2));
        menuItems.add(new MenuEntry("375885", "", menu375885));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447582).override(144,144).into(binding.icon447582);
        LinearLayout menu447582 = binding.menu447582;
        menu447582.setOnClickListener(view2 -> onMenu447582Click(view2));
        menuItems.add(new MenuEntry("447582", "", menu447582));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447583).override(144,144).into(binding.icon447583);
        LinearLayout menu447583 = binding.menu447583;
        menu447583.setOnClickListener(view2 -> onMenu447583Click(view2));
        menuItems.add(new MenuEntry("447583", "", menu447583));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447584).override(144,144).into(binding.icon447584);
        LinearLayout menu447584 = binding.menu447584;
        menu447584.setOnClickListener(view2 -> onMenu447584Click(view2));
        menuItems.add(new MenuEntry("447584", "", menu447584));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447585).override(144,144).into(binding.icon447585);
        LinearLayout menu447585 = binding.menu447585;
        menu447585.setOnClickListener(view2 -> onMenu447585Click(view2));
        menuItems.add(new MenuEntry("447585", "", menu447585));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447586).override(144,144).into(binding.icon447586);
        LinearLayout menu447586 = binding.menu447586;
        menu447586.setOnClickListener(view2 -> onMenu447586Click(view2));
        menuItems.add(new MenuEntry("447586", "", menu447586));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375931).override(144,144).into(binding.icon375931);
        LinearLayout menu375931 = binding.menu375931;
        menu375931.setOnClickListener(view2 -> onMenu375931Click(view2));
        menuItems.add(new MenuEntry("375931", "", menu375931));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375888).override(144,144).into(binding.icon375888);
        LinearLayout menu375888 = binding.menu375888;
        menu375888.setOnClickListener(view2 -> onMenu375888Click(view2));
        menuItems.add(new MenuEntry("375888", "", menu375888));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375932).override(144,144).into(binding.icon375932);
        LinearLayout menu375932 = binding.menu375932;
        menu375932.setOnClickListener(view2 -> onMenu375932Click(view2));
        menuItems.add(new MenuEntry("375932", "", menu375932));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375929).override(144,144).into(binding.icon375929);
        LinearLayout menu375929 = binding.menu375929;
        menu375929.setOnClickListener(view2 -> onMenu375929Click(view2));
        menuItems.add(new MenuEntry("375929", "", menu375929));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375889).override(144,144).into(binding.icon375889);
        LinearLayout menu375889 = binding.menu375889;
        menu375889.setOnClickListener(view2 -> onMenu375889Click(view2));
        menuItems.add(new MenuEntry("375889", "", menu375889));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375920).override(144,144).into(binding.icon375920);
        LinearLayout menu375920 = binding.menu375920;
        menu375920.setOnClickListener(view2 -> onMenu375920Click(view2));
        menuItems.add(new MenuEntry("375920", "", menu375920));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_375927).override(144,144).into(binding.icon375927);
        LinearLayout menu375927 = binding.menu375927;
        menu375927.setOnClickListener(view2 -> onMenu375927Click(view2));
        menuItems.add(new MenuEntry("375927", "", menu375927));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_397476).override(144,144).into(binding.icon397476);
        LinearLayout menu397476 = binding.menu397476;
        menu397476.setOnClickListener(view2 -> onMenu397476Click(view2));
        menuItems.add(new MenuEntry("397476", "", menu397476));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447595).override(144,144).into(binding.icon447595);
        LinearLayout menu447595 = binding.menu447595;
        menu447595.setOnClickListener(view2 -> onMenu447595Click(view2));
        menuItems.add(new MenuEntry("447595", "", menu447595));

        Glide.with(getActivity()).load(R.mipmap.icon_menu_447597).override(144,144).into(binding.icon447597);
        LinearLayout menu447597 = binding.menu447597;
        menu447597.setOnClickListener(view2 -> onMenu447597Click(view2));
        menuItems.add(new MenuEntry("447597", "", menu447597));

        // Registered after menuHandler exists, since handleLink calls it.
        this.viewModel.getMessage().observe(getViewLifecycleOwner(), data -> handleLink(data));
        // The busy value drives banner scrolling through setAutoScrollPaused.
        this.viewModel.getBusy().observe(getViewLifecycleOwner(), data -> setAutoScrollPaused(data));
    }

    /**
     * Null and empty messages are both ignored. The message is cleared before the menu opens, so
     * the observer's next delivery is an empty string and does not open the menu again. That
     * includes the redelivery of the stored value when a new view starts observing.
     */
    private void handleLink(String link)
    {
        if (link != null)
        {
            if (!link.isEmpty())
            {
                viewModel.setMessage("");
                menuHandler.openMenuItem(link);
            }
        }
    }

    /**
     * A true value sets autoScrollEnabled and drops any pending resume. A false value clears
     * autoScrollEnabled and, if no resume is pending, schedules resumeAutoScroll after 3000 ms.
     * That call sets busy to true, which comes back here as true. So false at 0 ms stops banner
     * ticks, busy is set true at 3000 ms, and ticks scroll again from the next chain step.
     */
    private void setAutoScrollPaused(Boolean pause)
    {
        if (pause)
        {
            autoScrollEnabled = true;
            if (autoScrollHandler != null)
            {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        }
        else
        {
            autoScrollEnabled = false;
            // Only one resume is pending at a time, so further false values within the 3 seconds
            // do not restart the delay.
            if (autoScrollHandler == null)
            {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> resumeAutoScroll(), 3000);
            }
        }
    }

    /**
     * Goes through the ViewModel instead of the flag, so every observer of busy is told, including
     * this fragment's own observer.
     */
    private void resumeAutoScroll() { viewModel.setBusy(true); }

    /**
     * One-shot version of the step in autoScrollStep, run once 500 ms after the adapter is
     * attached. findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible.
     * That is below the last index of any non-empty adapter, so this case scrolls to index 0.
     */
    private static void scrollToNextItem(LinearLayoutManager layoutManager, BannerAdapter adapter, RecyclerView recyclerView)
    {
        RecyclerView.State smoothScroller;
        if (layoutManager.findLastCompletelyVisibleItemPosition() < (adapter.getItemCount() - 1))
        {
            smoothScroller = new RecyclerView.State();
            layoutManager.smoothScrollToPosition(recyclerView, smoothScroller, layoutManager.findLastCompletelyVisibleItemPosition() + 1);
        }
        else if (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1))
        {
            smoothScroller = new RecyclerView.State();
            layoutManager.smoothScrollToPosition(recyclerView, smoothScroller, 0);
        }
    }

    /**
     * Posts a single autoScrollStep after mills milliseconds. autoScrollStep calls back here,
     * which makes the pair a repeating chain on mainHandler.
     */
    private void scheduleScroll(final int mills, final LinearLayoutManager layoutManager, final BannerAdapter adapter, final RecyclerView recyclerView)
    {
        mainHandler.postDelayed(() -> autoScrollStep(recyclerView, layoutManager, adapter, mills), mills);
    }

    /**
     * Rescheduling happens whether or not autoScrollEnabled is set, so pausing only skips the
     * scroll on each tick while the chain keeps running until the view is gone. Only the
     * removeCallbacksAndMessages on mainHandler in onDestroyView and onDestroy ends it.
     */
    private void autoScrollStep(final RecyclerView recyclerView, final LinearLayoutManager layoutManager, final BannerAdapter adapter, final int mills)
    {
        if (autoScrollEnabled)
        {
            if (recyclerView != null)
            {
                // Advances one index while the last fully visible item is below the last index and
                // wraps to index 0 when it is the last. With 5 items, 3 goes to 4 and 4 goes to 0.
                // Any other position leaves the list where it is for this tick.
                if (layoutManager.findLastCompletelyVisibleItemPosition() < (adapter.getItemCount() - 1))
                {
                    RecyclerView.State scroller = new RecyclerView.State();
                    layoutManager.smoothScrollToPosition(recyclerView, scroller, layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                }
                else if (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1))
                {
                    RecyclerView.State scroller = new RecyclerView.State();
                    layoutManager.smoothScrollToPosition(recyclerView, scroller, 0);
                }
            }
        }
        // recyclerView is a captured final reference, so this check gives the same answer on every
        // tick of one chain.
        if (recyclerView != null)
        {
            scheduleScroll(mills, layoutManager, adapter, recyclerView);
        }
    }

    /**
     * The request runs through TaskRunner, and its result goes to postBannerResponse with the
     * display settings captured here. autoScroll and millisecond matter only once a non-empty
     * banner count is parsed.
     */
    private void loadBanners(final String type, final RecyclerView recyclerView, final String viewType, Boolean autoScroll, int millisecond, final int screenWidth)
    {
        final BannerRequest request = new BannerRequest(type);
        new TaskRunner().executeAsync(request, value -> { postBannerResponse(viewType, screenWidth, recyclerView, autoScroll, millisecond, (JSONObject) value); });
    }

    /**
     * Callable whose call builds and sends one API request for its banner type and returns the
     * response as a JSONObject. It reads the activity and memberIdArg from the enclosing fragment
     * when it runs, not when it is built.
     */
    class BannerRequest implements Callable
    {
        private String type;

        public BannerRequest(String type)
        {
            this.type = type;
        }

        @Override
        public JSONObject call()
        {
            ApiHelper api = new ApiHelper();
            // The "regID" value from default shared preferences, or null when none was stored; it
            // is passed to the request as it is.
            String deviceID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            // Fixed request fields for this call. Only the type, the cell fields, the member id
            // and the device id vary.
            final String CELL = "sldr2", TID = "", MODE = "paralel", DATA = "";
            String MCC = "", MNC = "", LAC = "0", CID = "0";

            // Cell data is gathered only when both fine location and phone state permissions are
            // granted and the phone type is GSM. Otherwise MCC and MNC stay empty and LAC and CID
            // stay "0".
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))
            {
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // The GSM phone type is checked first because the location below is cast to
                // GsmCellLocation.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
                {
                    String networkOperator = tm.getNetworkOperator();
                    if ((networkOperator != null) && (!networkOperator.isEmpty()))
                    {
                        android.telephony.gsm.GsmCellLocation loc = (android.telephony.gsm.GsmCellLocation) tm.getCellLocation();
                        if (loc != null)
                        {
                            CID = Integer.toString(loc.getCid());
                            // Masking keeps the low 16 bits, so a LAC of -1 becomes "65535". CID
                            // is sent without masking.
                            LAC = Integer.toString(loc.getLac() & 0xffff);
                            // The operator string is the MCC followed by the MNC, so "12345"
                            // splits into MCC "123" and MNC "45". A string shorter than 3
                            // characters leaves both empty, while CID and LAC are still filled.
                            if (networkOperator.length() >= 3)
                            {
                                MCC = networkOperator.substring(0, 3); MNC = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            // Every value is sent as a string. The JSONObject returned by api.request becomes the
            // callback value that loadBanners casts.
            return api.request(memberIdArg, deviceID, CELL, TID, MODE, type, DATA, CID, LAC, MCC, MNC);
        }
    }

    /**
     * runOnUiThread runs the handler at once when already on the UI thread and posts it otherwise,
     * so parsing and view updates always happen on the UI thread.
     */
    private void postBannerResponse(final String viewType, final int screenWidth, final RecyclerView recyclerView, Boolean autoScroll, int millisecond, final JSONObject jObj)
    {
        getActivity().runOnUiThread(() -> handleBannerResponse(jObj, viewType, screenWidth, recyclerView, autoScroll, millisecond));
    }

    /**
     * Three response shapes are told apart by which keys are non-null; org.json's isNull is true
     * for a missing key or a JSON null. The first matching branch wins, and a response that
     * matches none does nothing. Any exception is printed and dropped, which leaves the banner
     * list as it was.
     */
    private void handleBannerResponse(final JSONObject jObj, final String viewType, final int screenWidth, final RecyclerView recyclerView, Boolean autoScroll, int millisecond)
    {
        CryptoHelper cipher = new CryptoHelper();
        try
        {
            // Banner-list branch: "0001" is present and "0102" is absent. "0101" must read as a
            // JSON array for the count in "1001" to be used; otherwise count stays 0 and no
            // banners are shown.
            if ((jObj != null) && (!jObj.isNull("0001")) && (jObj.isNull("0102")))
            {
                String message = jObj.getString("0101");
                int count = 0;
                if (new ApiHelper().isJsonArray(message))
                {
                    count = jObj.getInt("1001");
                }
                if (count > 0)
                {
                    ArrayList<HashMap<String, String>> banners = new ArrayList<HashMap<String, String>>();
                    // The list comes from the array itself, so its size follows items.length() and
                    // not the count.
                    JSONArray items = jObj.getJSONArray("0101");
                    if (items.length() > 0)
                    {
                        for (int i = 0; i < items.length(); i++)
                        {
                            JSONObject item = items.getJSONObject(i);
                            HashMap<String, String> imageObj = new HashMap<String, String>();
                            imageObj.put("gambar", item.getString("gambar"));
                            imageObj.put("jenis", item.getString("jenis"));
                            // The "linkweb" field is stored under the key "link".
                            imageObj.put("link", item.getString("linkweb"));
                            banners.add(imageObj);
                        }
                    }
                    BannerAdapter adapter;
                    LinearLayoutManager layoutManager;
                    // "2" gives a plain horizontal list with banner_item. Any other value uses
                    // CenterZoomLayoutManager with banner_item_zoom.
                    if (viewType.equals("2"))
                    {
                        adapter = new BannerAdapter(getActivity(), banners, R.layout.banner_item, screenWidth, viewModel);
                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    }
                    else
                    {
                        adapter = new BannerAdapter(getActivity(), banners, R.layout.banner_item_zoom, screenWidth, viewModel);
                        layoutManager = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    }
                    if (recyclerView != null)
                    {
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        new BannerSnapHelper().attach(recyclerView);
                        // The first move comes after 500 ms whether or not autoScroll is set. With
                        // autoScroll set, the repeating chain then makes its first tick after
                        // millisecond.
                        mainHandler.postDelayed(() -> scrollToNextItem(layoutManager, adapter, recyclerView), 500);
                        if (autoScroll)
                        {
                            scheduleScroll(millisecond, layoutManager, adapter, recyclerView);
                        }
                    }
                }
            }
            else if ((jObj != null) && (!jObj.isNull("0101")) && (!jObj.isNull("0102")) && (!jObj.isNull("0103")))
            {
                // Dialog branch: "0101", "0102" and "0103" are all present, whatever "0001" holds.
                // Each is passed to cipher.decrypt with an empty second argument, and the
                // resulting bytes become the title, the message and the button label; the button
                // opens the store page.
                String title = new String(cipher.decrypt(jObj.getString("0101"), ""));
                String messeg = new String(cipher.decrypt(jObj.getString("0102"), ""));
                String ok = new String(cipher.decrypt(jObj.getString("0103"), ""));
                new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(messeg).setPositiveButton(ok, (dialog, which) -> openStore(dialog, which)).show();
            }
            else if ((jObj != null) && (!jObj.isNull("0001")) && (!jObj.isNull("0101")) && (!jObj.isNull("0102")) && jObj.getString("0001").equals("04"))
            {
                // Reached when "0102" is present, "0103" is absent and "0001" equals "04". The
                // decrypted title and message are shown with the login string on the button, which
                // runs logoutAndRestart.
                String title = new String(cipher.decrypt(jObj.getString("0101"), ""));
                String messeg = new String(cipher.decrypt(jObj.getString("0102"), ""));
                new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(messeg).setPositiveButton(R.string.login, (dialog, which) -> logoutAndRestart(dialog, which)).show();
            }
        }
        catch (JSONException e) { e.printStackTrace(); }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Tries the market scheme first. When no installed activity handles it, startActivity throws
     * ActivityNotFoundException and the web store page for the same package name opens instead.
     */
    private void openStore(DialogInterface dialog, int which)
    {
        dialog.cancel(); String name = getActivity().getPackageName();
        try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name))); }
        catch (android.content.ActivityNotFoundException anfe)
        { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name))); }
    }

    /**
     * Starts MainActivity with the boolean extra "logout" set to true; what happens next depends
     * on how MainActivity handles that extra.
     */
    private void logoutAndRestart(DialogInterface dialog, int which)
    {
        dialog.cancel(); Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        mainIntent.putExtra("logout", true); startActivity(mainIntent);
    }
}
