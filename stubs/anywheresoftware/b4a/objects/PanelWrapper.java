// Replacement for the B4A runtime: a Panel, a ViewGroup whose children are placed absolutely.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /** Every view below this one, depth first. */
    public List GetAllViewsRecursive() {
        List views = new List();
        views.Initialize();
        addChildren(getObject(), views);
        return views;
    }

    private static void addChildren(ViewGroup parent, List views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            views.Add(child);
            if (child instanceof ViewGroup) {
                addChildren((ViewGroup) child, views);
            }
        }
    }
}
