/*
 * Inflates the report layout and binds its menu tiles, their icons and one member-info text view
 * to final fields, each looked up once. Icon fields drop the underscores of ids such as
 * icon_menu_375964, while containers keep ids like menu375964; an icon and a container are paired
 * by their shared suffix. Instances come only from inflate, which inflates without attaching and
 * adds the root itself when asked.
 */
package databinding;

// View binding for res/layout/report.xml, written by hand: one field per view that the
// fragment uses.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.R;

public final class ReportBinding {
    /**
     * Eighteen icons, each paired by suffix with one of the eighteen menu containers below.
     */
    public final ImageView iconMenu375964;
    public final ImageView iconMenu375966;
    public final ImageView iconMenu375967;
    public final ImageView iconMenu375968;
    public final ImageView iconMenu375969;
    public final ImageView iconMenu375970;
    public final ImageView iconMenu375971;
    public final ImageView iconMenu375972;
    public final ImageView iconMenu375973;
    public final ImageView iconMenu375974;
    public final ImageView iconMenu375976;
    public final ImageView iconMenu375979;
    public final ImageView iconMenu375981;
    public final ImageView iconMenu375982;
    public final ImageView iconMenu375983;
    public final ImageView iconMenu375984;
    public final ImageView iconMenu376383;
    public final ImageView iconMenu379146;
    public final LinearLayout menu375964;
    public final LinearLayout menu375966;
    public final LinearLayout menu375967;
    public final LinearLayout menu375968;
    public final LinearLayout menu375969;
    public final LinearLayout menu375970;
    public final LinearLayout menu375971;
    public final LinearLayout menu375972;
    public final LinearLayout menu375973;
    public final LinearLayout menu375974;
    public final LinearLayout menu375976;
    public final LinearLayout menu375979;
    public final LinearLayout menu375981;
    public final LinearLayout menu375982;
    public final LinearLayout menu375983;
    public final LinearLayout menu375984;
    public final LinearLayout menu376383;
    public final LinearLayout menu379146;
    /**
     * The only TextView bound here; the caller fills it.
     */
    public final TextView txtMemberInfo;
    private final View root;

    private ReportBinding(View root) {
        this.root = root;
        // Each id is looked up under the inflated root. An id missing from the layout leaves its
        // field null, and a view of another type fails the cast.
        iconMenu375964 = (ImageView) root.findViewById(R.id.icon_menu_375964);
        iconMenu375966 = (ImageView) root.findViewById(R.id.icon_menu_375966);
        iconMenu375967 = (ImageView) root.findViewById(R.id.icon_menu_375967);
        iconMenu375968 = (ImageView) root.findViewById(R.id.icon_menu_375968);
        iconMenu375969 = (ImageView) root.findViewById(R.id.icon_menu_375969);
        iconMenu375970 = (ImageView) root.findViewById(R.id.icon_menu_375970);
        iconMenu375971 = (ImageView) root.findViewById(R.id.icon_menu_375971);
        iconMenu375972 = (ImageView) root.findViewById(R.id.icon_menu_375972);
        iconMenu375973 = (ImageView) root.findViewById(R.id.icon_menu_375973);
        iconMenu375974 = (ImageView) root.findViewById(R.id.icon_menu_375974);
        iconMenu375976 = (ImageView) root.findViewById(R.id.icon_menu_375976);
        iconMenu375979 = (ImageView) root.findViewById(R.id.icon_menu_375979);
        iconMenu375981 = (ImageView) root.findViewById(R.id.icon_menu_375981);
        iconMenu375982 = (ImageView) root.findViewById(R.id.icon_menu_375982);
        iconMenu375983 = (ImageView) root.findViewById(R.id.icon_menu_375983);
        iconMenu375984 = (ImageView) root.findViewById(R.id.icon_menu_375984);
        iconMenu376383 = (ImageView) root.findViewById(R.id.icon_menu_376383);
        iconMenu379146 = (ImageView) root.findViewById(R.id.icon_menu_379146);
        menu375964 = (LinearLayout) root.findViewById(R.id.menu375964);
        menu375966 = (LinearLayout) root.findViewById(R.id.menu375966);
        menu375967 = (LinearLayout) root.findViewById(R.id.menu375967);
        menu375968 = (LinearLayout) root.findViewById(R.id.menu375968);
        menu375969 = (LinearLayout) root.findViewById(R.id.menu375969);
        menu375970 = (LinearLayout) root.findViewById(R.id.menu375970);
        menu375971 = (LinearLayout) root.findViewById(R.id.menu375971);
        menu375972 = (LinearLayout) root.findViewById(R.id.menu375972);
        menu375973 = (LinearLayout) root.findViewById(R.id.menu375973);
        menu375974 = (LinearLayout) root.findViewById(R.id.menu375974);
        menu375976 = (LinearLayout) root.findViewById(R.id.menu375976);
        menu375979 = (LinearLayout) root.findViewById(R.id.menu375979);
        menu375981 = (LinearLayout) root.findViewById(R.id.menu375981);
        menu375982 = (LinearLayout) root.findViewById(R.id.menu375982);
        menu375983 = (LinearLayout) root.findViewById(R.id.menu375983);
        menu375984 = (LinearLayout) root.findViewById(R.id.menu375984);
        menu376383 = (LinearLayout) root.findViewById(R.id.menu376383);
        menu379146 = (LinearLayout) root.findViewById(R.id.menu379146);
        txtMemberInfo = (TextView) root.findViewById(R.id.txt_member_info);
    }

    public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent, if given, only supplies layout params here; attaching happens below so the
        // root can be returned either way.
        View root = inflater.inflate(R.layout.report, parent, false);
        // parent.addView needs a non-null parent whenever attach is true.
        if (attach) {
            parent.addView(root);
        }
        return new ReportBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
