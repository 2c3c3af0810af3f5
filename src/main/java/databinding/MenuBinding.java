/*
 * Inflates the menu layout and looks up each tile container and its icon by id once, storing them
 * as final fields. inflate always inflates without attaching and then adds the root to the parent
 * itself when asked. The constructor is private, so instances come only from inflate.
 */
package databinding;

// View binding for res/layout/menu.xml, written by hand: one field per view that the
// fragment uses.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

public final class MenuBinding {
    /**
     * Icons and menu containers are paired by the same numeric suffix, so icon375937 belongs with
     * menu375937.
     */
    public final ImageView icon375937;
    public final ImageView icon375938;
    public final ImageView icon375939;
    public final ImageView icon375940;
    public final ImageView icon375941;
    public final ImageView icon375942;
    public final ImageView icon375944;
    public final ImageView icon375947;
    public final ImageView icon375948;
    public final ImageView icon375949;
    public final ImageView icon375955;
    public final ImageView icon375956;
    public final ImageView icon375957;
    public final ImageView icon375958;
    public final ImageView icon388194;
    public final LinearLayout menu375937;
    public final LinearLayout menu375938;
    public final LinearLayout menu375939;
    public final LinearLayout menu375940;
    public final LinearLayout menu375941;
    public final LinearLayout menu375942;
    public final LinearLayout menu375944;
    public final LinearLayout menu375947;
    public final LinearLayout menu375948;
    public final LinearLayout menu375949;
    public final LinearLayout menu375955;
    public final LinearLayout menu375956;
    public final LinearLayout menu375957;
    public final LinearLayout menu375958;
    public final LinearLayout menu388194;
    /**
     * The inflated layout root, returned by getRoot for the caller to place on screen.
     */
    private final View root;

    private MenuBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that is not in this layout, so such a field is null.
        // A cast fails only when the view has another type.
        icon375937 = (ImageView) root.findViewById(R.id.icon375937);
        icon375938 = (ImageView) root.findViewById(R.id.icon375938);
        icon375939 = (ImageView) root.findViewById(R.id.icon375939);
        icon375940 = (ImageView) root.findViewById(R.id.icon375940);
        icon375941 = (ImageView) root.findViewById(R.id.icon375941);
        icon375942 = (ImageView) root.findViewById(R.id.icon375942);
        icon375944 = (ImageView) root.findViewById(R.id.icon375944);
        icon375947 = (ImageView) root.findViewById(R.id.icon375947);
        icon375948 = (ImageView) root.findViewById(R.id.icon375948);
        icon375949 = (ImageView) root.findViewById(R.id.icon375949);
        icon375955 = (ImageView) root.findViewById(R.id.icon375955);
        icon375956 = (ImageView) root.findViewById(R.id.icon375956);
        icon375957 = (ImageView) root.findViewById(R.id.icon375957);
        icon375958 = (ImageView) root.findViewById(R.id.icon375958);
        icon388194 = (ImageView) root.findViewById(R.id.icon388194);
        menu375937 = (LinearLayout) root.findViewById(R.id.menu375937);
        menu375938 = (LinearLayout) root.findViewById(R.id.menu375938);
        menu375939 = (LinearLayout) root.findViewById(R.id.menu375939);
        menu375940 = (LinearLayout) root.findViewById(R.id.menu375940);
        menu375941 = (LinearLayout) root.findViewById(R.id.menu375941);
        menu375942 = (LinearLayout) root.findViewById(R.id.menu375942);
        menu375944 = (LinearLayout) root.findViewById(R.id.menu375944);
        menu375947 = (LinearLayout) root.findViewById(R.id.menu375947);
        menu375948 = (LinearLayout) root.findViewById(R.id.menu375948);
        menu375949 = (LinearLayout) root.findViewById(R.id.menu375949);
        menu375955 = (LinearLayout) root.findViewById(R.id.menu375955);
        menu375956 = (LinearLayout) root.findViewById(R.id.menu375956);
        menu375957 = (LinearLayout) root.findViewById(R.id.menu375957);
        menu375958 = (LinearLayout) root.findViewById(R.id.menu375958);
        menu388194 = (LinearLayout) root.findViewById(R.id.menu388194);
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with the parent but not attaching still builds layout params from the parent.
        // The root is added by hand afterwards, so the returned view is always the layout root.
        View root = inflater.inflate(R.layout.menu, parent, false);
        // When attach is true, parent must not be null, since addView is called on it.
        if (attach) {
            parent.addView(root);
        }
        return new MenuBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
